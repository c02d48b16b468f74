package unnamed;

import java.awt.Label;
import java.awt.TextField;
import java.text.ParseException;

/**
 * The device's date and time: its clock (UNIX time, GMT) is shown, and a new date and time typed in
 * the same format is written to it.
 */
public class DateTimePanel extends BaseDialog {

	public final String clockOid = context.getPageFactory().getType() + ".6.1";

	public ConfigFields configurator;
	public Variable[] clockItems;

	public AbsoluteLayout layout = new AbsoluteLayout();

	public Label currentLabel = new Label("Device time:");
	public TextField currentField = new TextField();
	public Label dateLabel = new Label("New date (MM/dd/yyyy):");
	public TextField dateField = new TextField();
	public Label timeLabel = new Label("New time (HH:mm:ss):");
	public TextField timeField = new TextField();

	public DateTimeTextBinding clockValue = new DateTimeTextBinding(currentField);

	public DateTimePanel(AppContext c) throws StackFailureException {
		super(c, "itp.dm.dlg.config.datetime");
		setFlag(16L, true);
		setTitle("Date/Time");

		configurator = (ConfigFields) getSession();

		clockItems = new Variable[1];
		clockItems[0] = new Variable(new OidPath(clockOid, 5), 1, currentLabel,
				clockValue, NullBinding.getInstance());

		layout.setWidth(549);
		layout.setHeight(252);
		setLayout(layout);
		add(currentField, new Bounds(170, 12, 160, -1));
		add(currentLabel, new Bounds(12, 12, -1, -1));
		add(dateField, new Bounds(170, 52, 100, -1));
		add(dateLabel, new Bounds(12, 52, -1, -1));
		add(timeField, new Bounds(170, 82, 100, -1));
		add(timeLabel, new Bounds(12, 82, -1, -1));

		setReady(true);
	}

	public void refresh() throws SnmpMessageException {
		configurator.get(clockItems);
		Variable.resetAssigned(clockItems);
		dateField.setText(clockValue.getDateText());
		timeField.setText(clockValue.getTimeText());
	}

	public void apply() throws SnmpMessageException, ValueException {
		String text = dateField.getText().trim() + " " + timeField.getText().trim();
		try {
			clockValue.setValue(clockValue.dateTimeFormat.parse(text).getTime() / 1000);
		} catch (ParseException e) {
			throw new ValueException(text + " is not a date and time as MM/dd/yyyy HH:mm:ss.");
		}
		configurator.set(clockItems);
		reloadAfter(1000);
	}
}
