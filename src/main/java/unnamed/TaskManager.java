package unnamed;

import java.util.Enumeration;
import java.util.Vector;

public class TaskManager implements TaskRegistry {
	
	public Vector sessions;
	
	public TaskManager(){
		sessions=new Vector();
	}
	
	public TftpSession openSession(SnmpPortSettings s, TftpResultListener recipient) throws TftpException {
		// The transfer is given this registry and is also kept in sessions.
		TftpSession session=new TftpTransfer(this, s, recipient);
		sessions.addElement(session);
		return session;
	}
	
	/**
	 * Cancels each session. Each cancel removes its session through removeSession, so the
	 * loop runs over a copy of sessions.
	 */
	public void closeAll(){
		Enumeration en=((Vector)sessions.clone()).elements();
		while (en.hasMoreElements()){
			((TftpSession)en.nextElement()).cancel();
		}
	}
	
	public void removeSession(TftpSession s){
		sessions.removeElement(s);
	}
	
	
}
