/*
 * An image filter that moves each pixel's colour toward white or black by a percentage and keeps
 * its alpha.
 */
package unnamed;

import java.awt.image.RGBImageFilter;

public class DimmingFilter extends RGBImageFilter {
 // 画像の明暗
 public int rgbOffset;

 public DimmingFilter(int rgbOffset) {

	// The result never depends on pixel position, so indexed palettes can be filtered directly.
	canFilterIndexColorModel = true;
	this.rgbOffset = rgbOffset;
}

 public int filterRGB(int x, int y, int rgb) {

	// Pixels of this one colour, with alpha ignored, pass through unchanged.
	if ((rgb & 0xFFFFFF) == 0x42C5C) {
	 return rgb;
	} else {
	 return adjustBrightness(x, y, rgb, rgbOffset);
	}
	
	}

	// RGB値の明暗を調整する
	private static int adjustBrightness(int x, int y, int rgb, int offset) {
	 int r = ((rgb >> 16) & 0xFF);
	 int g = ((rgb >>  8) & 0xFF);
	 int b = ((rgb >>  0) & 0xFF);
 
		if (offset > 0) {
		 // 指定した%分だけ白に近づける
		 int limit = 100 - offset;
		 // With offset 50, red 100 becomes 255 - 155 * 50 / 100 = 178.
		 r = 255 - (255 - r) * limit / 100;
		 g = 255 - (255 - g) * limit / 100;
		 b = 255 - (255 - b) * limit / 100;
		 
		} else {
		 // 指定した%分だけ黒に近づける
		 int limit = 100 + offset;
		 // With offset -30, red 100 becomes 100 * 70 / 100 = 70.
		 r = r * limit / 100;
		 g = g * limit / 100;
		 b = b * limit / 100;
		}
		return (rgb & 0xFF000000) | (r << 16) |(g << 8) | (b << 0);
 } 
}
