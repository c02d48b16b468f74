/*
 * Base for dialogs that show statistics for one selected port. The constructor requests the port
 * list, feeds the collected indexes back to the session, lets the subclass build its series and
 * then selects a port. selectPort sets index and the counter used as the instance index. refresh
 * fetches nothing while index is not positive, and startPolling and restartPolling manage the
 * shared statTimer.
 */
package unnamed;

import java.util.Vector;

public abstract class PortStatDialog extends BaseDialog
{
	public int index;
	
	public String title;
	public ChannelView session;
	
	/**
	 * The instance index handed to subclass entries; selectPort keeps it equal to index.
	 */
	public IntValue counter = new IntValue();
	public boolean active = true;
	
	public PortStatDialog(AppContext pageContext, String dialogId, String heading)
		throws StackFailureException
	{
		this(pageContext, dialogId, heading, false);
	}
	
	public PortStatDialog(AppContext pageContext, String dialogId, String heading, boolean excludeCreate)
		throws StackFailureException
	{
		super(pageContext, dialogId);
		setTitle(heading);
		
		title = heading + " for ";
		
		session = (ChannelView) pageContext.getDevices();
		session.sendRequest(this, 1, 68719476736L);
		Vector v = PortUtil.collectPorts(session);
		if (excludeCreate)
			addAvailableIndexes(v);
		
		session.onReceive(v);
		// Runs before subclass field initializers, so a subclass must not initialize fields that
		// buildItems sets.
		buildItems();
		// A subclass may leave series null; after this, series is never null.
		if (series == null)
			series = new CounterEntry[0];			
		initSeries();
		selectPort();
	}
	
	public abstract void buildItems();

	public void refresh() throws SnmpException
	{
		if (isStopped())
			return;
			
		if (index <= 0) return;

		super.refresh();
	}
	
	public void onRefresh()
	{
		selectPort();
		updateDisplay();
		// The new port's counters start afresh and are read at once.
		clearPoll();
		requestRefresh();
	}
	
	public void selectPort()
	{
		BitmaskEntry entry;
		BitmaskEntry port;

		entry = getSelectedEntry();
		if (entry == null)
		{
			// No port selected: refresh() skips fetching.
			index = -1;
			return;
		}

		port = session.findParentEntry(entry);
		int iPort = port.getKind();
		String description = session.getChannelAddress(iPort);
		((ConfigFields)getSession()).setHelpKey(description);
		index = entry.getKind();
		counter.setValue(index);
				
		String s = " - " + session.getDisplayNameAt(iPort);
		setTitle(title + PortUtil.portLabel(index, false) + s);
		
		initSeries();
		
		// The previous port's timer is stopped and dropped; polling resumes through startPolling.
		if (statTimer != null)
		{
			statTimer.stopTimer();
			statTimer = null;
		}
	}
	
	/**
	 * Only the first ready entry counts. A kind of 0 or less, an empty list (firstElement throws)
	 * or any other exception all yield null.
	 */
	public BitmaskEntry getSelectedEntry()
	{
		try
		{
			Vector entries = session.getReadyEntries();
			BitmaskEntry entry = (BitmaskEntry) entries.firstElement();
			if (entry.getKind() <= 0)
				entry = null;
			return entry;
		}
		catch (Exception e)
		{
			return null;
		}
	}	

	public void addAvailableIndexes(Vector ifIndexes)
	{
		Vector v = session.getEntriesMatching(68719476736L);
		if (v == null || v.size() < 1)
			return;
		for (int j = 0; j < v.size(); ++j)
		{
			BitmaskEntry entry = (BitmaskEntry) v.elementAt(j);
			long limit = entry.getLimit();
			// Only entries whose limit has at least one bit of the mask set add their kind, boxed
			// as an Integer.
			if ((limit & 0x1E000000000L) != 0)
				ifIndexes.addElement(new Integer(entry.getKind()));
		}
	}
	
	public void startPolling()
	{
		if (statTimer != null)
			statTimer.stopTimer();
		EventQueue2.getQueue().removeEvents(this);
		// interval is in seconds and the timer takes milliseconds, so 5 becomes 5000.
		statTimer = new ActionTimer(tickHandler, "stat tick", interval * 1000, true);
	}
	
	public void restartPolling()
	{
		// A paused dialog or one with no timer is not restarted, but the pause box is re-enabled
		// either way.
		if (!pauseBox.getState() && statTimer != null)
		{
			if (statTimer.isAlive())
			{
				// a running timer is replaced by a fresh one
				statTimer.stopTimer();
				statTimer = new ActionTimer(tickHandler,
					"stat tick", interval * 1000, true);
			}
			statTimer.start();
		}
		pauseBox.setEnabled(true);
	}
}
