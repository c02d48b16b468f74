package unnamed;

/**
 * Exception when the stack fails
 */
public class StackFailureException extends SnmpMessageException {
    /**
     * Always carries this fixed message, which toString prints unchanged.
     */
    public StackFailureException() {
        super("Stack failed to perform SNMP request.");
    }
}
