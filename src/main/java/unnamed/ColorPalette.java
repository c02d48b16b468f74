/*
 * Maps an integer index to an AWT Color, using a fixed table of 32 RGB values that the static
 * initializer fills once. colorAt wraps non-negative indexes around the table and returns a
 * separate fixed color for negative ones.
 */
package unnamed;

import java.awt.Color;

/** Color palette. Used for the simplest display tasks. */
public class ColorPalette
{   public static int PALETTE_SIZE = 32;
    /**
     * The array is sized from PALETTE_SIZE when the class loads. colorAt relies on PALETTE_SIZE
     * still equalling this length, since both fields are public and not final.
     */
    public static int [] PALETTE = new int [PALETTE_SIZE];
    static
    {
      // Adding 0x000000 leaves each value unchanged. Color(int) reads the value as 0xRRGGBB and
      // makes an opaque color.
      PALETTE [0]  = 0x000000 + 0xCC0000;
      PALETTE [1]  = 0x000000 + 0x00CC00;
      PALETTE [2]  = 0x000000 + 0x0000CC;
      PALETTE [3]  = 0x000000 + 0xCC00CC;
      PALETTE [4]  = 0x000000 + 0xCCCC00;
      PALETTE [5]  = 0x000000 + 0x00CCCC;
      PALETTE [6]  = 0x000000 + 0xFF6600;
      PALETTE [7]  = 0x000000 + 0x66FF00;
      PALETTE [8]  = 0x000000 + 0x0066FF;
      PALETTE [9]  = 0x000000 + 0x6600FF;
      PALETTE [10] = 0x000000 + 0x00FF66;
      PALETTE [11] = 0x000000 + 0xFF0066;
      PALETTE [12] = 0x000000 + 0x660000;
      PALETTE [13] = 0x000000 + 0x006600;
      PALETTE [14] = 0x000000 + 0x000066;
      PALETTE [15] = 0x000000 + 0x660066;
      PALETTE [16] = 0x000000 + 0x666600;
      PALETTE [17] = 0x000000 + 0x006666;
      PALETTE [18] = 0x000000 + 0xCC6600;
      PALETTE [19] = 0x000000 + 0x66CC00;
      PALETTE [20] = 0x000000 + 0x0066CC;
      PALETTE [21] = 0x000000 + 0x6600CC;
      PALETTE [22] = 0x000000 + 0x00CC66;
      PALETTE [23] = 0x000000 + 0xCC0066;
      PALETTE [24] = 0x000000 + 0xCC6666;
      PALETTE [25] = 0x000000 + 0x66CC66;
      PALETTE [26] = 0x000000 + 0x6666CC;
      PALETTE [27] = 0x000000 + 0xCCCC66;
      PALETTE [28] = 0x000000 + 0xCC66CC;
      PALETTE [29] = 0x000000 + 0x66CCCC;
      PALETTE [30] = 0x000000 + 0x00FF00;
      PALETTE [31] = 0x000000 + 0x00FFFF;
    }

  public static Color colorAt (int index)
  {
    int position;
    Color result;
    // Any negative index gets Color(0xFFFFFF) instead of a palette entry, so the modulo below only
    // sees values of zero or more.
    if (index < 0)
      result = new Color (0xFFFFFF);
    else
    {
      // Wraps around the table: index 33 gives 33 % 32 = 1, the same color as index 1.
      position = index % PALETTE_SIZE;
      result   = new Color (PALETTE [position]);
    }
    return result;
  }

}
