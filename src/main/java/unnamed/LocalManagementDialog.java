/*
 * Edits a timeout and the user and administrator passwords. The timeout is bound to a text field
 * and is read and written as a normal item. The passwords are only written: each change is packed
 * into a 128-byte buffer, XOR-chain encoded over its first 65 bytes and sent through a byte-array
 * item, and both password items share one flags object. The masked flag links refresh and cancel
 * so the fields switch to '*' echo on the first refresh after opening or cancelling. apply writes
 * the timeout first, then checks and sends the passwords, user before administrator, and clears
 * the fields only when every write succeeds.
 */
package unnamed;

import java.awt.Label;
import java.awt.TextField;

public class LocalManagementDialog extends BaseDialog {

	/**
	 * Prefixes are the page type plus ".6.10.1" for the timeout and ".7.3.1.1" for the passwords.
	 */
	public final String timeoutOid;
	public final String passwordOid;
	public ConfigFields configurator;
	public ChannelView deviceInfo;
	public Variable[] timeoutItems;
	public Variable[] userPasswordItems;
	public Variable[] adminPasswordItems;

	public AbsoluteLayout layout = new AbsoluteLayout();

	public Label timeoutLabel = new Label("Timeout:");
	public TextField timeoutField = new TextField();
	public Label minutesLabel = new Label("minutes");

	public TitledPanel userPasswordGroup = new TitledPanel("User Password");

	public AbsoluteLayout userLayout = new AbsoluteLayout();

	public Label userOldLabel = new Label("Old:");
	public TextField userOldField = new TextField();
	public Label userNewLabel = new Label("New:");
	public TextField userNewField = new TextField();
	public Label userRetypeLabel = new Label("Retype new:");
	public TextField userRetypeField = new TextField();

	public TitledPanel adminPasswordGroup = new TitledPanel(
			"Administrator Password");

	public AbsoluteLayout adminLayout = new AbsoluteLayout();

	public Label adminOldLabel = new Label("Old:");
	public TextField adminOldField = new TextField();
	public Label adminNewLabel = new Label("New:");
	public TextField adminNewField = new TextField();
	public Label adminRetypeLabel = new Label("Retype new:");
	public TextField adminRetypeField = new TextField();

	/**
	 * Each password item carries its own data value but both share passwordFlags, so the single
	 * assignValues call in apply sets the flags for either write.
	 */
	public ByteArrayValue userPasswordValue = new ByteArrayValue();
	public ByteArrayValue adminPasswordValue = new ByteArrayValue();
	public IntArrayValue passwordFlags = new IntArrayValue();

	public boolean multiUnit = false;
	/**
	 * True until the first refresh turns on masking; cancel sets it back, so the next refresh
	 * masks again instead of clearing.
	 */
	public boolean masked = true;

	public LocalManagementDialog(AppContext c) throws StackFailureException {
		super(c, "itp.dm.dlg.config.localmanagement");
		setFlag(16L, true);
		setTitle("Local Management");

		timeoutOid = new StringBuffer(String.valueOf(this.context.getPageFactory().getType()))
				.append(".6.10.1").toString();
		passwordOid = new StringBuffer(String.valueOf(this.context.getPageFactory().getType()))
				.append(".7.3.1.1").toString();

		configurator = (ConfigFields) getSession();
		deviceInfo = (ChannelView) c.getDevices();

		if (deviceInfo.countChannels() > 1) {
			multiUnit = true;
		}

		// The timeout is sub-identifier 4, limited to 0..1440 minutes (up to 24 hours) and kept in
		// step with timeoutField by TextNumberField.
		timeoutItems = new Variable[1];
		timeoutItems[0] = new Variable(new OidPath(timeoutOid,
				4), 1, timeoutLabel,
				new TextNumberField(timeoutField), new RangeValidator(0, 1440),
				NullBinding.getInstance());
		timeoutItems[0].setStatus(1);

		// The user and administrator items both target sub-identifier 34 under the password
		// prefix; they differ only in which encoded buffer they send.
		userPasswordItems = new Variable[1];
		userPasswordItems[0] = new Variable(new OidPath(passwordOid,
				34), 3, null, userPasswordValue,
				passwordFlags);
		userPasswordItems[0].setStatus(1);

		adminPasswordItems = new Variable[1];
		adminPasswordItems[0] = new Variable(new OidPath(passwordOid,
				34), 3, null, adminPasswordValue,
				passwordFlags);
		adminPasswordItems[0].setStatus(1);

		buildLayout();

		setReady(true);
	}

