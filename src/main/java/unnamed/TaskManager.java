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
	 * Cancels each session but does not remove it from sessions; removal goes through
	 * removeSession.
	 */
	public void closeAll(){
		Enumeration en=sessions.elements();
		while (en.hasMoreElements()){
			((TftpSession)en.nextElement()).cancel();
		}
	}
	
	public void removeSession(TftpSession s){
		sessions.removeElement(s);
	}
	
	
}
