/*
 * Reads image bytes with ResourceReader, turns them into an Image with the default AWT toolkit,
 * and blocks until a MediaTracker reports the image loaded. Returns null when no bytes come back.
 */
package unnamed;

import java.awt.Frame;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Toolkit;

public class ImageLoader
{
	public static Image loadImage(String imgName, Class hostClass)
	{
		Image img = null;

		try
		{
			MediaTracker tracker;
			// MediaTracker needs a Component, so a new Frame is created just to build the tracker.
			Frame frame = new Frame();
			tracker = new MediaTracker(frame);

			byte[] bytes = (byte[])ResourceReader.readResource(imgName, hostClass);

			if (bytes != null)
			{
				img = Toolkit.getDefaultToolkit().createImage(bytes, 0, bytes.length);
				tracker.addImage(img, 0);
				tracker.waitForID(0);
			}
		}
		catch (InterruptedException e) {}

		return img;
	}
}
