/*
 * Dialog that adds or edits one permanent MAC address entry bound to a switch and port. refresh
 * collects the MACs already in use on every switch, fills the form, and selects the switch and
 * port on the device panel. onRefresh then carries later panel selections into the text fields.
 * apply checks the MAC and writes rows through fields; an edit that changes anything deletes the
 * old row and adds a new one. The four one-element Variable arrays share value buffers and the
 * editor buffer, which are loaded right before each get or set. refresh must run before apply,
 * since apply relies on existingEntries and on the panel selection that refresh sets up.
 */
package unnamed;

import java.awt.Label;
import java.awt.TextField;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class PermanentEntryDialog extends BaseDialog {
	/**
	 * Each Variable appends its own column number, 1 to 4, to this prefix.
	 */
	public final String baseOid = context.getPageFactory().getType() + ".6.10.7.1.1";

	public ConfigFields fields;
	public ChannelView device;
	public BaseDialog parent;

	// Source OID rows
	public Variable[] macRows;
	public Variable[] switchRows;
	public Variable[] addRows;
	public Variable[] deleteRows;

	// layout and UI components
	public AbsoluteLayout layout = new AbsoluteLayout();
	public Label hintLabel = new Label("Click on the switch on the device panel to select the switch.");
	public Label macLabel = new Label("MAC address:");
	public TextField macField = new TextField();
	public Label switchLabel = new Label("Switch:");
	public TextField switchField = new TextField();
	public Label portLabel = new Label("Port number:");
	public TextField portField = new TextField();

	// Buffers for variables
	public OctetStringValue macSource = new OctetStringValue();
	public LongValue portSource = new LongValue();
	public LongValue vlanSource = new LongValue();
	public LongValue deleteSource = new LongValue();
	public IntArrayValue editor = new IntArrayValue();
	public boolean changed = false;
	public boolean addMode = true;
	public boolean hasSwitchRow = false;
	public Hashtable portNames;
	public Vector existingEntries = new Vector ();
	public MacAddress originalMac;
	public MacAddress newMac;
	public int originalSwitch;
	public int currentSwitch;
	public int currentPort;
	public int originalPort;
	public int lastSwitch;

	/**
	 * params holds the parent dialog, the add-mode flag and the port name table; in edit mode it
	 * also holds the original MAC and switch index at positions 3 and 4. A wrong type at any used
	 * position throws ClassCastException.
	 */
	public PermanentEntryDialog(AppContext appContext, Object[] params)
			throws StackFailureException {
		super(appContext, "itp.dm.dlg.config.addentry");

		fields = (ConfigFields) getSession();
		device = (ChannelView) appContext.getDevices();

		parent = (BaseDialog) params[0];
		addMode = ((Boolean) params[1]).booleanValue();
		portNames = (Hashtable) params[2];
		if (addMode)
			setTitle("Add Permanent Entry");
		else
		{
			setTitle("Edit Permanent Entry");

			originalMac = (MacAddress) params[3];
			originalSwitch = ((Integer) params[4]).intValue();
		}
		// Must be decided before buildLayout, which shows the hint and the switch row only when
		// the device has more than one channel.
		if (device.countChannels() == 1)
			hasSwitchRow = false;
		else
			hasSwitchRow = true;

		macRows = new Variable[1];
		macRows[0] =
				new Variable (new OidPath(baseOid, 1), 2, null, macSource, NullColumnListener.getInstance());

		switchRows = new Variable[1];
		// Read into portSource for the entry whose MAC the editor holds.
		switchRows[0] =
				new Variable (new OidPath(baseOid, 2), 2, null, portSource, editor);

		addRows = new Variable[1];
		addRows[0] =
				new Variable (new OidPath(baseOid, 3), 3, null, vlanSource, editor);

		deleteRows = new Variable[1];
		// Written with deleteSource set to 1 to remove the entry whose MAC the editor holds.
		deleteRows[0] =
				new Variable (new OidPath(baseOid, 4), 3, null, deleteSource, editor);

		// adds all components to the layout
		buildLayout();
		setFlag(16L, true);

		device.sendRequest(this, 1, 85899345920L);

		((ChannelBase) device).setMask(128849018880L);
	}

	private void buildLayout()
	{
		layout.setHeight(252);
		layout.setWidth(549);
		setLayout(layout);

		switchField.setEditable(false);
		portField.setEditable(false);

		add(macField, new Bounds(120, 12, 140, -1));
		add(macLabel, new Bounds(12, 12, -1, -1));
		if (hasSwitchRow)
		{
			add(hintLabel, new Bounds(12, 42, -1, -1));
			add(switchField, new Bounds(120, 72, 250, -1));
			add(switchLabel, new Bounds(12, 72, -1, -1));
			add(portField, new Bounds(120, 102, 250, -1));
			add(portLabel, new Bounds(12, 102, -1, -1));
		}
		else
		{
			add(portField, new Bounds(120, 42, 250, -1));
			add(portLabel, new Bounds(12, 42, -1, -1));
		}
	}

	public void refresh() throws SnmpMessageException
	{
		// Read all entries for each switch
		existingEntries.removeAllElements();
		// Collects the MAC of every permanent entry on every switch, so the duplicate checks in
		// apply cover all switches.
		Enumeration elements = device.getEntriesMatching(17179869184L).elements();
		while (elements.hasMoreElements())
		{
			int switchNumber = ((BitmaskEntry) elements.nextElement()).getKind();
			fields.setHelpKey(device.getChannelAddress(switchNumber));
			Variable.clearAll(macRows);
			// The walk for one switch ends as soon as getNext returns fewer variables than
			// requested.
			while (fields.getNext(macRows) == macRows.length)
				existingEntries.addElement(new MacAddress(macSource.getValue().getBytes()));
		}

		// When adding, we won't be retrieving values. Just set some reasonable defaults
		if (addMode)
		{
			// In add mode nothing is read back: the switch defaults to the panel's active switch
			// and the port to 1.
			originalSwitch = device.getActiveIndex();
			currentPort = 1;
			macField.setText("");
		}
		else
		{
			fields.setHelpKey(device.getChannelAddress(originalSwitch));

			// The original MAC goes into the editor before the get, so switchRows reads that
			// entry's port into portSource.
			editor.assignValues(originalMac.getUnsignedBytes());
			fields.get(switchRows);

			macField.setText(String.valueOf(originalMac));
			currentPort = (int) portSource.getValue();
		}

		switchField.setText("Switch " + device.getSwitchLabel(originalSwitch));
		// portNames is keyed by port + 65536 * switch; e.g. switch 2, port 5 looks up 131077. A
		// missing key shows as the text "null".
		portField.setText(String.valueOf(
				portNames.get(new Integer(currentPort + 65536*originalSwitch))));

		Vector selection = new Vector ();
		selection.addElement(new Integer(originalSwitch));
		device.collect(17179869184L, selection, true);
		// remember the selected switch before the port selection runs onRefresh, which resets the
		// port when the switch differs from lastSwitch
		lastSwitch = device.getActiveIndex();

		selection.removeAllElements();
		selection.addElement(new Integer(currentPort));
		device.collect(68719476736L, selection, true);
	}

	public void apply() throws SnmpMessageException, ValueException
	{
		// Inside apply, originalPort holds the port now selected on the panel and currentPort
		// holds the port of the stored entry; the end of apply copies the first into the second.
		originalPort = ((BitmaskEntry) device.getActiveEntries(68719476736L).firstElement()).getKind();
		currentSwitch = device.getActiveIndex();
		try {
			newMac = new MacAddress(macField.getText());
		}
		catch (AddressFormatException ex) {
			throw new ValueException("Illegal value entered for variable " + macLabel.getText());
		}

		// An edit that changes neither MAC, switch nor port writes nothing and leaves changed as
		// it was.
		if ( !addMode && originalPort == currentPort && currentSwitch == originalSwitch
				&& newMac.compareTo(originalMac) == 0)
			return;

		// check for broadcast mac address
		byte[] macBytes = newMac.getBytes();
		if ((macBytes[0]==(byte)0xFF)&&(macBytes[1]==(byte)0xFF)&&(macBytes[2]==(byte)0xFF)&&
				(macBytes[3]==(byte)0xFF)&&(macBytes[4]==(byte)0xFF)&&(macBytes[5]==(byte)0xFF))
			throw new ValueException("Illegal value entered for variable " +
					macLabel.getText());

		// check for 00:00:00 vendor MAC address
		if ((macBytes[0]==(byte)0x00)&&(macBytes[1]==(byte)0x00)&&(macBytes[2]==(byte)0x00))
			throw new ValueException("Illegal no vendor MAC address [000000xxxxxx].");

		// check for multicast mac address
		if ((macBytes[0]&(byte)0x01)>0)
		{
			String title = "";

			if (addMode)
				title = "Add Permanent Entry";
			else
				title = "Edit Permanent Entry";

			MessageDialog messageDlg =
					new MessageDialog(context, title,
							"You are about to add a multicast address as a permanent entry "+
							"on one of the switch ports. This is illegal according to the "+
							"Ethernet standard and you should never do this. It is "+
							"recommended that you change the address before proceeding. "+
							"Do you want to proceed anyway ?",
							5);
			int button = messageDlg.display();
			if (button == 7)
				throw new ValueException(null);
		}

		if (addMode)
		{
			// check if we're overwriting an existing entry
			for (int i=0; i<existingEntries.size(); ++i)
			{
				// The list holds MACs from every switch, so a MAC already used on any switch is
				// refused.
				if (((MacAddress) existingEntries.elementAt(i)).compareTo(newMac) == 0)
					throw new ValueException("The MAC address has already been used in another permanent entry.");
			}

			// changed is set before the write, so the parent is reloaded even if set then throws.
			changed = true;
			fields.setHelpKey(device.getChannelAddress(currentSwitch));
			int[] bytes = newMac.getUnsignedBytes();
			editor.assignValues(bytes);
			vlanSource.setValue((long) originalPort);
			fields.set(addRows, true);
		}
		else
		{
			// Skipped when the MAC is unchanged, because the entry's own MAC is in existingEntries
			// and would always match.
			if (newMac.compareTo(originalMac) != 0)
			{
				for (int i=0; i<existingEntries.size(); ++i)
				{
					if (((MacAddress) existingEntries.elementAt(i)).compareTo(newMac) == 0)
						throw new ValueException("The MAC address has already been used in another permanent entry.");
				}
			}

			// A change of switch, MAC or port becomes a delete of the old row on the original
			// switch followed by an add on the current switch, in that order.
			if (currentSwitch != originalSwitch || newMac.compareTo(originalMac) != 0
					|| originalPort != currentPort)
			{
				changed = true;
				// delete the old entry
				fields.setHelpKey(device.getChannelAddress(originalSwitch));
				int[] bytes = originalMac.getUnsignedBytes();
				editor.assignValues(bytes);
				deleteSource.setValue(1L);
				fields.set(deleteRows, true);

				// add the new entry
				fields.setHelpKey(device.getChannelAddress(currentSwitch));
				bytes = newMac.getUnsignedBytes();
				editor.assignValues(bytes);
				vlanSource.setValue((long) originalPort);
				fields.set(addRows, true);
			}
		}

		// After a successful add the dialog turns into an edit of the entry just written, so a
		// further apply edits it instead of adding it again.
		if (addMode)
		{
			setTitle("Edit Permanent Entry");
			addMode = false;
		}

		// The new values become the baseline for the next apply's no-change test.
		originalMac = new MacAddress(newMac.getBytes());
		originalSwitch = currentSwitch;
		currentPort = originalPort;
	}

	public void onRefresh() {

		// reset the port selection when another switch is selected
		currentSwitch = device.getActiveIndex();
		// lastSwitch is first set in refresh. The port resets to 1 only when the switch changes,
		// so picking a port on the same switch keeps it.
		if (currentSwitch != lastSwitch) {
			lastSwitch = currentSwitch;
			Vector portSelection= new Vector();
			portSelection.addElement(new Integer(1));
			device.collect(68719476736L, portSelection, true);
		}
		originalPort = ((BitmaskEntry) device.getActiveEntries(68719476736L).firstElement()).getKind();
		switchField.setText("Switch " + device.getSwitchLabel(currentSwitch));
		portField.setText(String.valueOf(
				portNames.get(new Integer(originalPort + 65536*currentSwitch))));
		setFlag(16L, true);
	}

	public void notifyParentIfChanged() {
		// Only a dialog that wrote something asks the parent to reload, passing a delay of 1500 to
		// reloadAfter.
		if (changed)
			parent.reloadAfter(1500);
	}

}
