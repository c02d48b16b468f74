package unnamed;

import java.awt.Point;

/** 
*	This class represents an object to be placed on the canvas.
*/
public class PlacedWidget extends GraphicItem {	
	/**  
	*	Create a new graphic item at the given location
	*/
	public PlacedWidget(int state, long stackId, long objectId, Point point) {
		super(state, stackId, objectId);
		setLocation(point.x, point.y);
	}
	/**
	 * Without a stack id, 0x800000000L is used.
	 */
	public PlacedWidget(int state, long objectId, Point point) {
		this(state, 0x800000000L, objectId, point);
	}
}
