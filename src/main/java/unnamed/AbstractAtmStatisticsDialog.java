package unnamed;

import java.util.Enumeration;
import java.util.Vector;

/**
 * Same entry matching as AtmInfoDialog but with the fixed mask 0x98000, which equals the 622592
 * passed to setFlags.
 */
public abstract class AbstractAtmStatisticsDialog extends PollPanel {
	public ChannelView session;
	public String titlePrefix;

	public String currentValue;

	public IntValue statusHolder = new IntValue(1);

	public AbstractAtmStatisticsDialog(AppContext context, String bundleName, String title) throws StackFailureException {
		super(context, bundleName);
		this.titlePrefix = title + " - ";
		this.session = (ChannelView)context.getDevices();
		this.session.subscribe(this, 1, 0xc00000000L);
		this.session.setFlags(622592L);
		if (findMatchingEntry()) {
			this.currentValue = this.session.getValue();
		} else {
			this.currentValue = lookupEntryValue();
		}
		((ConfigFields)this.poller).setHelpKey(this.currentValue);
		setTitle(this.titlePrefix + this.currentValue);
		// Runs inside this constructor, before subclass field initializers, so overrides must not
		// rely on subclass fields.
		createStatistics();
		finishLayout();
	}

	public abstract void createStatistics();

	public void updateValue() {
		if (!findMatchingEntry())
			return;
		String value = this.session.getValue();
		if (value.equals(this.currentValue))
			return;
		this.currentValue = value;
		reload();
		refreshDisplay();
	}

	/**
	 * Stops the timer, clears the poll and drops queued events so counters restart for the new
	 * value.
	 */
	public void reload() {
		((ConfigFields)this.poller).setHelpKey(this.currentValue);
		setTitle(this.titlePrefix + this.currentValue);
		clearPoll();
		if (this.timer != null) {
			this.timer.stopTimer();
			this.timer = null;
		}
		EventQueue2.getQueue().removeEvents(this);
	}

	private boolean findMatchingEntry() {
		for (Enumeration e = this.session.getEntries(0x800000000L).elements(); e.hasMoreElements(); ) {
			BitmaskEntry entry = (BitmaskEntry)e.nextElement();
			if ((entry.getLimit() & 0x98000L) != 0L) {
				int row = this.session.getRow(entry).getKind();
				if (this.session.getNode(row).equals(this.session.getValue())) {
					// A new vector each call, unlike the reused one in AtmInfoDialog.
					Vector values = new Vector();
					values.addElement(new Integer(entry.getKind()));
					this.session.setValues(0x800000000L, values);
					return true;
				}
			}
		}
		return false;
	}

	private String lookupEntryValue() {
		for (Enumeration e = this.session.getEntries(0x800000000L).elements(); e.hasMoreElements(); ) {
			BitmaskEntry entry = (BitmaskEntry)e.nextElement();
			if ((entry.getLimit() & 0x98000L) != 0L) {
				int row = this.session.getRow(entry).getKind();
				return this.session.getNode(row);
			}
		}
		return null;
	}
}
