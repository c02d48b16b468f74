/*
 * Contract for validating and applying a ValueSource, with a settable mode.
 */
package unnamed;

public interface ValueHandler
{
  public boolean validate(ValueSource vs);
  public void apply(ValueSource vs);
  public void setMode(int mode);
}
