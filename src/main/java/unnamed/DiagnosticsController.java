/*
 * Polls the devices of a stack on a timer and keeps a list of their alarm statuses. start builds
 * the pollers and views and registers the controller with the context's monitor. apply then takes
 * each poller state mask, resets and reconnects on some bits, and starts the timer. Each time the
 * timer fires, doRefresh polls every stack address, updates the diagnostics vector in place,
 * notifies listeners, updates the status view and schedules the next run. The refreshing flag, the
 * diagnostics vector and the poller session are shared by the timer callback and outside callers.
 */
package unnamed;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;
import java.util.Vector;

public class DiagnosticsController implements Lifecycle2, ItemUpdater{
	
	public DeviceContext context;
	
	public static boolean debug = false;

	/**
	 * Vector diagnostics
	 * List of device status entries gathered by the last refresh
	 **/
	public Vector diagnostics = new Vector();
	
	/* Alarm checkers */
	public StackStatusPoller deviceChecker;
	public PortStatusPoller statusMonitor;
	public BlinkingStatusPanel statusView;
	public SaveToFlashButton portView;
	
	public ConfigFields poller;
	
	public int pollState;
	
	/**
	 * True while doRefresh runs; requestRefresh does nothing and the timer callback waits while it
	 * is set.
	 */
	public boolean refreshing = false;
	
	/* Update timer */
	public ActionTimer refreshThread;
	public TimerListener timerListener = new TimerListener();

	/* Listeners */
	public Vector listeners = new Vector();
	
	public DiagnosticsController(DeviceContext r){
		context=r;
	}
	
	/**
	 * start must run before apply or doRefresh, which use these pollers and views, so they are
	 * built before the controller is handed to the monitor.
	 */
	public void start(){
		deviceChecker=new StackStatusPoller(context);
		statusMonitor=new PortStatusPoller(context);
		statusView=new BlinkingStatusPanel(context);
		portView = new SaveToFlashButton(context);
		
		context.getMonitor().accept(this);
	}
	
	public void stop(){
		cancelTimer();
		
		if (poller!=null){
			poller.abort();
			poller.close();
		}	
	}
	
	public void setPaused(boolean pause){
		statusView.setEnabled(pause);
	}
	
	/**
	 * If creating the session fails, poller stays null, and doRefresh returns at once until a
	 * later reconnect succeeds.
	 */
	public void reconnect(){
		ConfigEntry addr=(ConfigEntry)context.getMessageBus();
		try{
			if (poller!=null){
				poller.abort();
				poller.close();
			}
			poller=(ConfigFields)((SessionService)context.getTasks()).createSession(addr);
		}catch (StackFailureException ce){
			poller=null;
			ce.printStackTrace();
			
		}
	}

	/**
	 * Example: mask 0 resets and reconnects, then shows state -1 with no timer. Mask 2 resets and,
	 * when the monitor index is 2 or 3, starts a refresh with delay 1. Mask 8 skips the reset and
	 * shows -1.
	 */
	public void apply(StackModel b, int mask) {
		if (debug) System.out.print("Poller state changed, message: "+Integer.toBinaryString(mask));

		pollState = mask;
		
		cancelTimer();
		if ((pollState == 0) || ((pollState & 2) != 0) || ((pollState & 0x40) != 0)) { 
			statusView.setState(0, true);
			reconnect();
			
       		// A new vector drops every status recorded before the reset, and the checker is given
       		// the current device names.
       		diagnostics = new Vector();
       		
       		String[] devices = ((SnmpAddressSource)context.getMessageBus()).getStackAddresses();
			deviceChecker.setSwitchNames(devices);
		}
			
		if ((pollState == 0) || (pollState & 8)!= 0){
			statusView.setState(-1, true);
		}
		else{
			ItemHandler monitor = context.getMonitor();
			if ((monitor.getIndex() == 2) || (monitor.getIndex() == 3)){
				if (debug) System.out.println(", state: "+monitor.getIndex());
				startTimer(1);
			}
		}
	}
	
	public void requestRefresh(){
		if (!refreshing){
			refresh(1);
		}
	}
	
	public void refresh(int initDelay) {
		if (debug) {
			Thread.currentThread().dumpStack();
		}
		startTimer(initDelay);
	}
	
