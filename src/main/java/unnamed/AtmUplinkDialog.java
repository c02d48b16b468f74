/*
 * Read-only view of an ATM uplink module: media type, serial number, MAC address, firmware,
 * carrier, and the three port modes shown as text. layoutComponents builds the labelled fields and
 * two variable groups, infoRows for module data and modeRows for the port mode. refresh reads
 * infoRows and rebuilds the serial number text from the media type and raw serial. On error status
 * 2 it falls back to placeholder text, and in either case it then reads modeRows.
 */
package unnamed;

import java.awt.Label;
import java.awt.TextField;

public class AtmUplinkDialog extends AtmInfoDialog {
	public Variable[] infoRows;
	public Variable[] modeRows;
	public AbsoluteLayout layout = new AbsoluteLayout();
	public Label mediaTypeLabel = new Label("Media type:");
	public TextField mediaTypeField = new TextField();
	public Label serialNumberLabel = new Label("Serial number:");
	public TextField serialNumberField = new TextField();
	public Label macAddressLabel = new Label("MAC address:");
	public TextField macAddressField = new TextField();
	public Label firmwareLabel = new Label("Firmware version:");
	public TextField firmwareField = new TextField();
	public Label framingLabel = new Label("Framing:");
	public TextField framingField = new TextField();
	public Label timingLabel = new Label("Timing:");
	public TextField timingField = new TextField();
	public Label cellInsertionLabel = new Label("Cell insertion:");
	public TextField cellInsertionField = new TextField();
	public Label carrierLabel = new Label("Carrier:");
	public TextField carrierField = new TextField();
	/**
	 * Maps each numeric media type to its text. refresh reads the number back with getValue to
	 * pick the serial prefix.
	 */
	public FormattedTextBinding mediaTypeMap = new FormattedTextBinding(this.mediaTypeField, "Unknown(0);OC3-MM-SC(1);OC3-SM-SHORT(2);UTP5-SONET(3); (-1)");
	public LongValue serialValue = new LongValue();
	/**
	 * Shared by the five infoRows; refresh sets it to 1 before each read.
	 */
	public IntValue statusHolder = new IntValue();

	public AtmUplinkDialog(AppContext context) throws StackFailureException {
		// Uses the non-extended mask 622592.
		super(context, "itp.dm.dlg.atmuplink.atmuplink", "ATM Uplink");
		layoutComponents();
	}

