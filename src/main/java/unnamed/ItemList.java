/*
 * Collection of items with a timestamp, a modified flag and a containment check.
 */
package unnamed;

import java.util.Vector;

public interface ItemList
{
  void add(ChannelListener idx);
  void remove(StackModel idx);
  void removeAt(int idx);
  Vector getItems();
  boolean containsAll(Vector match);
  long getTimestamp();
  void setModified(boolean modified);
}
