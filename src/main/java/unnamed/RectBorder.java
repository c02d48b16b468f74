package unnamed;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Insets;

/**
 * A one-pixel rectangular border drawn in the shadow color.
 */
public class RectBorder extends Border {
    
    /** Creates a new instance of RectBorder */
    public RectBorder() {
        super(new Insets(1, 1, 1, 1));
    }

    /**
     * Draws the rectangle in the shadow color.
     */
    public void drawBorder(Graphics g, int x, int y, int width, int height){
        Color drawColor = g.getColor();

        // Always draw the "shadow" border
        g.setColor(shadow);
        // drawRect covers width + 1 by height + 1 pixels, so subtracting one keeps the outline
        // inside the area.
        g.drawRect(x, y, width - 1, height - 1);
        // The caller's color is restored.
        g.setColor(drawColor);
    }
}
