/*
 * Holds a long value and, on reset, writes into a text component the label that the OptionList,
 * built from the constructor string, gives for that value.
 */
package unnamed;

import java.awt.TextComponent;

public class FormattedTextBinding extends LongValue
{
  public TextComponent textComponent;
  public OptionList formatter;

  public FormattedTextBinding(TextComponent component, String latest)
  {
    this.textComponent = component;
    formatter = new OptionList(latest);
  }

  public void reset()
  {
    String current = formatter.labelFor(super.value);
    textComponent.setText(current);
  }
}
