/*
 * Draws black along the far bottom and right, highlight along the top and left, and shadow just
 * inside the bottom and right, matching insets of 1 top-left and 2 bottom-right.
 */
package unnamed;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Insets;

public class InsetBorder extends Border
{

    public InsetBorder()
    {
        super(new Insets(1, 1, 2, 2));
    }

    public void drawBorder(Graphics g, int x1, int y1, int x2, int y2)
    {
        Color save_color = g.getColor();
        int right = x1 + x2 - 1;
        int bottom = y1 + y2 - 1;
        g.setColor(Color.black);
        g.drawLine(x1, bottom, right, bottom);
        g.drawLine(right, y1, right, bottom);
        // Pulling right and bottom in keeps the highlight off the black line, and stepping x1 and
        // y1 in keeps the shadow off the highlight.
        right--;
        bottom--;
        g.setColor(highlight);
        g.drawLine(x1, y1, right, y1);
        g.drawLine(x1, y1, x1, bottom);
        x1++;
        y1++;
        g.setColor(shadow);
        g.drawLine(x1, bottom, right, bottom);
        g.drawLine(right, y1, right, bottom);
        g.setColor(save_color);
    }
}
