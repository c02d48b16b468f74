package unnamed;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.image.FilteredImageSource;

/**
*	This class represents a button screen element. 
*/
public abstract class ButtonWidget extends NumericWidget {
	public void setExtent(int width, int height) {
		super.width = width;
		super.height = height;
	}
	public void setLabelMode(int mode) {
		labelMode = mode;
	}
	public void setLabelPosition(int position) {
		labelPosition = position;
	}
	/**
	 * A null dimension falls back to defaultSize, 5 by 5.
	 */
	public void setDimension(Dimension d) {
		if (d != null) {
			width2 = d.width;
			height2 = d.height;
		}
		else {
			width2 = defaultSize.width;
			height2 = defaultSize.height;
		}
	}
	/**
	*	Creates a button state. The x, y location of the control 
	*	is the position identified by the rectangle argument.
	*/
	public ButtonWidget(int stackId, long l1, long l2, DeviceContext context, Component b, Rectangle r, int labelMode, int position, Dimension d) {
		super(stackId, l1, l2, new Point(r.x, r.y), context);
		m_canvas = b;
		m_game = context;
		setExtent(r.width, r.height);
		setLabelMode(labelMode);
		setLabelPosition(position);
		setDimension(d);

		// Load the palette
		m_resources = m_game.getResources();
		// The palette is static. Only the first button loads it, and every later button shares it,
		// whatever its context.
		if (m_palette1 == null)
			m_palette1 = m_resources.getNode(50).getBackgroundPaint();
		if (m_palette2 == null)
			m_palette2 = m_resources.getNode(51).getBackgroundPaint();
		if (m_palette3 == null)
			m_palette3 = m_resources.getNode(52).getBackgroundPaint();
		if (m_palette4 == null)
			m_palette4 = m_resources.getNode(53).getBackgroundPaint();
		if (m_palette5 == null)
			m_palette5 = m_resources.getNode(54).getBackgroundPaint();
	}
	/**
	 * A null image returns false and keeps the previous images. Otherwise the call blocks until
	 * the dimmed copy has loaded.
	 */
	public boolean setImage(Image image) {
		if (image != null) {
			m_image = image;
			m_resizedImage = waitForImage(m_image, m_canvas);
			return true;
		}
		return false;
	}
	/**
	*	Draw the label of the graphic element according to the
	*	setting of the label mode for the widget
	*/
	public void drawLabel() {
		// Digit images are made once, on the first draw. A later change of kind is not shown. In
		// label mode 0 they are never made.
		if (m_versionImage == null && labelMode != 0)
			m_versionImage = makeDigitImages(getKind(), m_game, m_canvas);

		Graphics g = null;
		if ((g = GraphicItem.getBackgroundGraphics()) == null)
			return;

		switch (labelMode) {
		case 0:		// Label off
			break;
		case 1:		// Label above
		{
			int nChars = m_versionImage.length;
			// Digits step 5 pixels and are centred. For example, width 21 with two digits gives an
			// offset of (21 - 10) / 2 = 5.
			int xOffset = (width - nChars * 5) / 2;
			for (int k = 0; k < nChars; k++)
				g.drawImage(m_versionImage[k], x + xOffset + k * 5, y - 7, null);
			break;
		}
		case 2:		// Label below
		{
			int nChars = m_versionImage.length;
			int xOffset = (width - nChars * 5) / 2;
			for (int k = 0; k < nChars; k++)
				g.drawImage(m_versionImage[k], x + xOffset + k * 5, y + height + 7, null);
			break;
		}
		}
		g.dispose();
	}
	public void drawCell(Point point, int index) {
		drawCellWithBorder(point, index, true);
	}
	public void drawCellWithBorder(Point point, int index, boolean border) {
		Graphics g = null;
		if ((g = GraphicItem.getBackgroundGraphics()) == null)
			return;
		if (true == border) {
			// Draw the frame
			g.setColor(Color.darkGray.darker());
			// With a border, the frame covers exactly width2 by height2 pixels and the fill is
			// inset one pixel on each side.
			g.drawRect(point.x, point.y, width2 - 1, height2 - 1);

			// Draw the fill
			g.setColor(colorFor(index));
			g.fillRect(point.x + 1, point.y + 1, width2 - 2, height2 - 2);
		}
		else {
			g.setColor(colorFor(index));
			g.fillRect(point.x, point.y, width2, height2);
		}
		g.dispose();
	}
	/**
	*	Returns the palette color for an index; any index
	*	outside 1 to 5 gets the first color.
	*/
	public static Color colorFor(int index) {
		// switch on index from 1 to 5
		switch (index) {
		case 1:
			return m_palette1;
		case 2:
			return m_palette2;
		case 3:
			return m_palette3;
		case 4:
			return m_palette4;
		case 5:
			return m_palette5;
		default:
			return m_palette1;
		}
	}
	/**	
	*	Fill the button with its color, then draw its image,
	*	its label and its value cells.
	*/
	public void onUpdate() {
		if (false == isEnabled())
			return;
		Graphics g = null;
		if ((g = GraphicItem.getBackgroundGraphics()) == null)
			return;

		// The low byte of the version picks the palette color. Values outside 1 to 5 get the first
		// color.
		int index = (int) (getVersion() & (0xFF << 0));

		// Choose the fill color
		if (true == isEditable())	// Editable
			g.setColor(GraphicItem.getDefaultColor());
		else if (true == isReadOnly() && 1 == index)
			g.setColor(colorFor(index).brighter());
		else
			g.setColor(colorFor(index));

		// Paint the entire area with a solid color
		g.fillRect(x, y, width, height);	

		// Read only widgets show the original image; all others show the dimmed copy.
		g.drawImage(isReadOnly() ? m_image : m_resizedImage, x, y, null);
		// Disposed before drawLabel and drawLabels, which each fetch their own context.
		g.dispose();	// Give up the Graphics instance

		// Draw the label
		drawLabel();
		// Draw the value cells for the low byte and the next byte of the version
		drawLabels(index, (int) (getVersion() >> 8) & (0xFF << 0));
	}
	/**
	*	Draw the two value cells at the place selected by the label position
	*/
	public void drawLabels(int index, int index2) {
		switch (labelPosition) {
		case 1:		// Right outside
		{
			// Both cells stack in the upper half. For height 28 and height2 5, dx = (14 - 5) / 2 =
			// 4, so the cells sit at y + 4 and y + 17.
			int dx = (height / 2 - height2) / 2;
			Point p1 = new Point(x + width + 2, y + dx);
			Point p2 = new Point(x + width + 2, y + 3 * dx + height2);
			drawCell(p1, index);
			drawCell(p2, index2);
			break;
		}
		case 2:		// Left outside
		{	
			int dx = (height / 2 - height2) / 2;
			Point p1 = new Point(x - width2 - 2, y + dx);
			Point p2 = new Point(x - width2 - 2, y + 3 * dx + height2);
			drawCell(p1, index);
			drawCell(p2, index2);
			break;
		}
		case 3:		// Both sides
		{
			// Both cells are centred vertically. For height 28 and height2 5 they sit at y + 11.
			int dx = (height - height2) / 2;
			Point p1 = new Point(x + width + 2, y + dx);
			Point p2 = new Point(x - width2 - 2, y + dx);
			drawCell(p1, index);
			drawCell(p2, index2);
			break;
		}
		case 4:		// Above and below
		{
			int dx = (width - width2) / 2;
			Point p1 = new Point(x + dx, y - height2 - 2);
			Point p2 = new Point(x + dx, y + height + 2);
			drawCell(p1, index);
			drawCell(p2, index2);
			break;
		}
		case 5:		// Upper
		{
			// Both cells share the left half. For width 23 and width2 5, dx = 3, so the cells sit
			// at x + 3 and x + 14.
			int dx = (width / 2 - width2) / 2;
			Point p1 = new Point(x + dx, y - height2 - 2);
			Point p2 = new Point(x + 3 * dx + width2, y - height2 - 2);
			drawCell(p1, index);
			drawCell(p2, index2);
			break;
		}
		case 6:		// Lower
		{
			int dx = (width / 2 - width2) / 2;
			Point p1 = new Point(x + dx, y + height + 2);
			Point p2 = new Point(x + 3 * dx + width2, y + height + 2);
			drawCell(p1, index);
			drawCell(p2, index2);
			break;
		}
		case 7:		// Inside
		{
			Point p1 = new Point(x + 1, y + 1);
			Point p2 = new Point(x + width - width2 - 2, y + 1);
			drawCell(p1, index);
			drawCell(p2, index2);
			break;
		}
		case 8:		// Inside bottom
		{
			Point p1 = new Point(x + 1, y + height - height2 - 1);
			// Both cells end up on the same row, height2 + 1 above the bottom.
			Point p2 = new Point(x + width - width2 - 2, y + 1 + height - height2 - 2);
			drawCell(p1, index);
			drawCell(p2, index2);
			break;
		}
		}
	}
	/**
	*	@param image The image to be filtered
	*	@return Image The filtered image
	*	The image is dimmed with a dimming filter and
	*	loaded before it is returned.
	*/
	public Image waitForImage(Image image, Component b) {
		// The dimmed copy is what onUpdate draws for widgets that are not read only.
		DimmingFilter filter = new DimmingFilter(-25);
		Image filteredImage = null;
		filteredImage = b.createImage(new FilteredImageSource(image.getSource(), filter));
		waitForImage2(filteredImage, b);
		return filteredImage;
	}
	private void waitForImage2(Image image, Component b) {
		MediaTracker tracker = new MediaTracker(b);
		tracker.addImage(image, 0);
		try {
			// The calling thread blocks until the image has loaded. An interrupt ends the wait
			// early, and the image is returned as it stands.
			tracker.waitForID(0);
			Thread.sleep(4);
		}	catch (InterruptedException e) { }
	}
	/**
	 * Size of one value cell, not of the button.
	 */
	public int width2 = 0;
	public int height2 = 0;
	public DeviceContext m_game = null;
	public Component m_canvas = null;	// Used to create images
	public AppContext2 m_resources = null;
	public Image [] m_versionImage = null;
	public Image m_image = null;
	public Image m_resizedImage = null;
	public int labelMode = 0;
	public int labelPosition =  0;
	public static Color m_palette1 = null;
	public static Color m_palette2 = null;
	public static Color m_palette3 = null;
	public static Color m_palette4 = null;
	public static Color m_palette5 = null;
	public static final Dimension largeSize = new Dimension(6, 6);
	public static final Dimension defaultSize = new Dimension(5, 5);
}