	// Set up the dialog.
	private void buildLayout() {
		// Two 120-pixel-high groups sit side by side at y 12, each with rows 30 pixels apart, and
		// the timeout row sits below them at y 145.
		layout.setHeight(252);
		layout.setWidth(549);

		setLayout(layout);

		userPasswordGroup.setLayout(userLayout);
		userPasswordGroup.add(userOldField, new Bounds(110, 0, 119, -1));
		userPasswordGroup.add(userOldLabel, new Bounds(0, 0, -1, -1));

		userPasswordGroup.add(userNewField, new Bounds(110, 30, 119, -1));
		userPasswordGroup.add(userNewLabel, new Bounds(0, 30, -1, -1));

		userPasswordGroup.add(userRetypeField, new Bounds(110, 60, 119, -1));
		userPasswordGroup.add(userRetypeLabel, new Bounds(0, 60, -1, -1));

		adminPasswordGroup.setLayout(adminLayout);
		adminPasswordGroup.add(adminOldField, new Bounds(110, 0, 120, -1));
		adminPasswordGroup.add(adminOldLabel, new Bounds(0, 0, -1, -1));

		adminPasswordGroup.add(adminNewField, new Bounds(110, 30, 120, -1));
		adminPasswordGroup.add(adminNewLabel, new Bounds(0, 30, -1, -1));

		adminPasswordGroup
				.add(adminRetypeField, new Bounds(110, 60, 120, -1));
		adminPasswordGroup.add(adminRetypeLabel, new Bounds(0, 60, -1, -1));

		add(userPasswordGroup, new Bounds(12, 12, 254, 120));
		add(adminPasswordGroup, new Bounds(278, 12, 255, 120));

		add(timeoutField, new Bounds(95, 145, 80, -1));
		add(timeoutLabel, new Bounds(12, 145, -1, -1));
		add(minutesLabel, new Bounds(185, 145, -1, -1));
	}

	public void refresh() throws SnmpMessageException {
		// The first refresh after construction or cancel turns on masking and leaves any text in
		// place; later refreshes wipe all six password fields. Only the timeout is fetched from
		// the device.
		if (masked) {
			setEchoChar('*');
			masked = false;
		} else {
			clearFields();
		}

		configurator.get(timeoutItems);
		Variable.resetAssigned(timeoutItems);
	}