	/**
	 * Called to refresh the view.
	 **/
	private synchronized void doRefresh() {
		// With no session, nothing is polled and no next refresh is scheduled.
		if (debug) System.out.println("Refreshing diagnostics...");		

		if (poller==null) return;
		
		refreshing = true;
		// newState is the same vector as diagnostics, so getDiagnostics shows the changes while
		// the loop runs.
		Vector newState = diagnostics;
		
		try {
			// An abandoned poll ends the refresh without notifying listeners or rescheduling, so
			// nothing more runs until a timer is started again.
			deviceChecker.poll(poller);
		}
		catch (AbandonedRequestException e) {
			refreshing = false;
			return;
		}
		
		String[] stackAddresses=((SnmpAddressSource)context.getMessageBus()).getStackAddresses();
		// Without stack addresses, the message bus key is polled as the only device, with index 0.
		if (stackAddresses==null){
			stackAddresses=new String[1];
			stackAddresses[0]=context.getMessageBus().getKey();
		}
		for (int i=0; i<stackAddresses.length; i++){
			String deviceName=stackAddresses[i];
			DeviceStatus errorStatus;
			Vector oldDeviceAlarms;
			
			int devState=deviceChecker.getStatus(i);
			
			if (debug) System.out.println("Device: "+deviceName+", state "+devState);
			
			// Status 1 leaves the device's previous entries in place; any other status removes
			// them and appends new ones.
			if (devState!=1){			
				
				oldDeviceAlarms=extractByDevice(newState, i);
				
				if (devState==2){
				
					//a single old entry with component id 2 is kept, otherwise no response is reported
					if (oldDeviceAlarms.size()==1){
						errorStatus = (DeviceStatus)oldDeviceAlarms.firstElement();
						if (errorStatus.componentId == 2L) {
							newState.addElement(errorStatus);
						}
						else
							newState.addElement(DeviceStatus.createNoResponse(deviceName, i));
					}
					else
						newState.addElement(DeviceStatus.createNoResponse(deviceName, i));
				}
				
				else{
					int totalDeviceAlarms=0;
					poller.setHelpKey(deviceName);
					
					statusMonitor.reset();
					
					try {						
						if (!deviceChecker.isReady(i))
						{
							errorStatus = deviceChecker.createStatus();
							newState.addElement(errorStatus);
							totalDeviceAlarms++;
						}
						
						// Each alarm returned is tagged with this device's index and name until
						// pollNext returns null.
						while ((errorStatus = statusMonitor.pollNext(poller))!=null){
							errorStatus.index=i;
							errorStatus.name=deviceName;
							newState.addElement(errorStatus);
							totalDeviceAlarms++;
						}
						
						// A device with no alarms still gets an acknowledged entry, so it stays in
						// the list.
						if (totalDeviceAlarms==0)
							newState.addElement(DeviceStatus.createAcknowledged(deviceName, i));
						
					} catch (SnmpTimeoutException e) {
						// Entries already appended for this device stay, and a no-response entry
						// follows them.
						newState.addElement(DeviceStatus.createNoResponse(deviceName,i));
					}
					catch (AbandonedRequestException e) {
						refreshing = false;
						return;
					}
					catch (Exception e){
						e.printStackTrace();
					}
				}
			}
		}

		portView.setState((isConnected())? 0 : 1);
		
		// refreshing is cleared last, so a waiting timer callback starts only after listeners, the
		// status view and the next schedule are done.
		notifyListeners();
		updateStatus();
		scheduleRefresh();
		refreshing = false;
	}
	
	/**
	 * Walks a clone because removing elements from the vector being enumerated would skip the
	 * element after each removal. Example: indices 0,1,1,2 with deviceIndex 1 return both index-1
	 * entries and leave 0,2.
	 */
	public Vector extractByDevice(Vector otherDeviceStatuses, int deviceIndex){
		DeviceStatus status;
		Vector result=new Vector();

		Enumeration en=((Vector)otherDeviceStatuses.clone()).elements();
		while (en.hasMoreElements()){
			status=(DeviceStatus)en.nextElement();
			if (status.index==deviceIndex){
				result.addElement(status);
				otherDeviceStatuses.removeElement(status);
			}
		}
		return result;
	}
	
	/**
	 * Returns the state of the device as a Vector of DeviceStatus
	 **/
	public Vector getDiagnostics() {
		return diagnostics;
	}

	/**
	 * Cancels the refresh timer.
	 **/
	public void cancelTimer() {
		if (refreshThread != null)
			refreshThread.stopTimer();
	}

	/**
	 * Schedules the next refresh.
	 **/
	public void scheduleRefresh() {
		startTimer(20000);
	}
	
	/**
	 * Stops the previous timer so the controller holds at most one pending refresh.
	 */
	public void startTimer(int delay){
		if (refreshThread != null)
			refreshThread.stopTimer();
			
		refreshThread = new ActionTimer(timerListener, "Diagnostics", delay, false);
		refreshThread.start();
		refreshThread.setName(refreshThread.getName()+"Diagnostics "); 
	}

	/**
	 * Listener interface
	 */
	public void addListener(Refreshable2 l) {
		listeners.addElement(l);
		updateStatus();
	}
	
	public boolean removeListener(Refreshable2 l){ 
		return listeners.removeElement(l);
	}

	private void notifyListeners() {
		Enumeration e = listeners.elements();
		while (e.hasMoreElements()) {
			((Refreshable2) e.nextElement()).update();
		}
	}

	/**
	 * When any listener is registered, every status is marked acknowledged before the check, so
	 * the view shows acknowledged. Severity is the highest found: severities 1 and 3 give 3, and
	 * an empty list gives 0.
	 */
	public void updateStatus() {
		boolean acknowledged = true;
		int severity = 0;
		boolean reset=listeners.size()>0;
		Enumeration en=diagnostics.elements();
    	while (en.hasMoreElements()){
    		DeviceStatus ns=(DeviceStatus)en.nextElement();
    		if (reset) ns.setAcknowledged(true);
    		if (!ns.isAcknowledged()) acknowledged = false;
    		severity = (ns.severity > severity) ? (int)ns.severity : severity;
    	}
    	statusView.setState(severity, acknowledged);
    }
    
    public boolean isConnected(){
    	return deviceChecker.isComplete();
    }
    
    public Component getStatusView(){
    	return statusView;
    }
    
    public Component getPortView(){
    	return portView;
    }
	
	/**
	 * Timer callback
	 * 
	 * Waits for a running refresh to finish, then refreshes
	 **/
	class TimerListener implements ActionListener {
	
		public void actionPerformed(ActionEvent e) {
			// Checks every 200 ms until a running refresh ends, blocking whichever thread the
			// timer calls this on.
			while (refreshing) {
				try {
					Thread.currentThread().sleep(200);
				} catch (InterruptedException ie) { }
			}

			refreshDiagnostics(DiagnosticsController.this);
		}
	}
	
	public static void refreshDiagnostics(DiagnosticsController r){
		r.doRefresh();
	}
}
