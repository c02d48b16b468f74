package unnamed;

import java.awt.Image;
import java.awt.Toolkit;
import java.awt.image.FilteredImageSource;
import java.awt.image.RGBImageFilter;

/** This filter returns a gray, dimmed version of an image.
 *  Gray levels weight the red, green and blue components by 0.3, 0.6 and 0.12.
 */
public class GrayscaleFilter extends RGBImageFilter {
   /** Converts the image to grayscale and dims it.
    *  This method converts the color pixels in a RGB image to produce a grayscale
    *  version of the same image, with its brightness dimmed.
    */
   public static Image toGrayscale(Image fullColor) {
      // The filtered image is produced lazily by the default toolkit from the original image
      // source.
      GrayscaleFilter filter = new GrayscaleFilter();
      FilteredImageSource filteredImageSource = new FilteredImageSource(fullColor.getSource(), filter);
      return Toolkit.getDefaultToolkit().createImage(filteredImageSource);
   }


    public int filterRGB(int x, int y, int rgb) {
        // Alpha passes through unchanged, so transparent pixels stay transparent.
        int alpha = rgb & 0xFF000000;
        int red = (rgb >> 16) & 0xFF;
        int green = (rgb >> 8) & 0xFF;
        int blue = rgb & 0xFF;

        // Weighted RGB sum divided by three
        int v = (int) ((0.3 * red + 0.6 * green + 0.12 * blue) / 3.0);
        // For white, (76.5 + 153 + 30.6) / 3 gives 86, and the next two steps give 171. Black
        // gives 128, so the output stays between 128 and 171.
        v = 255 - v;
        // Halve the distance from white
        v = 255 - v * 50 / 100;
        v = v>255 ? 255 : (v<0 ? 0 : v);

        // Create new RGB, with the same alpha, converting to gray all three components
        return (alpha | (v<<16) | (v<<8) | v);
    }
}
