package unnamed;

import java.awt.Choice;
import java.awt.Label;

/**
 * Configure > Port > Mode (id 195): speed and duplex of the port selected in the device view, with
 * or without auto-negotiation, as the port objects .6.10.2.4.1.13 / .14 (index 1.1.port) give them.
 */
public class PortModePanel extends BaseDialog {
	public final String portOid = context.getPageFactory().getType() + ".6.10.2.4.1";
	public ConfigFields fields;
	public ChannelView device;
	public Variable[] items = new Variable[2];
	public IntArrayValue portIndex = new IntArrayValue();
	public Label speedLabel = new Label("Speed:");
	public Choice speedChoice = new Choice();
	public Label duplexLabel = new Label("Duplex:");
	public Choice duplexChoice = new Choice();

	public PortModePanel(AppContext c) throws StackFailureException {
		super(c, "itp.dm.dlg.portconfig.portmode");
		setTitle("Port Mode");
		fields = (ConfigFields) getSession();
		device = (ChannelView) c.getDevices();
		// N/A (99), for a port that has no link, cannot be written.
		items[0] = new Variable(new OidPath(portOid, 13), 1, speedLabel, new ChoiceField(speedChoice,
				"10 Mbps(1);10 Mbps auto(2);100 Mbps(3);100 Mbps auto(4);1 Gbps(5);1 Gbps auto(6);N/A(99)"),
				new RangeValidator(1, 6), portIndex);
		items[1] = new Variable(new OidPath(portOid, 14), 1, duplexLabel, new ChoiceField(duplexChoice,
				"Half(1);Auto half(2);Full(3);Auto full(4);Auto(5);N/A(99)"), new RangeValidator(1, 5), portIndex);
		setLayout(new AbsoluteLayout());
		add(speedLabel, new Bounds(12, 12, -1, -1));
		add(speedChoice, new Bounds(120, 12, 160, -1));
		add(duplexLabel, new Bounds(12, 42, -1, -1));
		add(duplexChoice, new Bounds(120, 42, 160, -1));
		device.sendRequest(this, 1, 68719476736L);
		device.onReceive(PortUtil.collectPorts(device));
		setFlag(16L, true);
		setReady(true);
	}

	/** Targets the unit of the selected port and indexes its row; false when no port is selected. */
	public boolean hasPort() {
		if (device.getActiveEntries(68719476736L).isEmpty())
			return false;
		BitmaskEntry port = (BitmaskEntry) device.getActiveEntries(68719476736L).firstElement();
		portIndex.assignValues(new int[] {1, 1, port.getKind()});
		targetPort(fields, device, port, "Port Mode");
		return true;
	}

	public void onRefresh() {
		requestRefresh();
	}

	public void refresh() throws SnmpMessageException {
		if (!hasPort())
			return;
		fields.get(items);
		Variable.resetAssigned(items);
	}

	public void apply() throws SnmpMessageException, IllegalValueException {
		if (!hasPort())
			return;
		Variable.validateAll(items);
		fields.set(items);
		Variable.resetAssigned(items);
	}
}
