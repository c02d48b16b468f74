/*
 * Binds an octet string value to an AWT text component that holds a MAC address. reset writes the
 * value into the field. isReady parses the field back, returns false for text that fails to parse,
 * and sets modified only when the address changed.
 */
package unnamed;

import java.awt.TextComponent;

public class MacAddressField extends OctetStringValue {
    public TextComponent field;

    public MacAddressField (TextComponent field) {
	this.field = field;
    }

    public void reset () {
	field.setText(super.value.toString());
    }

    public boolean isReady () {
	MacAddress oldAddress = new MacAddress(super.value.getBytes());
	try {
	    super.value.parse(field.getText());
	} catch (AddressFormatException e) {
	    return false;
	}
	if (super.value.compareTo(oldAddress) != 0)
	    modified = true;
	return true;
    }
}
