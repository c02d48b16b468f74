package unnamed;

import java.awt.AWTEvent;
import java.awt.AWTEventMulticaster;
import java.awt.Adjustable;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Insets;
import java.awt.ItemSelectable;
import java.awt.PopupMenu;
import java.awt.Rectangle;
import java.awt.Scrollbar;
import java.awt.Shape;
import java.awt.SystemColor;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.util.BitSet;
import java.util.Vector;

public class SelectableGrid extends Component implements MouseListener, KeyListener, MouseMotionListener, AdjustmentListener, FocusListener, ItemSelectable {

  public static TabbedTextPainter defaultPainter = new TabbedTextPainter();
  public static TabbedTextPainter paddedPainter = new TabbedTextPainter(8, 4);

  public static Color separatorColor = SystemColor.controlShadow;
  public static int checkWidth = 22;
  public static int rowNumberWidth = 30;
  public static Color textColor = SystemColor.controlText;
  public static Color backgroundColor = SystemColor.control;
  public static Border headerPainter;
  public static Font font;
  public static FontMetrics fontMetrics;

  public Column[] columns;
  public Vector items;
  public int[] columnWidths;
  public boolean showGridLines = true;
  public int focusIndex;
  public int anchorIndex = -1;
  public int selectionCount;
  /**
   * This starts at 1 rather than 0 because rowAtY and the visible-row counts divide by it before
   * the first size query.
   */
  public int rowHeight = 1;
  public int cellGap;
  /**
   * This is zero or negative; the first visible row is -scrollOffset, so -5 means row 5 is at the
   * top. Screen y of a row is (scrollOffset + row) * rowHeight.
   */
  public int scrollOffset;
  public boolean eventQueueAccessible;
  public Color[] selectionBackgrounds;
  public Color[] selectionForegrounds;
  public boolean showRowNumbers = false;
  public boolean showCheckboxes = false;
  public int contentLeft;
  public boolean hasFocus;
  public CheckboxIcon checkboxPainter;
  public final int textBufferSize = 80;
  public char[] textBuffer = new char[textBufferSize];
  public Image offscreenImage;
  public Graphics offscreenGraphics;
  public BitSet selectedBits = new BitSet();
  public int selectionMode = 1;
  public BitSet checkedBits = new BitSet();
  public Scrollbar verticalScrollbar;
  public Scrollbar horizontalScrollbar;
  public ActionListener actionListener;
  public ItemListener itemListener;
  public AdjustmentListener adjustmentListener;
  public PopupMenu popupMenu;

  // Painting cache
  public Color defaultForeground;
  public Color defaultBackground;
  public Font currentFont;
  public FontMetrics currentFontMetrics;
  public int viewWidth;
  public int viewHeight;
  public int lastDragRow;
  public KeyRepeater rubberBand;
  public RowSorter model;

  static {
    // This runs after the static field initializers, so backgroundColor is already set when
    // setHeaderPainter reads it.
    setHeaderPainter(new BevelBorder3());
    setDefaultFont(new Font("SansSerif", Font.PLAIN, 10));
  }

  /**
   * Generates a new table based on the specified data.
   */
  public SelectableGrid(Scrollbar verticalBar,
                        Scrollbar horizontalBar,
                        Column[] columns,
                        Vector items,
                        RowSorter model) {
    this.setScrollbars(verticalBar, horizontalBar);
    this.columns = columns;
    this.items = items;
    this.model = model;
    initialize();
  }

  /**
   * Adds the specified popup menu to the component.
   */
  public void add(PopupMenu popupMenu) {
    this.popupMenu = popupMenu;
    super.add(popupMenu);
  }

  /**
   * Registers an ActionListener object which is notified when a row is
   * activated by a double click or the Enter key.
   */
  public void addActionListener(ActionListener actionListener) {
    this.actionListener = AWTEventMulticaster.add(this.actionListener, actionListener);
  }

  /**
   * Registers an AdjustmentListener object which is notified when the table
   * is scrolled or if the "cell-gap" changes due to a change of the
   * horizontal scrollbar position.
   */
  public void addAdjustmentListener(AdjustmentListener adjustmentListener) {
    this.adjustmentListener = AWTEventMulticaster.add(this.adjustmentListener, adjustmentListener);
  }

  /**
   * Adds an listener which receives a notifcation when an item in the table is
   * selected or deselected.
   */
  public void addItemListener(ItemListener itemListener) {
    this.itemListener = AWTEventMulticaster.add(this.itemListener, itemListener);
  }

  /**
   * The table listens for adjustment events if it has been configured with
   * a vertical or horizontal scrollbar.
   */
  public void adjustmentValueChanged(AdjustmentEvent ae) {
    // The scrollbar value is the first visible row (or pixel shift), so it is negated to become a
    // scroll offset or cell gap. Only the newest queued value is applied: queued adjustment events
    // are consumed until a non-adjustment event is at the head of the queue.
    synchronized (items) {
      // Pending adjustment events are only collapsed when access to the
      // event queue is permitted.
      int nextValue;
      if (this.eventQueueAccessible) {
        nextValue = ae.getValue();
        EventQueue eq = Toolkit.getDefaultToolkit().getSystemEventQueue();
        AWTEvent nextEvent = eq.peekEvent();
        while (nextEvent != null &&
            nextEvent instanceof AdjustmentEvent &&
            nextEvent.getSource() == ae.getSource()) {
          try {
            nextEvent = eq.getNextEvent();
            nextValue = ((AdjustmentEvent) nextEvent).getValue();
          } catch (InterruptedException ie) {
          }
          nextEvent = eq.peekEvent();
        }
      }
      else {
        nextValue = ae.getValue();
      }
      this.fireAdjustmentEvent(
          new AdjustmentEvent((Adjustable) ae.getSource(), ae.getID(),
              ae.getAdjustmentType(), nextValue));
      Scrollbar source = (Scrollbar) ae.getSource();
      if (source == this.verticalScrollbar) {
        this.scrollToRow(-nextValue);
      }
      else if (source == this.horizontalScrollbar) {
        this.setCellGap(-nextValue);
        Graphics g = this.getGraphics();
        this.paint(g);
        if (g != null) {
          g.dispose();
        }
      }
    }
  }

  /**
   * Sets the check mark for the specified row.
   */
  public void setChecked(int row, boolean checkState) {
    if (this.checkedBits.get(row) != checkState) {
      if (checkState == true) {
        this.checkedBits.set(row);
      }
      else {
        this.checkedBits.clear(row);
      }
      if (row >= -this.scrollOffset &&
          row <= -this.scrollOffset + this.getVisibleRows()) {
        this.repaintRow(row);
      }
    }
  }

  private void selectWithMode(int row,
                              boolean shiftMask,
                              boolean controlMask,
                              boolean repaint) {
    if (row < 0 || row >= this.items.size()) {
      return;
    }
    // Modes 0–3 are handled; any other value ignores the input. Rows outside the item range are
    // ignored.
    switch (this.selectionMode) {
      case 0:
        this.selectAdditive(row, shiftMask, controlMask, repaint);
        break;
      case 1:
        this.selectSingle(row, shiftMask, controlMask, repaint);
        break;
      case 2:
        this.selectToggle(row, shiftMask, controlMask, repaint);
        break;
      case 3:
        this.selectRange(row, shiftMask, controlMask, repaint);
        break;
    }
  }

