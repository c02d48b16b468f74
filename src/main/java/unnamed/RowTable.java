/*
 * Builds a GridPanel from column titles and holds its rows as Row objects. addRow collects values
 * into a pending row; when every column has a value the row goes in at its sorted place and a
 * fresh pending row starts. The other methods read and change rows, cells, colors and selection
 * while holding the grid's lock, passing selection and checkbox work to the body. Columns named as
 * sort columns get a ToStringComparator.
 */
package unnamed;

import java.awt.Color;
import java.util.Vector;

/**
 * A GridPanel whose rows are Row objects. Cell values are collected into a
 * pending row; once every column has a value the row is inserted at its
 * sorted position and a new pending row is allocated.
 */
public class RowTable extends GridPanel {
  /**
   * The row being filled by addRow; filled records which of its columns have had a value set.
   */
  public Row pendingRow;
  public boolean[] filled;
  /**
   * Index of the most recently completed row, or -1 before any.
   */
  public int insertedIndex = -1;

  public RowTable(String[] columns) { this(columns, -1, -1); }

  public RowTable(String[] columns, int primarySortCol) {
    this(columns, primarySortCol, -1);
  }

  /**
   * Set up the columns, with optional primary and secondary sort columns
   * (-1 for none).
   */
  public RowTable(String[] columns, int primarySortCol,
                  int secondarySortCol) {
    // pendingRow and filled are sized to the column count, and isPendingComplete relies on that
    // match.
    int size = columns.length; this.columns = new Column[size];
    rows = new Vector();
    pendingRow = new Row(new Object[size]);
    filled = new boolean[size];
    for (int index = 0; index < size; index++) {
      this.columns[index] = new Column(columns[index]);
      filled[index] = false;
    }
    // Only the named sort columns get a comparator; any other column needs setColumnComparator
    // before it can be sorted on, since findInsertIndex calls its comparator.
    if (primarySortCol > -1) {
      this.columns[primarySortCol].setComparator(ToStringComparator
                                                 .getInstance());
    }
    if (secondarySortCol > -1) {
      this.columns[secondarySortCol].setComparator(ToStringComparator
                                                 .getInstance());
    }
    // build creates sortState, so the sort columns can only be set after it runs.
    build(); sortState.setSortColumns(primarySortCol, secondarySortCol);
  }

  public void setColumnWidth(int index, int width) {
    // The header's widths are changed at one index and passed on; GridPanel.setColumnWidths copies
    // the array before giving it to header and body.
    int[] widths = getColumnWidths(); widths[index] = width;
    setColumnWidths(widths);
  }

  public int[] getColumnWidths() { return header.getWidths(); }

  public void setColumnWidths(int[] widths) { super.setColumnWidths(widths); }

  /** Toggle header visibility & repaint if needed. */
  public void setHeaderVisible(boolean visible) {
    if (headerVisible != visible) {
      headerVisible = visible; header.setVisible(visible); repaint();
    }
  }

  // === pending row-based APIs ================================================

  /**
   * Pending rows wind up in a canonical position. Once a pending row has
   * been completely set up, it is inserted to the vector of rows and
   * another pending row is allocated. Returns the insert index, or -1 while
   * the pending row is still incomplete.
   */
  public int addRow(Object value, int index) {
    // Null becomes an empty string so the column still counts as filled; setting the same column
    // twice overwrites the value.
    if (value == null) value = new String("");
    filled[index] = true; pendingRow.setValue(value, index);
    // Example: with three columns, addRow(x, 0) and addRow(y, 2) return -1, and addRow(z, 1)
    // completes the row and returns its index.
    if (isPendingComplete()) {
      insertedIndex = (sortState.findInsertIndex(pendingRow));
      synchronized (lock) {
        rows.insertElementAt(pendingRow, insertedIndex);
        // The second argument is a count: GridPanel adds it to the start index to get the end of
        // the range.
        onRowsUpdated(insertedIndex, 1);
      } pendingRow = newPendingRow(); return insertedIndex;
    } return -1;
  }

  public Row getPendingRow() {
    synchronized (lock) { return pendingRow; }
  }

  public Row getRow(int index) {
    synchronized (lock) {
      // An out-of-range index gives null instead of throwing.
      if ((index < 0) || (index > rows.size() - 1)) { return null; }
      return (Row)rows.elementAt(index);
    }
  }

  public void setCell(Object value, int row, int col) {
    setCell(value, row, col, true);
  }

  public void setCell(Object value, int row, int col, boolean showResults) {
    if (value == null) { value = ""; }
    synchronized(lock) {
      // Only the upper bound is checked, so a negative row throws; the row is not moved even if a
      // sort column changes.
      if (row >= rows.size()) { return; }
      ((Row)rows.elementAt(row)).getValues()[col] = value;
      // Passing false lets callers batch many changes and skip a repaint for each one.
      if (showResults) { repaintRange(row, 1); }
    }
  }

  public int getInsertedIndex() { return insertedIndex; }

  public int getRowCount() { return rows.size(); }

  public void removeAllRows() {
    synchronized (lock) {
      // The size is read before clearing so onRowsRemoved is told how many rows went.
      int size = rows.size(); rows.removeAllElements();
      onRowsRemoved(0, size);
    }
  }

