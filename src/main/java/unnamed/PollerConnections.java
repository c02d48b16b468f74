/*
 * Starts one SnmpPoller thread when built and blocks until its listener is set; every session
 * created afterwards shares that poller.
 */
package unnamed;

import java.util.Enumeration;

public class PollerConnections implements SessionService {

	public SnmpPoller poller;
	
	public PollerConnections(){
		poller=new SnmpPoller();
		poller.start();
		// wait until the poller thread is ready
		while (poller.listener==null)
			try {
				Thread.sleep(10);
			} catch (Exception x){}
	}
	
	public synchronized Session createSession(ConfigEntry s) throws StackFailureException {
		return new PollerSession(poller, s, null);
	}

	public synchronized Session createSession(ConfigEntry s, RowHandler recipient) throws StackFailureException {
		return new PollerSession(poller, s, recipient);
	}
	
	/**
	 * Closes each session in the poller's task list before stopping the poller; a second call does
	 * nothing because poller is then null.
	 */
	public synchronized void close(){
		if (poller!=null){
			Enumeration en=poller.tasks.elements();
			if (en!=null){
				while (en.hasMoreElements()){
					((SnmpSession2)en.nextElement()).close();
				}
			}
			poller.stop();
			poller=null;
		}
	}
}
