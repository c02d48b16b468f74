/*
 * Keeps a long value in step with an AWT Choice, using an OptionList parsed from a spec string to
 * map labels to values; reset shows the value and isReady reads the selection back.
 */
package unnamed;

import java.awt.Choice;

public class ChoiceField extends LongValue {

	public Choice choice;
	public OptionList options;

	public ChoiceField(Choice c, String specs) {
		choice = c;

		setOptions(specs);
	}

	public void setOptions(String specs) {
		options = new OptionList(specs);

		String[] labels = options.getLabels();

		choice.removeAll();

		for (int i = 0; i < labels.length; i++) {
			choice.add(labels[i]);
		}
	}

	public void reset() {
		choice.select(options.labelFor(super.value));
	}

	public boolean isReady() {
		boolean result = true;
		long oldValue = super.value;

		// A missing selection or an unknown label makes valueFor return -1, which is stored as 0
		// and reported as not ready.
		super.value = options.valueFor(choice.getSelectedItem());
		if (super.value == -1) {
			super.value = 0;
			result = false;
		}

		if (super.value != oldValue) {
			super.changed = true;
		}

		return result;
	}
}
