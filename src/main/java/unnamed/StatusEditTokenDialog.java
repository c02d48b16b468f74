/*
 * Dialog that reports a failed request for VLAN edit rights and passes the user's choice to the
 * owner's event handler. eventData holds the owner at index 0 and an Integer status at index 1.
 * The first refresh only shows a message. A later refresh sends 5 to the owner and finishes.
 * Closing without having sent 5 sends 0 instead.
 */
package unnamed;

import java.awt.Label;

public class StatusEditTokenDialog extends BaseDialog {
	public Object owner;
	public Label statusLabel = new Label("");
	public String refreshMessage = "Click Refresh to reload the dialog; click OK or Cancel to close the dialog.";
	public boolean firstPass = true;
	public boolean submitted = false;

	public StatusEditTokenDialog(AppContext context, Object[] eventData) throws StackFailureException {
		super(context);
		this.owner = eventData[0];
		setFlag(4, false);
		setFlag(32, true);
		this.statusLabel.setText(getErrorMessage(((Integer)eventData[1]).intValue()));
		setTitle("Status Edit Token");
		setLayout(new AbsoluteLayout());
		add(this.statusLabel, new Bounds(12, 12, 521, -1));
	}

	public void refresh() throws SnmpMessageException {
		showMessage(this.refreshMessage);
		// The first refresh only shows the message; later ones submit
		if (this.firstPass) {
			this.firstPass = false;
		} else {
			this.submitted = true;
			Object[] eventData = new Object[1];
			eventData[0] = new Integer(5);
			finish();
			((EventHandler)this.owner).handleEvent(eventData);
		}
	}

	public void close() {
		// processRequest runs before the base close, as it does before the base deactivate.
		this.context.getDevices().processRequest(this);
		super.close();
		// The owner gets 0 only when 5 was not already sent, so a submitted dialog does not also
		// report 0 on close.
		if (!this.submitted) {
			Object[] eventData = new Object[1];
			eventData[0] = new Integer(0);
			((EventHandler)this.owner).handleEvent(eventData);
		}
	}

	public void deactivate() {
		this.context.getDevices().processRequest(this);
		super.deactivate();
	}

	public String getErrorMessage(int status) {
		String msg = "Failed to obtain rights to edit VLAN";
		// Status 99 and 104 get specific texts; any other status keeps the generic message.
		switch (status) {
			case 99:
				msg = "Failed to obtain rights to edit VLAN because the device is currently not responding.";
				break;
			case 104:
				msg = "Failed to obtain rights to edit VLAN. The device is currently updating the database.";
		}
		return msg;
	}
}
