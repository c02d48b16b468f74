/*
 * Draws a one-pixel raised frame, with the highlight colour on the top and left edges and the
 * shadow colour on the bottom and right, inside insets of 1 on every side.
 */
package unnamed;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Insets;

public class BevelBorder3 extends Border {
    public BevelBorder3() {
        super(new Insets(1, 1, 1, 1));
    }

    @Override // unnamed.Border
    public void drawBorder(Graphics g, int x, int y, int width, int height) {
        Color save = g.getColor();
        // right and bottom are the last pixels inside the box; for x 0 and width 10 the right edge
        // is drawn at 9.
        int right = (x + width) - 1;
        int bottom = (y + height) - 1;
        g.setColor(this.highlight);
        g.drawLine(x, y, right, y);
        g.drawLine(x, y, x, bottom);
        g.setColor(this.shadow);
        g.drawLine(x, bottom, right, bottom);
        g.drawLine(right, y, right, bottom);
        g.setColor(save);
    }
}
