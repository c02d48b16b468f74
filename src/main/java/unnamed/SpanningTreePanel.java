package unnamed;

import java.awt.Checkbox;
import java.awt.Label;
import java.awt.TextComponent;
import java.awt.TextField;

/**
 * Configure > Device > Spanning Tree (id 134): the bridge's spanning tree settings, whether it
 * runs, its priority and the times it uses as root (Bridge MIB dot1dStp, times in hundredths of a
 * second on the device, in seconds on the page).
 */
public class SpanningTreePanel extends BaseDialog {
	public final String stpOid = ".1.3.6.1.2.1.17.2";
	public ConfigFields fields;
	public Variable[] items = new Variable[5];

	public Checkbox enabledBox = new Checkbox("Spanning tree enabled");
	public Label priorityLabel = new Label("Bridge priority:");
	public TextField priorityField = new TextField();
	public Label maxAgeLabel = new Label("Max age:");
	public TextField maxAgeField = new TextField();
	public Label helloLabel = new Label("Hello time:");
	public TextField helloField = new TextField();
	public Label delayLabel = new Label("Forward delay:");
	public TextField delayField = new TextField();
	public SecondsField maxAge = new SecondsField(maxAgeField);
	public SecondsField hello = new SecondsField(helloField);
	public SecondsField delay = new SecondsField(delayField);

	public SpanningTreePanel(AppContext c) throws StackFailureException {
		super(c, "itp.dm.dlg.config.spanningtree");
		setTitle("Spanning Tree");
		fields = (ConfigFields) getSession();

		items[0] = new Variable(new OidPath(context.getPageFactory().getType() + ".6.10.1", 6), 1, enabledBox,
				new ToggleCheckbox(enabledBox, 2, 1), NullBinding.getInstance());
		items[1] = new Variable(new OidPath(stpOid, 2), 1, priorityLabel,
				new TextNumberField(priorityField), new RangeValidator(0, 65535), NullBinding.getInstance());
		items[2] = new Variable(new OidPath(stpOid, 12), 1, maxAgeLabel, maxAge,
				new RangeValidator(6, 40), NullBinding.getInstance());
		items[3] = new Variable(new OidPath(stpOid, 13), 1, helloLabel, hello,
				new RangeValidator(1, 10), NullBinding.getInstance());
		items[4] = new Variable(new OidPath(stpOid, 14), 1, delayLabel, delay,
				new RangeValidator(4, 30), NullBinding.getInstance());

		setLayout(new AbsoluteLayout());
		add(enabledBox, new Bounds(12, 12, -1, -1));
		Label[] labels = {priorityLabel, maxAgeLabel, helloLabel, delayLabel};
		TextField[] texts = {priorityField, maxAgeField, helloField, delayField};
		for (int i = 0; i < labels.length; i++) {
			add(labels[i], new Bounds(12, 42 + 30 * i, -1, -1));
			add(texts[i], new Bounds(140, 42 + 30 * i, 80, -1));
			if (i > 0)
				add(new Label("seconds"), new Bounds(230, 42 + 30 * i, -1, -1));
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
		// The times the bridge MIB allows together: 2 x (forward delay - 1) >= max age >= 2 x (hello + 1).
		if (2 * (delay.getValue() - 1) < maxAge.getValue() || maxAge.getValue() < 2 * (hello.getValue() + 1))
			throw new ValueException("Max age must lie between 2 x (hello time + 1) and 2 x (forward delay - 1).");
		fields.set(items);
		Variable.resetAssigned(items);
	}

	/**
	 * A time shown in seconds that the device holds in hundredths of a second.
	 */
	public static class SecondsField extends CentisecondField {
		public SecondsField(TextComponent field) {
			super(field);
		}

		public VarBind2 encode(OidPath oid) {
			return new VarBind2(oid, 1, value * 100);
		}
	}
}
