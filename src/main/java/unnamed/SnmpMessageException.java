/*
 * Abstract SnmpBaseException whose toString returns only the message, without the class name.
 */
package unnamed;

public abstract class SnmpMessageException extends SnmpBaseException {
    public SnmpMessageException(final String s) {
        super(s);
    }

    public String toString() {
        return this.getMessage();
    }
}
