package unnamed;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Insets;

/**
 * A simple border that uses highlights and shadows from the control color
 * to create a bevel effect when drawing bounding rectangles.
 */
public class BevelBorder extends Border {
	public BevelBorder() {
		// The 2-pixel insets on each side match the two lines drawn per edge below.
		super(new Insets(2, 2, 2, 2));
	}
	
	public void drawBorder(Graphics g, int x, int y, int width, int height) {
		Color c = g.getColor();
		// mx and my are the last pixels inside the rectangle, so x 0 and width 10 give mx 9.
		int mx = x + width - 1;
		int my = y + height - 1;
		
		g.setColor(highlight);
		g.drawLine(x, y, mx, y);
		g.drawLine(x+1, y+1, mx-1, y+1);
		g.drawLine(x, y, x, my);
		g.drawLine(x+1, y+1, x+1, my-1);
		
		g.setColor(shadow);
		g.drawLine(x, my, mx, my);
		g.drawLine(x+1, my-1, mx-1, my-1);
		g.drawLine(mx, y, mx, my);
		g.drawLine(mx-1, y+1, mx-1, my-1);
		
		// Restores the caller's colour.
		g.setColor(c);
	}
}
