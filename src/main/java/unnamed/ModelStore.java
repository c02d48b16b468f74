/*
 * Per-owner store of names, entries with callbacks and integer values; it can resolve, remove,
 * clear, or copy entries to another store.
 */
package unnamed;

public interface ModelStore
{
  public void setName(Object owner, String name);
  public void addEntry(Object owner, String name, String text, Callback cb);

  public void setValue(Object owner, String name, int value);

  public Object resolve(Object owner);

  public void remove(Object owner);
  public void clear();

  public void copyTo(ModelStore target, Object object);

  public void setExpanded(MessageDialog md, boolean expand);

}
