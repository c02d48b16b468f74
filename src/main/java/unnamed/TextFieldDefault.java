package unnamed;

import java.awt.TextComponent;

/**
 * A read-only text field value that shows what the device sends: an IP address in dotted form, a
 * string as it is.
 */
public class TextFieldDefault extends TextFieldBinding
{
    public TextFieldDefault(final TextComponent component) {
        super(component);
    }

    public void load(VarBind2 vb) throws VarBindException {
        if (vb.getType() == VarBind2.TYPE_IPADDRESS)
            text = new IpAddress(vb.getBytes()).toString();
        else
            super.load(vb);
    }
}
