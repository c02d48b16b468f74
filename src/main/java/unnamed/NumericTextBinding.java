/*
 * Binds an AWT text component to the inherited IpAddress value: reset shows the value in the
 * component, and isReady parses the text, keeping the result and flagging changed when it compares
 * unequal.
 */
package unnamed;

import java.awt.TextComponent;

public class NumericTextBinding extends ValueHolder
{
    public TextComponent component;
    
    public NumericTextBinding(final TextComponent component) {
        this.component = component;
    }
    
    public void reset() {
        this.component.setText(super.value.toString());
    }
    
    public boolean isReady() {
        final IpAddress value = super.value;
        try {
            super.value = new IpAddress(this.component.getText());
        }
        catch (AddressFormatException e) {
            // The constructor threw before the assignment, so value still holds the old address.
            return false;
        }
        if (super.value.compare(value) != 0) {
            super.changed = true;
        }
        return true;
    }
}
