package unnamed;

import java.awt.Checkbox;
import java.awt.Choice;
import java.awt.Label;

/**
 * Configure > Port > Mirroring (id 198): which port of the selected switch is mirrored to which
 * (.6.10.6: 1 mirrored port, 2 mirror port, 3 mirroring 1 on / 2 off). A port is not mirrored to
 * itself.
 */
public class PortMirroringPanel extends BaseDialog {
	public final String mirrorOid = context.getPageFactory().getType() + ".6.10.6";
	public ConfigFields fields;
	public ChannelView device;
	public Variable[] items = new Variable[3];
	public Checkbox enabledBox = new Checkbox("Port mirroring enabled");
	public Label sourceLabel = new Label("Mirrored port:");
	public Choice sourceChoice = new Choice();
	public ChoiceField source;
	public Label mirrorLabel = new Label("Mirror port:");
	public Choice mirrorChoice = new Choice();
	public ChoiceField mirror;

	public PortMirroringPanel(AppContext c) throws StackFailureException {
		super(c, "itp.dm.dlg.portconfig.portmirroring");
		setTitle("Port Mirroring");
		fields = (ConfigFields) getSession();
		device = (ChannelView) c.getDevices();
		// The front ports of the units can be chosen.
		StringBuffer ports = new StringBuffer();
		for (int p = 1; p <= 24; p++)
			ports.append(PortUtil.portLabel(p, false)).append("(").append(p).append(");");
		source = new ChoiceField(sourceChoice, ports.toString());
		mirror = new ChoiceField(mirrorChoice, ports.toString());
		items[0] = new Variable(new OidPath(mirrorOid, 3), 1, enabledBox, new ToggleCheckbox(enabledBox, 2, 1),
				NullBinding.getInstance());
		items[1] = new Variable(new OidPath(mirrorOid, 1), 1, sourceLabel, source, NullBinding.getInstance());
		items[2] = new Variable(new OidPath(mirrorOid, 2), 1, mirrorLabel, mirror, NullBinding.getInstance());
		setLayout(new AbsoluteLayout());
		add(enabledBox, new Bounds(12, 12, -1, -1));
		add(sourceLabel, new Bounds(12, 42, -1, -1));
		add(sourceChoice, new Bounds(120, 42, 120, -1));
		add(mirrorLabel, new Bounds(12, 72, -1, -1));
		add(mirrorChoice, new Bounds(120, 72, 120, -1));
		device.sendRequest(this, 1, 17179869184L);
		setFlag(16L, true);
		setReady(true);
	}

	public void onRefresh() {
		requestRefresh();
	}

	public void refresh() throws SnmpMessageException {
		fields.setHelpKey(device.getSelectedAddress());
		setTitle("Port Mirroring - " + device.getDisplayNameAt(device.getActiveIndex()));
		fields.get(items);
		Variable.resetAssigned(items);
	}

	public void apply() throws SnmpMessageException, ValueException {
		Variable.validateAll(items);
		if (source.getValue() == mirror.getValue())
			throw new ValueException("A port cannot be mirrored to itself.");
		fields.setHelpKey(device.getSelectedAddress());
		fields.set(items);
		Variable.resetAssigned(items);
	}
}