  private void selectToggle(int row, boolean shift, boolean control, boolean repaint) {
    if (control) {
      //
      // With shift down, move the focus and extend the selection from the
      // anchor to the row.
      //
      int action;
      // With control+shift, this adds the anchor..row range to the existing selection. The anchor
      // falls back to the focus, then to row 0.
      if (shift) {
        int leadIndex = this.anchorIndex;
        if (leadIndex < 0) {
          leadIndex = this.focusIndex;
        }
        if (leadIndex < 0) {
          leadIndex = 0;
        }
        this.anchorIndex = leadIndex;
        this.setFocusIndex(row, true, false);
        this.selectInterval(leadIndex, row);
        action = ItemEvent.SELECTED;
      }
      else {
        //
        // Without shift, move the focus and toggle the selection of the row.
        //
        this.setFocusIndex(row, true, false);
        if (!this.isSelected(row)) {
          this.anchorIndex = row;
          this.setSelected(row, true);
          action = ItemEvent.SELECTED;
        }
        else {
          this.setSelected(row, false);
          action = ItemEvent.DESELECTED;
        }
      }
      this.fireItemEvent(new ItemEvent(this, ItemEvent.ITEM_STATE_CHANGED,
                                       this.items.elementAt(row), action));
    }
    else {
      //
      // No control key down, fall back to range selection.
      //
      this.selectRange(row, shift, control, repaint);
    }
  }

  private void selectRange(int row, boolean shift, boolean control, boolean repaint) {
    if (shift) {
      int leadIndex = this.anchorIndex;
      if (leadIndex < 0) {
        leadIndex = this.focusIndex;
      }
      if (leadIndex < 0) {
        leadIndex = 0;
      }
      // Unlike selectToggle, shift here replaces the whole selection with the anchor..row range.
      this.anchorIndex = leadIndex;
      this.setFocusIndex(row, true, true);
      this.setSelectionInterval(leadIndex, row);
      this.fireItemEvent(new ItemEvent(this, ItemEvent.ITEM_STATE_CHANGED,
                                       this.items.elementAt(row),
                                       ItemEvent.SELECTED));
    }
    else {
      // A plain click on a multi-selection clears it first, so that only the clicked row remains.
      if (this.selectionCount > 1) {
        this.clearSelection(true);
      }
      this.selectAdditive(row, shift, control, repaint);
    }
  }

  private void selectSingle(int row, boolean shift, boolean control, boolean repaint) {
    // If the row is already selected, do nothing except adjust the focus.
    if (!this.isSelected(row)) {
      this.selectAdditive(row, false, false, repaint);
    }
    else {
      if (this.focusIndex != row) {
        this.setFocusIndex(row, true, true);
      }
    }
  }

  private void selectAdditive(int row, boolean shift, boolean control, boolean repaint) {
    if (this.isSelected(row)) {
      //
      // If control key down, then unselect the row. Otherwise leave it
      // selected.
      //
      if (control) {
        this.setFocusIndex(row, true, false);
        if (this.anchorIndex == row) {
          this.anchorIndex = -1;
        }
        // The bit and the count are changed directly here rather than through setSelected, so the
        // two must be kept in step by hand.
        this.selectionCount--;
        this.selectedBits.clear(row);
        if (repaint) {
          this.repaintRow(row);
        }
        this.fireItemEvent(new ItemEvent(this, ItemEvent.ITEM_STATE_CHANGED,
                                         this.items.elementAt(row),
                                         ItemEvent.DESELECTED));
      }
      else {
        this.setFocusIndex(row, true, repaint);
        this.anchorIndex = row;
      }
    }
    else {
      // In this path, selecting a new row deselects the previous anchor row. That row is replaced
      // rather than added to.
      this.setFocusIndex(row, true, false);
      if (this.anchorIndex >= 0) {
        this.deselect(this.anchorIndex);
      }
      this.selectedBits.set(row);
      this.anchorIndex = row;
      this.selectionCount++;
      if (repaint) {
        this.repaintRow(row);
      }
      this.fireItemEvent(new ItemEvent(this, ItemEvent.ITEM_STATE_CHANGED,
                                       this.items.elementAt(row), ItemEvent.SELECTED));
    }
  }

  public void deselect(int index) {
    this.setSelected(index, false);
  }

  /**
   * Unselects all rows.
   */
  public void clearSelection(boolean paint) {
    if (paint) {
      // Only visible selected rows are cleared one by one, so that repaintRow draws them
      // unselected. The whole set is then replaced at once.
      int start = -this.scrollOffset;
      int end = start + this.getVisibleRows();
      for (int i = start; i < end; i++) {
        if (this.selectedBits.get(i)) {
          this.selectedBits.clear(i);
          this.repaintRow(i);
        }
      }
    }
    this.selectedBits = new BitSet(this.selectedBits.size());
    this.selectionCount = 0;
    this.anchorIndex = -1;
  }

  private void fillEmptyArea(Graphics g, int top) {
    //
    // If the last row displayed didn't touch the bottom of the container,
    // we need to fill in the remaining gap with the default background color.
    //
    if (top < this.viewHeight) {
      g.setColor(this.defaultBackground);
      g.fillRect(0, top, this.viewWidth, this.viewHeight - top);
      g.drawLine(0, top, this.viewWidth, this.viewHeight);
    }
  }

  public void finalize() throws Throwable {
    this.disposeImage();
    super.finalize();
  }

  private int rowAtY(int y) {
    // This converts a pixel y to a model row. For example, rowHeight 16, y 40 and scrollOffset -5
    // give 40/16 + 5 = row 7. Points below the last item return -1.
    int rowIndex = (y / this.rowHeight) - this.scrollOffset;
    if (rowIndex >= 0 && rowIndex < this.items.size()) {
      return rowIndex;
    }
    return -1;
  }

  private void fireActionEvent(ActionEvent ae) {
    if (this.actionListener != null) {
      this.actionListener.actionPerformed(ae);
    }
  }

  private void fireAdjustmentEvent(AdjustmentEvent ae) {
    if (this.adjustmentListener != null) {
      this.adjustmentListener.adjustmentValueChanged(ae);
    }
  }

  private void fireItemEvent(ItemEvent ie) {
    if (this.itemListener != null) {
      this.itemListener.itemStateChanged(ie);
    }
  }

  private void disposeImage() {
    if (this.offscreenImage != null) {
      this.offscreenImage.flush();
      this.offscreenImage = null;
    }
  }

  /**
   * Repaints the focused row when the table gains the keyboard focus.
   */
  public void focusGained(FocusEvent fe) {
    // The focus row is repainted because paintCells draws the dotted border only while hasFocus is
    // true.
    synchronized (this.items) {
      if (!this.hasFocus) {
        this.hasFocus = true;
        // This method can be called with no rows in the table at all.
        if (this.items.size() > 0) {
          this.repaintRow(this.focusIndex);
        }
      }
    }
  }

