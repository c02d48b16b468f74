/*
 * Editable dialog for three port mode settings: framing, timing and cell insertion, each a pair of
 * radio buttons. layoutComponents places the buttons and labels and binds each group to a device
 * variable, where the chosen button maps to value 1 or 2. refresh reads all three variables into
 * the buttons, and apply validates them and writes them back. Both go through the configuration
 * field view inherited from the info dialog.
 */
package unnamed;

import java.awt.Checkbox;
import java.awt.CheckboxGroup;
import java.awt.Label;

public class AtmPortModeDialog extends AtmInfoDialog {
	public Variable[] modeRows;
	/**
	 * Holds the same device view the parent keeps in session.
	 */
	public ChannelView session2;
	public AbsoluteLayout layout = new AbsoluteLayout();
	public Label framingLabel = new Label("Framing:");
	public CheckboxGroup framingGroup = new CheckboxGroup();
	public Checkbox sonetOption = new Checkbox("SONET", this.framingGroup, true);
	public Checkbox sdhOption = new Checkbox("SDH", this.framingGroup, false);
	public Checkbox[] framingOptions = new Checkbox[] { this.sonetOption, this.sdhOption };
	/**
	 * Value for each button, by index: SONET 1, SDH 2. The timing and cell insertion arrays below
	 * follow the same order.
	 */
	public long[] framingValues = new long[] { 1L, 2L };
	public Label timingLabel = new Label("Timing:");
	public CheckboxGroup timingGroup = new CheckboxGroup();
	public Checkbox internalOption = new Checkbox("Internal", this.timingGroup, true);
	public Checkbox externalOption = new Checkbox("External", this.timingGroup, false);
	public Checkbox[] timingOptions = new Checkbox[] { this.internalOption, this.externalOption };
	public long[] timingValues = new long[] { 1L, 2L };
	public Label cellInsertionLabel = new Label("Cell insertion:");
	public CheckboxGroup cellInsertionGroup = new CheckboxGroup();
	public Checkbox unassignedOption = new Checkbox("Unassigned", this.cellInsertionGroup, true);
	public Checkbox idleOption = new Checkbox("Idle", this.cellInsertionGroup, false);
	public Checkbox[] cellInsertionOptions = new Checkbox[] { this.unassignedOption, this.idleOption };
	public long[] cellInsertionValues = new long[] { 1L, 2L };

	public AtmPortModeDialog(AppContext context) throws StackFailureException {
		// Uses the non-extended mask 622592.
		super(context, "itp.dm.dlg.atmuplink.atmportmode", "Mode");
		this.session2 = (ChannelView)context.getDevices();
		layoutComponents();
	}

	public void layoutComponents() {
		setLayout(this.layout);
		// Buttons sit at x 120 and 240 and labels at x 12, one row every 30 pixels starting at y
		// 12.
		add(this.sonetOption, new Bounds(120, 12, -1, -1));
		add(this.sdhOption, new Bounds(240, 12, -1, -1));
		add(this.framingLabel, new Bounds(12, 12, -1, -1));
		add(this.internalOption, new Bounds(120, 42, -1, -1));
		add(this.externalOption, new Bounds(240, 42, -1, -1));
		add(this.timingLabel, new Bounds(12, 42, -1, -1));
		add(this.unassignedOption, new Bounds(120, 72, -1, -1));
		add(this.idleOption, new Bounds(240, 72, -1, -1));
		add(this.cellInsertionLabel, new Bounds(12, 72, -1, -1));
		// Each row pairs a device path with its label and a LongOptionGroup that links the buttons
		// to their values, for example Idle to 2.
		this.modeRows = new Variable[3];
		this.modeRows[0] =
			new Variable(
				new OidPath(".1.3.6.1.4.1.326.2.10.2.1.2.1"),
				1,
				this.framingLabel,
				new LongOptionGroup(this.framingOptions, this.framingValues),
				NullBinding.getInstance());
		this.modeRows[1] =
			new Variable(
				new OidPath(".1.3.6.1.4.1.326.2.10.2.1.2.2"),
				1,
				this.timingLabel,
				new LongOptionGroup(this.timingOptions, this.timingValues),
				NullBinding.getInstance());
		this.modeRows[2] =
			new Variable(
				new OidPath(".1.3.6.1.4.1.326.2.10.2.1.2.3"),
				1,
				this.cellInsertionLabel,
				new LongOptionGroup(this.cellInsertionOptions, this.cellInsertionValues),
				NullBinding.getInstance());
		setAutoRefresh(true);
		setFlag(16L, true);
	}

	public void refresh() throws SnmpMessageException {
		// Reads all three mode variables from the device, then resets their assigned marks.
		this.valueDisplay.get(this.modeRows);
		Variable.resetAssigned(this.modeRows);
	}

	public void apply() throws SnmpMessageException, IllegalValueException {
		// Every row is validated before anything is written, so an IllegalValueException stops the
		// whole set.
		Variable.validateAll(this.modeRows);
		this.valueDisplay.set(this.modeRows);
	}
}
