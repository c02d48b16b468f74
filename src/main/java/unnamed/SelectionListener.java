package unnamed;

/**
 * Generic interface for something that can be shown, enabled or selected.
 */
public interface SelectionListener
{
  /** Shows or hides a component. */
  public void setVisible(boolean visible);

  /** Enables or disables a component. */
  public void setEnabled(boolean enabled);

  /** Sets the current state. */
  public void setSelected(boolean state);
}
