package unnamed;

import java.awt.TextComponent;

/**
 *  Read-only text binding that accepts only variable bindings of
 *  type 5 and shows their long value.
 */
public class TextSource extends TextNumberField {

    public TextSource(TextComponent component) {
	super(component);
    }

    public void load(VarBind2 b) throws VarBindException {
	if(b.getType() == 5) 
	    value = b.getLongValue();
	else {
	    // The value is reset to 0 before rejecting a binding of any other type.
	    value = 0L;
	    throw new VarBindException(b);
	}
    }

    /**
     * Read-only, so nothing is ever encoded back.
     */
    public VarBind2 encode(OidPath path) {
	return null;
    }

    public boolean isReady() {
	return true;
    }

    public boolean isModified() {
	return false;
    }

}
