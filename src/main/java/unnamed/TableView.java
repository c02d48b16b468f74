package unnamed;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.util.Enumeration;
import java.util.Vector;

/**
*	A table view lays out the panels of a table model.
*
*	A panel is placed on the left if its state is 1, and
*	on the right otherwise. Which panel class is used depends
*	on the stack id of the entry in the table model.
*
*/
public class TableView extends PlacedWidget implements Repaintable {
	/**
	 * Tokens are built before cards, so token buttons come first among the children. Each new view
	 * replaces the static background image shared by all views.
	 */
	public TableView(StackModel table, DeviceContext context, Component b) {
		super(table.getState(), 0x400000000L, table.getStackId(), new Point(0, 0));
		m_context = context;
		m_canvas = b;
		m_model = table;
		// Load image for background
		m_image = context.getResources().getNode(73).getImage();

		buildTokens();
		buildCards();
	}
	private void buildCards() {
		Vector v = m_model.getEntries(0x800000001L);
		Enumeration entries = v.elements();
		while (entries.hasMoreElements()) {
			StackModel entry = (StackModel) entries.nextElement();
			PlacedWidget g = null;
			// A state of 1 places the panel on the left; any other state places it on the right.
			Point point = (entry.getState() == 1) ? m_leftLocation : m_rightLocation;
			long stackId = entry.getStackId();
			// An unknown stack id creates no panel. The two status panels for 0x08000 and 0x10000
			// always use the left location, whatever their state.
			if (stackId == 0x00400L)
				g = new CardWidget(entry, m_context, m_canvas, point);
			else if (stackId == 0x00800L)
				g = new SlotWidget(entry, m_context, m_canvas, point);
			else if (stackId == 0x01000L)
				g = new GridWidget(entry, m_context, m_canvas, point);
			else if (stackId == 0x02000L)
				g = new SummaryWidget(entry, m_context, m_canvas, point);
			else if (stackId == 0x04000L)
				g = new StatusPanelA(entry, m_context, m_canvas, point);
			else if (stackId == 0x08000L)
				g = new StatusPanelB(entry, m_context, m_canvas, m_leftLocation);
			else if (stackId == 0x10000L)
				g = new StatusPanelC(entry, m_context, m_canvas, m_leftLocation);
			else if (stackId == 0x20000L)
				g = new ListPanel(entry, m_context, m_canvas, point);
			if (g != null)
				addChild(g);
		}
	}
	private void buildTokens() {
		int index = 0;
		// Token buttons sit in one row 62 below the view, spaced 21 apart. For example, the third
		// token (index 2) is at x + 48.
		int y = getLocation().y + 62;
		Vector v = m_model.getEntries(0x1000000000L);
		Enumeration entries = v.elements();
		while (entries.hasMoreElements()) {
			StackModel entry = (StackModel) entries.nextElement();
			int x = getLocation().x + 6 + index * 21;
			addChild(new IconButton(entry.getState(), m_context, m_canvas, new Point(x, y)));
			index++;
		}
	}
	public void onUpdate() {
		Graphics g = null;
		if ((g = GraphicItem.getBackgroundGraphics()) == null)
			return;

		if (m_image != null)
			g.drawImage(m_image, getLocation().x, getLocation().y, null);

		// The context is given up before drawing swatches, because each drawSwatch call fetches
		// its own.
		g.dispose();	// Give up the graphics context

		// Draw one swatch for each byte of the time stamp
		int index = (int) m_model.getTimeStamp() & (0xFF << 0);
		drawSwatch(new Point(527, 32), index);
		index = ((int) m_model.getTimeStamp() >> 8) & 0x000000FF;
		drawSwatch(new Point(447, 32), index);
		index = ((int) m_model.getTimeStamp() >> 16) & 0x000000FF;
		drawSwatch(new Point(447, 39), index);
		index = ((int) m_model.getTimeStamp() >> 24) & 0x000000FF;
		drawSwatch(new Point(447, 46), index);
	}
	public void drawSwatch(Point point, int index) {
		Graphics g = null;
		if ((g = GraphicItem.getBackgroundGraphics()) == null)
			return;
		int width2 = 11;
		int height2 = 5;
		// Draw the frame
		g.setColor(Color.black);
		// drawRect covers 12 by 6 pixels here, so the 10 by 4 fill below exactly fills the inside
		// of the frame.
		g.drawRect(point.x, point.y, width2, height2);
		g.setColor(ButtonWidget.colorFor(index));
		g.fillRect(point.x + 1, point.y + 1, width2 - 1, height2 - 1);
		// We should give up the graphics context at the end of this method
		g.dispose();
	}
	public DeviceContext m_context = null;	// Context that supplies the resources
	public Component m_canvas = null;		// The component passed to the child widgets
	public StackModel m_model = null;		// The model this view represents
	public Point m_leftLocation = new Point(8, 13);
	public Point m_rightLocation = new Point(210, 13);
	/**
	 * Static, so the image last loaded by any view is the one every view draws.
	 */
	public static Image m_image = null;	// Background image	
}
