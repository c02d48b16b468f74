package unnamed;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.util.Vector;

/**
*	A panel with a frame, an icon, an item slot and a tab
*	that is either a widget or a drawn badge.
*/
public class SummaryWidget extends PlacedWidget {
	public SummaryWidget(StackModel card, DeviceContext context, Component b, Point point) {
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
		m_iconImage = context.getResources().getNode(81).getImage();
		// Load the fill color
		m_fillColor = context.getResources().getNode(77).getBackgroundPaint();
		// Link to the tab image
		m_overlayImage = context.getResources().getNode(71).getImage();

		buildChildren();
	}
	/**
	*	Create two widgets, an item slot and a tab widget.
	*	The tab widget is left out when the entry is flagged
	*	as a badge.
	*/
	private void buildChildren() {
		Vector v = m_card.getEntries(0x1000000000L);
		// At least three entries are required. Entry 0 is never used.
		if (null == v || v.size() < 3)
			return;	// List may be too short
		// Add the widgets in the correct order
		StackModel object = null;
		ButtonWidget widget = null;

		object = (StackModel) v.elementAt(1);
		// The slot is placed at x + 77, y + 11, measured from the location set by the constructor.
		widget = new ItemSlot(object.getState(), object.getMask(), object.getStackId(), 
			m_game, m_canvas, new Point(x + 10 + 3 + 49 + 9 + 6, y + 8 + 3), 0, 1);
		addChild(widget);

		object = (StackModel) v.elementAt(2);
		// The third entry is kept even when no tab widget is made, because onUpdate colors the
		// drawn tab from it.
		m_badge = object;
		// Bit 48 of the stack id (0x0001000000000000) marks a badge. A badge gets no tab widget;
		// onUpdate draws only the tab image in its place.
		m_hasBadge = (object.getStackId() & (0x0001L << 48)) != 0;
		if (!m_hasBadge) {
			widget = new TabWidget(object.getState(), object.getMask(), object.getStackId(), 
				m_game, m_canvas, new Point(x + 130, y + 12 + 3), 0);
			addChild(widget);
		}
	}
	/**
	*	Fill the widget, then draw the frame, the icon and the tabs.
	*/
	public void onUpdate() {
		Graphics g = null;
		if ((g = GraphicItem.getBackgroundGraphics()) == null)
			return;

		if (true == isEditable())	// Editable
			g.setColor(GraphicItem.getDefaultColor());
		else if (true == isReadOnly())
			g.setColor(m_fillColor.brighter());
		else
			g.setColor(m_fillColor);
		g.fillRect(x, y, width - 1, height - 1);

		if (null != m_frameImage)
			g.drawImage(m_frameImage, x, y, null);
		// Draw the icon
		if (null != m_iconImage)
			g.drawImage(m_iconImage, x + 3, y + 2, null);
		
		// Draw the tab shaped graphic
		if (null != m_overlayImage) {
			// The tab at x + 20 is filled with the color picked by the low byte of the badge's
			// time stamp. Its shape matches a 49 by 11 TabWidget.
			if (m_badge != null) {
				int index = (int) (m_badge.getTimeStamp() & (0xFF << 0));
				Color color = ButtonWidget.colorFor(index);
				// Fill the tab with the color of the badge
				g.setColor(color);

				// Draw the tab shaped graphic
				g.fillPolygon(new int [] { x + 20, x + 20 + 49 - 1, x + 20 + 49 - 5, x + 20 + 4 }, 
					new int [] { y + 15, y + 15, y + 15 + 11, y + 15 + 11 }, 4);
			}
			// Draw the tab image
			g.drawImage(m_overlayImage, x + 20, y + 15, null);
			// The tab image at x + 130 stands where the tab widget would be, but it is drawn
			// without a fill.
			if (m_hasBadge)
				g.drawImage(m_overlayImage, x + 130, y + 15, null);
		}

		g.dispose();
	}
	public StackModel m_card = null;	// This is the table
	public DeviceContext m_game = null;
	public Component m_canvas = null;	// Used to create images
	public Image m_frameImage = null;	// Frame image
	public Image m_iconImage = null;	// Icon image
	public Image m_overlayImage = null;
	public Color m_fillColor = null;
	public boolean m_hasBadge = false;
	public StackModel m_badge = null;	// Associated badge
}
