package unnamed;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.util.Enumeration;
import java.util.Vector;

/**
*	A panel with a frame, an icon and a row of icon buttons,
*	one for each entry of the table.
*/
public class CardWidget extends PlacedWidget {
	/**
	 * The panel is 192 by 37. Its frame image and fill color both come from node 77.
	 */
	public CardWidget(StackModel table, DeviceContext context, Component b, Point point) {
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
		m_iconImage = context.getResources().getNode(78).getImage();
		// Load the fill color
		m_fillColor = context.getResources().getNode(77).getBackgroundPaint();

		// Buttons are placed from the panel's own location, starting at (48, 9) and spaced 21
		// apart. For example, the third button is at x + 90.
		Point p = getLocation();
		int x = 48, y = 9;
		int count = 0;

		// Add child widgets
		Vector v = table.getEntries(0x1000000000L);
		Enumeration entries = v.elements();
		while (entries.hasMoreElements()) {
			StackModel object = (StackModel) entries.nextElement();
			int state = object.getState();
			// Label mode 0 means no digits are drawn above these buttons; their value cells are
			// still drawn inside.
			ButtonWidget button = new IconButton(state, 0x1000000000L, 0x200000000L, context, 
				b, new Point(p.x + x + count * 21, p.y + y), 0);
			addChild(button);
			count++;
		}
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

		// Dispose of the graphics instance
		g.dispose();
	}
	public StackModel m_table = null;	// This is the table
	public DeviceContext m_game = null;
	public Component m_canvas = null;	// Used to create images
	public Image m_frameImage = null;	// Frame image
	public Image m_iconImage = null;	// Icon image
	public Color m_fillColor = null;
}
