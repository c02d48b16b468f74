package unnamed;

/**
 * Callback for the end of a TFTP session. TftpLogDialog treats result code -1 as success.
 */
public interface TftpResultListener
{
    /**
     * Notifies this listener of completion of a session.
     * @param resultCode the result code
     * @param desc additional details
     */
    public void onSessionResult(TftpSession session, int resultCode, String desc);
}
