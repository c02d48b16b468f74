package unnamed;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;

/**
 * The last tab takes all remaining height and draws its label bottom-right, after a right arrow.
 */
public class LastTabItem extends TabItem
{
  public LastTabItem(String label, TabbedTextPainter ip, TabControl owner)
  {
    super(label, ip, owner);
  }

  public int drawTab(Graphics gr, int x, int y,
      int width, int height)
  {
    int px, py;
    int arrowX;
    int lastY;

    left = x;
    top = y;
    this.availableWidth = width;
    this.height = height;

    // Layout and draw text label. The height will be limited by the height of one line.
    layoutText(gr);
    // The label's vertical centre sits 4 px above the bottom, and at least half the arrow's height
    // above it.
    lastY = top+this.height-4-Math.max(arrowRightHeight/2,textHeight/2);
    // The label is right-aligned 6 px from the right edge, and the arrow sits 6 px to its left.
    textX = left+availableWidth-6-textWidth;
    textY = lastY-textHeight/2;
    drawText(gr,false);

    // We can compute the bounds of the visible tab for hover detection
    bounds = new Rectangle(textX-3, textY-2,
        textWidth+6, textHeight+3);

    // Draw frame
    drawFrame(gr);

    // Draw right arrow
    arrowX = textX-6-arrowRightWidth;
    py = lastY-arrowRightHeight/2;
    gr.drawImage(arrowRightImage, arrowX, py, frameColor, owner);

    // Draw 3d tab line
    gr.setColor(lineColor);
    px = left+2+10;
    py = top;
    gr.drawLine(px, py, px, lastY);
    ++px;
    gr.drawLine(px, py, px, lastY);
    ++px;
    // The tab line turns right at lastY and runs to the arrow, two pixels thick.
    gr.drawLine(px, lastY-1, arrowX-1, lastY-1);
    gr.drawLine(px, lastY, arrowX-1, lastY);

    return(this.height);
  }

  public void layoutText(Graphics gr)
  {
    Font curFont = gr.getFont();
    // Measured in bold, so the bold label still fits the measured width.
    gr.setFont(new Font(curFont.getName(),
        Font.BOLD, curFont.getSize()));
    FontMetrics fm = gr.getFontMetrics();
    // The smaller of the text width and the width left beside the arrow. For width 200 and a 12 px
    // arrow, min(167, 160) = 160.
    int pw = Math.min(availableWidth-2-25-6,
        availableWidth-2-10-6-arrowRightWidth-10);
    int ph = height-4-4;
    renderer.measureString(fm, label, 0, 0, pw, ph);
    textWidth = Math.min(renderer.getTextWidth(), pw);
    textHeight = renderer.getLineHeight();
    textHeight = Math.min(textHeight,ph);
    gr.setFont(curFont);
  }
}
