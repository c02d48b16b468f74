/*
 * Handles a StackModel at an index, accepting ItemUpdater visitors and refreshes.
 */
package unnamed;

public interface ItemHandler
{
  void accept(ItemUpdater u);
  void setItem(StackModel i, int idx);
  void setActive(boolean act);
  void refresh();
  void setIndex(int idx);
  int getIndex();
}
