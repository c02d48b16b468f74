/*
 * Supplies paint styles by index, images by id and path, a name, and named string properties.
 */
package unnamed;

import java.awt.Image;

public interface ResourceProvider {

	public PaintStyle getNode(int i);

	public Image getImage(String id, String path);

	public String getName();

	public String getProperty(String name);

	public String getProperty(String name, String alt);

}
