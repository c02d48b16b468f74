/*
 * Tests whether a device context or a graphic item is accepted.
 */
package unnamed;

public interface Condition
{
  boolean accepts(DeviceContext dev);

  boolean accepts(GraphicItem obj);

}