  public void removeRow(int index) {
    synchronized(lock) {
      if ((index < 0) || (index > rows.size() - 1)) { return; }
      rows.removeElementAt(index); onRowsRemoved(index, 1);
    }
  }

  public Object getCell(int row, int col) {
    // No bounds check, so a bad row or column index throws.
    synchronized(lock) { return ((Row)rows.elementAt(row)).getValues()[col]; }
  }

  public String getCellText(int row, int col) {
    synchronized(lock) { return body.getCellText(row, col); }
  }

  public void removeRows(int[] indexes) {
    synchronized(lock) {
      // We need to remove checked rows from bottom to top,
      // so earlier row indexes don't "shift" upon the removal of later
      // items.
      for (int loop = indexes.length - 1; loop >= 0; loop--) {
        // Expects indexes in ascending order; removing the last first keeps earlier indexes valid,
        // e.g. [1, 3] removes 3, then 1. Each removal is reported only to the body.
        rows.removeElementAt(indexes[loop]);
        body.rowsRemoved(indexes[loop], indexes[loop] + 1);
      }
    }
  }

  /**
   * Remove the currently selected rows.
   */
  public void removeSelectedRows() {
    synchronized(lock) {
      removeRows(body.getSelectedIndices());
    }
  }

  /**
   * Row does not override equals, so this matches a Row by reference and will not find a row by
   * its data object.
   */
  public int indexOfRow(Object value) { return rows.indexOf(value); }

  private Row newPendingRow() {
    // The filled flags are reset and a new array is made, so the row just inserted shares no
    // storage with the next one.
    for (int loop = 0; loop < filled.length; loop++) { filled[loop] = false; }
    return new Row(new Object[columns.length]);
  }

  public Vector getRows() {
    return (rows);
  }

  private boolean isPendingComplete() {
    for (int loop = 0; loop < filled.length; loop++) {
      if (filled[loop] == false) { return false; }
    } return true;
  }

  // === row-based APIs ========================================================

  public void setPendingRowValue(Object value) {
    // The data set here goes with the pending row when it is inserted.
    pendingRow.setData(value);
  }

  public boolean setRowValue(int index, Object value) {
    synchronized (lock) {
      if ((index <= -1) || (index >= rows.size())) { return false; }
      ((Row)rows.elementAt(index)).setData(value); return true;
    }
  }

  public Object getRowValueAt(int index) {
    synchronized (lock) {
      if ((index <= -1) || (index >= rows.size())) { return null; }
      return ((Row)rows.elementAt(index)).getData();
    }
  }

  // === sorting APIs ==========================================================

  public void setColumnComparator(int column, ValueComparator comparator) {
    columns[column].setComparator(comparator);
  }

  public void sortByColumn(int column) {
    // The old primary becomes the secondary; the chosen column needs a comparator.
    sortState.setSortColumn(column); body.refresh();
  }

  // === selection APIs ========================================================

  public void select(int row) { setSelected(row, true); }

  public void setSelected(int row, boolean selected)
    throws IllegalArgumentException {
    synchronized (lock) {
      // An out-of-range row returns with no change.
      if ((row < 0) || (row >= rows.size())) { return; }
      // selection modes 0 and 1 drop the previous selection first
      switch (getSelectionMode()) {
        case 0:
        case 1: {
          // This clear happens even when selected is false, so deselecting a row in these modes
          // clears the whole selection.
          body.clearSelection(true); break;
        }
        default: { break; }
      } body.setSelected(row, selected);
    }
  }

  public void clearSelection() { synchronized (lock) { body.clearSelection(true); } }

  public Object getSelectedValue(int column) {
    int rowIndex = getSelectedIndex();
    // A negative index means nothing is selected.
    if (rowIndex < 0) { return null; }
    return getCell(rowIndex, column);
  }

  public int getSelectedIndex() {
    synchronized (lock) { return body.getSelectedIndex(); }
  }

  public int[] getSelectedIndices() {
    synchronized (lock) { return body.getSelectedIndices(); }
  }

  public void setSelectedIndices(int[] indices) throws IllegalArgumentException {
    synchronized (lock) { body.setSelectedIndices(indices); }
  }

  public int getSelectionMode() { return body.getSelectionMode(); }

  public void setSelectionMode(int mode) {
    synchronized (lock) { body.setSelectionMode(mode); }
  }

  // === checkboxes ============================================================

  public boolean isRowChecked(int row) {
    synchronized (lock) { return body.isChecked(row); }
  }

  public void setRowChecked(int row, boolean checked) {
    synchronized (lock) { body.setChecked(row, checked); }
  }

  // === coloring ==============================================================

  public void setRowColor(int row, Color color) {
    synchronized (lock) {
      if (row >= rows.size()) { return; }
      ((Row)rows.elementAt(row)).setColor(color);
    }
    // The color is set under the lock; repaintRange takes the lock itself after it is released.
    repaintRange(row, 1);
  }

  public void setShowCheckboxes(boolean showCheckboxes) {
    body.setShowCheckboxes(showCheckboxes);
    // The body's gutter width depends on the checkboxes, so the header's extra width is updated to
    // keep header and body columns lined up.
    header.setExtraWidth(body.getGutterWidth());
  }
}
