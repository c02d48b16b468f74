/*
 * Fails when the bound StringValue's current text has more than maxLength characters, and an exact
 * maxLength passes.
 */
package unnamed;

public final class MaxLengthValidator extends ValueValidator
{
    public long maxLength;
    
    public MaxLengthValidator(final long maxLength) {
        this.maxLength = maxLength;
    }
    
    public boolean isSatisfied() {
        if (super.binding.getText().length() > this.maxLength) {
            return false;
        }
        return true;
    }
}
