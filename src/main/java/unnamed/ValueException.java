/*
 * Exception that passes its message string straight to SnmpBaseException.
 */
package unnamed;

public class ValueException extends SnmpBaseException
{
    public ValueException(String thing)
    {
        super(thing);
    }
}