	public void layoutComponents() {
		setLayout(this.layout);
		initDialog();
		setAutoRefresh(false);
		this.mediaTypeField.setEditable(false);
		this.macAddressField.setEditable(false);
		this.serialNumberField.setEditable(false);
		this.firmwareField.setEditable(false);
		this.framingField.setEditable(false);
		this.timingField.setEditable(false);
		this.cellInsertionField.setEditable(false);
		this.carrierField.setEditable(false);
		add(this.mediaTypeField, new Bounds(120, 12, 170, -1));
		add(this.mediaTypeLabel, new Bounds(12, 12, -1, -1));
		add(this.serialNumberField, new Bounds(120, 42, 170, -1));
		add(this.serialNumberLabel, new Bounds(12, 42, -1, -1));
		add(this.macAddressField, new Bounds(120, 72, 170, -1));
		add(this.macAddressLabel, new Bounds(12, 72, -1, -1));
		add(this.firmwareField, new Bounds(120, 102, 170, -1));
		add(this.firmwareLabel, new Bounds(12, 102, -1, -1));
		add(this.framingField, new Bounds(120, 132, 170, -1));
		add(this.framingLabel, new Bounds(12, 132, -1, -1));
		add(this.timingField, new Bounds(120, 162, 170, -1));
		add(this.timingLabel, new Bounds(12, 162, -1, -1));
		add(this.cellInsertionField, new Bounds(120, 192, 170, -1));
		add(this.cellInsertionLabel, new Bounds(12, 192, -1, -1));
		add(this.carrierField, new Bounds(120, 222, 170, -1));
		add(this.carrierLabel, new Bounds(12, 222, -1, -1));
		this.infoRows = new Variable[5];
		// modeRows below read the same device paths that AtmPortModeDialog edits with buttons, but
		// here they are shown as text.
		this.infoRows[0] = new Variable(new OidPath(".1.3.6.1.4.1.326.2.10.2.2.1.1.1.9"), 2, this.mediaTypeLabel, this.mediaTypeMap, this.statusHolder);
		this.infoRows[1] = new Variable(new OidPath(".1.3.6.1.4.1.326.2.10.2.2.1.1.1.2"), 2, this.serialNumberLabel, this.serialValue, this.statusHolder);
		this.infoRows[2] = new Variable(new OidPath(".1.3.6.1.4.1.326.2.10.2.2.1.1.1.7"), 2, this.macAddressLabel, new MacAddressField(this.macAddressField), this.statusHolder);
		this.infoRows[3] = new Variable(new OidPath(".1.3.6.1.4.1.326.2.10.2.2.1.1.1.11"), 2, this.firmwareLabel, new TextFieldBinding(this.firmwareField), this.statusHolder);
		this.infoRows[4] = new Variable(new OidPath(".1.3.6.1.4.1.326.2.10.2.2.1.1.1.6"), 2, this.carrierLabel, new FormattedTextBinding(this.carrierField, "On(1);Off(2)"), this.statusHolder);
		this.modeRows = new Variable[3];
		this.modeRows[0] =
			new Variable(
				new OidPath(".1.3.6.1.4.1.326.2.10.2.1.2.1"),
				2,
				this.framingLabel,
				new FormattedTextBinding(this.framingField, "SONET(1);SDH(2)"),
				NullBinding.getInstance());
		this.modeRows[1] =
			new Variable(
				new OidPath(".1.3.6.1.4.1.326.2.10.2.1.2.2"),
				2,
				this.timingLabel,
				new FormattedTextBinding(this.timingField, "Internal(1);External(2)"),
				NullBinding.getInstance());
		this.modeRows[2] =
			new Variable(
				new OidPath(".1.3.6.1.4.1.326.2.10.2.1.2.3"),
				2,
				this.cellInsertionLabel,
				new FormattedTextBinding(this.cellInsertionField, "Unassigned(1);Idle(2)"),
				NullBinding.getInstance());
	}

	public void refresh() throws SnmpMessageException {
		try {
			String prefix = "";
			this.statusHolder.setValue(1);
			this.valueDisplay.get(this.infoRows);
			Variable.resetAssigned(this.infoRows);
			// Media types 1 to 3 give prefixes 0001 to 0003. Any other value leaves the prefix
			// empty, giving text such as ACCA 0309--0000abcd.
			switch ((int)this.mediaTypeMap.getValue()) {
				case 1:
					prefix = "0001";
					break;
				case 2:
					prefix = "0002";
					break;
				case 3:
					prefix = "0003";
			}
			// Serial number as eight hex digits, zero-padded
			String token = Integer.toHexString((int)this.serialValue.getValue());
			while (token.length() < 8) {
				token = "0" + token;
			}
			// Example: media type 2 and serial 43981 give ACCA 0309-0002-0000abcd.
			this.serialNumberField.setText("ACCA 0309-" + prefix + "-" + token);
		} catch (SnmpErrorException snmpErrorException) {
			// Only error status 2 is absorbed; the fields get placeholder text and modeRows are
			// still read below.
			if (snmpErrorException.getErrorStatus() != 2)
				throw snmpErrorException;
			this.mediaTypeField.setText("Unknown");
			this.serialNumberField.setText("ACCA 0309-####-00000000");
			this.macAddressField.setText("00-00-00-00-00-00");
			this.firmwareField.setText("");
			this.carrierField.setText("Unknown");
		}
		// This runs after both the success path and the status-2 path, so the modes show even when
		// module info is missing.
		this.valueDisplay.get(this.modeRows);
		Variable.resetAssigned(this.modeRows);
	}
}
