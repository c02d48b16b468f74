package unnamed;

import java.awt.Button;
import java.awt.Choice;
import java.awt.Label;
import java.awt.List;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Vector;

/**
 * Configure > Device > Link Aggregation (id 196): the aggregated port groups (trunks) of the
 * selected switch: the group of each port (.6.10.5.1.1, 1 port, 2 group, 0 = none), changed here
 * and written with Apply. A group needs two ports at least.
 */
public class LinkAggregationPanel extends BaseDialog {
	public static final int GROUPS = 4;
	public final String baseOid = context.getPageFactory().getType() + ".6.10.5.1.1";
	public ConfigFields fields;
	public ChannelView device;
	public Variable[] walkRows = new Variable[2];
	public LongValue portSource = new LongValue();
	public LongValue groupSource = new LongValue();
	/** Ports of the switch and their groups as read, and as set on the page. */
	public Vector ports = new Vector();
	public Vector groups = new Vector();
	public Vector newGroups = new Vector();

	public List portList = new List(12);
	public Label groupLabel = new Label("Group:");
	public Choice groupChoice = new Choice();
	public Button setButton = new Button("Set");

	public LinkAggregationPanel(AppContext c) throws StackFailureException {
		super(c, "itp.dm.dlg.config.linkaggregation");
		setTitle("Link Aggregation");
		fields = (ConfigFields) getSession();
		device = (ChannelView) c.getDevices();
		walkRows[0] = new Variable(new OidPath(baseOid, 1), 2, null, portSource, NullColumnListener.getInstance());
		walkRows[1] = new Variable(new OidPath(baseOid, 2), 2, null, groupSource, NullColumnListener.getInstance());

		groupChoice.add("None");
		for (int g = 1; g <= GROUPS; g++)
			groupChoice.add("Group " + g);
		setLayout(new AbsoluteLayout());
		add(new Label("Port / aggregation group:"), new Bounds(12, 6, -1, -1));
		add(portList, new Bounds(12, 26, 240, 220));
		add(groupLabel, new Bounds(264, 26, -1, -1));
		add(groupChoice, new Bounds(320, 26, 100, -1));
		add(setButton, new Bounds(320, 56, 100, -1));
		portList.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent e) {
				int i = portList.getSelectedIndex();
				if (i >= 0)
					groupChoice.select(((Integer) newGroups.elementAt(i)).intValue());
			}
		});
		setButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				setGroup(portList.getSelectedIndex(), groupChoice.getSelectedIndex());
			}
		});
		device.sendRequest(this, 1, 17179869184L);
		setFlag(16L, true);
		setReady(true);
	}

	/** Puts port i of the list into group (0 = none). */
	public void setGroup(int i, int group) {
		if (i < 0 || i >= ports.size())
			return;
		newGroups.setElementAt(new Integer(group), i);
		portList.replaceItem(line(i), i);
		portList.select(i);
	}

	public String line(int i) {
		int group = ((Integer) newGroups.elementAt(i)).intValue();
		return PortUtil.portLabel(((Integer) ports.elementAt(i)).intValue(), false) + "   "
				+ (group == 0 ? "-" : "Group " + group);
	}

	public void onRefresh() {
		requestRefresh();
	}

	public void refresh() throws SnmpMessageException {
		fields.setHelpKey(device.getSelectedAddress());
		setTitle("Link Aggregation - " + device.getDisplayNameAt(device.getActiveIndex()));
		ports.removeAllElements();
		groups.removeAllElements();
		newGroups.removeAllElements();
		portList.removeAll();
		Variable.clearAll(walkRows);
		while (fields.getNext(walkRows) == walkRows.length) {
			ports.addElement(new Integer((int) portSource.getValue()));
			groups.addElement(new Integer((int) groupSource.getValue()));
			newGroups.addElement(new Integer((int) groupSource.getValue()));
			portList.add(line(ports.size() - 1));
		}
	}

	public void apply() throws SnmpMessageException, ValueException {
		int[] members = new int[GROUPS + 1];
		for (int i = 0; i < newGroups.size(); i++)
			members[((Integer) newGroups.elementAt(i)).intValue()]++;
		for (int g = 1; g <= GROUPS; g++) {
			if (members[g] == 1)
				throw new ValueException("Group " + g + " has one port only. A group needs two ports at least.");
		}
		Vector changed = new Vector();
		for (int i = 0; i < ports.size(); i++) {
			if (!newGroups.elementAt(i).equals(groups.elementAt(i)))
				changed.addElement(new Variable(new OidPath(baseOid, 2), 1, null,
						new LongValue(((Integer) newGroups.elementAt(i)).intValue()),
						new IntValue(((Integer) ports.elementAt(i)).intValue())));
		}
		if (changed.isEmpty())
			return;
		Variable[] rows = new Variable[changed.size()];
		changed.copyInto(rows);
		fields.setHelpKey(device.getSelectedAddress());
		fields.set(rows, true);
		for (int i = 0; i < ports.size(); i++)
			groups.setElementAt(newGroups.elementAt(i), i);
	}
}
