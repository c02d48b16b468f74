package unnamed;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;

/**
*	This class represents a tab shaped button.
*/
public class TabWidget extends ButtonWidget {
	/**
	 * The tab always has a 49 by 11 box and label mode 0, so no digits are drawn.
	 */
	public TabWidget(int state, long stackId, long objectId, DeviceContext context, Component b, Point p, int position) {
		super(state, stackId, objectId, context, b, 
			new Rectangle(p.x, p.y, 49, 11), 0, position, defaultSize);
		// Load the image of a tab
		setImage(context.getResources().getNode(71).getImage());
	}
	public TabWidget(int state, long stackId, long objectId, DeviceContext context, Component b, Point point) {
		this(state, stackId, objectId, context, b, point, 1);
	}
	public TabWidget(int state, DeviceContext context, Component b, Point point) {
		// Defaults used by the four-argument constructor.
		this(state, 0x1000000000L, 0x400000000000L, context, b, point);
	}
	public void onUpdate() {
		if (false == isEnabled())
			return;
		Graphics g = null;
		if ((g = GraphicItem.getBackgroundGraphics()) == null)
			return;

		int index = (int) (getVersion() & (0xFF << 0));

		// Choose the fill color
		if (true == isEditable())	// Editable
			g.setColor(GraphicItem.getDefaultColor());
		else if (true == isReadOnly() && 1 == index)
			g.setColor(colorFor(index).brighter());
		else
			g.setColor(colorFor(index));
		// Draw the tab shaped graphic
		g.fillPolygon(new int [] { x, x + width - 1, x + width - 5, x + 4 }, 
			new int [] { y, y, y + height, y + height }, 4);
		g.drawImage(isReadOnly() ? m_image : m_resizedImage, x, y, null);
		g.dispose();	// Give up the Graphics instance

		// Draw the label
		drawLabel();
		// Draw the value cells for the low byte and the next byte of the version
		drawLabels(index, (int) (getVersion() >> 8) & (0xFF << 0));
	}
}
