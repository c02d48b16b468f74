/*
 * Abstract SnmpException subclass that only forwards its message to the parent.
 */
package unnamed;

public abstract class SnmpBaseException extends SnmpException {
    public SnmpBaseException(final String s) {
        super(s);
    }
}
