/*
 * Draws a one-pixel frame inside the given area, with the shadow color on the top and left edges
 * and the highlight on the bottom and right, and reserves a one-pixel inset on each side.
 */
package unnamed;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Insets;

public class BevelBorder2 extends Border
{
  public BevelBorder2()
  {
    super(new Insets(1, 1, 1, 1));
  }

  public void drawBorder(Graphics gr, int x, int y,
      int width, int height)
  {
    // Save current color
    Color curColor = gr.getColor();

    int x2 = x+width-1;
    int y2 = y+height-1;

    gr.setColor(shadow);
    gr.drawLine(x, y, x2, y);
    gr.drawLine(x, y, x, y2);
    gr.setColor(highlight);
    gr.drawLine(x, y2, x2, y2);
    gr.drawLine(x2, y, x2, y2);

    // Restore current color
    gr.setColor(curColor);
  }
}
