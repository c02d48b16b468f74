/*
 * Entry matched by its mask bits in VgRegistry; getNext links another.
 */
package unnamed;

public interface BitmaskEntry {
	public long getMask();
	public long getLimit();
	public int getKind();
	public boolean isReadOnly();
	public boolean isEditable();
	public BitmaskEntry getNext();
}
