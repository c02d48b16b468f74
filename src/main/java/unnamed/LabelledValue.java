/*
 * A long value that displays itself through an OptionList built from a label string, so toString
 * returns the list's label for the current number.
 */
package unnamed;

public class LabelledValue extends LongValue {
    public OptionList formatter;

    public LabelledValue (String label) {
	this(0, label);
    }

    public LabelledValue (int value, String label) {
	super(value);
	formatter = new OptionList(label);
    }

    public String toString() {
	return formatter.labelFor(super.value);
    }
}
