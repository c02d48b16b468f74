/*
 * Keeps a long in step with a text component in base 10 or 16: reset writes the value, and isReady
 * parses the text back and sets changed when it differs.
 */
package unnamed;

import java.awt.TextComponent;

public class TextNumberField extends LongValue {

	public TextComponent textComponent;
	public int radix = 10;

	public TextNumberField(TextComponent text) {
		textComponent = text;
	}

	public void reset() {
		// Any other radix leaves the text as it was; 255 shows as "255" in base 10 or "FF" in base
		// 16.
		if (radix == 10) {
			textComponent.setText(Long.toString(super.value));
		} else if (radix == 16) {
			textComponent.setText(Long.toHexString(super.value).toUpperCase());
		}
	}

	public boolean isReady() {
		boolean result = true;
		long oldValue = super.value;
		try {
			// Long.valueOf accepts no spaces, so " 5" fails, stores 0 and returns false.
			super.value = Long.valueOf(textComponent.getText(), radix)
					.longValue();
		} catch (NumberFormatException ex) {
			super.value = 0;
			result = false;
		}

		if (super.value != oldValue) {
			super.changed = true;
		}

		return result;
	}
}
