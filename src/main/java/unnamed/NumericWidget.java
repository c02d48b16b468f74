package unnamed;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Point;
import java.awt.image.CropImageFilter;
import java.awt.image.FilteredImageSource;

/**
*	Defines a basic graphic region with a shared palette
*	and digit images for its labels.
*
*	@see GraphicItem
*
*	@see ButtonWidget
*/
public abstract class NumericWidget extends GraphicItem implements HitTestable {
	/**
	 * Every widget starts at 23 by 28; subclasses may replace this with setExtent. The four-color
	 * palette is static and loaded only by the first widget.
	 */
	public NumericWidget(int state, long stackId, long objectId, Point point, DeviceContext game) {
		super(state, stackId, objectId);
		// Place the element
		setLocation(point.x, point.y);
		// Set the size of the element
		super.width = 23;
		super.height = 28;

		// Reference the palette
		AppContext2 context = game.getResources();

		if (null == m_palette) {
			m_palette = new Color[] { context.getNode(37).getBackgroundPaint(), context.getNode(38).getBackgroundPaint(),
				context.getNode(41).getBackgroundPaint(), context.getNode(42).getBackgroundPaint() };
		}
	}
	/**
	*	Returns <b>true</b> if the point lies inside the widget,
	*	inset from its edges, or <b>false</b> otherwise.
	*/
	public boolean contains(Point point) {
		// The hit area is inset 2 pixels at the top and left and 4 at the right and bottom. For x
		// 0 and width 23, points 2 to 19 hit.
		if (point.x >= x + 2 && point.x <= x + width - 4 &&
				point.y >= y + 2 && point.y <= y + height - 4)
			 return true;
		 return false;
	}
	/**
	*	Returns one digit image for each decimal digit of the value.
	*	The digit images are cut from the digit strip once.
	*/
	public Image[] makeDigitImages(int value, DeviceContext game, Component b) {
		// The digit images are static: they are cut once and shared by all widgets.
		if (digits == null) {
			Image numbers =	game.getResources().getImage(game.getResources().getName(), "digits.gif");
			digits = new Image[10];
			for (int i = 0; i < 10; i++) {
				// Each digit is 4 by 6 pixels, side by side in the strip. For example, digit 7
				// starts at x 28.
				CropImageFilter f = new CropImageFilter(i * 4, 0, 4, 6);
				digits[i] = b.createImage(new FilteredImageSource(numbers.getSource(), f));
				waitFor(digits[i], b);
			}
		}
		// The value must be zero or more. A minus sign maps to -1, which has no digit image.
		String sNumber = String.valueOf(value);
		int n = sNumber.length();
		Image [] digitImage = new Image[n];
		for (int i = 0; i < n; i++)
			digitImage[i] = digits[Character.getNumericValue(sNumber.charAt(i))];
		return digitImage;
	}
	private void waitFor(Image image, Component b) {
		MediaTracker tracker = new MediaTracker(b);
		tracker.addImage(image, 0);
		try {
			tracker.waitForID(0);
			Thread.sleep(4);
		}	catch (InterruptedException e) { }
	}
	public static Image [] digits = null;		// The digit images
	public int index = -1;
	public boolean selected2 = false;
	public static Color [] m_palette = null;
	public static final Dimension markSize = new Dimension(5, 5);
	public static final Dimension badgeSize = new Dimension(7, 4);
	public long state = 0x100000000L;
}
