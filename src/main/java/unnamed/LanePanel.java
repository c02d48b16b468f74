package unnamed;

import java.awt.Choice;
import java.awt.Label;
import java.awt.TextField;

/**
 * Configure > ATM > LANE (id 453): the LAN emulation client of the ATM uplink (client 1): how it
 * finds its ELAN (automatic or manual), the ELAN name and the LAN emulation server's ATM address
 * (.353.5.3.1.1.1.1.col.1: 4, 7, 8), with its state and address (.353.5.3.1.1.2.1.col.1: 4, 2, as
 * the ATM servers page reads them).
 */
public class LanePanel extends BaseDialog {
	public final String configOid = ".1.3.6.1.4.1.353.5.3.1.1.1.1";
	public final String statusOid = ".1.3.6.1.4.1.353.5.3.1.1.2.1";
	public ConfigFields fields;
	public Variable[] items = new Variable[5];
	public IntValue clientIndex = new IntValue(1);
	public Label modeLabel = new Label("Configuration:");
	public Choice modeChoice = new Choice();
	public ChoiceField mode = new ChoiceField(modeChoice, "Automatic(1);Manual(2)");
	public Label nameLabel = new Label("ELAN name:");
	public TextField nameField = new TextField();
	public Label lesLabel = new Label("LES address:");
	public TextField lesField = new TextField();
	public Label stateLabel = new Label("State:");
	public TextField stateField = new TextField();
	public Label clientLabel = new Label("Client address:");
	public TextField clientField = new TextField();

	public LanePanel(AppContext c) throws StackFailureException {
		super(c, "itp.dm.dlg.atmuplink.lane");
		setTitle("LANE");
		fields = (ConfigFields) getSession();
		items[0] = new Variable(new OidPath(configOid, 4), 1, modeLabel, mode, clientIndex);
		items[1] = new Variable(new OidPath(configOid, 7), 1, nameLabel, new TextFieldBinding(nameField),
				new MaxLengthValidator(32), clientIndex);
		items[2] = new Variable(new OidPath(configOid, 8), 1, lesLabel, new TextAddressBinding(lesField), clientIndex);
		items[3] = new Variable(new OidPath(statusOid, 4), 2, stateLabel, new FormattedTextBinding(stateField,
				"Initial state(1);LECS connect(2);Configure(3);Join(4);Initial registration(5);BUS connect(6);Operational(7)"),
				clientIndex);
		items[4] = new Variable(new OidPath(statusOid, 2), 2, clientLabel, new TextAddressBinding(clientField), clientIndex);
		stateField.setEditable(false);
		clientField.setEditable(false);
		setLayout(new AbsoluteLayout());
		add(modeLabel, new Bounds(12, 12, -1, -1));
		add(modeChoice, new Bounds(120, 12, 120, -1));
		Label[] labels = {nameLabel, lesLabel, stateLabel, clientLabel};
		TextField[] texts = {nameField, lesField, stateField, clientField};
		for (int i = 0; i < labels.length; i++) {
			add(labels[i], new Bounds(12, 42 + 30 * i, -1, -1));
			add(texts[i], new Bounds(120, 42 + 30 * i, 360, -1));
		}
		setFlag(16L, true);
		setReady(true);
	}

	public void refresh() throws SnmpMessageException {
		fields.get(items);
		Variable.resetAssigned(items);
	}

	public void apply() throws SnmpMessageException, ValueException {
		Variable.validateAll(items);
		if (mode.getValue() == 2 && nameField.getText().trim().length() == 0)
			throw new ValueException("A manual configuration needs the ELAN name.");
		fields.set(items);
		Variable.resetAssigned(items);
	}
}
