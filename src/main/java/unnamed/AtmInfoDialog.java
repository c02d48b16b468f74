/*
 * Base dialog that binds itself to one ATM channel address on the device view. The constructor
 * sends two requests, the second carrying the flag mask. If an entry under the mask belongs to the
 * selected address, that address is used; otherwise the first masked entry's address is used. The
 * address becomes the help key and title suffix. entryValues and indexValues are one-slot vectors
 * kept in step with the chosen entry. onRefresh repeats the match and updates the title and
 * display only when the address changes.
 */
package unnamed;

import java.util.Enumeration;
import java.util.Vector;

public class AtmInfoDialog extends BaseDialog {
	public ChannelView session;
	public String titlePrefix;

	/**
	 * Mask tested against each entry's limit: 622592 (0x98000), or with extended also 0x46000,
	 * giving 0xDE000 (909312).
	 */
	public long flags;

	public ConfigFields valueDisplay;
	public String currentValue;

	public Vector indexValues = new Vector();
	public Vector entryValues = new Vector();

	public AtmInfoDialog(AppContext context, String bundleKey, String title) throws StackFailureException {
		this(context, bundleKey, title, false);
	}

	public AtmInfoDialog(AppContext context, String bundleKey, String title, boolean extended) throws StackFailureException {
		super(context, bundleKey);
		this.titlePrefix = title + " - ";

		this.valueDisplay = (ConfigFields)getSession();

		this.session = (ChannelView)context.getDevices();
		// These placeholders give setElementAt(..., 0) a slot to overwrite in the matchers; on an
		// empty Vector that call would throw.
		this.entryValues.addElement(new Object());
		this.indexValues.addElement(new Object());
		this.session.sendRequest(this, 1, 0xc00000000L);
		this.flags = 622592L;
		if (extended)
			this.flags |= 0x46000L;
		// The mask is narrowed to int for the request. Both possible values fit in 32 bits.
		this.session.sendRequest(this, 1, 0xc00000000L, (int) this.flags);
		if (findMatchingEntry(this.flags)) {
			this.currentValue = this.session.getSelectedAddress();
		} else {
			this.currentValue = lookupEntryValue(this.flags);
		}
		this.valueDisplay.setHelpKey(this.currentValue);
		setTitle(this.titlePrefix + this.currentValue);
	}

	public void onRefresh() {
		if (!findMatchingEntry(this.flags))
			return;
		String value = this.session.getSelectedAddress();
		if (value.equals(this.currentValue))
			return;
		this.currentValue = value;
		this.valueDisplay.setHelpKey(this.currentValue);
		setTitle(this.titlePrefix + this.currentValue);
		updateDisplay();
	}

	private boolean findMatchingEntry(long flags) {
		for (Enumeration e = this.session.getEntriesMatching(0x800000000L).elements(); e.hasMoreElements(); ) {
			BitmaskEntry entry = (BitmaskEntry)e.nextElement();
			if ((entry.getLimit() & flags) != 0L) {
				int row = this.session.findParentEntry(entry).getKind();
				if (this.session.getChannelAddress(row).equals(this.session.getSelectedAddress())) {
					// Slot 0 of both vectors is replaced, so each always holds exactly one element
					// when collect reads indexValues.
					this.entryValues.setElementAt(entry, 0);
					this.indexValues.setElementAt(new Integer(entry.getKind()), 0);
					this.session.collect(0x800000000L, this.indexValues, true);
					return true;
				}
			}
		}
		return false;
	}

	private String lookupEntryValue(long flags) {
		for (Enumeration e = this.session.getEntriesMatching(0x800000000L).elements(); e.hasMoreElements(); ) {
			BitmaskEntry entry = (BitmaskEntry)e.nextElement();
			if ((entry.getLimit() & flags) != 0L) {
				// Only entryValues is updated on this path; indexValues keeps its placeholder or
				// its last matched kind.
				this.entryValues.setElementAt(entry, 0);
				int row = this.session.findParentEntry(entry).getKind();
				return this.session.getChannelAddress(row);
			}
		}
		return null;
	}
}
