/*
 * Keeps a primary and a secondary sort column over a shared rows Vector, with -1 meaning none, and
 * finds where a row belongs by binary search. sortRows empties the vector and reinserts every row
 * at the index findInsertIndex returns, so the vector is rebuilt one insertion at a time.
 * setSortColumn moves the old primary into the secondary slot, so the previous order breaks ties.
 */
package unnamed;

import java.util.Enumeration;
import java.util.Vector;

/**
 * Row sorting state.
 *
 * First order column; second order column.
 */
public class RowSorter {
  /**
   * The same Vector the grid displays, so sorting reorders the grid's rows in place.
   */
  public Vector rows;
  public Column[] columns;
  public int sortColumn;
  public int secondarySortColumn;

  public RowSorter(Column[] columns, Vector rows) {
    this(columns, rows, -1, -1);
  }

  public RowSorter(Column[] columns, Vector rows, int primarySortCol,
                   int secondarySortCol) {
    this.rows = rows;
    this.columns = columns;
    sortColumn = primarySortCol;
    this.secondarySortColumn = secondarySortCol;
  }

  public void setSortColumns(int primarySortCol, int secondarySortCol) {
    sortColumn = primarySortCol;
    secondarySortColumn = secondarySortCol;
  }

  public void setSortColumn(int sortColumn) {
    if (this.sortColumn != sortColumn) {
      // Example: primary 2 and secondary -1, then setSortColumn(0) gives primary 0 and secondary
      // 2; picking the current primary again changes nothing.
      secondarySortColumn = this.sortColumn;
      this.sortColumn = sortColumn;
    }
  }

  public int getSortColumn() { return (sortColumn); }

  public void sortRows() {
    // The copy is taken before clearing, so findInsertIndex searches only the rows already
    // reinserted, which are in order.
    Vector clone = (Vector)rows.clone();
    rows.removeAllElements();
    Enumeration parser = clone.elements();
    while (parser.hasMoreElements()) {
      Row row = (Row)parser.nextElement();
      int index = findInsertIndex(row);
      rows.insertElementAt(row, index);
    }
  }

  /**
   * Find the insertion index for a row in the sorted vector of rows.
   */
  public int findInsertIndex(Row row) {
    // With no primary column every row is appended, so sortRows keeps the existing order.
    if (sortColumn == -1) { return (rows.size()); }
    if (rows.size() == 0) { return (rows.size()); }
    int low = 0;
    int high = rows.size() - 1;
    int mid = high / 2;
    // The sort column must have a comparator, or the compare call below throws
    // NullPointerException.
    ValueComparator comparator = columns[sortColumn].getComparator();
    Object obj = row.getValues()[sortColumn];
    Row midRow;
    int direction;
    for (;;) {
      midRow = (Row)rows.elementAt(mid);
      // The existing row's value is passed first, so a positive result means that row belongs
      // after the new one and the search moves left.
      direction = comparator.compare(midRow.getValues()[sortColumn], obj,
                                     midRow.getData(), row.getData(),
                                     sortColumn);
      if (columns[sortColumn].getSortDirection() == -1) {
        direction = -direction;
      }
      if (direction > 0) {
        high = mid - 1;
        if (high < low) { return (mid); }
      }
      else if (direction < 0) {
        low = mid + 1;
        // Example: values [a, c] and inserting b: mid 0 gives a<b so low becomes 1; mid 1 gives
        // c>b so high becomes 0, and 1 is returned, between them.
        if (high < low) { return (mid + 1); }
      }
      else if (secondarySortColumn == -1) { return (mid); }
      else {
        ValueComparator secondaryComparator =
          columns[secondarySortColumn].getComparator();
        Object secondaryObj = row.getValues()[secondarySortColumn];
        direction = secondaryComparator.compare(
                                       midRow.getValues()[secondarySortColumn],
                                       secondaryObj, midRow.getData(),
                                       row.getData(), secondarySortColumn);
        if (columns[secondarySortColumn].getSortDirection() == -1) {
          direction = -direction;
        }
        if (direction > 0) {
          high = mid - 1;
          if (high < low) { return (mid); }
        }
        else if (direction < 0) {
          low = mid + 1;
          if (high < low) { return (mid + 1); }
        }
        else { return (mid); }
      }
      // Next midpoint of the narrowed range, written so that low + high is never summed.
      mid = (high - low) / 2 + low;
    }
  }
}
