package unnamed;

import java.awt.TextComponent;

/**
 * TextFieldBinding binds AWT text field components to a property. Using the Validator interface and Validator subclasses the value can be tested for textual constraints.
 */
public class TextFieldBinding extends StringValue
{
    public TextComponent component;
    
    public TextFieldBinding(final TextComponent component) {
        this.component = component;
    }
    
    /**
     * Pulls text from the component. Sets modified on change and never clears it, and always
     * reports ready.
     */
    public boolean isReady() {
        final String text = super.text;
        super.text = this.component.getText();
        if (!super.text.equals(text)) {
            super.modified = true;
        }
        return true;
    }
    
    public void reset() {
        // Pushes the stored text back into the component.
        this.component.setText(super.text);
    }
}
