package unnamed;

/**
 * This is an interface that defines a Mutator pattern for modifying the
 * mode (ie, show something in response to the current state of things)
 */
public interface ModeProvider {

  /**
   * This sets the mode of the visualization. This is a Mutator pattern
   *
   * @param mode -- this is the current mode to visualize. Modes without a
   * configured text and colours leave the visualization blank.
   *
   */
  public void setMode(int mode);

  /**
   * This returns the style flags of this provider.
   *
   * @return long -- the style flags.
   *
   */
  public long getStyle();


}