  /**
   * Repaints the focused row when the table loses the keyboard focus.
   */
  public void focusLost(FocusEvent fe) {
    synchronized (this.items) {
      if (this.hasFocus) {
        this.hasFocus = false;
        // This method can be called with no rows in the table at all.
        if (this.items.size() > 0) {
          this.repaintRow(this.focusIndex);
        }
      }
    }
  }

  public int getVisibleRowCount() {
    return this.viewHeight / this.rowHeight;
  }

  public boolean hasPartialRow() {
    // If the size of the table isn't an exact multiple of the row height,
    // then the table is displaying at least part of one more row.
    int numberPhysicalRows = this.items.size();
    if ((numberPhysicalRows * this.rowHeight) > this.viewHeight &&
        (this.viewHeight % this.rowHeight) != 0) {
      return true;
    }
    return false;
  }

  /**
   * The minimum size of the table is the total column widths plus the widths
   * of any optional row numbers and checkbox columns. The height is the
   * font height plus four pixels.
   */
  public Dimension getMinimumSize() {
    if (this.columns == null) {
      return new Dimension(10, 10);
    }
    // Column widths
    int width = 0;
    // rowHeight is only recomputed here, as the tallest font height plus 4. Size queries
    // (including those made while the scrollbars update during paint) therefore set the row height
    // used for painting.
    this.rowHeight = 0;
    if (this.columnWidths == null) {
      this.computeColumnWidths();
    }
    for (int i = 0; i < this.columnWidths.length; i++) {
      width += this.columnWidths[i];
    }
    for (int i = 0; i < this.columns.length; i++) {
      Font font = this.getFont();
      if (font == null) {
        break;
      }
      FontMetrics fm = this.getFontMetrics(font);
      int rowHeight = fm.getHeight();
      if (rowHeight > this.rowHeight) {
        this.rowHeight = rowHeight;
      }
    }
    this.rowHeight = this.rowHeight + 4;
    return new Dimension(width + this.getGutterWidth(), this.rowHeight);
  }

  public Dimension getPreferredSize() {
    Dimension minimumSize = this.getMinimumSize();
    if (this.items.size() > 0) {
      minimumSize.height = this.items.size() * minimumSize.height;
    }
    return minimumSize;
  }

  /**
   * For example, with both shown the gutter is 30 + 22 = 52 pixels.
   */
  public int getGutterWidth() {
    int gutterWidth = 0;
    if (this.showRowNumbers) {
      gutterWidth += rowNumberWidth;
    }
    if (this.showCheckboxes) {
      gutterWidth += checkWidth;
    }
    return gutterWidth;
  }

  /**
   * Returns the index of the lead selection.
   */
  public int getSelectedIndex() {
    // This returns an index only when exactly one row is selected; otherwise it returns -1.
    return (this.selectionCount == 1 &&
        this.anchorIndex >= 0) ?
        this.anchorIndex :
        -1;
  }

  /**
   * Returns the indexes of all of the rows that are currently selected,
   * in increasing order.
   */
  public int[] getSelectedIndices() {
    // The array is sized by selectionCount. That count must equal the number of set bits below
    // items.size(), or the array is the wrong size.
    int[] keys = new int[this.selectionCount];
    for (int i = 0, j = 0, n = this.selectedBits.size(); i < this.items.size(); i++) {
      if (this.selectedBits.get(i)) {
        keys[j++] = i;
      }
    }
    return keys;
  }

  /**
   * Returns the objects in the underlying data model that correspond to
   * the indices returned by getSelectedIndices().
   *
   * @see #getSelectedIndices()
   *
   */
  public Object[] getSelectedObjects() {
    synchronized (this.items) {
      int[] keys = this.getSelectedIndices();
      Object[] selectedObjects = new Object[keys.length];
      for (int i = 0; i < keys.length; i++) {
        selectedObjects[i] = (Row) this.items.elementAt(keys[i]);
      }
      return selectedObjects;
    }
  }

  /**
   * Gets the current selectionMode.
   *
   * @return selectionMode current selection mode.
   */
  public int getSelectionMode() {
    return this.selectionMode;
  }

  /**
   * Returns the number of rows between the first row in the data model
   * and the first row that is visible, if the data model is scrolled
   * vertically.
   */
  public int getScrollOffset() {
    return this.scrollOffset;
  }

  public int getVisibleRows() {
    // This counts a trailing partial row. For example, viewHeight 100 and rowHeight 16 give 6 full
    // rows plus a 4-pixel remainder, so the result is 7 when there are more than 6 items.
    int rowsVisible = this.viewHeight / this.rowHeight;
    int rows = this.items.size();
    if (rowsVisible >= rows) {
      return rows;
    }
    else {
      return (this.viewHeight % this.rowHeight != 0 ? rowsVisible + 1 : rowsVisible);
    }
  }

  private void initialize() {
    try {
      SecurityManager sm = System.getSecurityManager();
      if (sm != null) {
        sm.checkAwtEventQueueAccess();
      }
      this.eventQueueAccessible = true;
    }
    catch (SecurityException exception) {
      this.eventQueueAccessible = false;
    }

    // Set default selection colors
    this.selectionBackgrounds = new Color[this.columns == null ? 0 : this.columns.length];
    this.selectionForegrounds = new Color[this.columns == null ? 0 : this.columns.length];
    Color background = SystemColor.textHighlight;
    Color foreground = SystemColor.textHighlightText;
    for (int i = 0; i < this.selectionBackgrounds.length; i++) {
      this.selectionBackgrounds[i] = background;
      this.selectionForegrounds[i] = foreground;
    }

    // Add listeners to repaint table when row selections change, etc.
    this.addMouseListener(this);
    this.addMouseMotionListener(this);
    this.addFocusListener(this);
    this.addKeyListener(this);
  }

  public final boolean isChecked(int index) {
    return this.checkedBits.get(index);
  }

  public boolean isFocusTraversable() {
    return true;
  }

  public final boolean isSelected(int index) {
    return this.selectedBits.get(index);
  }

  private void handleDownKey(KeyEvent ke) {
    int keyCode = ke.getKeyCode();
    int offset = 0;
    // When the focus row is unselected and no modifier is held, the first press selects the focus
    // row without moving.
    if (!this.isSelected(this.focusIndex) &&
        !ke.isShiftDown() &&
        !ke.isControlDown()) {
      this.selectWithMode(this.focusIndex, ke.isShiftDown(), ke.isControlDown(), true);
    }
    else {
      // On the last row, nextIndex stays equal to the focus.
      int nextIndex = Math.min(this.items.size() - 1, this.focusIndex + 1);
      //
      // If the next row down is below the bottom-most row, we need to scroll
      // everything up one row which means reselecting the new focus before
      // scrolling.
      //
      if (nextIndex >= -this.scrollOffset + this.getVisibleRowCount()) {
        // Control without shift moves only the focus and leaves the selection unchanged.
        if (!ke.isControlDown() || ke.isShiftDown()) {
          this.selectWithMode(nextIndex, ke.isShiftDown(), ke.isControlDown(), false);
        }
        else {
          this.setFocusIndex(nextIndex, true, false);
        }
        this.scrollToRow(this.scrollOffset - 1);
        if (this.verticalScrollbar != null) {
          this.verticalScrollbar.setValue(-this.scrollOffset);
        }
      }
      else {
        if (!ke.isControlDown() || ke.isShiftDown()) {
          this.selectWithMode(nextIndex, ke.isShiftDown(), ke.isControlDown(), true);
        }
        else {
          this.setFocusIndex(nextIndex, true, true);
        }
      }
    }
  }

