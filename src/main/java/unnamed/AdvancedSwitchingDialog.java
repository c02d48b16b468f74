/*
 * Edits a sample time and the error and runt thresholds for store-and-forward and cut-through
 * switching. The constructor builds five Variables under an OID prefix taken from the page type.
 * refresh reads them through the session and fills the fields, and apply checks the fields,
 * rewrites the four LongValues and writes all five back. The four threshold fields are not bound
 * to any item, so refresh and apply convert them by hand: refresh divides by 1000 and apply
 * multiplies by 1000.
 */
package unnamed;

import java.awt.Label;
import java.awt.TextField;

public class AdvancedSwitchingDialog extends BaseDialog {

	public final String switchingOid;
	public ConfigFields configurator;
	public ChannelView deviceInfo;
	public Variable[] configItems;

	public AbsoluteLayout layout = new AbsoluteLayout();

	public Label sampleTimeLabel = new Label("Sample time:");
	public TextField sampleTimeField = new TextField();
	public Label secondsLabel = new Label("seconds");

	public Label enterErrorsLabel = new Label(
			"Number of errors to enter Store-and-forward:");
	public TextField enterErrorsField = new TextField();
	public Label enterErrorsUnitLabel = new Label("x 0.1%");

	public Label exitErrorsLabel = new Label(
			"Number of errors to exit Store-and-forward:");
	public TextField exitErrorsField = new TextField();
	public Label exitErrorsUnitLabel = new Label("x 0.1%");

	public Label enterRuntsLabel = new Label("Number of runts to enter Cut-through:");
	public TextField enterRuntsField = new TextField();
	public Label enterRuntsUnitLabel = new Label("x 0.1%");

	public Label exitRuntsLabel = new Label("Number of runts to exit Cut-through:");
	public TextField exitRuntsField = new TextField();
	public Label exitRuntsUnitLabel = new Label("x 0.1%");

	/**
	 * Device-side values behind the four threshold fields; no control is tied to them, so refresh
	 * and apply convert them by hand.
	 */
	public LongValue runtsEnterTime = new LongValue();
	public LongValue runtsDuration = new LongValue();
	public LongValue errorsExitTime = new LongValue();
	public LongValue errorsDuration = new LongValue();

	/**
	 * Set by the constructor when the device view reports more than one channel.
	 */
	public boolean multiUnit = false;

	public AdvancedSwitchingDialog(AppContext c) throws StackFailureException {
		super(c, "itp.dm.dlg.config.switchingadvanced");
		setTitle("Advanced Switching");

		switchingOid = new StringBuffer(String.valueOf(this.context.getPageFactory().getType()))
				.append(".6.10.4").toString();

		configurator = (ConfigFields) getSession();
		deviceInfo = (ChannelView) c.getDevices();

		if (deviceInfo.countChannels() > 1) {
			multiUnit = true;
		}

		// Item 0 (sub-identifier 1) is the sample time, checked against 5..10000 and moved to and
		// from sampleTimeField by TextNumberField. Items 1 to 4 (sub-identifiers 2 to 5) have no
		// label and hold the runt start, runt span, error exit and error span.
		configItems = new Variable[5];

		configItems[0] = new Variable(new OidPath(switchingOid,
				1), 1, sampleTimeLabel, new TextNumberField(
				sampleTimeField), new RangeValidator(5, 10000),
				NullBinding.getInstance());
		configItems[1] = new Variable(new OidPath(switchingOid,
				2), 1, null, runtsEnterTime, NullBinding.getInstance());
		configItems[2] = new Variable(new OidPath(switchingOid,
				3), 1, null, runtsDuration, NullBinding
				.getInstance());
		configItems[3] = new Variable(new OidPath(switchingOid,
				4), 1, null, errorsExitTime, NullBinding.getInstance());
		configItems[4] = new Variable(new OidPath(switchingOid,
				5), 1, null, errorsDuration, NullBinding
				.getInstance());

		buildLayout();

		setReady(true);
		setFlag(16L, true);
	}

