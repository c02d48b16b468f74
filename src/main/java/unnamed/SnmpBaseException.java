package unnamed;

/**
 * Common checked base type. Subclasses must pass a message string.
 */
public abstract class SnmpBaseException extends Exception {
    public SnmpBaseException(final String s) {
        super(s);
    }
}
