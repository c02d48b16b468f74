package unnamed;

import java.awt.Choice;
import java.awt.Label;
import java.util.Enumeration;

/**
 * Configure > Port > Uplink Mode and Configure > ATM > Uplink Mode (id 449): the mode of the uplink
 * module of the selected switch (slot flags 0x2000/0x4000 uplink, 0x8000/0x10000 ATM uplink),
 * .6.10.9.1.1.1.2.slot: 1 normal, 2 backup.
 */
public class UplinkModePanel extends BaseDialog {
	public final String slotOid = context.getPageFactory().getType() + ".6.10.9.1.1.1";
	public ConfigFields fields;
	public ChannelView device;
	public Variable[] items = new Variable[1];
	public IntValue slotIndex = new IntValue();
	public Label moduleLabel = new Label("");
	public Label modeLabel = new Label("Uplink mode:");
	public Choice modeChoice = new Choice();

	public UplinkModePanel(AppContext c) throws StackFailureException {
		super(c, "itp.dm.dlg.portconfig.uplinkmode");
		setTitle("Uplink Mode");
		fields = (ConfigFields) getSession();
		device = (ChannelView) c.getDevices();
		items[0] = new Variable(new OidPath(slotOid, 2), 1, modeLabel, new ChoiceField(modeChoice, "Normal(1);Backup(2)"),
				slotIndex);
		setLayout(new AbsoluteLayout());
		add(moduleLabel, new Bounds(12, 12, 300, -1));
		add(modeLabel, new Bounds(12, 42, -1, -1));
		add(modeChoice, new Bounds(120, 42, 120, -1));
		device.sendRequest(this, 1, 17179869184L);
		setFlag(16L, true);
		setReady(true);
	}

	/**
	 * Finds the uplink module of the selected switch; false when it has none. In a topic of the ATM
	 * pages (one that lists ATM Port Mode, 450) it is the ATM uplink.
	 */
	public boolean hasModule() {
		int unit = device.getActiveIndex();
		long mask = 0x1e000L;
		MenuItem[] topic = getParent() instanceof AlternativePanel ? ((AlternativePanel) getParent()).pages : new MenuItem[0];
		for (int i = 0; i < topic.length; i++)
			if (topic[i].getId() == 450)
				mask = 0x18000L;
		Enumeration slots = device.getEntriesMatching(34359738368L).elements();
		while (slots.hasMoreElements()) {
			BitmaskEntry slot = (BitmaskEntry) slots.nextElement();
			BitmaskEntry parent = device.findParentEntry(slot);
			if ((slot.getLimit() & mask) != 0 && parent != null && parent.getKind() == unit) {
				fields.setHelpKey(device.getChannelAddress(unit));
				slotIndex.setValue(slot.getKind());
				moduleLabel.setText(((slot.getLimit() & 0x18000L) != 0 ? "ATM uplink" : "Uplink") + " module in slot "
						+ slot.getKind() + " of " + device.getDisplayNameAt(unit));
				modeChoice.setEnabled(true);
				return true;
			}
		}
		moduleLabel.setText("The selected switch has no uplink module.");
		modeChoice.setEnabled(false);
		return false;
	}

	public void onRefresh() {
		requestRefresh();
	}

	public void refresh() throws SnmpMessageException {
		if (!hasModule())
			return;
		fields.get(items);
		Variable.resetAssigned(items);
	}

	public void apply() throws SnmpMessageException, IllegalValueException {
		if (!hasModule())
			return;
		Variable.validateAll(items);
		fields.set(items);
		Variable.resetAssigned(items);
	}
}