  private void handlePageDown(KeyEvent ke) {
    int visibleRows = this.getVisibleRowCount();
    int topRowVisible = -this.scrollOffset;
    // The first press moves the focus to the bottom of the current page; only a second press
    // scrolls.
    if (this.focusIndex < (topRowVisible + visibleRows - 1)) {
      if (!ke.isShiftDown()) {
        this.setFocusIndex(
            Math.min(topRowVisible + visibleRows - 1,
                     this.items.size() - 1), true, true);
      }
      else {
        this.selectWithMode(Math.min(topRowVisible + visibleRows - 1,
                                     this.items.size() - 1), ke.isShiftDown(),
                            ke.isControlDown(), true);
      }
    }
    else {
      int start = this.scrollOffset - visibleRows;
      // Don't scroll past the last page.
      if (start < -this.items.size() + visibleRows) {
        start = (-this.items.size() + visibleRows);
      }
      if (!ke.isShiftDown()) {
        this.setFocusIndex(Math.min(-start + visibleRows - 1,
                                    this.items.size() - 1), true, false);
        this.scrollToRow(start);
        if (this.verticalScrollbar != null) {
          this.verticalScrollbar.setValue(-start);
        }
      }
      else {
        this.selectWithMode(Math.min(-start + visibleRows - 1,
                                     this.items.size() - 1), ke.isShiftDown(),
                            ke.isControlDown(), true);
        this.scrollToRow(start);
        if (this.verticalScrollbar != null) {
          this.verticalScrollbar.setValue(-start);
        }
      }
    }
  }

  private void handlePageUp(KeyEvent ke) {
    // The first press moves the focus to the top visible row; only a second press scrolls a page
    // up.
    if (this.focusIndex > -this.scrollOffset) {
      if (!ke.isShiftDown()) {
        this.setFocusIndex(-this.scrollOffset, true, true);
      }
      else {
        this.selectWithMode(-this.scrollOffset, ke.isShiftDown(),
                            ke.isControlDown(), true);
      }
    }
    else {
      // The offset is capped at 0. For example, offset -3 with 10 visible rows gives 7, which
      // becomes 0.
      int start = Math.min(this.scrollOffset + this.getVisibleRowCount(), 0);
      if (!ke.isShiftDown()) {
        this.setFocusIndex(-start, true, false);
        this.scrollToRow(start);
        if (this.verticalScrollbar != null) {
          this.verticalScrollbar.setValue(-start);
        }
      }
      else {
        this.selectWithMode(-start, ke.isShiftDown(), ke.isControlDown(), true);
        this.scrollToRow(start);
        if (this.verticalScrollbar != null) {
          this.verticalScrollbar.setValue(-start);
        }
      }
    }
  }

