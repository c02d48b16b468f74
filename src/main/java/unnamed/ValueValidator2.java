/*
 * Base for validators over a LongValue; attach must run before isSatisfied reads target.
 */
package unnamed;

public abstract class ValueValidator2 implements Validator {

  public LongValue target;

  public void attach(Property value) {
    target = (LongValue) value;
  }

  public abstract boolean isSatisfied();

}
