package unnamed;

import java.awt.Label;
import java.awt.TextField;

/**
 * IP address, subnet mask and default gateway of the selected unit, from the unit IP table whose
 * address column SystemDialog reads.
 */
public class IpSettingsPanel extends BaseDialog {

	public final String ipTableOid = context.getPageFactory().getType() + ".6.2.1.1";

	public ConfigFields configurator;
	public ChannelView deviceInfo;
	public Variable[] ipItems;

	public AbsoluteLayout layout = new AbsoluteLayout();

	public Label addressLabel = new Label("IP address:");
	public TextField addressField = new TextField();
	public Label maskLabel = new Label("Subnet mask:");
	public TextField maskField = new TextField();
	public Label gatewayLabel = new Label("Default gateway:");
	public TextField gatewayField = new TextField();

	public NumericTextBinding maskValue = new NumericTextBinding(maskField);

	public IpSettingsPanel(AppContext c) throws StackFailureException {
		super(c, "itp.dm.dlg.config.ip");
		setFlag(16L, true);
		setTitle("IP");

		configurator = (ConfigFields) getSession();
		deviceInfo = (ChannelView) c.getDevices();

		ipItems = new Variable[3];
		ipItems[0] = new Variable(new OidPath(ipTableOid, 2), 1, addressLabel,
				new NumericTextBinding(addressField), new IntValue(1));
		ipItems[1] = new Variable(new OidPath(ipTableOid, 3), 1, maskLabel,
				maskValue, new IntValue(1));
		ipItems[2] = new Variable(new OidPath(ipTableOid, 4), 1, gatewayLabel,
				new NumericTextBinding(gatewayField), new IntValue(1));

		layout.setWidth(549);
		layout.setHeight(252);
		setLayout(layout);
		add(addressField, new Bounds(130, 12, 140, -1));
		add(addressLabel, new Bounds(12, 12, -1, -1));
		add(maskField, new Bounds(130, 42, 140, -1));
		add(maskLabel, new Bounds(12, 42, -1, -1));
		add(gatewayField, new Bounds(130, 72, 140, -1));
		add(gatewayLabel, new Bounds(12, 72, -1, -1));

		setReady(true);

		// The page follows the selected unit.
		deviceInfo.sendRequest(this, 1, 17179869184L);
	}

	public void refresh() throws SnmpMessageException {
		configurator.setHelpKey(deviceInfo.getSelectedAddress());
		setTitle("IP - " + deviceInfo.getDisplayNameAt(deviceInfo.getActiveIndex()));
		configurator.get(ipItems);
		Variable.resetAssigned(ipItems);
	}

	public void onRefresh() {
		try {
			refresh();
		} catch (SnmpException e) {
			showError(e.getMessage());
		}
	}

	public void apply() throws SnmpMessageException, ValueException {
		Variable.validateAll(ipItems);
		if (!new SubnetMask(maskValue.getValue().toIntArray()).isValidNetmask()) {
			throw new ValueException(maskField.getText() + " is not a valid subnet mask.");
		}
		configurator.setHelpKey(deviceInfo.getSelectedAddress());
		configurator.set(ipItems);
		reloadAfter(1000);
	}
}