	public void apply() throws SnmpMessageException, ValueException {
		// The timeout is checked and written before any password check, so a password error below
		// still leaves the new timeout stored on the device.
		Variable.validateAll(timeoutItems);

		if (multiUnit) {
			configurator.set(timeoutItems);
		} else {
			configurator.set(timeoutItems);
		}

		String oldUserPassword = userOldField.getText();
		String newUserPassword = userNewField.getText();
		String retypeUserPassword = userRetypeField.getText();

		String oldAdminPassword = adminOldField.getText();
		String newAdminPassword = adminNewField.getText();
		String retypeAdminPassword = adminRetypeField.getText();

		// Verify 8 character limit.
		if (oldUserPassword.length() > 8 || newUserPassword.length() > 8
				|| retypeUserPassword.length() > 8
				|| oldAdminPassword.length() > 8
				|| newAdminPassword.length() > 8
				|| retypeAdminPassword.length() > 8) {
			throw new ValueException(
					"The maximum password length is eight characters. Please try again.");
		}

		// Verify that new and retype match.
		if (newUserPassword.compareTo(retypeUserPassword) != 0) {
			throw new ValueException("User passwords are not identical.");
		}

		// Verify that new and retype match.
		if (newAdminPassword.compareTo(retypeAdminPassword) != 0) {
			throw new ValueException(
					"Administrator passwords are not identical.");
		}

		// Both flag entries are set to 1 on every apply, whether or not a password is sent.
		int[] mods = new int[2];

		mods[0] = 1;
		mods[1] = 1;
		passwordFlags.assignValues(mods);

		boolean doUser = false;
		boolean doAdmin = false;

		// Only attempt to store the password if old or new has a length.
		if (oldUserPassword.length() > 0 || newUserPassword.length() > 0) {
			// Buffer layout: byte 0 holds 0x36 here and 0x70 for the administrator. The old
			// password starts at byte 1 and the new one at byte 33, each followed by a zero, and
			// every other byte stays zero from allocation. With one byte per character, an old
			// password "abc" fills bytes 1 to 3 and puts a zero at byte 4.
			byte[] oldData = oldUserPassword.getBytes();
			byte[] newData = newUserPassword.getBytes();

			byte[] passwordData = new byte[128];

			passwordData[0] = (byte) 0x36;

			System.arraycopy(oldData, 0, passwordData, 1, oldData.length);
			passwordData[1 + oldData.length] = 0x00;

			System.arraycopy(newData, 0, passwordData, 33, newData.length);
			passwordData[33 + newData.length] = 0x00;

			// Encode password data.
			byte[] encodedPassword = encodePassword(65, (byte) 0x11,
					passwordData);
			// The 65 encoded bytes cover the first byte plus two 32-byte slots, bytes 1 to 32 and
			// 33 to 64.
			userPasswordValue.setData(encodedPassword);

			doUser = true;
		}

		// Either block runs when its old or its new field is non-empty, so an old password with an
		// empty new one is still packed and sent.
		if (oldAdminPassword.length() > 0 || newAdminPassword.length() > 0) {
			byte[] oldData = oldAdminPassword.getBytes();
			byte[] newData = newAdminPassword.getBytes();

			byte[] passwordData = new byte[128];

			passwordData[0] = (byte) 0x70;

			System.arraycopy(oldData, 0, passwordData, 1, oldData.length);
			passwordData[1 + oldData.length] = 0x00;

			System.arraycopy(newData, 0, passwordData, 33, newData.length);
			passwordData[33 + newData.length] = 0x00;

			// Encode password data.
			byte[] encodedPassword = encodePassword(65, (byte) 0x11,
					passwordData);
			adminPasswordValue.setData(encodedPassword);

			doAdmin = true;
		}

		// Send change request to the device.
		try {
			// The user password is sent first; if that write throws, the administrator write is
			// skipped and the fields keep their text for another try.
			if (doUser) {
				if (multiUnit) {
					configurator.set(userPasswordItems);
				} else {
					configurator.set(userPasswordItems); // Catch error
																	// if bad
																	// old user
																	// password.
				}
			}

			if (doAdmin) {
				if (multiUnit) {
					configurator.set(adminPasswordItems);
				} else {
					configurator.set(adminPasswordItems); // Catch error
																	// if bad
																	// old admin
																	// password.
				}
			}
		} catch (SnmpErrorException e) {
			// Error status 2 from either write is reported as a wrong old password; any other SNMP
			// error is passed on unchanged.
			if (e.getErrorStatus() == 2) {
				throw new ValueException(
						"The old password(s) was incorrect.");
			} else {
				throw e;
			}
		}

		// Reached only when every write succeeded.
		clearFields();
	}

	/**
	 * Encodes len bytes of data by XOR chaining: byte 0 is XORed with code and each later byte
	 * with the plain byte before it, so data 0x41, 0x42 with code 0x11 gives 0x50, 0x03. data must
	 * hold at least len bytes; null data or a non-positive len returns null.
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
		userOldField.setText("");
		userNewField.setText("");
		userRetypeField.setText("");
		adminOldField.setText("");
		adminNewField.setText("");
		adminRetypeField.setText("");
	}

	private void setEchoChar(char newChar) {
		userOldField.setEchoChar(newChar);
		userNewField.setEchoChar(newChar);
		userRetypeField.setEchoChar(newChar);
		adminOldField.setEchoChar(newChar);
		adminNewField.setEchoChar(newChar);
		adminRetypeField.setEchoChar(newChar);
	}

	/**
	 * Clears the fields, turns echo off ('\0' in AWT) and resets masked so the next refresh masks
	 * them again; then the base class cancel runs.
	 */
	public void cancel() {
		clearFields();
		setEchoChar('\0');
		masked = true;
		super.cancel();
	}
}
