package unnamed;

import java.awt.Component;
import java.awt.Point;
import java.awt.Rectangle;

/**
*	Defines an icon button widget. The constructors
*	that do not have a label mode argument use label
*	mode 1, which draws the kind of the widget as
*	digits above the button.
*/
public class IconButton extends ButtonWidget {
	public IconButton(int state, long stackId, long objectId, DeviceContext context, Component b, Point p) {
		this(state, stackId, objectId, context, b, p, 1);
	}
	/**
	 * The button always has a 21 by 19 box, label position 7 (inside) and 5 by 5 value cells.
	 */
	public IconButton(int state, long stackId, long objectId, DeviceContext	context, Component b, Point p, int labelMode) {
		super(state, stackId, objectId, context, b, 
			 new Rectangle(p.x, p.y, 21, 19), labelMode, 7, defaultSize);
		// Load icon image
		setImage(context.getResources().getNode(70).getImage());
	}
	/**
	 * Buttons made this way use label mode 1, so their kind is drawn as digits above them.
	 */
	public IconButton(int state, DeviceContext context, Component b, Point point) {
		this(state, 0x1000000000L, 0x200000000L, context, b, point);
	}
}
