/*
 * Address binding tied to a text field. reset shows the address; isReady parses the field, rejects
 * bad text, and adopts a differing address while setting changed.
 */
package unnamed;

import java.awt.TextComponent;

public class TextAddressBinding extends AddressBinding {
   public TextComponent textField;

   public TextAddressBinding(TextComponent textField) {
      this.textField = textField;
   }

   public void reset() {
      textField.setText(address.toString());
   }

   public boolean isReady() {
      AtmAddress temp = new AtmAddress();

      try {
         temp.parse(textField.getText());
      }
      catch (AddressFormatException afEx) {
         return false;
      }

      if (changed = !address.isEqualTo(temp)) {
         address = temp;
      }

      return true;
   }
}
