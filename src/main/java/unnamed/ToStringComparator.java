/*
 * A single shared comparator that orders values by their toString() text, so "10" sorts before "9"
 * and a null value throws.
 */
package unnamed;

public class ToStringComparator extends ValueComparator {
  public static ValueComparator INSTANCE = new ToStringComparator();

  private ToStringComparator() {}

  public static ValueComparator getInstance() { return (INSTANCE); }

  public int compare(Object value1, Object value2) {
    return (value1.toString().compareTo(value2.toString()));
  }
}
