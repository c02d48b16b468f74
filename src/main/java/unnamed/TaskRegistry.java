/*
 * Environment that opens TFTP sessions for given port settings and removes them.
 */
package unnamed;

public interface TaskRegistry extends Environment {

	public TftpSession openSession(SnmpPortSettings s, TftpResultListener recipient) throws TftpException;
	public void removeSession(TftpSession s);

}
