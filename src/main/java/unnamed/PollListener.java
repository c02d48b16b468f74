package unnamed;

/**
 * This defines the interface between the poller and its clients. Also
 * serves as the default behaviour.
 */
public interface PollListener {
    /**
     * The default SnmpPoller compares name against the PDU's community.
     */
    public boolean nameMatches(SnmpPdu pdu, String name);
    public boolean shouldRetry(SnmpSession2 task, SnmpPdu pdu, int status);
    public void log(String message);
}
