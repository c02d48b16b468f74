package unnamed;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.util.Vector;

/**
*	A panel with a frame, an icon and two rows of
*	three tab widgets.
*/
public class GridWidget extends PlacedWidget {
	public GridWidget(StackModel card, DeviceContext context, Component b, Point point) {
		super(card.getState(), card.getStackId(), point);
		m_card = card;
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
		m_iconImage = context.getResources().getNode(83).getImage();
		// Load the fill color
		m_fillColor = context.getResources().getNode(77).getBackgroundPaint();

		buildSlots();
	}
	private void buildSlots() {
		Vector v = m_card.getEntries(0x1000000000L);
		// At least seven entries are required, although only entries 0 to 5 are placed. With
		// fewer, the panel has no tabs.
		if (null == v || v.size() <= 6)
			return;	// Needs at least seven entries
		Point p = getLocation();
		// Add the widgets in the correct order
		StackModel object = null;
		ButtonWidget slot = null;

		// Entries 3 to 5 form the top row at y + 4, and entries 0 to 2 the bottom row at y + 19.
		// Columns sit at x + 13, x + 68 and x + 123: 49 wide with a 6 pixel gap.
		object = (StackModel) v.elementAt(3);
		slot = new TabWidget(object.getState(), 0x1000000000L, 0x400000000000L, m_game, m_canvas, 
			new Point(p.x + 10 + 3, p.y + 1 + 3), 0);
		addChild(slot);

		object = (StackModel) v.elementAt(4);
		slot = new TabWidget(object.getState(), 0x1000000000L, 0x400000000000L, m_game, m_canvas, 
			new Point(p.x + 10 + 3 + 49 + 6, p.y + 1 + 3), 0);
		addChild(slot);

		object = (StackModel) v.elementAt(5);
		slot = new TabWidget(object.getState(), 0x1000000000L, 0x400000000000L, m_game, m_canvas, 
			new Point(p.x + 10 + 3 + 49 + 6 + 49 + 6, p.y + 1 + 3), 0);
		addChild(slot);

		object = (StackModel) v.elementAt(0);
		slot = new TabWidget(object.getState(), 0x1000000000L, 0x400000000000L, m_game, m_canvas, 
			new Point(p.x + 10 + 3, p.y + 16 + 3), 0);
		addChild(slot);

		object = (StackModel) v.elementAt(1);
		slot = new TabWidget(object.getState(), 0x1000000000L, 0x400000000000L, m_game, m_canvas, 
			new Point(p.x + 10 + 3 + 49 + 6, p.y + 16 + 3), 0);
		addChild(slot);

		object = (StackModel) v.elementAt(2);
		slot = new TabWidget(object.getState(), 0x1000000000L, 0x400000000000L, m_game, m_canvas, 
			new Point(p.x + 10 + 3 + 49 + 6 + 49 + 6, p.y + 16 + 3), 0);
		addChild(slot);
	}
	/**
	*	Fill the widget, then draw the frame and the icon.
	*/
	public void onUpdate() {
		Graphics g = null;
		if ((g = GraphicItem.getBackgroundGraphics()) == null)
			return;

		// Editable panels use the default color, read only panels a brighter fill, and all others
		// the plain fill.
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
	public StackModel m_card = null;	// This is the table
	public DeviceContext m_game = null;
	public Component m_canvas = null;	// Used to create images
	public Image m_frameImage = null;	// Frame image
	public Image m_iconImage = null;	// Icon image
	public Color m_fillColor = null;
}
