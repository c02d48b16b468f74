/*
 * Signals that no response arrived before the wait ended.
 */
package unnamed;

public final class SnmpTimeoutException extends SnmpMessageException {

    public SnmpTimeoutException() {
        super("Timeout occurred while waiting for response.");
    }

}
