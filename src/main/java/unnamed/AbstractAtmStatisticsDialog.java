/*
 * Statistics panel tied to one ATM channel address. The constructor sends two requests through the
 * device view, then picks an address: the selected one if it has a matching entry, else the first
 * masked entry's address. It sets the help key and title, then lets the subclass build its
 * counters in createStatistics before initSeries. onRefresh repeats the match, and only when the
 * selected address has changed does it call reload, which resets the title, poll and timer, and
 * then updateDisplay.
 */
package unnamed;

import java.util.Enumeration;
import java.util.Vector;

/**
 * Same entry matching as AtmInfoDialog but with the fixed mask 0x98000, which equals the 622592
 * passed with the request.
 */
public abstract class AbstractAtmStatisticsDialog extends PollPanel {
	public ChannelView session;
	public String titlePrefix;

	public String currentValue;

	/**
	 * Status value shared by every counter entry the subclass builds; it starts at 1.
	 */
	public IntValue statusHolder = new IntValue(1);

	public AbstractAtmStatisticsDialog(AppContext context, String bundleName, String title) throws StackFailureException {
		super(context, bundleName);
		this.titlePrefix = title + " - ";
		this.session = (ChannelView)context.getDevices();
		this.session.sendRequest(this, 1, 0xc00000000L);
		this.session.sendRequest(this, 1, 0xc00000000L, 622592);
		// If no entry matches the selected address, lookupEntryValue returns null when no entry
		// matches the mask at all, and that null becomes the help key and title suffix.
		if (findMatchingEntry()) {
			this.currentValue = this.session.getSelectedAddress();
		} else {
			this.currentValue = lookupEntryValue();
		}
		((ConfigFields)getSession()).setHelpKey(this.currentValue);
		setTitle(this.titlePrefix + this.currentValue);
		// The subclass builds its counters here, after the title and help key are set and before
		// initSeries.
		createStatistics();
		initSeries();
	}

	public abstract void createStatistics();

	public void onRefresh() {
		if (!findMatchingEntry())
			return;
		String value = this.session.getSelectedAddress();
		// An unchanged address skips the reset. A null currentValue never equals the new address,
		// so it always reloads.
		if (value.equals(this.currentValue))
			return;
		this.currentValue = value;
		reload();
		updateDisplay();
	}

	public void reload() {
		((ConfigFields)getSession()).setHelpKey(this.currentValue);
		setTitle(this.titlePrefix + this.currentValue);
		clearPoll();
		if (this.statTimer != null) {
			this.statTimer.stopTimer();
			this.statTimer = null;
		}
		// With the timer stopped and queued events removed, no pending tick from the old address
		// is left.
		EventQueue2.getQueue().removeEvents(this);
	}

	private boolean findMatchingEntry() {
		for (Enumeration e = this.session.getEntriesMatching(0x800000000L).elements(); e.hasMoreElements(); ) {
			BitmaskEntry entry = (BitmaskEntry)e.nextElement();
			if ((entry.getLimit() & 0x98000L) != 0L) {
				int row = this.session.findParentEntry(entry).getKind();
				// An entry counts only if its parent row's channel address is the selected one.
				// The first such entry's kind is passed to collect as a one-element list.
				if (this.session.getChannelAddress(row).equals(this.session.getSelectedAddress())) {
					Vector values = new Vector();
					values.addElement(new Integer(entry.getKind()));
					this.session.collect(0x800000000L, values, true);
					return true;
				}
			}
		}
		return false;
	}

	private String lookupEntryValue() {
		// The fallback ignores the selection and takes the first entry with any mask bit set.
		for (Enumeration e = this.session.getEntriesMatching(0x800000000L).elements(); e.hasMoreElements(); ) {
			BitmaskEntry entry = (BitmaskEntry)e.nextElement();
			if ((entry.getLimit() & 0x98000L) != 0L) {
				int row = this.session.findParentEntry(entry).getKind();
				return this.session.getChannelAddress(row);
			}
		}
		return null;
	}
}
