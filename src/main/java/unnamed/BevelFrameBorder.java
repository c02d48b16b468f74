/*
 * Draws a two-pixel frame, shadow then black along the top and left and highlight then background
 * colour along the bottom and right, and restores the caller's colour afterwards.
 */
package unnamed;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Insets;

public class BevelFrameBorder extends Border
{

    public BevelFrameBorder()
    {
        super(new Insets(2, 2, 2, 2));
    }

    /**
     * x2 and y2 act as width and height, so the far edges land at x1 + x2 - 1 and y1 + y2 - 1.
     */
    public void drawBorder(Graphics g, int x1, int y1, int x2, int y2)
    {
        Color save_color = g.getColor();
        g.setColor(highlight);
        g.drawLine(x1, (y1 + y2) - 1, (x1 + x2) - 1, (y1 + y2) - 1);
        g.drawLine((x1 + x2) - 1, y1, (x1 + x2) - 1, (y1 + y2) - 1);
        g.setColor(background);
        g.drawLine(x1 + 1, (y1 + y2) - 2, (x1 + x2) - 2, (y1 + y2) - 2);
        g.drawLine((x1 + x2) - 2, y1 + 1, (x1 + x2) - 2, (y1 + y2) - 2);
        g.setColor(Color.black);
        g.drawLine(x1 + 1, y1 + 1, x1 + 1, (y1 + y2) - 3);
        g.drawLine(x1 + 1, y1 + 1, (x1 + x2) - 3, y1 + 1);
        g.setColor(shadow);
        g.drawLine(x1, y1, x1, (y1 + y2) - 2);
        g.drawLine(x1, y1, (x1 + x2) - 2, y1);
        g.setColor(save_color);
    }
}
