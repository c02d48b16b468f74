/*
 * Shows a timestamp in an AWT text component: the superclass gets the date and time patterns and
 * the US locale, the component is made read-only, and reset writes the formatted date-time text
 * into it.
 */
package unnamed;

import java.awt.TextComponent;
import java.util.Locale;

public class DateTimeTextBinding extends TimestampField
{
  public TextComponent textComponent;

  public DateTimeTextBinding(TextComponent textComponent)
  {
    this(textComponent, "MM/dd/yyyy", "HH:mm:ss");
  }

  public DateTimeTextBinding(TextComponent textComponent, String dateFormat,
    String timeFormat)
  {
    super(dateFormat, timeFormat, Locale.US);
    this.textComponent = textComponent;
    this.textComponent.setEditable(false);
  }

  public void reset()
  {
    textComponent.setText(getDateTimeText());
  }
}
