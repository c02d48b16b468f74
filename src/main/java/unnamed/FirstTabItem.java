package unnamed;

import java.awt.Graphics;
import java.awt.Rectangle;

/**
 * The first tab: active and bold from construction, drawn with a down arrow on its tab line.
 */
public class FirstTabItem extends TabItem
{
  public FirstTabItem(String label, TabbedTextPainter ip, TabControl owner)
  {
    super(label, ip, owner);

    // Default to always-bold font
    setSelected(true);
    setBold(true);
  }

  public int drawTab(Graphics gr, int x, int y,
      int width, int height)
  {
    int px, py;

    this.left = x;
    this.top = y;
    this.availableWidth = width;
    textX = left+2+25;
    textY = top+4;
    // The full remaining height is allowed for the initial layout, then cut to one line.
    textHeight = height;
    textWidth = availableWidth-2-25-6;

    // Layout and draw text label. The height will be limited by the height of one line.
    drawText(gr,false);
    textHeight = renderer.getLineHeight();
    this.height = 4+textHeight+4;

    // We can compute the bounds of the visible tab for hover detection
    bounds = new Rectangle(textX-3, textY-2,
        textWidth+6, textHeight+3);

    // Draw frame
    drawFrame(gr);

    // Draw 3d tab line
    gr.setColor(lineColor);
    px = left+2+10;
    // The tab line starts at the bottom of the arrow image, and the arrow is centred on x =
    // left+12.
    py = top+4+arrowDownHeight-1;
    gr.drawLine(px, py, px, py+this.height-4-arrowDownHeight);
    ++px;
    gr.drawLine(px, py, px, py+this.height-4-arrowDownHeight);
    px = left+2+10-arrowDownWidth/2+1;
    py = top+4;
    gr.drawImage(arrowDownImage, px, py, TabControl.backgroundColor, owner);

    return(this.height);
  }
}
