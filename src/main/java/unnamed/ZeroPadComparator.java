/*
 * Orders numeric text by value by left-padding both strings with zeros to a common length before
 * comparing, so 9 and 12 become 09 and 12; only the first two arguments are used.
 */
package unnamed;

public class ZeroPadComparator extends ValueComparator
{
  public static ValueComparator INSTANCE = new ZeroPadComparator();

  private ZeroPadComparator()
  {
  }

  public static ValueComparator getInstance() { return INSTANCE; }

  public int compare(Object src0, Object src1, Object src2, Object src3, 
                     int index)
  {
    int maxLen = 
      Math.max(src0.toString().length(), src1.toString().length());

    String padStr0 = padWithZeros(src0.toString(), maxLen);
    String padStr1 = padWithZeros(src1.toString(), maxLen);

    return padStr0.compareTo(padStr1);
  }

  /**
   * Returns input unchanged when no padding is needed.
   */
  private String padWithZeros(String input, int length)
  {
    if(length == 0 || input.length() == length)
      return input;

    StringBuffer buffer = new StringBuffer();

    for(int i = 0; i < length - input.length(); i++)
      buffer.append('0');

    buffer.append(input);

    return buffer.toString();
  }
}
