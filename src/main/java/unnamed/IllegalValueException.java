/*
 * Exception naming a variable that received a bad value, with an optional numeric value kept in a
 * public field.
 */
package unnamed;

public class IllegalValueException extends ValueException
{
    public String variable;
    public long value;

    public IllegalValueException(String var)
    {
        super(null);
        this.variable = var;
    }

    public IllegalValueException(String var, long value)
    {
        super(null);
        this.variable = var;
        this.value = value;
    }

    /**
     * Only the variable name goes into the text; the stored value is not shown.
     */
    public String toString()
    {
        String M = new StringBuffer()
                        .append("Illegal value entered for variable ")
                        .append(variable).toString();
        return M;
    }
}
