/*
 * A panel-backed display that reports enabled modes and modification state, runs menu selections
 * and holds added objects.
 */
package unnamed;

public interface Display
{
  public boolean isEnabled(int mode);
  public boolean execute(int row, Object[] keys, MenuItem[] selected, MenuItem current );
  public boolean isEmpty();
  public boolean isModified();
  public java.awt.Panel getPanel();
  public void addObject(Object panel);
  public void removeObject(Object panel);



}
