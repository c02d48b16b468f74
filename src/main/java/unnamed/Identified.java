/*
 * An object that carries a title and a value.
 */
package unnamed;

public interface Identified
{
  public String getTitle();
  public Object getValue();
}
