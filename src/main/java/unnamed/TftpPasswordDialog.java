/*
 * Changes one password through a single byte-array item at sub-identifier 34 under the page type
 * plus ".7.3.1.1", and reads nothing from the device. refresh and cancel manage masking of the
 * three fields through the masked flag. apply checks the entries, packs them into a 128-byte
 * buffer whose first byte is 0x11, XOR-chain encodes 65 bytes, writes the item and closes the
 * dialog.
 */
package unnamed;

import java.awt.Label;
import java.awt.TextField;

public class TftpPasswordDialog extends BaseDialog {

	public final String passwordOid;
	public ConfigFields configurator;
	public ChannelView deviceInfo;
	public Variable[] configItems;

	public AbsoluteLayout layout = new AbsoluteLayout();

	public Label oldLabel = new Label("Old:");
	public TextField oldField = new TextField();
	public Label newLabel = new Label("New:");
	public TextField newField = new TextField();
	public Label retypeLabel = new Label("Retype new:");
	public TextField retypeField = new TextField();

	public ByteArrayValue passwordValue = new ByteArrayValue();
	public IntArrayValue passwordFlags = new IntArrayValue();

	public boolean multiUnit = false;
	public boolean masked = true;

	public TftpPasswordDialog(AppContext c) throws StackFailureException {
		super(c, "itp.dm.dlg.config.tftp");
		setFlag(16L, true);
		setTitle("TFTP Password");

		passwordOid = new StringBuffer(String.valueOf(this.context.getPageFactory().getType()))
				.append(".7.3.1.1").toString();

		configurator = (ConfigFields) getSession();
		deviceInfo = (ChannelView) c.getDevices();

		if (deviceInfo.countChannels() > 1) {
			multiUnit = true;
		}

		configItems = new Variable[1];

		configItems[0] = new Variable(new OidPath(passwordOid,
				34), 3, null, passwordValue, passwordFlags);

		configItems[0].setStatus(1);

		buildLayout();

		setReady(true);
	}

	// Set up the dialog.
	private void buildLayout() {
		layout.setWidth(545);
		layout.setHeight(357);

		setLayout(layout);

		add(oldField, new Bounds(110, 12, 110, -1));
		add(oldLabel, new Bounds(12, 12, -1, -1));

		add(newField, new Bounds(110, 42, 110, -1));
		add(newLabel, new Bounds(12, 42, -1, -1));

		add(retypeField, new Bounds(110, 72, 110, -1));
		add(retypeLabel, new Bounds(12, 72, -1, -1));
	}

	public void refresh() throws SnmpMessageException {
		// Masks on the first refresh after opening or cancel; later refreshes clear the three
		// fields instead.
		if (masked) {
			setEchoChar('*');
			masked = false;
		} else {
			clearFields();
		}
	}

	public void apply() throws SnmpMessageException, ValueException {
		String oldPassword = oldField.getText();
		String newPassword = newField.getText();
		String retypePassword = retypeField.getText();

		// Verify 8 character limit.
		if (oldPassword.length() > 8 || newPassword.length() > 8
				|| retypePassword.length() > 8) {
			throw new ValueException(
					"The maximum password length is eight characters. Please try again.");
		}

		// Verify that new and retype match.
		if (newPassword.compareTo(retypePassword) != 0) {
			throw new ValueException("Passwords are not identical.");
		}

		// Only attempt to store the password if old or new has a length.
		if (oldPassword.length() > 0 || newPassword.length() > 0) {
			// The old password starts at byte 1 and the new one at byte 33, each zero-terminated
			// in a zero-filled buffer. Byte 0 is 0x11, and encodePassword XORs it with the code
			// 0x11, so the first encoded byte is always 0.
			byte[] oldData = oldPassword.getBytes();
			byte[] newData = newPassword.getBytes();

			byte[] passwordData = new byte[128];

			passwordData[0] = 0x11;

			System.arraycopy(oldData, 0, passwordData, 1, oldData.length);
			passwordData[1 + oldData.length] = 0x00;

			System.arraycopy(newData, 0, passwordData, 33, newData.length);
			passwordData[33 + newData.length] = 0x00;

			// Encode password data.
			byte[] encodedPassword = encodePassword(65, (byte) 0x11,
					passwordData);

			// Setup flags.
			int[] intArray = new int[2];
			// Flags are set only when a password is actually sent.
			intArray[0] = 1;
			intArray[1] = 1;

			passwordFlags.assignValues(intArray);
			passwordValue.setData(encodedPassword);

			// Send change request to the device.
			try {
				if (multiUnit) {
					configurator.set(configItems);
				} else {
					configurator.set(configItems); // Catch error if
															// bad old password.
				}
			} catch (SnmpErrorException e) {
				// Status 2 is shown as a wrong old password; the fields keep their text and the
				// dialog stays open, because close below is not reached.
				if (e.getErrorStatus() == 2) {
					throw new ValueException(
							"The old password was incorrect.");
				} else {
					throw e;
				}
			}
		}

		// It passed so set the TFTP password in the config object.
		context.getConfigTree().getOrDefault("TFTP_Password", newPassword);
		// Reached after a successful write, and also when both old and new are empty, in which
		// case nothing is sent.
		close(); // back to prior screen...
	}

	/**
	 * Same XOR chain as in LocalManagementDialog: with len 65, encoded[64] is data[64] ^ data[63].
	 */
	private byte[] encodePassword(int len, byte code, byte[] data) {
		if (len <= 0 || data == null) {
			return null;
		}
		byte[] encoded = new byte[len];

		encoded[0] = (byte) (data[0] ^ code);

		for (int i = 1; i < len; i++) {
			encoded[i] = (byte) (data[i] ^ data[i - 1]);
		}
		return encoded;
	}

	private void clearFields() {
		oldField.setText("");
		newField.setText("");
		retypeField.setText("");
	}

	private void setEchoChar(char newChar) {
		oldField.setEchoChar(newChar);
		newField.setEchoChar(newChar);
		retypeField.setEchoChar(newChar);
	}

	/**
	 * Clears and unmasks the fields and resets masked before the base class cancel runs, so the
	 * next refresh masks them again.
	 */
	public void cancel() {
		clearFields();
		setEchoChar('\0');
		masked = true;
		super.cancel();
	}
}
