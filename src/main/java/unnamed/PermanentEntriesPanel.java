package unnamed;

import java.awt.Button;
import java.awt.Label;
import java.awt.List;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Configure > Device > Permanent Entries (id 135): the static MAC entries of every switch of the
 * device (the table under .6.10.7.1.1 that PermanentEntryDialog writes), listed; Add and Edit open
 * PermanentEntryDialog (id 136), Remove deletes the selected entry.
 */
public class PermanentEntriesPanel extends BaseDialog {
	public final String baseOid = context.getPageFactory().getType() + ".6.10.7.1.1";
	public ConfigFields fields;
	public ChannelView device;
	public Variable[] entryRows = new Variable[2];
	public Variable[] deleteRows = new Variable[1];
	public OctetStringValue macSource = new OctetStringValue();
	public LongValue portSource = new LongValue();
	public LongValue deleteSource = new LongValue(1);
	public IntArrayValue editor = new IntArrayValue();

	/** One element per listed entry: {MacAddress, Integer switch, Integer port}. */
	public Vector entries = new Vector();
	/** Port names by port + 65536 * switch, as PermanentEntryDialog reads them. */
	public Hashtable portNames = new Hashtable();
	public List entryList = new List(12);
	public Button addButton = new Button("Add...");
	public Button editButton = new Button("Edit...");
	public Button removeButton = new Button("Remove");

	public PermanentEntriesPanel(AppContext c) throws StackFailureException {
		super(c, "itp.dm.dlg.config.permanententries");
		setTitle("Permanent Entries");
		fields = (ConfigFields) getSession();
		device = (ChannelView) c.getDevices();

		entryRows[0] = new Variable(new OidPath(baseOid, 1), 2, null, macSource, NullColumnListener.getInstance());
		entryRows[1] = new Variable(new OidPath(baseOid, 2), 2, null, portSource, NullColumnListener.getInstance());
		deleteRows[0] = new Variable(new OidPath(baseOid, 4), 3, null, deleteSource, editor);

		setLayout(new AbsoluteLayout());
		add(new Label("Switch / MAC address / Port:"), new Bounds(12, 6, -1, -1));
		add(entryList, new Bounds(12, 26, 360, 200));
		add(addButton, new Bounds(384, 26, 90, -1));
		add(editButton, new Bounds(384, 56, 90, -1));
		add(removeButton, new Bounds(384, 86, 90, -1));
		ActionListener buttons = new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				try {
					pressed(e.getSource());
				} catch (SnmpException ex) {
					showError(ex.getMessage());
				}
			}
		};
		addButton.addActionListener(buttons);
		editButton.addActionListener(buttons);
		removeButton.addActionListener(buttons);
		setReady(true);
	}

	public void pressed(Object source) throws SnmpException {
		int i = entryList.getSelectedIndex();
		if (source == addButton) {
			openDialog(136, new Object[] {this, Boolean.TRUE, portNames});
		} else if (i >= 0 && i < entries.size()) {
			Object[] entry = (Object[]) entries.elementAt(i);
			if (source == editButton) {
				openDialog(136, new Object[] {this, Boolean.FALSE, portNames, entry[0], entry[1]});
			} else if (source == removeButton) {
				fields.setHelpKey(device.getChannelAddress(((Integer) entry[1]).intValue()));
				editor.assignValues(((MacAddress) entry[0]).getUnsignedBytes());
				fields.set(deleteRows, true);
				refresh();
			}
		}
	}

	/**
	 * Lists the entries of every switch, and names the ports that the dialog offers.
	 */
	public void refresh() throws SnmpMessageException {
		entries.removeAllElements();
		entryList.removeAll();
		portNames.clear();
		Enumeration ports = device.getEntriesMatching(68719476736L).elements();
		while (ports.hasMoreElements()) {
			BitmaskEntry port = (BitmaskEntry) ports.nextElement();
			BitmaskEntry unit = device.findParentEntry(port);
			if (unit != null)
				portNames.put(new Integer(port.getKind() + 65536 * unit.getKind()), PortUtil.portLabel(port.getKind(), false));
		}
		for (int unit = 1; unit <= device.countChannels(); unit++) {
			fields.setHelpKey(device.getChannelAddress(unit));
			Variable.clearAll(entryRows);
			while (fields.getNext(entryRows) == entryRows.length) {
				MacAddress mac = new MacAddress(macSource.getValue().getBytes());
				int port = (int) portSource.getValue();
				entries.addElement(new Object[] {mac, new Integer(unit), new Integer(port)});
				entryList.add("Switch " + unit + "   " + mac + "   " + PortUtil.portLabel(port, false));
			}
		}
	}
}
