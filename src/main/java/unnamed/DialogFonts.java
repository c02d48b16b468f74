/*
 * Supplies shared dialog fonts, created on first request and cached in public static fields. Each
 * font is sized so that a fixed test string fits within a pixel width on the default toolkit.
 * Every getter returns its cached font when the field is non-null and otherwise builds, stores and
 * returns one. The bold font is derived from the sans font, so asking for it also fills the sans
 * cache and it takes the same size.
 */
package unnamed;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Toolkit;

public final class DialogFonts
{
    //~ Methods --------------------------------------------------------

    public static Font getSansFont() {
        Font font;
        if (sansFont != null)
            return sansFont;
        font = new Font("SansSerif", Font.PLAIN, 11);
        FontMetrics metrics = Toolkit.getDefaultToolkit().getFontMetrics(font);
        // Starts at 11 pt; if the test string is wider than 195 px, sizes 10 and then 9 are tried
        // until one fits. If neither fits, the loop ends with the 9 pt font still assigned, so 9
        // is the smallest size returned.
        if (metrics.stringWidth("This is font size test string 0123456789") > 195) {
            for (int i = 10; i > 8; i--) {
                font = new Font("SansSerif", Font.PLAIN, i);
                if (Toolkit.getDefaultToolkit().getFontMetrics(font)
                    .stringWidth("This is font size test string 0123456789") <= 195)
                    break;
            }
        }
        sansFont = font;
        return sansFont;
    }

    public static Font getBoldFont() {
        if (boldFont != null)
            return boldFont;
        Font font = getSansFont();
        // Reuses the sans font's name and chosen size, so the bold font always matches the sans
        // size.
        boldFont = new Font(font.getName(), Font.BOLD, font.getSize());
        return boldFont;
    }

    public static Font getCourierFont() {
        int i;
        Font font;
        if (courierFont != null)
            return courierFont;
        font = new Font("Courier", Font.PLAIN, 11);
        // Same search as getSansFont but with a 280 px limit and sizes from 10 down to 1; if even
        // 1 pt is too wide, the 1 pt font is kept.
        if (Toolkit.getDefaultToolkit().getFontMetrics(font).stringWidth("This is font size test string 0123456789") > 280) {
            for (i = 10; i > 0; i--) {
                font = new Font("Courier", Font.PLAIN, i);
                if (Toolkit.getDefaultToolkit().getFontMetrics(font)
                    .stringWidth("This is font size test string 0123456789") <= 280)
                    break;
            }
        }
        courierFont = font;
        return courierFont;
    }

    public static int getSansTextWidth(String text) {
        return getTextWidth(getSansFont(), text);
    }

    /**
     * Measures in pixels with the default toolkit's metrics for the given font.
     */
    public static int getTextWidth(Font font, String text) {
        return Toolkit.getDefaultToolkit().getFontMetrics(font).stringWidth(text);
    }

    //~ Instance fields -----------------------------------------------

    public static Font sansFont = null;
    /**
     * Null until first requested; once set, the getters return whatever is stored here, so
     * assigning a font replaces it for all later callers.
     */
    public static Font boldFont = null;
    public static Font courierFont = null;
}
