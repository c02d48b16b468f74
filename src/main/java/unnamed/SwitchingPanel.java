package unnamed;

import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Choice;
import java.awt.Label;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Configure > Device > Switching (id 132): how the switch forwards frames (the forward mode that
 * the ports report at .6.10.2.4.1.16, flow control, address aging); Advanced opens the adaptive
 * switching thresholds (id 133).
 */
public class SwitchingPanel extends BaseDialog {
	public final String switchOid = context.getPageFactory().getType() + ".6.10.1";
	public ConfigFields fields;
	public Variable[] items = new Variable[3];

	public Label modeLabel = new Label("Forward mode:");
	public Choice modeChoice = new Choice();
	public Label flowLabel = new Label("Flow control:");
	public Checkbox flowBox = new Checkbox("Enabled");
	public Label agingLabel = new Label("Address aging time:");
	public TextField agingField = new TextField();
	public Label secondsLabel = new Label("seconds");
	public Button advancedButton = new Button("Advanced...");

	public SwitchingPanel(AppContext c) throws StackFailureException {
		super(c, "itp.dm.dlg.config.switching");
		setTitle("Switching");
		fields = (ConfigFields) getSession();

		items[0] = new Variable(new OidPath(switchOid, 3), 1, modeLabel,
				new ChoiceField(modeChoice, "Cut-through(1);Adaptive cut-through(2);Fragment-free(3);"
						+ "Adaptive fragment-free(4);Store-and-forward(5);Adaptive store-and-forward(6)"),
				NullBinding.getInstance());
		items[1] = new Variable(new OidPath(switchOid, 2), 1, flowLabel,
				new ToggleCheckbox(flowBox, 3, 2), NullBinding.getInstance());
		// dot1dTpAgingTime, 10..1000000 seconds
		items[2] = new Variable(new OidPath(".1.3.6.1.2.1.17.4", 2), 1, agingLabel,
				new TextNumberField(agingField), new RangeValidator(10, 1000000),
				NullBinding.getInstance());

		setLayout(new AbsoluteLayout());
		add(modeLabel, new Bounds(12, 12, -1, -1));
		add(modeChoice, new Bounds(160, 12, 220, -1));
		add(flowLabel, new Bounds(12, 42, -1, -1));
		add(flowBox, new Bounds(160, 42, -1, -1));
		add(agingLabel, new Bounds(12, 72, -1, -1));
		add(agingField, new Bounds(160, 72, 80, -1));
		add(secondsLabel, new Bounds(250, 72, -1, -1));
		add(advancedButton, new Bounds(160, 112, 120, -1));
		advancedButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				openDialog(133, null);
			}
		});
		setFlag(16L, true);
		setReady(true);
	}

	public void refresh() throws SnmpMessageException {
		fields.get(items);
		Variable.resetAssigned(items);
	}

	public void apply() throws SnmpMessageException, IllegalValueException {
		Variable.validateAll(items);
		fields.set(items);
		Variable.resetAssigned(items);
	}
}
