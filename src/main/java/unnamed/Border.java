package unnamed;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.SystemColor;

/**
 * Implement borders for widgets as they are drawn. By extending
 * this class you can have widgets provide decorations around themselves.
 */
public abstract class Border {
	/**
	 * Subclasses draw with these colours. The base drawBorder draws nothing.
	 */
	public Color background;
	public Color shadow;
	public Color highlight;
	/**
	 * Held as given, and getInsets returns this same object, so changing it changes the border.
	 */
	public Insets insets;
	
	public Border(Insets ins) {
		// Defaults to the system control background, light highlight and shadow, in the
		// four-argument constructor's order.
		this(SystemColor.control, SystemColor.controlLtHighlight, SystemColor.controlShadow, ins);
	}
	
	public Border(Color bg, Color hi, Color sh, Insets ins) {
		background = bg;
		highlight = hi;
		shadow = sh;
		insets = ins;
	}
	
	public Color getBackground() {
		return(background);
	}
	
	public void setBackground(Color c) {
		background = c;
	}
	
	public void setShadow(Color sh) {
		shadow = sh;
	}
	
	public void setHighlight(Color hi) {
		highlight = hi;
	}
	
	/**
	 * Return the insets that form this border. Since a border decorates
	 * the outside of an object, when positioning the internals this needs
	 * to be taken into account.
	 * @return The insets (desired leading and trailing space between the region
	 * normaly allocated for an object and where it would be painted).
	 */
	public Insets getInsets() {
		return(insets);
	}
	
	/**
	 * Draw this border around the rectangle specified.
	 */
	public void drawBorder(Graphics g, int x, int y, int width, int height) {
	}
}
