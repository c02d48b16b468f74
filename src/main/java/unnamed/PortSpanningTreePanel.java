package unnamed;

import java.awt.Checkbox;
import java.awt.Label;
import java.awt.TextField;

/**
 * Configure > Port > Spanning Tree (id 201): the spanning tree settings of the port selected in the
 * device view (Bridge MIB dot1dStpPortTable: enable, priority, path cost; its state shown).
 */
public class PortSpanningTreePanel extends BaseDialog {
	public final String portOid = ".1.3.6.1.2.1.17.2.15.1";
	public ConfigFields fields;
	public ChannelView device;
	public Variable[] items = new Variable[4];
	public IntValue portIndex = new IntValue();
	public Checkbox enabledBox = new Checkbox("Spanning tree enabled on this port");
	public Label priorityLabel = new Label("Port priority:");
	public TextField priorityField = new TextField();
	public Label costLabel = new Label("Path cost:");
	public TextField costField = new TextField();
	public Label stateLabel = new Label("State:");
	public TextField stateField = new TextField();

	public PortSpanningTreePanel(AppContext c) throws StackFailureException {
		super(c, "itp.dm.dlg.portconfig.portspanningtree");
		setTitle("Port Spanning Tree");
		fields = (ConfigFields) getSession();
		device = (ChannelView) c.getDevices();
		items[0] = new Variable(new OidPath(portOid, 4), 1, enabledBox, new ToggleCheckbox(enabledBox, 2, 1), portIndex);
		items[1] = new Variable(new OidPath(portOid, 2), 1, priorityLabel, new TextNumberField(priorityField),
				new RangeValidator(0, 255), portIndex);
		items[2] = new Variable(new OidPath(portOid, 5), 1, costLabel, new TextNumberField(costField),
				new RangeValidator(1, 65535), portIndex);
		items[3] = new Variable(new OidPath(portOid, 3), 2, stateLabel, new FormattedTextBinding(stateField,
				"Disabled(1);Blocking(2);Listening(3);Learning(4);Forwarding(5);Broken(6)"), portIndex);
		stateField.setEditable(false);
		setLayout(new AbsoluteLayout());
		add(enabledBox, new Bounds(12, 12, -1, -1));
		Label[] labels = {priorityLabel, costLabel, stateLabel};
		TextField[] texts = {priorityField, costField, stateField};
		for (int i = 0; i < labels.length; i++) {
			add(labels[i], new Bounds(12, 42 + 30 * i, -1, -1));
			add(texts[i], new Bounds(120, 42 + 30 * i, 100, -1));
		}
		device.sendRequest(this, 1, 68719476736L);
		device.onReceive(PortUtil.collectPorts(device));
		setFlag(16L, true);
		setReady(true);
	}

	/** Targets the unit of the selected port; false when no port is selected. */
	public boolean hasPort() {
		if (device.getActiveEntries(68719476736L).isEmpty())
			return false;
		BitmaskEntry port = (BitmaskEntry) device.getActiveEntries(68719476736L).firstElement();
		portIndex.setValue(port.getKind());
		targetPort(fields, device, port, "Port Spanning Tree");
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