  // Receives KeyEvents for this component when the table has the focus.
  public void keyPressed(KeyEvent ke) {
    switch (ke.getKeyCode()) {
      case KeyEvent.VK_UP:
        synchronized (this.items) {
          this.handleUpKey(ke);
        }
        break;
      case KeyEvent.VK_DOWN:
        synchronized (this.items) {
          this.handleDownKey(ke);
        }
        break;
      case KeyEvent.VK_SPACE:
        synchronized (this.items) {
          // Space toggles the check mark first, and then applies the normal selection rules to the
          // focus row.
          if (this.showCheckboxes) {
            this.setChecked(this.focusIndex, !this.isChecked(this.focusIndex));
            this.fireItemEvent(
                new ItemEvent(this, ItemEvent.ITEM_STATE_CHANGED,
                              this.items.elementAt(this.focusIndex),
                              this.isChecked(this.focusIndex) ? 11 : 13));
          }
          this.selectWithMode(this.focusIndex, ke.isShiftDown(),
                              ke.isControlDown(), true);
        }
        break;
      case KeyEvent.VK_PAGE_DOWN:
        synchronized (this.items) {
          this.handlePageDown(ke);
        }
        break;
      case KeyEvent.VK_PAGE_UP:
        synchronized (this.items) {
          this.handlePageUp(ke);
        }
        break;
      case KeyEvent.VK_ENTER:
        // Enter fires only when an anchor exists. The action command is null, so listeners read
        // the selection themselves.
        if (this.anchorIndex != -1) {
          this.fireActionEvent(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, null));
        }
        break;
    }
  }

  public void keyReleased(KeyEvent ke) {
  }

  public void keyTyped(KeyEvent ke) {
  }

  private void handleUpKey(KeyEvent ke) {
    int keyCode = ke.getKeyCode();
    int offset = 0;
    if (!this.isSelected(this.focusIndex) &&
        !ke.isShiftDown() &&
        !ke.isControlDown()) {
      this.selectWithMode(this.focusIndex, ke.isShiftDown(), ke.isControlDown(), true);
    }
    else {
      int previousIndex = Math.max(0, this.focusIndex - 1);
      //
      // If the previous row is above the top-most row, we need to scroll
      // everything down one row.
      //
      if (previousIndex < -this.scrollOffset) {
        if (!ke.isControlDown() || ke.isShiftDown()) {
          this.selectWithMode(previousIndex, ke.isShiftDown(),
                              ke.isControlDown(), false);
        }
        else {
          this.setFocusIndex(previousIndex, true, false);
        }
        this.scrollToRow(this.scrollOffset + 1);
        if (this.verticalScrollbar != null) {
          this.verticalScrollbar.setValue(-this.scrollOffset);
        }
      }
      else {
        if (!ke.isControlDown() || ke.isShiftDown()) {
          this.selectWithMode(previousIndex, ke.isShiftDown(),
                              ke.isControlDown(), true);
        }
        else {
          this.setFocusIndex(previousIndex, true, true);
        }
      }
    }
  }

  /**
   * Fires action events to listeners when the mouse's click count
   * exceeds 1.
   */
  public void mouseClicked(MouseEvent me) {
    if (me.getClickCount() >= 2) {
      int rowIndex = this.rowAtY(me.getY());
      if (rowIndex == -1) {
        return;
      }
      this.fireActionEvent(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, null));
    }
  }

  public void mouseDragged(MouseEvent me) {
    int y = me.getY();
    int gutter = getGutterWidth();
    if (this.rubberBand == null) {
      Rectangle bounds = new Rectangle(gutter,
                                       0,
                                       viewWidth - gutter,
                                       getVisibleRowCount() * this.rowHeight);
      this.rubberBand = new KeyRepeater(bounds, this, this);
    }
    // SHIFT_MASK is forced so that a drag extends the range from the anchor.
    this.rubberBand.updatePosition(me.getX(), y, me.getModifiers() | MouseEvent.SHIFT_MASK);
    // Select cells if inside the region.
    if (me.getX() > gutter && y >= 0 && y <= (this.getVisibleRowCount() * this.rowHeight)) {
      synchronized (this.items) {
        int rowIndex = this.rowAtY(me.getY());
        // lastDragRow ensures each row is selected once per crossing rather than on every motion
        // event.
        if (rowIndex >= 0 && rowIndex != this.lastDragRow) {
          this.selectWithMode(rowIndex, true, me.isControlDown(), true);
          this.lastDragRow = rowIndex;
        }
      }
    }
  }

  public void mouseEntered(MouseEvent me) {
  }

  public void mouseExited(MouseEvent me) {
  }

  public void mouseMoved(MouseEvent me) {
  }

  /**
   * Tracks the row number when the mouse button is pressed, and selects
   * the row underneath the mouse if one exists.
   */
  public void mousePressed(MouseEvent me) {
    this.requestFocus();
    synchronized (this.items) {
      int row = this.rowAtY(me.getY());
      if (row != -1) {
        // A press anywhere in the gutter, including the row-number area, toggles the check mark
        // instead of selecting.
        if (this.showCheckboxes && (me.getX() <= this.getGutterWidth())) {
          this.setChecked(row, !this.isChecked(row));
          this.setFocusIndex(row, true, true);
          this.fireItemEvent(new ItemEvent(this, ItemEvent.ITEM_STATE_CHANGED,
                                           this.items.elementAt(row),
                                           this.isChecked(row) ? 11 : 13));
        }
        else {
          // This records the pressed row so that a following drag does not reselect it.
          this.lastDragRow = row;
          this.selectWithMode(row, me.isShiftDown(), me.isControlDown(), true);
        }
      }
    }
  }

  public void mouseReleased(MouseEvent me) {
    if (this.rubberBand != null) {
      this.rubberBand.stop();
      this.rubberBand = null;
    }
  }

  private void setFocusIndex(int index, boolean paintOldFocus, boolean paintNewFocus) {
    if (this.focusIndex != index) {
      int oldValue = this.focusIndex;
      this.focusIndex = index;
      //
      // Repaint the old focus area so that the existing focus rectangle
      // will be removed by the call to repaintRow().
      //
      if (oldValue > -1 && oldValue < this.items.size() &&
          paintOldFocus) {
        this.repaintRow(oldValue);
      }
      if (paintNewFocus) {
        this.repaintRow(this.focusIndex);
      }
    }
  }

  /**
   * Paints the visible rows in the table. It will be called for
   * repaint or update requests.
   */
  public void paint(Graphics g) {
    if (g == null) {
      return;
    }
    // viewWidth and viewHeight are cached here. Other methods use these values, so they stay 0
    // until the first paint.
    Dimension size = getSize();
    this.viewWidth = size.width;
    this.viewHeight = size.height;
    //
    // If there isn't a group of buffered graphics already or the size
    // of the current off-screen buffer image isn't the same
    // as the new component size, create a new buffer.
    //
    this.ensureOffscreenBuffer(g);
    this.contentLeft = this.getGutterWidth();
    // Colors
    this.defaultBackground = SystemColor.window;
    this.defaultForeground = SystemColor.windowText;
    // Cache the current font and its metrics for painting the rows.
    this.currentFont = this.getFont();
    this.currentFontMetrics = this.getFontMetrics(this.currentFont);
    synchronized (this.items) {
      this.updateVerticalScrollbar();
      this.updateHorizontalScrollbar();
      this.paintVisibleRows(g);
    }
    // Release a text buffer that was enlarged for long strings.
    this.textBuffer = new char[this.textBufferSize];
  }

  private void drawFocusBorder(Graphics g, int gapWidth) {
    //
    // Draw the focus border from just inside of the gap to the right
    // edge of the table.
    //
    int gutter = this.getGutterWidth();
    // gapWidth is the right edge in pixels. Dots are drawn every second pixel in white over a
    // black rectangle, which gives a dotted outline. The height leaves out the grid line when one
    // is drawn.
    int tableWidth = gapWidth;
    int rowHeight = this.rowHeight - 1 - (this.showGridLines ? 1 : 0);
    tableWidth--;
    // First draw a solid black rectangle, then draw white dots over it
    g.setColor(Color.black);
    g.drawRect(gutter, 0, tableWidth - gutter, rowHeight);
    // Draw the dashed line
    g.setColor(Color.white);
    // Top
    for (int index = gutter; index < tableWidth; index += 2) {
      g.drawLine(index, 0, index, 0);
    }
    // Bottom
    for (int index = gutter; index < tableWidth; index += 2) {
      g.drawLine(index, rowHeight, index, rowHeight);
    }
    // Left
    for (int index = 1; index < rowHeight; index += 2) {
      g.drawLine(gutter, index, gutter, index);
    }
    // Right
    for (int index = 1; index < rowHeight; index += 2) {
      g.drawLine(tableWidth, index, tableWidth, index);
    }
  }

  public void repaintRow(int rowIndex) {
    Graphics g = this.getGraphics();
    this.paintCells(g, rowIndex, 0, this.columns.length);
    if (g != null) {
      g.dispose();
    }
  }

  private void paintCells(Graphics g, int row, int startColumn, int endColumn) {
    // Nothing is drawn without a screen Graphics or before paint has created the off-screen
    // buffer. repaintRow is therefore a no-op until the first paint.
    if (((g != null ? 0 : 1) | ((this.offscreenGraphics != null ? 0 : 1))) != 0) {
      return;
    }
    Graphics screen = g;
    Graphics g2 = this.offscreenGraphics;
    Shape oldClip = g2.getClip();
    int left = 0;
    boolean isSelected = this.isSelected(row);
    Column column = null;
    TabbedTextPainter cellMeasurer = null;
    Color[] backgrounds = null;
    Color[] foregrounds = null;
    Row rowData = (Row) this.items.elementAt(row);
    Object[] objects = rowData.getValues();
    if (isSelected) {
      backgrounds = this.selectionBackgrounds;
      foregrounds = this.selectionForegrounds;
    }
    else {
      backgrounds = rowData.getForegrounds();
      foregrounds = rowData.getBackgrounds();
    }
    // First draw row number/check mark column if painting the first column
    if (startColumn == 0 && (this.showRowNumbers || this.showCheckboxes)) {
      Insets insets = this.headerPainter.getInsets();
      Color color = rowData.getColor();
      if (color == null) {
        color = backgroundColor;
      }
      g2.setColor(color);
      g2.fillRect(0, 0, this.contentLeft, this.rowHeight);
      g2.setColor(textColor);
      g2.setFont(font);
      if (this.showRowNumbers) {
        String rowText = String.valueOf(row + 1);
        rowText.getChars(0, rowText.length(), this.textBuffer, 0);
        this.paddedPainter.drawString(g2,
                                      fontMetrics,
                                      String.valueOf(row + 1),
                                      insets.left,
                                      insets.top,
                                      rowNumberWidth - insets.right - insets.left - 2,
                                      this.rowHeight - insets.top - insets.bottom);
        left += rowNumberWidth;
      }
      if (this.showCheckboxes) {
        this.checkboxPainter.drawIcon(g2, this.isChecked(row), left, 0, checkWidth, this.rowHeight);
        left += checkWidth;
      }
      this.headerPainter.drawBorder(g2, 0, 0, this.contentLeft, this.rowHeight);
      g2.clipRect(left, 0, this.viewWidth - left, this.rowHeight);
    }
    //
    // Each column paints the separator line at its right edge.
    //
    int startPos = left + this.cellGap;
    for (int j = startColumn; j < endColumn; j++) {
      column = this.columns[j];
      int w = this.columnWidths[j];
      if (backgrounds != null) {
        g2.setColor(backgrounds[j]);
      }
      else {
        Color color = column.getForegroundColor();
        if (color == null) {
          g2.setColor(this.defaultBackground);
        }
        else {
          g2.setColor(color);
        }
      }
      g2.fillRect(startPos, 0, w, this.rowHeight);
      if (foregrounds != null) {
        g2.setColor(foregrounds[j]);
      }
      else {
        Color color = column.getBackgroundColor();
        if (color == null) {
          g2.setColor(this.defaultForeground);
        }
        else {
          g2.setColor(color);
        }
      }
      cellMeasurer = column.getCellMeasurer();
      if (cellMeasurer == null) {
        cellMeasurer = this.defaultPainter;
      }
      String text = objects[j].toString();
      // Long cell text grows the shared buffer. paint shrinks it back to textBufferSize
      // afterwards.
      if (text.length() > this.textBuffer.length) {
        this.textBuffer = new char[text.length()];
      }
      text.getChars(0, text.length(), this.textBuffer, 0);
      // 2 pixels of padding on each side: text width is w-4 and text height is rowHeight-4. This
      // matches the +4 added in computeColumnWidths.
      cellMeasurer.drawText(g2,
                            this.currentFontMetrics,
                            this.textBuffer,
                            0,
                            text.length(),
                            startPos + 2,
                            2 + cellMeasurer.getBaselineY(this.currentFontMetrics,
                                                          this.rowHeight - 2 - 2),
                            w - 2 - 2);
      startPos += w;
      if (this.showGridLines) {
        g2.setColor(separatorColor);
        // The separator is drawn in the last pixel column inside the column's own width.
        g2.drawLine(startPos - 1, 0, startPos - 1, this.rowHeight - 1);
      }
    }
    //
    // If the table's viewport width extends beyond the end of all of the
    // columns, fill the extra row space with the standard background color.
    //
    if (startPos < this.viewWidth) {
      g2.setColor(this.defaultBackground);
      g2.fillRect(startPos, 0, this.viewWidth - startPos, this.rowHeight);
    }
    g2.setClip(oldClip);
    //
    // Draw cell separator at the bottom of the row if the table has gridlines.
    //
    if (this.showGridLines) {
      g2.setColor(separatorColor);
      g2.drawLine(this.contentLeft, this.rowHeight - 1, startPos - 1, this.rowHeight - 1);
    }
    //
    // If the table currently has the keyboard focus and this row happens to
    // be the focused row, draw a dotted focus rectangle around the row.
    //
    if (this.hasFocus) {
      if (row == this.focusIndex) {
        this.drawFocusBorder(g2, Math.min(this.viewWidth, startPos - 1));
      }
    }
    // The off-screen image holds one row drawn at y=0, and this copies it to the row's screen
    // position. For example, scrollOffset -5, row 7 and rowHeight 16 give y = (−5 + 7) × 16 = 32.
    int yOffset = (this.scrollOffset + row) * this.rowHeight;
    screen.drawImage(this.offscreenImage,
                     0, yOffset, this.viewWidth, yOffset + this.rowHeight,
                     0, 0, this.viewWidth, this.rowHeight,
                     null);
  }

  private void paintRowRange(Graphics g, int start, int end) {
    int rows = this.items.size();
    if (end > rows) {
      end = rows;
    }
    for (int i = start; i < end; i++) {
      this.paintCells(g, i, 0, this.columns.length);
    }
    // The area below the last item is cleared only when the range reaches the end of the items.
    if (end == rows) {
      this.fillEmptyArea(g, ((this.scrollOffset + end) * this.rowHeight));
    }
  }

  public void paintVisibleRows(Graphics g) {
    if (g == null) {
      return;
    }
    int start = -this.scrollOffset;
    int end = start + this.getVisibleRows();
    this.paintRowRange(g, start, end);
  }

  /**
   * The buffer is one row tall. It is rebuilt when the width or rowHeight changes, and its clip
   * covers the whole buffer.
   */
  private void ensureOffscreenBuffer(Graphics g) {
    if (this.offscreenImage == null) {
      this.offscreenImage = this.createImage(this.viewWidth, this.rowHeight);
    }
    else {
      if ((this.offscreenImage.getWidth(null) != this.viewWidth) ||
          (this.offscreenImage.getHeight(null) != this.rowHeight)) {
        this.offscreenImage.flush();
        this.offscreenImage = this.createImage(this.viewWidth, this.rowHeight);
      }
    }
    if (this.offscreenGraphics != null) {
      this.offscreenGraphics.dispose();
    }
    this.offscreenGraphics = this.offscreenImage.getGraphics();
    this.offscreenGraphics.setClip(0, 0, this.viewWidth, this.rowHeight);
  }

  public void processMouseEvent(MouseEvent me) {
    // Popup triggers are consumed here and not passed to the mouse listeners.
    if (me.isPopupTrigger() && this.popupMenu != null) {
      this.popupMenu.show(this, me.getX(), me.getY());
    }
    else {
      super.processMouseEvent(me);
    }
  }

  /**
   * Removes the specified listener from the list of ItemListeners this component
   * notifies.
   */
  public void removeItemListener(ItemListener itemListener) {
    this.itemListener = AWTEventMulticaster.remove(this.itemListener, itemListener);
  }

  public void rowsInserted(int firstRow, int endRow) {
    // endRow is exclusive, so inserting rows 3..5 passes (3, 6) and newRows is 3. The check and
    // selection bits are shifted so that they stay attached to the same items.
    int newRows = endRow - firstRow;
    if (this.showCheckboxes) {
      this.checkedBits = BitUtil.insertBits(this.checkedBits, firstRow, newRows);
    }
    this.selectedBits = BitUtil.insertBits(this.selectedBits, firstRow, newRows);
    //
    // If rows are being inserted at or before the anchor, then adjust the
    // anchor and focus such that they continue to point to the
    // same logical entry in the underlying items.
    //
    if (firstRow <= this.anchorIndex) {
      //
      // A cleared anchor stays cleared.
      //
      if (this.anchorIndex >= 0) {
        this.anchorIndex = this.anchorIndex + newRows;
      }
      // The focus shifts together with the anchor. A cleared anchor (-1) is only reached when
      // firstRow <= -1.
      this.focusIndex = this.focusIndex + newRows;
    }
    //
    // Adjust the scroll offset such that the top row will remain at
    // the top if the rows are inserted at or before the top row.
    //
    if ((this.items.size() - newRows) > this.getVisibleRowCount() && firstRow <= -this.scrollOffset) {
      //
      // Set the new scroll offset according to the new table size.
      //
      this.scrollOffset = this.scrollOffset - (endRow - firstRow);
      int increasedRows = -(this.items.size() -
          this.getVisibleRowCount());
      this.scrollOffset = Math.max(this.scrollOffset, increasedRows);
    }
  }

  public void rowsRemoved(int firstRow, int endRow) {
    //
    // Remove the check marks between firstRow and endRow, closing the gap
    // in the checked rows.
    //
    if (this.showCheckboxes) {
      this.checkedBits = BitUtil.removeBits(this.checkedBits, firstRow, endRow);
    }
    //
    // Fix the anchor and focus of the selection. If the anchor has been
    // deleted, it is cleared.
    //
    if ((this.anchorIndex >= firstRow && this.anchorIndex < endRow)) {
      this.anchorIndex = -1;
    }
    else {
      if (this.anchorIndex >= endRow) {
        this.anchorIndex = this.anchorIndex - (endRow - firstRow);
      }
    }
    if (this.anchorIndex < 0) {
      this.anchorIndex = -1;
    }
    // endRow is exclusive. Focus after the removed block shifts up; focus inside it is clamped to
    // the new last row and then to at least 0.
    if (this.focusIndex >= endRow) {
      this.focusIndex = this.focusIndex - (endRow - firstRow);
    }
    else {
      if (this.focusIndex >= this.items.size()) {
        this.focusIndex = this.items.size() - 1;
      }
    }
    if (this.focusIndex < 0) {
      this.focusIndex = 0;
    }
    // Removed selected rows must be subtracted from selectionCount before removeBits shifts the
    // bits. Otherwise the count no longer matches the set bits and getSelectedIndices sizes its
    // array wrongly.
    for (int i = firstRow; i < endRow; i++) {
      if (this.selectedBits.get(i)) {
        this.selectionCount--;
      }
    }
    this.selectedBits = BitUtil.removeBits(this.selectedBits, firstRow, endRow);
    //
    // Adjust the scroll offset such that the top row will remain at
    // the top if rows above it are removed from the table.
    //
    if (firstRow < -this.scrollOffset) {
      this.scrollOffset = this.scrollOffset + (endRow - firstRow);
    }
    //
    // Clamp the scroll offset to the new table size.
    //
    if (this.scrollOffset < 0) {
      if (-this.scrollOffset > this.items.size() - this.getVisibleRowCount()) {
        this.scrollOffset = -(this.items.size() - this.getVisibleRowCount());
      }
    }
    if (this.scrollOffset > 0) {
      this.scrollOffset = 0;
    }
  }

  public void refresh() {
    // Selection and focus are captured as objects before sorting because their indices change.
    // They are found again afterwards with indexOf, which compares with equals.
    Object[] objects = this.getSelectedObjects();
    Object anchorObject = null;
    if (this.focusIndex > -1 && this.focusIndex < this.items.size()) {
      anchorObject = this.items.elementAt(this.focusIndex);
    }
    // The bits must be cleared before sorting, or the old indices would select the wrong rows
    // afterwards.
    this.clearSelection(false);
    this.model.sortRows();
    if (anchorObject != null) {
      this.focusIndex = this.items.indexOf(anchorObject);
    }
    this.setSelectedObjects(objects, false);
    Graphics g = this.getGraphics();
    this.paintVisibleRows(g);
    if (g != null) {
      g.dispose();
    }
  }

  /**
   * Changes the scroll offset to a new value and repaints the rows that
   * became visible, moving the rest with copyArea().
   * @param row the new scroll offset; the first visible row is -row.
   */
  public void scrollToRow(int row) {
    Graphics g = this.getGraphics();
    int visibleRows = this.getVisibleRows();
    if (row < this.scrollOffset) {
      //
      // Now use copyArea() to shift the rows not repainted.
      //
      int rowDifference = this.scrollOffset - row;
      // A partly visible bottom row was only partly painted, so it is left out of the copy and
      // repainted instead.
      int effectiveVisibleRows = visibleRows - (this.hasPartialRow() ? 1 : 0);
      if (rowDifference >= visibleRows) {
        this.scrollOffset = row;
        this.paintRowRange(g, -this.scrollOffset, -this.scrollOffset + visibleRows);
      }
      else {
        //
        // Copy the entire set of rows up.
        //
        int srcY = rowDifference;
        int srcH = effectiveVisibleRows - rowDifference;
        g.copyArea(0, (srcY * this.rowHeight), this.viewWidth,
                   (srcH * this.rowHeight),
                   0, -(rowDifference * this.rowHeight));
        this.scrollOffset = row;
        int firstRow = -this.scrollOffset + effectiveVisibleRows - rowDifference;
        int lastRow = -this.scrollOffset + visibleRows;
        //
        // Paint the newly visible rows.
        //
        this.paintRowRange(g, firstRow, lastRow);
        //
        // Fill in the empty area with the default background color if no
        // rows are being displayed below.
        //
        int rowEndY = (this.scrollOffset + this.items.size()) * this.rowHeight;
        if (rowEndY < this.viewHeight) {
          this.fillEmptyArea(g, rowEndY);
        }
      }
    }
    else {
      if (row > this.scrollOffset) {
        int rowDifference = row - this.scrollOffset;
        int effectiveVisibleRows = visibleRows - (this.hasPartialRow() ? 1 : 0);
        if (rowDifference >= visibleRows) {
          this.scrollOffset = row;
          this.paintRowRange(g, -this.scrollOffset, -this.scrollOffset + visibleRows);
        }
        else {
          //
          // Copy the entire set of rows down.
          //
          g.copyArea(0, 0, this.viewWidth,
                     (visibleRows - rowDifference) * this.rowHeight,
                     0, rowDifference * this.rowHeight);
          this.scrollOffset = row;
          this.paintRowRange(g, -this.scrollOffset, -this.scrollOffset + rowDifference);
        }
      }
    }
    if (g != null) {
      g.dispose();
    }
  }

  public void setSelected(int index, boolean state) {
    // The count changes only on a real state change, so repeated calls are harmless. Selecting
    // moves the anchor to this index; deselecting does not.
    if (this.selectedBits.get(index) != state) {
      if (state) {
        this.selectionCount++;
        this.selectedBits.set(index);
        this.anchorIndex = index;
      }
      else {
        this.selectionCount--;
        this.selectedBits.clear(index);
      }
      if (index >= -this.scrollOffset &&
          index <= -this.scrollOffset + this.getVisibleRows()) {
        this.repaintRow(index);
      }
    }
  }

  /**
   * This adds index1..index2 (inclusive, in either order) without clearing other rows.
   */
  private void selectInterval(int index1, int index2) {
    int startIndex = index1;
    int endIndex = index2;
    if (index1 <= index2) {
      startIndex = index1;
      endIndex = index2;
    }
    else {
      startIndex = index2;
      endIndex = index1;
    }
    for (int i = startIndex; i <= endIndex; i++) {
      this.setSelected(i, true);
    }
  }

  private void setSelectionInterval(int index1, int index2) {
    int startIndex = index1;
    int endIndex = index2;
    if (index1 <= index2) {
      startIndex = index1;
      endIndex = index2;
    }
    else {
      startIndex = index2;
      endIndex = index1;
    }
    // Every row outside the range is deselected, which takes one call per item. selectInterval, in
    // contrast, adds to the existing selection.
    for (int i = 0; i < startIndex; i++) {
      this.setSelected(i, false);
    }
    for (int i = startIndex; i <= endIndex; i++) {
      this.setSelected(i, true);
    }
    for (int i = endIndex + 1; i < this.items.size(); i++) {
      this.setSelected(i, false);
    }
  }

  public void setColumnWidths(int[] widths) throws IllegalArgumentException {
    // The width count must equal the column count. The array is stored as given.
    if (widths == null || this.columns.length != widths.length) {
      throw new IllegalArgumentException("# of columns differs from # of widths.");
    }
    this.columnWidths = widths;
  }

  private void computeColumnWidths() {
    this.columnWidths = new int[this.columns.length];
    for (int i = 0; i < this.columnWidths.length; i++) {
      this.columnWidths[i] = this.columns[i].measureWidth(this, this.defaultPainter);
      // This adds 4 for the 2-pixel padding on each side used when painting cells.
      this.columnWidths[i] = this.columnWidths[i] + 4;
    }
  }

  public void setCellGap(int gap) {
    this.cellGap = gap;
  }

  /**
   * Set the look for the header border for cells. The specified border will
   * be assigned its background to be the same as the container's background.
   */
  public static void setHeaderPainter(Border headerPainter) {
    headerPainter.setBackground(backgroundColor);
    SelectableGrid.headerPainter = headerPainter;
  }

  /**
   * Sets the font used in the row header column.
   */
  public static void setDefaultFont(Font font) {
    SelectableGrid.font = font;
    // Metrics come from the Toolkit because this is static and no component is available.
    fontMetrics = Toolkit.getDefaultToolkit().getFontMetrics(font);
  }

  public void setScrollbars(Scrollbar vertical, Scrollbar horizontal) {
    // The listener is removed from the old bars so that replaced scrollbars stop driving this
    // grid. Neither argument may be null because each is dereferenced.
    if (this.verticalScrollbar != null) {
      this.verticalScrollbar.removeAdjustmentListener(this);
    }
    if (this.horizontalScrollbar != null) {
      this.horizontalScrollbar.removeAdjustmentListener(this);
    }
    vertical.addAdjustmentListener(this);
    horizontal.addAdjustmentListener(this);
    this.verticalScrollbar = vertical;
    this.horizontalScrollbar = horizontal;
  }

  public void setSelectedIndices(int[] indices) throws IllegalArgumentException {
    this.clearSelection(false);
    // Any failure (for example a negative index rejected by BitSet) becomes
    // IllegalArgumentException. Indices set before it stay selected, and the visible rows are
    // repainted either way.
    try {
      for (int i = 0; i < indices.length; i++) {
        this.setSelected(indices[i], true);
      }
    }
    catch (Exception e) {
      throw new IllegalArgumentException();
    }
    finally {
      Graphics g = this.getGraphics();
      this.paintVisibleRows(g);
      if (g != null) {
        g.dispose();
      }
    }
  }

  public void setSelectedObjects(Object[] objects, boolean scroll) {
    this.clearSelection(false);
    for (int i = 0; i < objects.length; i++) {
      this.setSelected(this.items.indexOf(objects[i]), true);
      if (scroll) {
        Graphics g = this.getGraphics();
        this.paintVisibleRows(g);
        if (g != null) {
          g.dispose();
        }
      }
    }
  }

  /**
   * Unsets any existing selected rows. If selectionMode is single, the first
   * row is selected. For any other value, no selection is made.
   */
  public void setSelectionMode(int selectionMode) {
    this.clearSelection(true);
    this.selectionMode = selectionMode;
    // Mode 1 starts with row 0 selected and focused when there are rows. Other modes start with no
    // selection.
    if (selectionMode == 1 &&
        this.items.size() > 0) {
      this.selectedBits.set(0);
      this.anchorIndex = 0;
      this.focusIndex = 0;
      this.selectionCount = 1;
    }
    else {
      this.anchorIndex = -1;
      this.focusIndex = 0;
      this.selectionCount = 0;
    }
    // Force a complete repaint.
    Graphics g = this.getGraphics();
    if (g != null) {
      this.paint(g);
      g.dispose();
    }
  }

  /**
   * Sets whether checkboxes will be shown at the left edge of the table.
   */
  public void setShowCheckboxes(boolean showCheckboxes) {
    this.showCheckboxes = showCheckboxes;
    if (this.showCheckboxes && this.checkboxPainter == null) {
      this.checkboxPainter = new CheckboxIcon(this, true);
    }
  }

  public void setShowGridLines(boolean showGridLines) {
    this.showGridLines = showGridLines;
  }

  /**
   * Sets the scroll offset of the table without repainting.
   * @param rows the new scroll offset; the first visible row is -rows.
   */
  public void setScrollOffset(int rows) {
    this.scrollOffset = rows;
  }

  public void updateHorizontalScrollbar() {
    if (this.horizontalScrollbar == null) {
      return;
    }
    int scrollValue = this.horizontalScrollbar.getValue();
    int thumbSize = this.getSize().width;
    // The preferred width is the total of the columns plus the gutter. The thumb is the component
    // width, and the unit step is 50 pixels.
    int maxValue = this.getPreferredSize().width;
    this.horizontalScrollbar.setValues(scrollValue,
                                       thumbSize,
                                       0,
                                       maxValue);
    // Set the block and unit increments
    this.horizontalScrollbar.setBlockIncrement(thumbSize);
    this.horizontalScrollbar.setUnitIncrement(50);
  }

  public void updateVerticalScrollbar() {
    if (this.verticalScrollbar == null) {
      return;
    }
    int visibleRows = this.getVisibleRows();
    int physicalRows = this.items.size();
    // The scrollbar maximum counts one extra row when the bottom row is partial. The block
    // increment uses only full rows and is at least 1.
    int effectiveVisibleRows = visibleRows - (this.hasPartialRow() ? 1 : 0);
    this.verticalScrollbar.setValues(-this.scrollOffset,
                                     visibleRows,
                                     0,
                                     physicalRows + (this.hasPartialRow() ? 1 : 0));
    effectiveVisibleRows = effectiveVisibleRows > 0 ? effectiveVisibleRows : 1;
    // Account for partial row when computing block increment
    this.verticalScrollbar.setBlockIncrement(effectiveVisibleRows);
  }

  public String getCellText(int row, int col) {
    Row rowData = (Row) items.elementAt(row);
    Object[] objects = rowData.getValues();
    return objects[col].toString();
  }
}
