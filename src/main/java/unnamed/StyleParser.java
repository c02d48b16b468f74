/*
 * Builds a PaintStyle from LookProperties entries whose keys start with a given id. It reads a
 * border rectangle from .x/.y/.dx/.dy, line and fill colors, an optional image and a vertical
 * flag. A color is either a hex string starting with 0x or one of a fixed set of names. Any
 * exception stops parsing, and every field not yet set keeps its default: zero rectangle, null
 * colors and image, horizontal.
 */
package unnamed;

import java.awt.Color;
import java.awt.Image;
import java.awt.Rectangle;

public class StyleParser
{
	public static PaintStyle parseStyle(LookProperties element, String id)
	{
		Rectangle borderSize = new Rectangle(0, 0, 0, 0);
		Color lineColor = null;
		Color fillColor = null;
		Image bgImage = null;
		boolean vertical = false;

		try
		{
			// A missing entry counts as "0". A non-numeric entry throws, so the colors, image and
			// orientation after it are skipped as well.
			borderSize = new Rectangle(Integer.parseInt(element.getProperty(id+".x", "0")),
			                           Integer.parseInt(element.getProperty(id+".y", "0")),
			                           Integer.parseInt(element.getProperty(id+".dx", "0")),
			                           Integer.parseInt(element.getProperty(id+".dy", "0")));

			lineColor = parseColor(element.getProperty(id+".color"));
			fillColor = parseColor(element.getProperty(id+".bgcolor"));

			String imgName = element.getProperty(id+".image");

			if ((imgName != null)
			        && !imgName.equals(""))
			{
				// The image name is expected to have one wrapping character at each end, and both
				// are removed, so "'bg.gif'" becomes "bg.gif". A one-character value throws at the
				// second substring.
				imgName = imgName.substring(1);
				imgName = imgName.substring(0, imgName.length() - 1);
				bgImage = element.getImage(element.getName(), imgName);
			}

			// Only the exact value "vertical" sets the flag; any other value, or none, leaves the
			// style horizontal.
			vertical = "vertical".equals(element.getProperty(id+".orientation"));
		}
		catch (Exception e)
		{
		}
		return new PaintStyle(lineColor, fillColor, borderSize, bgImage, vertical);
	}

	/**
	 * Returns null only when the property is absent. A malformed hex value gives black.
	 */
	private static Color parseColor(String element)
	{
		Color c = null;
		if (element == null)
			return null;
		try
		{
			// Hex example: "0x00ff00" is upper-cased to "0X00FF00", and the digits after the last
			// X parse to 65280, which is pure green.
			if (!element.startsWith("0x"))
			{
				c = namedColor(element);
			}
			else
			{
				element = element.toUpperCase();
				int colorValue = Integer.parseInt(element.substring(element.lastIndexOf('X')+1), 16);
				c = new Color(colorValue);
			}
		}
		catch (Exception e)
		{
			c = Color.black;
		}
		return c;
	}

	private static Color namedColor(String element) throws Exception
	{
		element = element.trim();

		if (element.equals("white"))
			return Color.white;
		if (element.equals("lightGray"))
			return Color.lightGray;
		if (element.equals("gray"))
			return Color.gray;
		if (element.equals("darkGray"))
			return Color.darkGray;
		if (element.equals("black"))
			return Color.black;
		if (element.equals("red"))
			return Color.red;
		if (element.equals("pink"))
			return Color.pink;
		if (element.equals("orange"))
			return Color.orange;
		if (element.equals("yellow"))
			return Color.yellow;
		if (element.equals("green"))
			return Color.green;
		if (element.equals("magenta"))
			return Color.magenta;
		if (element.equals("cyan"))
			return Color.cyan;
		if (element.equals("blue"))
			return Color.blue;
		// Names are matched case-sensitively after trimming, and an unknown name falls back to
		// lightGray.
		return Color.lightGray;
	}
}
