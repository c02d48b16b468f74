/*
 * Passes a LongValue whose value lies in an inclusive range or equals one extra allowed value.
 */
package unnamed;

public final class RangeValidator extends ValueValidator2 {

  public long minValue;
  public long maxValue;
  public long exactValue;

  /**
   * exact defaults to min, which is already in the range, so this form checks the range alone; (5,
   * 10000) rejects 4 and accepts 5 and 10000.
   */
  public RangeValidator(long min, long max) {
    this(min, max, min);
  }

  public RangeValidator(long min, long max, long exact) {
    minValue = min;
    maxValue = max;
    exactValue = exact;
  }

  public boolean isSatisfied() {
    if ((target.getValue() >= minValue && target.getValue() <= maxValue) || (target.getValue() == exactValue)) {
      return true;
    }

    return false;
  }

}
