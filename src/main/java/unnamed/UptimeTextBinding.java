/*
 * Shows an uptime tick count in a read-only text component, starting at 0 and rewritten through
 * the inherited format on each reset.
 */
package unnamed;

import java.awt.TextComponent;

public final class UptimeTextBinding extends TimeTicks
{
  public TextComponent textComponent;

  public UptimeTextBinding(TextComponent textComponent)
  {
    this.textComponent = textComponent;
    this.textComponent.setEditable(false);
    super.value = 0;
  }

  public void reset()
  {
    textComponent.setText(format(super.value));
  }
}
