/*
 * Holds a value and, when reset, passes it with a fixed index to the owning RowTable's addRow.
 */
package unnamed;

public class IndexAction extends ValueHolder {
    public RowTable owner;
    public int index;

    public IndexAction(RowTable owner, int index) {
        this.owner = owner;
        this.index = index;
    }

    @Override // unnamed.ValueHolder
    public void reset() {
        this.owner.addRow(this.value, this.index);
    }
}
