package unnamed;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.util.Vector;

/**
*	A panel with a frame, an icon and one tab widget
*	for the first entry of the table.
*/
public class SlotWidget extends PlacedWidget {
	public SlotWidget(StackModel table, DeviceContext context, Component b, Point point) {
		super(table.getState(), table.getStackId(), point);
		m_table = table;
		m_game = context;
		m_canvas = b;
		// Set the size
		//
		// Width is measured in the horizontal axis
		super.width = 192;
		// Height is measured in the vertical axis
		super.height = 37;
		// Load the frame image
		m_frameImage = context.getResources().getNode(77).getImage();
		// Load the icon image
		m_iconImage = context.getResources().getNode(80).getImage();
		// Load the fill color
		m_fillColor = context.getResources().getNode(77).getBackgroundPaint();

		buildChild();
	}
	/**
	 * Only the first entry is used. A null or empty list leaves the panel without a tab.
	 */
	private void buildChild() {
		// Create a tab widget for the first entry
		Vector v = m_table.getEntries(0x1000000000L);
		if (null == v || v.size() <= 0)
			return;	// the list may be empty
		StackModel tab = (StackModel) v.firstElement();
		
		Point p = getLocation();

		// This constructor chain gives the tab label position 1, so its value cells appear outside
		// on the right.
		addChild(new TabWidget(tab.getState(), m_game, m_canvas, new Point(p.x + 63, p.y + 14)));
	}
	/**
	*	Fill the widget, then draw the frame and the icon.
	*/
	public void onUpdate() {
		Graphics g = null;
		if ((g = GraphicItem.getBackgroundGraphics()) == null)
			return;

		// Fill color of the widget
		if (true == isEditable())	// Editable
			g.setColor(GraphicItem.getDefaultColor());
		else if (true == isReadOnly())
			g.setColor(m_fillColor.brighter());
		else
			g.setColor(m_fillColor);
		// The fill stops one pixel short of the full width and height.
		g.fillRect(x, y, width - 1, height - 1);

		if (null != m_frameImage)
			g.drawImage(m_frameImage, x, y, null);
		// Draw the icon
		if (null != m_iconImage)
			g.drawImage(m_iconImage, x + 3, y + 2, null);

		g.dispose();
	}
	public StackModel m_table = null;	// This is the table
	public DeviceContext m_game = null;
	public Component m_canvas = null;	// Used to create images
	public Image m_frameImage = null;	// Frame image
	public Image m_iconImage = null;	// Icon image
	public Color m_fillColor = null;
}
