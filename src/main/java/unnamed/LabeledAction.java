/*
 * A numeric value shown through an OptionList built from a label. When reset, it passes the
 * value's label with a fixed index to the owning RowTable's addRow, and toString gives the same
 * label.
 */
package unnamed;

public class LabeledAction extends LongValue {
    public RowTable owner;
    public int index;
    public OptionList text;

    public LabeledAction(RowTable owner, String label, int index) {
        this.owner = owner;
        this.index = index;
        this.text = new OptionList(label);
    }

    @Override // unnamed.ValueHolder
    public void reset() {
        this.owner.addRow(this.text.labelFor(this.value), this.index);
    }

    public String toString() {
        return this.text.labelFor(this.value);
    }
}
