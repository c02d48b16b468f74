package unnamed;

import java.util.Vector;

/**
 * Display device interface packet information.
 */
public class TotalPacketsPanel extends PollPanel {

	public ChannelView device;
	public int indexes[] = new int[0];

	public boolean listable = true;	// whether channel is listable or not (hub)
	public boolean ready = false;		// population loaded
	public String baseOid;
	public CounterEntry[] rows;		// session rows 

/**
 * TotalPacketsPanel constructor
 *
 * @param	c context
 */
public TotalPacketsPanel(AppContext c) throws StackFailureException {
	super(c, "itp.dm.dlg.monitoring.deviceactivitytotalpackets");

	device = (ChannelView)c.getDevices();
	setTitle(new StringBuffer().append("Total Packets Overview - ").append(PortUtils.deviceName(device)).toString());
	baseOid = new StringBuffer().append(c.getPageFactory().getType()).append(".6.10.3").toString();

	// determine if this is a listable or "one" channel device (switch vs hub)
	if (device.countChannels() == 1) {
		// For a single-channel device, rows, series and the view are built later by loadDevices on
		// the first refresh.
		listable = false;
		
		return;
	}

	// Use device to get the channels
	Vector channels = device.getEntriesMatching(17179869184L);
	rows = new CounterEntry[channels.size()];
	
	for (int i=0;i < channels.size();i++) {
		BitmaskEntry chan = (BitmaskEntry)channels.elementAt(i);
		String sName = device.getDisplayNameAt(chan.getKind());
		PacketCounterCell c1 = new PacketCounterCell(new StringBuffer().append("Packets for ").append(sName).toString(),this,0,1,-1);
		rows[i] = new CounterEntry(new OidPath(baseOid,3), c1, new IntValue());
	}
	
	this.series = rows;		
	
	initSeries();

}
/**
 * Poll the counters for each channel
 *
 * @throws	SnmpException
 */
public void refresh() throws SnmpException {
	// Nothing is polled once cancelled, and the timer is not resumed.
	if (isStopped()) return;
	
	startStatTimer();

	// loadDevices does real work only for non-listable devices; for listable ones it just sets
	// ready.
	if (!ready)
		loadDevices();
	if (!ready) {
		resumeTimer();
		return;
	}

	// super.refresh polls whatever series holds, so each pass swaps in one row and restores rows
	// afterwards.
	series = new CounterEntry[1];
	
	// Non-listable device
	if (!listable) {
		// The last row's cell also loads the other cells as its children, so polling it covers all
		// of them.
		series[0] = rows[rows.length - 1];
		super.refresh();
		series = rows;
		resumeTimer();
		return;
	}
	
	// Listable device
	Vector channels = device.getEntriesMatching(17179869184L);
	for (int i=0;i < channels.size();i++) {
		BitmaskEntry chan = (BitmaskEntry)channels.elementAt(i);
		String help = device.getChannelAddress(chan.getKind());
		((ConfigFields)session).setHelpKey(help);
		series[0] = rows[i];
		super.refresh();
	}

	series = rows;
	resumeTimer();
}
/**
 * Restart the statistics timer.
 */
public void startStatTimer() {
	// Kill old timer
	if (statTimer != null) 
		statTimer.stopTimer();

	// Queued events are dropped before the new timer exists. The timer is created but not started;
	// resumeTimer starts it.
	EventQueue2.getQueue().removeEvents(this);
	
	// Reset stat timer
	statTimer = new ActionTimer(tickHandler, "stat tick", interval*1000, true);
}
/**
 * resume polling - start timer - 
 */
public void resumeTimer() {
	// Runs only when the pause box is off. A running timer is replaced by a fresh one before start is
	// called.
	if (!pauseBox.getState() && statTimer != null) {		
		if (statTimer.isAlive()) {
			statTimer.stopTimer();
			statTimer = new ActionTimer(tickHandler, "stat tick", interval*1000, true);
		}
		
		statTimer.start();
	}

	pauseBox.setEnabled(true);
}
/**
 * Obtain populated indices from device table
 */
private void loadDevices() throws SnmpMessageException {
	
	// exit no-op
	if (listable) {
		ready = true;
		return;
	}
	
	// Walk the population table to detect the interfaces
	final String enterpriseOid = new StringBuffer().append(context.getPageFactory().getType()).append(".6.10.3.2.1").toString();
	LongValue tempPointer = new LongValue();
	Variable[] sweep = new Variable[]{new Variable(new OidPath(enterpriseOid,1),2,null,tempPointer,NullColumnListener.getInstance())};
	int val = 1;
	Integer intVal;
	Vector values = new Vector();
	
	try {
		// load population table until the end marker or a short reply
		do {
			// A short reply ends the walk. Value 50 is stored before the loop stops.
			if (session.getNext(sweep) != sweep.length)
				break;
			val = (int)tempPointer.getValue();
			values.addElement(new Integer(val));
		} while (val != 50);
	} catch (SnmpTimeoutException e) {
		// Runs the timeout handling, then rethrows so refresh stops too.
		stopPolling();
		throw e;
	}					

	// nothing collected; the walk is tried again on the next refresh
	if (values.isEmpty())
		return;

	// load components
	indexes = new int[values.size()];
	
	for (int i=0;i < values.size();i++) {
		intVal = (Integer)values.elementAt(i);
		indexes[i] = intVal.intValue();
	}

	// Create table rows
	rows = new CounterEntry[indexes.length];
	// Holds every cell but the last; the last cell gets this array as its children.
	PacketCounterCell[] cells = new PacketCounterCell[indexes.length - 1];
	
	for (int i=0;i < indexes.length;i++) {
		String sName = PortUtils.portLabel(indexes[i]);
		PacketCounterCell c1;	// counter
		if (i < (indexes.length - 1)) {
			c1 = new PacketCounterCell(new StringBuffer().append("Packets for ").append(sName).toString(),this,i,1,1);
			cells[i] = c1;
		} else
			c1 = new PacketCounterCell(new StringBuffer().append("Packets for ").append(sName).toString(),this,i,1,1,cells);
			
		rows[i] = new CounterEntry(new OidPath(baseOid,3), c1, new IntValue());
	}
	
	this.series = rows;		

	initSeries();
	
	ready = true;
}
}
