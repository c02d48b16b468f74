/*
 * Validators check the StringValue stored by attach, and a property of another type fails the
 * cast.
 */
package unnamed;

public abstract class ValueValidator implements Validator
{
    public StringValue binding;
    
    public void attach(final Property property) {
        this.binding = (StringValue)property;
    }
    
    public abstract boolean isSatisfied();
}
