/*
 * One row of the tab column. While painting, it lays out its label, frame, vertical connecting
 * line and marker image, and records the text box and hover bounds. The images and their sizes are
 * static and are loaded once for all rows. The bold, selected and hover setters repaint at once
 * through the owner's graphics, redrawing only the text or only the frame. drawTab must run before
 * updateHover, since drawTab creates bounds.
 */
package unnamed;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Shape;

public class TabItem
{
  public final static Color frameColor = TabControl.backgroundColor;
  public final static Color textColor = Color.white;
  public final static Color activeTextColor = Color.green;
  public final static Color lineColor = Color.gray;
  public final static Color activeFrameColor = Color.green;
  public static Image arrowDownImage;
  public static Image arrowRightImage;
  public static Image ovalGreenImage;
  public static Image ovalBlueImage;
  public static int arrowDownWidth, arrowDownHeight;
  public static int arrowRightWidth, arrowRightHeight;
  public static int ovalWidth;

  public String label;
  public int left;
  public int top;
  public int availableWidth;
  public int height;
  public int textX;
  public int textY;
  public int textHeight;
  public int textWidth;
  public Rectangle bounds;
  public TabControl owner;
  public TabbedTextPainter renderer;

  public boolean selected = false;
  public boolean bold = false;
  public boolean hovered = false;

  public static void loadImages(Component c, AppContext2 loader)
  {
    // Loads only on the first call; later calls, from any TabControl, reuse the static images and
    // sizes.
    if(arrowDownImage==null)
    {
      String pkg = "com.intel.itp.dm.sdk.nmjwizard";
      arrowDownImage = loader.getImage(pkg,"wizardarrow_down.gif");
      arrowDownWidth = arrowDownImage.getWidth(c);
      arrowDownHeight = arrowDownImage.getHeight(c);
      arrowRightImage = loader.getImage(pkg,"wizardarrow_right.gif");
      arrowRightWidth = arrowRightImage.getWidth(c);
      arrowRightHeight = arrowRightImage.getHeight(c);
      ovalGreenImage = loader.getImage(pkg,"wizardoval_green.gif");
      ovalBlueImage = loader.getImage(pkg,"wizardoval_blue.gif");
      ovalWidth = ovalBlueImage.getWidth(c);
    }
  }

  public TabItem(String label, TabbedTextPainter ip, TabControl owner)
  {
    this.label = label;
    renderer = ip;
    this.owner = owner;
  }

  public String getLabel()
  {
    return(label);
  }

  public boolean isHovered()
  {
    return(hovered);
  }

  /**
   * Repaints only when the hover state flips, and only the frame, which takes the green active
   * color while hovered.
   */
  public void updateHover(Point mouse)
  {
    if(bounds.contains(mouse))
    {
      if(!hovered)
      {
        hovered = true;
        Graphics gr = owner.getGraphics();
        drawFrame(gr);
        gr.dispose();
      }
    }
    else
    {
      if(hovered)
      {
        hovered = false;
        Graphics gr = owner.getGraphics();
        drawFrame(gr);
        gr.dispose();
      }
    }
  }

  public void setBold(boolean bold)
  {
    if(this.bold!=bold)
    {
      this.bold = bold;
      Graphics gr = owner.getGraphics();
      // getGraphics returns null while the owner is not displayable; then only the flag changes
      // and the next paint shows it.
      if(gr!=null)
      {
        drawText(gr,true);
        gr.dispose();
      }
    }
  }

  public void setSelected(boolean selected)
  {
    if(selected!=this.selected)
    {
      this.selected = selected;
      // Deselecting also drops bold, so a single text redraw covers both changes.
      if((!this.selected)&&bold)
        bold = false;
      Graphics gr = owner.getGraphics();
      if(gr!=null)
      {
        drawText(gr,true);
        gr.dispose();
      }
    }
  }

  public int drawTab(Graphics gr, int x, int y,
      int width, int height)
  {
    int oval_x;
    int oval_y;
    int px;

    this.left = x;
    this.top = y;
    availableWidth = width;
    // Text starts 27 pixels in, past a 2-pixel margin and 25 pixels that hold the line and oval,
    // and leaves 6 on the right; e.g. width 200 gives textWidth 167.
    textX = left+2+25;
    textY = top+4;
    // The large height keeps the first drawText from clipping vertically; the real height is set
    // to one line right after.
    textHeight = 0x7fff;
    textWidth = availableWidth-2-25-6;

    // Layout and draw text label. The height will be limited by the height of one line.
    drawText(gr,false);
    textHeight = renderer.getLineHeight();
    // The tab's height is the line height plus 4 pixels above and below, e.g. 24 for a 16-pixel
    // line.
    this.height = 4+textHeight+4;

    // We can compute the bounds of the visible tab for hover detection
    bounds = new Rectangle(textX-3, textY-2,
        textWidth+6, textHeight+3);

    // Draw frame
    drawFrame(gr);

    // Draw 3d tab line
    gr.setColor(lineColor);
    px = left+2+10;
    gr.drawLine(px, top, px, top+this.height-1);
    ++px;
    gr.drawLine(px, top, px, top+this.height-1);
    // The oval is centred on the two-pixel line at left+12 and vertically within the tab.
    oval_x = left+2+10-ovalWidth/2;
    oval_y = top+this.height/2-ovalWidth/2;
    gr.drawImage(ovalGreenImage, oval_x, oval_y, TabControl.backgroundColor, owner);

    return(this.height);
  }

  public void drawText(Graphics gr, boolean spaceOnly)
  {
    Shape curClip;
    Font curFont = null;

    // Clear text background
    curClip = gr.getClip();
    gr.setClip(textX, textY, textWidth, textHeight);
    // Redraws pass true to wipe the old text with the frame color first, so the previous glyphs
    // don't show through.
    if(spaceOnly)
    {
      gr.setColor(frameColor);
      gr.fillRect(textX, textY, textWidth, textHeight);
    }

    // Draw text
    gr.setColor(selected?activeTextColor:textColor);
    // Change font
    if(bold)
    {
      // curFont stays null unless bold, so the font restore below runs only when the font was
      // changed.
      curFont = gr.getFont();
      gr.setFont(new Font(curFont.getName(),
          Font.BOLD, curFont.getSize()));
    }
    renderer.drawString(gr, gr.getFontMetrics(), label,
        textX, textY, textWidth, textHeight);
    // Restore clip
    gr.setClip(curClip);
    // Restore font
    if(curFont!=null)
      gr.setFont(curFont);
  }

  public void drawFrame(Graphics gr)
  {
    gr.setColor(hovered?activeFrameColor:frameColor);
    gr.drawRect(bounds.x, bounds.y, bounds.width, bounds.height);
  }
}
