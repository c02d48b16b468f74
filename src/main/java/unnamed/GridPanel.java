package unnamed;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Panel;
import java.awt.PopupMenu;
import java.awt.Scrollbar;
import java.awt.event.ActionListener;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.ItemListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Vector;

/**
 * An enhanced table class for use with client applications.
 */
public class GridPanel extends Panel implements AdjustmentListener,
PropertyChangeListener {

  public static Color defaultBackground = Color.white;
  public static Color defaultForeground = Color.black;
  /**
   * One border painter is shared by every grid.
   */
  public static Border painter = new BevelFrameBorder();
  public Vector rows;
  /**
   * Single monitor guarding rows plus header and body state, shared by row changes and painting.
   */
  public Boolean lock = new Boolean(true);
  public Column[] columns;
  public boolean laidOut = false;
  public ColumnHeader header;
  public boolean headerVisible = true;
  public int headerHeight;
  public SelectableGrid body;
  // scrollbar policies: 0 = never, 1 = as needed, 2 = always
    public int hScrollPolicy = 1;
    public int vScrollPolicy = 1;
  /**
   * The thickness fields are measured once; the Reserve fields hold the space actually taken and
   * are zero while a bar is hidden.
   */
  public int vScrollWidth, vScrollReserve;
  public boolean vScrollNeeded;
    public Scrollbar vScrollbar, hScrollbar;
  public int hScrollHeight, hScrollReserve;
  public boolean hScrollNeeded;
  public RowSorter sortState;
  public int viewWidth, viewHeight;
  public boolean dragging;

  /**
   * Adds a popup menu to the body of this grid.
   */
  public void add(PopupMenu popup) { body.add(popup); }

  /**
   * Registers an action listener with the body of this grid.
   */
  public void addActionListener(ActionListener listener) {
    body.addActionListener(listener);
  }

  /**
   * Binds an item listener to the body of this grid.
   */
  public void bindItemListener(ItemListener listener) {
    body.addItemListener(listener);
  }

  /**
   * Re-applies the header's column widths to the grid. Called on the first
   * paint.
   */
  public void refreshColumns() { setColumnWidths(header.getWidths()); }

  public void adjustmentValueChanged(AdjustmentEvent event) {
    if (((Scrollbar)event.getSource()).getOrientation() ==
        Scrollbar.HORIZONTAL) {
      // The header margin is the negated scroll value, so titles shift left as the body scrolls
      // right.
      header.setMargin(-event.getValue());
      Graphics hg = header.getGraphics();
      header.paint(hg);
      if (hg != null) hg.dispose();
    }
  }

  private void computeScrollbars() {
    Dimension minBodySize = body.getMinimumSize();
    // Two pixels per side are left for the bevel border.
    int innerWidth = getSize().width - 2 - 2;
    int innerHeight = getSize().height - 2 - 2;

    // Note ignoring padding dimensions
    if (hScrollPolicy == 0) {
      hScrollNeeded = false;
    }
    else if (hScrollPolicy == 2) {
      hScrollNeeded = true;
    }
    // Lay out as though vertical scrollbar does NOT exist
    else if (minBodySize.width <= innerWidth - vScrollWidth) {
      hScrollNeeded = false;
    }
    // If too wide even without the vertical scrollbar, need one...
    else if (minBodySize.width > innerWidth) {
      hScrollNeeded = true;
    }

    // Otherwise we have to decide whether to add horizontal scroll just because the
    // vertical scrollbar is on.
    else { // d.width is > viewWidth - scrollbarwidth but <= viewWidth
      if (vScrollPolicy == 2) {
        hScrollNeeded = true;
      } // they're hard-committing to having vertical scroll, so go ahead with
      // horizontal too.
      else if (vScrollPolicy == 0) {
        hScrollNeeded = false;
      } // they're hard-committing to not having vertical scroll, so don't have
      // horizontal scroll either.
      else if (rows.size() * minBodySize.height > innerHeight - headerHeight) {
        hScrollNeeded = true;
      } // vertical scrollbar is needed by default, so might as well have horizontal too.
      else { // vertical scrollbar is not needed by default, so just rely on horizontal
        hScrollNeeded = false;
      }
    }

    // Horizontal is decided first because the vertical test below subtracts hScrollReserve.
    hScrollReserve = hScrollNeeded ? hScrollHeight : 0;
    // now apply the same logic to vertical scroll.
    if (vScrollPolicy == 0) {
      vScrollNeeded = false;
    }
    else if (vScrollPolicy == 2) {
      vScrollNeeded = true;
    }
    else if (rows.size() * minBodySize.height >
             innerHeight - headerHeight - hScrollReserve) {
      vScrollNeeded = true;
    }
    else {
      vScrollNeeded = false;
    }
    vScrollReserve = vScrollNeeded ? vScrollWidth : 0;
  }

  private void computeHeaderHeight() {
    Dimension headerSize = header.getPreferredSize();
    if (headerVisible) {
      headerHeight = headerSize.height;
    }
    else {
      headerHeight = 0;
    }
  }

  public Color getBackground() {
    Color color = super.getBackground();
    // Falls back to the class-wide defaults when no colour is set on the panel or its parents.
    if (color == null) return (defaultBackground);
    else return (color);
  }

  public Color getForeground() {
    Color color = super.getForeground();
    if (color == null) return (defaultForeground);
    else return (color);
  }

  public Dimension getMinimumSize() {
    Dimension headerSize = header.getMinimumSize();
    Dimension bodySize = body.getMinimumSize();
    int headerHeightVal;
    if (headerVisible) headerHeightVal = headerSize.height;
    else headerHeightVal = 0;
    // The minimum size reserves room for both scrollbars and the border; the preferred size
    // reserves only the border.
    return new Dimension(headerSize.width + vScrollWidth + 2 + 2,
        headerHeightVal +
                         bodySize.height + hScrollHeight + 2 + 2);
  }

  public Dimension getPreferredSize() {
    Dimension headerSize = header.getPreferredSize();
    Dimension bodySize = body.getPreferredSize();
    int headerHeightVal;
    if (headerVisible) headerHeightVal = headerSize.height;
    else headerHeightVal = 0;

    return new Dimension(headerSize.width + 2 + 2,
        headerHeightVal + bodySize.height + 2 + 2);
  }

  public void build() {
    // Rebuilding drops all children; the new header, body and sorter all share this panel's
    // columns and rows.
    super.removeAll();
    setLayout(null);

        // A bar with policy 0 is never created and stays null.
        if (hScrollPolicy != 0) {
            hScrollbar = new Scrollbar(Scrollbar.HORIZONTAL);
        }
        if (vScrollPolicy != 0) {
            vScrollbar = new Scrollbar(Scrollbar.VERTICAL);
        }

    sortState = new RowSorter(columns, rows);

    body = new SelectableGrid(vScrollbar, hScrollbar, columns, rows, sortState);
    body.addAdjustmentListener(this);
    header = new ColumnHeader(columns, sortState);
    header.addChangeListener(this);

    // The header is padded by the body's gutter width so column edges line up.
    header.setExtraWidth(body.getGutterWidth());

    // Add subcomponents
    add(header); add(body);
    if (hScrollbar != null) add(hScrollbar); if (vScrollbar != null) add(vScrollbar);
  }

  private void computeHScrollHeight() {
    // Zero means not yet measured; the value is then taken once from the scrollbar's preferred
    // size.
    if ((hScrollHeight == 0) && (hScrollbar != null)) {
      hScrollHeight = hScrollbar.getPreferredSize().height;
    }
  }

  private void computeVScrollWidth() {
    if (vScrollWidth == 0 && vScrollbar != null) {
      vScrollWidth = vScrollbar.getPreferredSize().width;
    }
  }

  public void paint(Graphics g) {
    // Painting is skipped while a header column is dragged; propertyChange repaints when the drag
    // ends.
    if (dragging) return;

    computeHScrollHeight();
    computeVScrollWidth();

    synchronized (lock) {
      layoutChildren();

      // The first paint pushes the header widths into the body once.
      if (!laidOut) { refreshColumns(); laidOut = true; }

      // Clamping runs after layout because it reads the new header and body sizes.
      clampHeaderScroll(false);
      clampBodyScroll();
      repaintScrollbars();
    }
    painter.drawBorder(g, 0, 0, viewWidth, viewHeight);
  }

  private void repaintScrollbars() {
    if (headerVisible) {
      Graphics hg = header.getGraphics();
      header.paint(hg);
      if (hg != null) hg.dispose();
    }
    Graphics bg = body.getGraphics();
    body.paint(bg);
    if (bg != null) bg.dispose();

    /* now, if both are visible, color in the corner */
    if (vScrollNeeded && hScrollNeeded) {
      Graphics g = getGraphics();
      g.setColor(getBackground());
      // Fills the corner square where the two bars meet.
      g.fillRect(viewWidth - 2 - vScrollWidth, viewHeight - 2 - hScrollHeight,
                 vScrollWidth, hScrollHeight);
      g.dispose();
    }
  }

  /**
   * This is the hook through which the header and the body exchange width,
   * dragging and sorting information.
   */
  public void propertyChange(PropertyChangeEvent event) {
    if (event.getSource() == header) {
      synchronized (lock) {
        // Names are compared with ==, so they match only when the header fires these same string
        // literals.
        if (event.getPropertyName() == "widths changed") {
          body.setColumnWidths(header.getWidths());
          layoutChildren();  // laying out body.
          repaintScrollbars();
        }
        else if (event.getPropertyName() == "draging chnaged") {
          // A value of 0 or more means a drag is under way; a negative value means it ended.
          if (((Integer)event.getNewValue()).intValue() >= 0) {
            dragging = true;
          }
          else {
            dragging = false;
            clampHeaderScroll(true);
            repaintScrollbars();
          }
        }
        else if (event.getPropertyName() == "sorting changed") {
          // setSortColumn demotes the previous primary column to secondary.
          sortState.setSortColumn(((Integer)event.getNewValue()).intValue());
          body.refresh();
        }
      }
    }
  }

  /**
   * Clamps the header's horizontal scroll margin so that no empty area
   * shows past the last column.
   */
  private void clampHeaderScroll(boolean repaint) {
    if (header.getMargin() != 0) {
      int realWidth = header.getSize().width;
      int paddedWidth = header.getPreferredSize().width;
      // The margin is zero or negative. With width 300, padded 500 and margin -250, -250 + 500 =
      // 250 < 300, so the margin becomes 300 - 500 = -200 and the last column meets the right
      // edge; if padded width is at most 300 the margin resets to 0.
      if (header.getMargin() + paddedWidth < realWidth) {
        int newMargin;
        if (paddedWidth <= realWidth) newMargin = 0;
        else newMargin = realWidth - paddedWidth;
        header.setMargin(newMargin);

        /* keep the body in step with the header margin. */
        body.setCellGap(newMargin);
            if (hScrollbar != null) {
                hScrollbar.setValue(-newMargin);
            }
        if (repaint) {
          repaintScrollbars();
        }
      }
    }
  }

  /**
   * Clamp scrolling of the body panel once items are visible -- don't
   * allow scroll position to fall so far that there is an empty area.
   */
  private void clampBodyScroll() {
    if (body.getScrollOffset() != 0) {
      int rowCount = rows.size();
      int visibleCount = body.getVisibleRowCount();
      // The offset is zero or negative. With 20 rows, 15 visible and offset -10, -10 + 20 = 10 <
      // 15, so the offset becomes 15 - 20 = -5 and the last row sits at the bottom; with 15 rows
      // or fewer it resets to 0.
      if (body.getScrollOffset() + rowCount < visibleCount) {
        int newOffset;
        if (rowCount <= visibleCount) newOffset = 0;
        else newOffset = visibleCount - rowCount;
        body.setScrollOffset(newOffset);
            if (vScrollbar != null) {
                vScrollbar.setValue(-newOffset);
            }
      }
    }
  }

  public void repaint(long tm, int x, int y, int width, int height) {
    // Repaint requests are dropped while a column is being dragged.
    if (dragging) { return; }
    super.repaint(tm, x, y, width, height);
  }

  /**
   * The second parameter is a count; start + end is the exclusive end of the inserted range.
   */
  public void onRowsUpdated(int start, int end) {
    synchronized(lock) {
      body.rowsInserted(start, start + end);
      body.updateVerticalScrollbar();

      boolean paint = true;
      // Only the as-needed policy can change the vertical bar's visibility when the row count
      // changes.
      if (vScrollPolicy == 1) {
        boolean old = vScrollNeeded;
        computeScrollbars();
        if (old != vScrollNeeded) {
          // Table has to be resized.
          layoutChildren();
          paint = false;
        }
      }

      // The visible window starts at -scrollOffset; with offset -10 and 15 visible rows, an insert
      // at rows 10 through 25 repaints.
      if (paint && ((start >= -(body.getScrollOffset())) &&
                    (start <= -(body.getScrollOffset()) +
                               body.getVisibleRows()))) {
        Graphics bg = body.getGraphics();
        body.paintVisibleRows(bg);
        if (bg != null) bg.dispose();
      }
    }
  }

  public void onRowsRemoved(int start, int end) {
    synchronized(lock) {
      // Exclusive end of the removed range.
      int lower = start + end;
      body.rowsRemoved(start, lower);
      body.updateVerticalScrollbar();

      boolean paint = true;
      if (vScrollPolicy == 1) {
        boolean old = vScrollNeeded;
        computeScrollbars();
        if (old != vScrollNeeded) {
          // Table has to be resized.
          layoutChildren();
          paint = false;
        }
      }

      // Repaints when the removed range [start, lower) touches the visible window.
      if (paint && ((lower > -(body.getScrollOffset())) &&
                    (start <= -(body.getScrollOffset()) +
                               body.getVisibleRows()))) {
        Graphics bg = body.getGraphics();
        body.paintVisibleRows(bg);
        if (bg != null) bg.dispose();
      }
    }
  }

  public void repaintRange(int start, int length) {
    synchronized(lock) {
      // Exclusive end; the loop stops at the first row below the window because every later row is
      // below it too.
      int dLength = start + length;
      int top = -body.getScrollOffset();
      int bottom = top + body.getVisibleRows();
      for (int loop = start; loop < dLength; loop++) {
        if (loop < top) continue;
        if (loop >= bottom) return;
        body.repaintRow(loop);
      }
    }
  }

  public void setColumnWidths(int[] widths) {
    // Copied so later changes to the caller's array do not reach the grid; the header and body
    // share this copy.
    int[] clone = new int[widths.length];
    System.arraycopy(widths, 0, clone, 0, widths.length);
    header.setWidths(clone);
    body.setColumnWidths(clone);
    repaint();
  }

  public void setBodyEnabled(boolean enabled) {
    body.setShowGridLines(enabled);
  }

  /**
   * Lays out the header, body and scrollbars within the current size.
   */
  private void layoutChildren() {
    int localViewWidth = getSize().width;
    int localViewHeight = getSize().height;
    // Cached for paint, which draws the border at this size.
    viewWidth = localViewWidth;
    viewHeight = localViewHeight;

    computeHeaderHeight();
    // Header height is computed first because computeScrollbars subtracts it.
    computeScrollbars();

    if (headerVisible) {
      header.setVisible(true);
      header.setBounds(2, 2,
                       localViewWidth - 2 - 2 - vScrollReserve, headerHeight);
    }
    else {
      header.setVisible(false);
    }

    if (hScrollNeeded) {
      hScrollbar.setVisible(true);
      hScrollbar.setBounds(2, localViewHeight - 2 - hScrollHeight,
               localViewWidth - 2 - 2 - vScrollReserve, hScrollHeight);
    } else {
            if (hScrollbar != null) hScrollbar.setVisible(false);
    }

    if (vScrollNeeded) {
      body.setBounds(2, 2 + headerHeight,
                     localViewWidth - 2 - 2 - vScrollReserve,
                     localViewHeight - 2 - 2 - hScrollReserve - headerHeight);
      vScrollbar.setVisible(true);
      vScrollbar.setBounds(localViewWidth - 2 - vScrollWidth, 2,
                           vScrollWidth,
                           localViewHeight - 2 - 2 - hScrollReserve);
    } else {
      if (vScrollbar != null) vScrollbar.setVisible(false);
      body.setBounds(2, 2 + headerHeight,
                     localViewWidth - 2 - 2 - vScrollReserve,
                     localViewHeight - 2 - 2 - hScrollReserve - headerHeight);
    }
  }
}
