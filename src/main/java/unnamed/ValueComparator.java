package unnamed;

/**
 * Base comparator for column values; subclasses override to customize
 * sorting.
 */
public class ValueComparator {
  public int compare(Object value1, Object value2, Object data1, Object data2,
                     int column) {
    // The default ignores row data and column; subclasses override this form to use them.
    return (compare(value1, value2));
  }

  /**
   * The default reports every pair as equal.
   */
  public int compare(Object value1, Object value2) { return (0); }
}
