/*
 * A heavyweight AWT component that draws a row of column headers side by side, starting after the
 * margin plus a blank leading area of extraWidth pixels, into an offscreen image that is then
 * copied to the screen. The widths array is computed lazily from each column's measured title plus
 * border insets and padding, and painting, hit-testing and drag-resizing all read it. A mouse
 * press near a column boundary starts a resize that grows that column by the pointer's movement. A
 * press elsewhere on a column with a comparator becomes a sort click, which on release sets the
 * sorter's column or flips that column's direction. Listeners added through addChangeListener hear
 * about width changes, drag start and end, and sort changes.
 */
package unnamed;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Shape;
import java.awt.SystemColor;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

public class ColumnHeader extends Component
    implements MouseListener, MouseMotionListener {

    /**
     * Parallel to widths: index i in both arrays refers to the same column.
     */
    public Column[] columns;

    /**
     * Null until computeWidths or setWidths runs; a last entry of -1 makes paint stretch the last
     * column to fill the view.
     */
    public int[] widths;
  
    public int margin;
    
    /**
     * Offscreen image sized to the view; it is recreated whenever the component's size changes.
     */
    public Image buffer;
    
    /**
     * -1 means the width is derived from the columns; any other value replaces the width in the
     * minimum and preferred sizes.
     */
    public int fixedWidth;

    // colors/fonts/metric defaults
    public static Color defaultBackground = SystemColor.control;

    public static Color defaultForeground = SystemColor.controlText;

    public static Font defaultFont = new Font("SansSerif", 0, 10);

    public static TabbedTextPainter defaultRenderer = new TabbedTextPainter();

    public static Border painter = new BevelBorder3();

    /**
     * The insets are read once from the shared painter when the class loads, so every instance
     * uses the same border sizes.
     */
    public static int topInset = painter.getInsets().top;

    public static int leftInset = painter.getInsets().left;

    public static int rightInset = painter.getInsets().right;

    public static int bottomInset = painter.getInsets().bottom;

    // width of the blank area before the first column
    public int extraWidth;

    // view size
    public int viewWidth;

    public int viewHeight;

    // mouse support
    public int dragLastX;

    /**
     * -1 when no resize is in progress; otherwise the index of the column whose right edge is
     * being dragged.
     */
    public int resizeIndex;

    /**
     * -1, or the column drawn with inverted colors between a sort press and its release or the
     * pointer leaving.
     */
    public int pressedIndex;

    public DragClip dragBounds;

    public Cursor savedCursor;

    public RowSorter sorter;

    // support for change notification
    public PropertyChangeSupport changeSupport;

    public ColumnHeader(Column[] columns, RowSorter sorter) {
	resizeIndex  = -1;
	pressedIndex = -1;
	changeSupport = new PropertyChangeSupport(this);
	margin = 0;
	fixedWidth = -1;
	buffer = null;
	this.columns = columns;
	this.sorter  = sorter;
	// catch events
	addMouseListener(this);
	addMouseMotionListener(this);
    }

    public void addChangeListener(PropertyChangeListener l) {
	changeSupport.addPropertyChangeListener(l);
    }

    public Color getBackground() {
	return defaultBackground;
    }

    public int[] getWidths() {
	if(widths == null) computeWidths();

	return widths;
    }

    public Font getFont() {
	Font f = super.getFont();
	if (f == null) 
	    return defaultFont;
	else 
	    return f;
    }

    public Dimension getMinimumSize() {
	int width;
	if(fixedWidth == -1)
	    width  = 2 * 2 + leftInset + rightInset + extraWidth;
	else
	    width  = fixedWidth;
	
	int height = 2 * 2 + topInset + bottomInset;

	return new Dimension(width, height);
    }

    public Dimension getPreferredSize() {
	if(columns == null || columns.length == 0) return getMinimumSize();
	
	int rowHeight = 0;
	int totalWidth = 0;

	if(widths == null) computeWidths();
	for(int i = 0; i < widths.length; i++) totalWidth += widths[i];
	for(int j = 0; j < columns.length; j++) {
	    // Each column is measured within its text area (width minus insets and padding); the
	    // result is used as a height, and the tallest column sets rowHeight.
	    int h = columns[j].measureWidthWithin
		(this, defaultRenderer, 
		 widths[j] - leftInset - rightInset - 2 * 2);
	    if(h > rowHeight) rowHeight = h;
	}
	int height = rowHeight + (topInset + bottomInset + 2 * 2);
	if(fixedWidth == -1)
	    return new Dimension(totalWidth + extraWidth, height);
	else
	    return new Dimension(fixedWidth, height);
    }

    public int getMargin() {
	return margin;
    }

    public void setMargin(int margin) {
	this.margin = margin;
    }

    /**
     * ignored.
     */
    public void mouseClicked(MouseEvent e) {
    }
    
    public void mouseDragged(MouseEvent e) {
	if(resizeIndex >= 0) {
	    if(columns[resizeIndex].isVisible()) {
		int x = dragBounds.constrain(e.getX());
		// Example: with dragLastX 100 and the constrained pointer at 112, the width grows by 12;
		// dragLastX then becomes 112, so the next event adds only further movement.
		widths[resizeIndex] += x - dragLastX;
		// Painted at once through getGraphics instead of repaint(); paint returns early if that
		// context is null.
		Graphics dragGraphics = getGraphics();
		paint(dragGraphics);
		if(dragGraphics != null) dragGraphics.dispose();
		changeSupport.firePropertyChange
		    ("widths changed", null, null);
		dragLastX = x;
	    }
	}
    }
    
    public void mouseEntered(MouseEvent e) {
	// Saved here and restored on exit because mouseMoved replaces the cursor.
	savedCursor = getCursor();
    }
    
    public void mouseExited(MouseEvent e) {
	if(savedCursor != null) setCursor(savedCursor);
	if(pressedIndex != -1) {
	    int i = pressedIndex;
	    // Cleared before repainting so the column draws uninverted; leaving the component cancels
	    // the pending sort click.
	    pressedIndex = -1;
	    paintColumnAt(getGraphics(), i);
	}
    }
    
    public void mouseMoved(MouseEvent e) {
	int i = resizeHandleAt(e.getX());
	if(i >= 0) {
	    setCursor(Cursor.getPredefinedCursor(Cursor.E_RESIZE_CURSOR));
	} else {
	    setCursor(Cursor.getDefaultCursor());
	}
    }

    /**
     *  Arrange for a resizing event to take place, if the cursor is
     *  on a 'resize handle'; otherwise mark a sortable column as pressed.
     */
    public void mousePressed(MouseEvent e) {
	Integer oldValue = new Integer(resizeIndex);
	resizeIndex = resizeHandleAt(e.getX());
	if(resizeIndex >= 0 && columns[resizeIndex].isVisible()) {
	    // Called only so that widths exists before the offsets below are summed.
	    getPreferredSize();
	    // Example: margin 0, extraWidth 10, widths {50, 60}, resizing column 1: x ends at 60 (its
	    // left edge) and dragLastX starts from 120 (its right edge).
	    int x = margin + extraWidth;
	    int i;
	    for(i = 0; i < resizeIndex; i++)
		x += widths[i];
	    dragBounds = new DragClip
		(x, Integer.MAX_VALUE, Integer.MAX_VALUE, 
		 Integer.MAX_VALUE);
	    dragLastX = dragBounds.constrain(x + widths[i]);
	    changeSupport.firePropertyChange
		("draging chnaged", oldValue, new Integer(resizeIndex));
	} else {
	    int i = columnAt(e.getX());
	    if(i > -1 && columns[i].getComparator() != null) {
		pressedIndex = i;
		paintColumnAt(getGraphics(), i);
	    }
	}
    }

    /**
     * Change sort column, if applicable.
     */
    public void mouseReleased(MouseEvent e) {
	// A release that ends a resize never changes the sort.
	if(resizeIndex > -1) {
	    Integer oldValue = new Integer(resizeIndex);
	    resizeIndex = -1;
	    changeSupport.firePropertyChange
		("draging chnaged", oldValue, new Integer(resizeIndex));
	    getPreferredSize();
	    return;
	} else if(pressedIndex > -1) {
	    int oldSort = sorter.getSortColumn();
	    int pressed = pressedIndex;
	    pressedIndex = -1;
	    sorter.setSortColumn(pressed);
	    if(oldSort == pressed) {
		// Clicking the current sort column again toggles its direction: 1 becomes -1, any other
		// value becomes 1.
		int x = columns[pressed].getSortDirection() == 1 ? -1 : 1;
		columns[pressed].setSortDirection(x);
	    } else if(oldSort > -1) {
		// The previous sort column is repainted so its arrow disappears.
		paintColumnAt(getGraphics(), oldSort);
	    }
	    paintColumnAt(getGraphics(), pressed);
	    changeSupport.firePropertyChange
		("sorting changed", null, new Integer(pressed));
	}
    }

    private int resizeHandleAt(int x) {
	// This local tolerance shadows the field; a boundary matches when x lies strictly within 3
	// pixels of it.
	int margin = 3;
	int index = -1;
	int xx = this.margin + extraWidth;
	for(int i = 0; i < widths.length; i++) {
	    xx += widths[i];
	    // A later match overwrites an earlier one, so the rightmost matching boundary wins.
	    // Example: widths {50, 60} with no offset give boundaries at 50 and 110; x from 48 to 52
	    // yields 0, and x from 108 to 112 yields 1.
	    if(x > xx - margin && x < xx + margin) index = i;
	}
	return index;
    }

    private int columnAt(int x) {
	int xx = margin + extraWidth;
	for(int i = 0; i < widths.length; i++) {
	    xx += widths[i];
	    // Any x left of the first column's right edge, including the leading blank area, returns
	    // 0; x past the last column returns -1.
	    if(x < xx) return i;
	}
	return -1;
    }
    

    private int columnOffset(int column) {
	int x = margin + extraWidth;
	for(int i = 0; i < column; i++) x += widths[i];
	return x;
    }

    public void paint(Graphics g) {
	if(g == null) return;
	// prepare
	viewWidth  = getSize().width;
	viewHeight = getSize().height;
	// Example of the -1 entry: at width 300 with widths {100, 80, -1}, fitLastColumn sets the last
	// entry to 300 - 180 - 16 = 104.
	if(widths != null && widths[widths.length - 1] == -1) fitLastColumn(widths);
	// ...using back buffer
	Graphics bufferGraphics = getBufferGraphics(g);
	// paint columns
	int x = margin + extraWidth;
	if(columns != null && columns.length > 0) {
	    if(widths == null) computeWidths();
	    for(int i = 0; i < columns.length; i++) {
		paintColumn(bufferGraphics, i, x);
		x += widths[i];
	    }
	}
	// paint space beginning and ending
	paintHeaderBackground(bufferGraphics);
	// may remain space beyond last column...
	if(x < viewWidth) {
	    paintTrailing(bufferGraphics, x);
	}
	// paint visible areas of back buffer into the foreground
	g.drawImage(buffer, 0, 0, viewWidth, viewHeight, 
		    0, 0, viewWidth, viewHeight, null);
	// Only the buffer's context is disposed; g belongs to the caller.
	if(bufferGraphics != g) bufferGraphics.dispose();
    }

    private void paintTrailing(Graphics g, int x) {
	
	g.setColor(getBackground());
	g.fillRect(x, 0, viewWidth - x, viewHeight);
	
	painter.setBackground(getBackground());
	// The border rectangle extends 2 pixels past the view's right edge, so its right side is not
	// visible.
	painter.drawBorder(g, x, 0, viewWidth - x + 2, viewHeight);
    }

    private void paintColumnAt(Graphics g, int column) {
	paintColumn(g, column, columnOffset(column));
	// Every caller hands in a context of its own from getGraphics().
	if(g != null) g.dispose();
    }
	
    private void paintColumn(Graphics g, int column, int x) {
	int width = widths[column];
	int height = viewHeight;
	// A zero-width column draws nothing at all, not even its border.
	if(width == 0) return;
	// paint border and background
	Color bg = columns[column].getHeaderColor();
	if(bg == null)
	    bg = getBackground();
	if(pressedIndex == column)
	    bg = BitUtil.invertColor(bg);
	painter.setBackground(bg);
	painter.drawBorder(g, x, 0, width, height);
	// fill
	int paintX = x + leftInset;
	int paintY = topInset;
	int paintW = width  - (leftInset + rightInset);
	int paintH = height - (topInset + bottomInset);
	g.setColor(bg);
	g.fillRect(x + leftInset, topInset, paintW, paintH);
	// shrink to the text area
	paintX += 2;
	paintY += 2;
	paintW -= 4;
	paintH -= 4;
	// clipping
	if(paintX + paintW > viewWidth && paintX > viewWidth)
	    return;
	// A text area lying wholly left of 0, or starting at or past viewWidth, gets no text.
	if(paintX + paintW < 0 || paintX >= viewWidth)
	    return;
	    
	// now we can paint cell contents
	paintCellText(g, column, paintX, paintY, paintW, paintH);
    }
    
    private void paintCellText(Graphics g, int column, int x, int y, 
			       int w, int h) {
	Font myFont = getFont();
	FontMetrics fm = getFontMetrics(myFont);
	g.setFont(myFont);
	// clipping constraints
	int leftX = Math.max(x, 0);
	int rightX = Math.min(x + w, viewWidth);
	Shape savedClip = g.getClip();
	// Clipped to the part of the text area that lies inside the view; the caller's clip is
	// restored at the end so later columns are unaffected.
	g.setClip(leftX, y, rightX - leftX, h);
	// paint text
	Column c = columns[column];
	Color fg = c.getForegroundColor();
	if(fg == null)
	    fg = getForeground();
	if(pressedIndex == column)
	    fg = BitUtil.invertColor(fg);
	g.setColor(fg);
	TabbedTextPainter painter = c.getWidthMeasurer();
	if(painter == null) painter = defaultRenderer;
	painter.drawString(g, fm, c.getTitle(), x, y, w, h);
	// paint arrow icon
	if(sorter.getSortColumn() == column) {
	    // The arrow needs 8 pixels plus a 2-pixel gap beyond the width getTextWidth reports after
	    // the draw. Example: w 60 and text width 45 give 60 > 55, so the arrow fills the last 8
	    // pixels.
	    if(w > painter.getTextWidth() + 8 + 2) {
		x += w - 8;
		Color bg = columns[column].getHeaderColor();
		if(bg == null)
		    bg = getBackground();
		if(pressedIndex == column)
		    bg = BitUtil.invertColor(bg);
		g.setColor(bg);
		ArrowIcon.paintArrow(g, (c.getSortDirection() == 1)? 
				     true: false, x, y, 8, 
				     h, pressedIndex == column);
	    }
	}
	g.setClip(savedClip);
    }

    private void paintHeaderBackground(Graphics g) {
	// Nothing is drawn when there is no leading area.
	if(extraWidth == 0) return;
	int w = extraWidth;
	int h = viewHeight;

	Color bg = getBackground();
	painter.setBackground(bg);
	painter.drawBorder(g, 0, 0, w, h);
	// fill
	int paintW = w  - (leftInset + rightInset);
	int paintH = h - (topInset + bottomInset);
	g.setColor(bg);
	g.fillRect(leftInset, topInset, paintW, paintH);
    }

    private Graphics getBufferGraphics(Graphics g) {
	if(viewWidth <= 0 || viewHeight <= 0) {
	    // Without area, createImage cannot size a buffer, so drawing goes straight to g.
	    return g;
	} else {
	    if(buffer == null) {
		buffer = createImage(viewWidth, viewHeight);
	    } else {
		if(buffer.getWidth(null)  != viewWidth ||
		   buffer.getHeight(null) != viewHeight) {
		    // The old image's resources are released before a new one of the current size replaces
		    // it.
		    buffer.flush();
		    buffer = createImage(viewWidth, viewHeight);
		}
	    }
	    Graphics bufferGraphics = buffer.getGraphics();
	    // Copies the caller's clip so only the damaged region is redrawn.
	    bufferGraphics.setClip(g.getClip());
	    return bufferGraphics;
	}
    }

    public void flushBuffer() {
	if(buffer != null) {
	    buffer.flush();
	    buffer = null;
	}
    }
    
    /**
     *  Releases the back buffer.
     */
    public void finalize() throws Throwable {
	flushBuffer();
	super.finalize();
    }
    
    /**
     *  Sets the widths of the columns. The array must have one entry
     *  per column.
     */
    public void setWidths(int[] widths) throws IllegalArgumentException {
	// A null array or a length differing from columns is rejected; columns itself must be
	// non-null.
	if(widths == null || columns.length != widths.length)
	    throw new IllegalArgumentException
		("# of columns differs from # of widths.");
	
	this.widths = widths;
    }
    
    private void fitLastColumn(int[] widths) {
	int maxW = 0;
	int i = 0;
	for(i = 0; i < widths.length - 1; i++)
	    maxW += widths[i];
	widths[i] = getSize().width - maxW - 16;
    }
    
    public void computeWidths() {
	widths = new int[columns.length];
	for(int i = 0; i < widths.length; i++) {
	    int w = columns[i].measureWidth(this, defaultRenderer);
	    // Zero or negative measurements are stored without padding, so empty columns stay at 0 and
	    // paintColumn skips them.
	    if(w > 0) w += 2 * 2 + leftInset + rightInset;
	    widths[i] = w;
	}
    }

    public void setExtraWidth(int extraWidth) {
	this.extraWidth = extraWidth;
    }

} // ColumnHeader
