/*
 * Keeps pending requests per listener in a vector, newest last, plus handlers chosen by
 * overlapping mask bits. cache marks the current request that the accessors act on. setEntry makes
 * its entry current and takeEntry clears the mark. currentEntry then falls back to the last
 * request, or to defaultEntry when none remain.
 */
package unnamed;

import java.util.Enumeration;
import java.util.NoSuchElementException;
import java.util.Vector;

public class VgRegistry {

	/* entry used when no request is registered */
	public static PendingRequest defaultEntry=new PendingRequest(null, 4, 1L<<32);

	public Vector requests;
	public Vector handlers;
	public PendingRequest cache;
	
	public VgRegistry(){
		requests=new Vector();
		handlers=new Vector();
	}
	
	/**
	 * An existing entry for the same listener, matched by reference, keeps its other fields; only
	 * these three are overwritten before it moves to the end.
	 */
	public boolean setEntry(
		ChannelListener s, 
		int flags, 
		long window, 
		int profile) {
		int size = requests.size();
		int i;

		for (i = 0; i < size; i++) {
			cache = (PendingRequest) requests.elementAt(i);

			if (cache.target == s) {
				requests.removeElementAt(i);

				cache.version = profile;
				cache.retries = flags;
				cache.timeout = window;
				break;
			}
		}
		// i equals size only when no match was found, so only then is a new entry made.
		if (i == size)
			cache = new PendingRequest(s, flags, window, profile);

		// the updated or new entry moves to the end
		requests.addElement(cache);
		return true;
	}
	
	public PendingRequest takeEntry(ChannelListener s){
		PendingRequest result=null;
		if (s!=null){
			for (int i=0; i<requests.size(); i++){
				if (((PendingRequest)requests.elementAt(i)).target==s){
					result=(PendingRequest)requests.elementAt(i);
					requests.removeElementAt(i);
					cache=null;
					break;
				}
			}
		} else {
			// A null listener takes the newest request, which needs at least one to be registered,
			// because lastElement throws NoSuchElementException on an empty vector.
			result = (PendingRequest)requests.lastElement();
			requests.removeElementAt(requests.size()-1);
			cache=null;
		}
		return result;
	}
	 
	public void addHandler(BitmaskEntry bme) {
		if (bme==null) return;
		handlers.elements();
		for (int i=0; i<handlers.size(); i++){
			// A new handler replaces the first one that shares any mask bit, so 0b0100 replaces
			// 0b0110; otherwise it is appended.
			if ((((BitmaskEntry)handlers.elementAt(i)).getMask()&bme.getMask())!=0L){ 
				handlers.setElementAt(bme, i);
				return;
			}
		}
		handlers.addElement(bme);
	}

	public BitmaskEntry findHandler(long oid) {
		for (Enumeration e=handlers.elements(); e.hasMoreElements(); ){
			BitmaskEntry entry=(BitmaskEntry)e.nextElement();
			// The first handler in insertion order that shares a bit with oid is returned.
			if ((entry.getMask()&oid)!=0L) return entry;
		}
		return null;
	}
	
	/**
	 * With no requests, these accessors read and change the shared defaultEntry.
	 */
	public ChannelListener getOwner() {
		return (currentEntry()).target;
	}

	public long getStart () {
		return (currentEntry()).timeout;
	}

	public long getEnd() {
		return (currentEntry()).lastTime;
	}

	public void setEnd(long end) {
		(currentEntry()).lastTime=end;
	}

	public Vector getValues() {
		return (currentEntry()).pendingItems;
	}
	
	public void setValues(Vector data) {
		(currentEntry()).pendingItems=data;
	}
	
	public int getKind() {
		return (currentEntry()).retries;
	}
	
	public int getFlags() {
		return (currentEntry()).version;
	}
	
	private PendingRequest currentEntry() {
		if (cache==null){
			try{
				cache=(PendingRequest)requests.lastElement();
			} catch (NoSuchElementException e){
				cache=defaultEntry;
			}
		}
		return cache;
	}
}
