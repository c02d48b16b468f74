package unnamed;

import java.awt.Color;
import java.util.BitSet;

/**
 * A class for performing some operations on bitsets.
 */
public class BitUtil
{
  /**
   * Inserts a number of clear bits into a given bitset. For example: insertBits(10001011111, 2, 4)
   * (i.e. insert 4 clear bits at position #2).
   *
   * @param bitSet The bitset in which the bits will be inserted.
   * @param position The position at which the bits will be inserted.
   * @param count The number of bits that will be inserted.
   * @return The revised bitset.
   */
  public static BitSet insertBits(BitSet bitSet, int position, int count)
  {
    // Bits are walked up to size(), the allocated capacity, so every set bit is covered. Example:
    // with position 2 and count 4, bits 0 and 1 stay and bit 5 moves to 9.
    BitSet newBitSet = new BitSet(bitSet.size() + count);

    // copy bits in lower part
    for (int i = 0; i < position; i++)
      if (bitSet.get(i))
        newBitSet.set(i);

    // shift and copy bits in upper part
    for (int i = position; i < bitSet.size(); i++)
      if (bitSet.get(i))
        newBitSet.set(i + count);

    return newBitSet;
  }

  /**
   * Removes a number of bits from a given bitset. For example: removeBits(10010000101, 2, 6) (i.e.
   * remove 4 bits starting at position #2).
   *
   * @param bitSet The bitset from which the bits will be removed.
   * @param firstIndex Position of first bit to be removed.
   * @param lastIndex Position just past the last bit to be removed.
   * @return The revised bitset.
   */
  public static BitSet removeBits(BitSet bitSet, int firstIndex, int lastIndex)
  {
    // The bits from firstIndex up to lastIndex - 1 are dropped and higher bits move down by shift.
    // Example: removing 2 to 6 drops bits 2 to 5 and moves bit 6 to 2.
    int shift = lastIndex - firstIndex;
    int bits = bitSet.size();
    BitSet newBitSet = new BitSet(bitSet.size() - shift);

    // copy bits in lower part
    for (int i = 0; i < firstIndex; i++)
      if (bitSet.get(i))
        newBitSet.set(i);

    // shift and copy bits in upper part
    for (int i = lastIndex; i < bitSet.size(); i++)
      if (bitSet.get(i))
        newBitSet.set(i - shift);

    return newBitSet;
  }

  /**
   * Inverts a given colour.
   *
   * @param color The color to be inverted.
   * @return The inverted colour.
   */
  public static Color invertColor(Color color)
  {
    final int mask = 0xFF;
    // Subtraction binds tighter than &, so this is (255 - c) & 255. Example: red 200 becomes 55.
    int red = mask - color.getRed() & mask;
    int blue = mask - color.getBlue() & mask;
    int green = mask - color.getGreen() & mask;
    return new Color(red, green, blue);
  }
}
