/*
 * Writes a labelled value into an AWT text component on reset. It shows the option label, or the
 * plain number when toString returns the literal ?.
 */
package unnamed;

import java.awt.TextComponent;

public class TextComponentLabelValue extends LabelledValue {
    public TextComponent field;

    public TextComponentLabelValue (TextComponent field, String label) {
        super(label);
        this.field = field;
    }

    public void reset () {
        String text = toString();
        if (text == "?")
            text = String.valueOf(super.value);
        field.setText(text);
    }
}
