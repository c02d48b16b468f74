package unnamed;

import java.awt.Checkbox;
import java.awt.Label;
import java.awt.TextField;

/**
 * SNMP access of the device: its read and write community, and whether it sends a trap when a
 * request comes with a wrong community (MIB-II snmpEnableAuthenTraps).
 */
public class AuthenticationPanel extends BaseDialog {

	public final String accessOid = context.getPageFactory().getType() + ".6.3";

	public ConfigFields configurator;
	public Variable[] accessItems;

	public AbsoluteLayout layout = new AbsoluteLayout();

	public Label readLabel = new Label("Read community:");
	public TextField readField = new TextField();
	public Label writeLabel = new Label("Write community:");
	public TextField writeField = new TextField();
	public Checkbox trapsCheckbox = new Checkbox("Send authentication failure traps");

	public AuthenticationPanel(AppContext c) throws StackFailureException {
		super(c, "itp.dm.dlg.config.authentication");
		setFlag(16L, true);
		setTitle("Authentication");

		configurator = (ConfigFields) getSession();

		accessItems = new Variable[3];
		accessItems[0] = new Variable(new OidPath(accessOid, 1), 1, readLabel,
				new TextFieldBinding(readField), new MaxLengthValidator(32L), NullBinding.getInstance());
		accessItems[1] = new Variable(new OidPath(accessOid, 2), 1, writeLabel,
				new TextFieldBinding(writeField), new MaxLengthValidator(32L), NullBinding.getInstance());
		accessItems[2] = new Variable(new OidPath(".1.3.6.1.2.1.11", 30), 1, trapsCheckbox,
				new ToggleCheckbox(trapsCheckbox, 2, 1), NullBinding.getInstance());

		layout.setWidth(549);
		layout.setHeight(252);
		setLayout(layout);
		add(readField, new Bounds(140, 12, 200, -1));
		add(readLabel, new Bounds(12, 12, -1, -1));
		add(writeField, new Bounds(140, 42, 200, -1));
		add(writeLabel, new Bounds(12, 42, -1, -1));
		add(trapsCheckbox, new Bounds(12, 82, -1, -1));

		setReady(true);
	}

	public void refresh() throws SnmpMessageException {
		configurator.get(accessItems);
		Variable.resetAssigned(accessItems);
	}

	public void apply() throws SnmpMessageException, ValueException {
		Variable.validateAll(accessItems);
		if (readField.getText().length() == 0 || writeField.getText().length() == 0) {
			throw new ValueException("A community must not be empty.");
		}
		configurator.set(accessItems);
		reloadAfter(1000);
	}
}
