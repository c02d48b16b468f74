/*
 * Read-only view of the User-Network Interface status and version for the selected ATM address.
 * layoutComponents adds two text fields bound to device variables that map numeric codes to text.
 * refresh reads both variables. On error status 2 it shows Unknown in each field instead of
 * failing; other errors propagate.
 */
package unnamed;

import java.awt.Label;
import java.awt.TextField;

public class UniInfoDialog extends AtmInfoDialog {
	public Variable[] statusRows;
	public AbsoluteLayout layout = new AbsoluteLayout();
	public Label statusLabel = new Label("Status:");
	public TextField statusField = new TextField();
	public Label versionLabel = new Label("Version:");
	public TextField versionField = new TextField();

	public UniInfoDialog(AppContext context) throws StackFailureException {
		super(context, "itp.dm.dlg.atmuplink.uniinfo", "User-Network Interface");
		layoutComponents();
	}

	public void layoutComponents() {
		setLayout(this.layout);
		initDialog();
		setAutoRefresh(false);
		this.statusField.setEditable(false);
		this.versionField.setEditable(false);
		add(this.statusField, new Bounds(100, 12, 100, -1));
		add(this.statusLabel, new Bounds(12, 12, -1, -1));
		add(this.versionField, new Bounds(100, 42, 100, -1));
		add(this.versionLabel, new Bounds(12, 42, -1, -1));
		this.statusRows = new Variable[2];
		// Each row gets its own IntValue(1) rather than a shared holder.
		this.statusRows[0] =
			new Variable(
				new OidPath(".1.3.6.1.4.1.326.2.10.2.2.6.1.1.2"),
				2,
				this.statusLabel,
				new FormattedTextBinding(this.statusField, "Operational(1);Inoperational(2)"),
				new IntValue(1));
		this.statusRows[1] =
			new Variable(
				new OidPath(".1.3.6.1.4.1.326.2.10.2.2.6.1.1.3"),
				2,
				this.versionLabel,
				new FormattedTextBinding(this.versionField, "Unknown(0);3.0(1);3.1(2)"),
				new IntValue(1));
	}

	public void refresh() throws SnmpMessageException {
		try {
			this.valueDisplay.get(this.statusRows);
			Variable.resetAssigned(this.statusRows);
		} catch (SnmpErrorException snmpErrorException) {
			// Only error status 2 is absorbed; both fields then show Unknown.
			if (snmpErrorException.getErrorStatus() != 2)
				throw snmpErrorException;
			this.statusField.setText("Unknown");
			this.versionField.setText("Unknown");
		}
	}
}