	// Set up the dialog.
	private void buildLayout() {
		// Fixed 549 x 252 area; each row puts the label at x 12, the 80-pixel field at x 280 and
		// the unit text at x 370, with rows 30 pixels apart starting at y 12.
		layout.setHeight(252);
		layout.setWidth(549);

		setLayout(layout);

		add(sampleTimeField, new Bounds(280, 12, 80, -1));
		add(sampleTimeLabel, new Bounds(12, 12, -1, -1));
		add(secondsLabel, new Bounds(370, 12, -1, -1));

		add(enterErrorsField, new Bounds(280, 42, 80, -1));
		add(enterErrorsLabel, new Bounds(12, 42, -1, -1));
		add(enterErrorsUnitLabel, new Bounds(370, 42, -1, -1));

		add(exitErrorsField, new Bounds(280, 72, 80, -1));
		add(exitErrorsLabel, new Bounds(12, 72, -1, -1));
		add(exitErrorsUnitLabel, new Bounds(370, 72, -1, -1));

		add(enterRuntsField, new Bounds(280, 102, 80, -1));
		add(enterRuntsLabel, new Bounds(12, 102, -1, -1));
		add(enterRuntsUnitLabel, new Bounds(370, 102, -1, -1));

		add(exitRuntsField, new Bounds(280, 132, 80, -1));
		add(exitRuntsLabel, new Bounds(12, 132, -1, -1));
		add(exitRuntsUnitLabel, new Bounds(370, 132, -1, -1));
	}

	public void refresh() throws SnmpMessageException {
		// Fetch all five items first; the conversions below read the LongValues this call fills.
		configurator.get(configItems);
		Variable.resetAssigned(configItems);

		// Device values are divided by 1000 with truncation. The runt exit field shows start plus
		// span, so a start of 20000 and a span of 30000 give enter 20 and exit 50.
		long enter = runtsEnterTime.getValue();
		enterRuntsField.setText(String.valueOf(enter / 1000));
		exitRuntsField.setText(String.valueOf((runtsDuration.getValue() / 1000)
				+ (enter / 1000)));

		// Errors run the other way round: the exit field shows the stored exit value and the enter
		// field shows exit plus span, so exit 10000 and span 40000 give exit 10 and enter 50.
		long enterError = errorsExitTime.getValue();
		exitErrorsField.setText(String.valueOf(enterError / 1000));
		enterErrorsField
				.setText(String.valueOf((errorsDuration.getValue() / 1000)
						+ (enterError / 1000)));
	}

	public void apply() throws SnmpMessageException, ValueException {
		// Runs the item validators before any threshold field is read; only item 0 was built with
		// one (sample time 5..10000).
		Variable.validateAll(configItems);

		// Each threshold must be 1..1000 in 0.1% steps, that is 0.1% to 100%. readBoundedValue has
		// already shown its message when it returns 0, so the exception carries none.
		long enterError = readBoundedValue(enterErrorsField, enterErrorsLabel);
		if (enterError == 0) {
			throw new ValueException(null);
		}

		long exitError = readBoundedValue(exitErrorsField, exitErrorsLabel);
		if (exitError == 0) {
			throw new ValueException(null);
		}

		long enter = readBoundedValue(enterRuntsField, enterRuntsLabel);
		if (enter == 0) {
			throw new ValueException(null);
		}

		long exit = readBoundedValue(exitRuntsField, exitRuntsLabel);
		if (exit == 0) {
			throw new ValueException(null);
		}

		// Store-and-forward is entered at the higher error count and left at the lower one, so
		// equal values pass, but enter 30 with exit 40 is refused.
		if (enterError < exitError) {
			throw new ValueException(
					"Invalid Store-and-Forward range. The 'Enter' setting cannot be less than 'Exit' setting.");
		}

		// Cut-through works the other way: enter must not exceed exit, so enter 20 with exit 50
		// passes.
		if (enter > exit) {
			throw new ValueException(
					"Invalid Cat-Through range. The 'Enter' setting cannot be greater than 'Exit' setting.");
		}

		// Inverse of refresh: runt enter 20 and exit 50 store 20000 and 30000, and error enter 50
		// and exit 10 store 10000 and 40000. Nothing is stored until every check above has passed,
		// so a refused entry leaves the LongValues as refresh left them.
		runtsEnterTime.setValue(enter * 1000);
		runtsDuration.setValue((exit - enter) * 1000);
		errorsExitTime.setValue(exitError * 1000);
		errorsDuration.setValue((enterError - exitError) * 1000);

		// Writes all five items in one call.
		if (multiUnit) {
			configurator.set(configItems, true);
		} else {
			configurator.set(configItems, true);
		}
	}

	// Returns the field's value if it lies in 1..1000, otherwise reports an error and returns 0.
	private long readBoundedValue(TextField theField, Label title) {
		long value = 0;

		try {
			value = Long.parseLong(theField.getText());
		} catch (NumberFormatException ex) {
			showError("Illegal value entered for variable " + title.getText());
			return 0;
		}

		// Non-numeric text and out-of-range numbers get the same message naming the label; the
		// bounds are inclusive, so 1 and 1000 pass while 0 and 1001 fail.
		if (value < 1 || value > 1000) {
			showError("Illegal value entered for variable " + title.getText());
			return 0;
		} else {
			return value;
		}
	}
}
