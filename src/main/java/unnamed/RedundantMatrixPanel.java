package unnamed;

import java.awt.Label;
import java.awt.List;
import java.awt.TextField;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Enumeration;
import java.util.Vector;

/**
 * Configure > Redundant Matrix and Configure > Module Configuration (id 202): the redundant stack
 * matrix module of the switch that holds it (a module of slot flag 0x1000): its matrices
 * (.6.10.8.4.1, index slot.matrix: 1 slot, 2 matrix, 3 priority, 4 MAC, 5 address, 6 mask,
 * 7 gateway), listed; the priority and addresses of the selected one are changed with Apply.
 */
public class RedundantMatrixPanel extends BaseDialog {
	public final String baseOid = context.getPageFactory().getType() + ".6.10.8.4.1";
	public ConfigFields fields;
	public ChannelView device;
	public String target;
	public Variable[] walkRows = new Variable[7];
	public LongValue slotSource = new LongValue();
	public LongValue matrixSource = new LongValue();
	public LongValue prioritySource = new LongValue();
	public OctetStringValue macSource = new OctetStringValue();
	public ValueHolder ipSource = new ValueHolder();
	public ValueHolder maskSource = new ValueHolder();
	public ValueHolder gatewaySource = new ValueHolder();
	public Variable[] editRows = new Variable[4];
	public IntArrayValue editor = new IntArrayValue();
	/** The matrices of the module (NetworkEntry). */
	public Vector matrices = new Vector();

	public List matrixList = new List(4);
	public Label priorityLabel = new Label("Priority:");
	public TextField priorityField = new TextField();
	public Label ipLabel = new Label("IP address:");
	public TextField ipField = new TextField();
	public Label maskLabel = new Label("Subnet mask:");
	public TextField maskField = new TextField();
	public Label gatewayLabel = new Label("Default gateway:");
	public TextField gatewayField = new TextField();

	public RedundantMatrixPanel(AppContext c) throws StackFailureException {
		super(c, "itp.dm.dlg.config.redundantmatrix");
		setTitle("Redundant Matrix");
		fields = (ConfigFields) getSession();
		device = (ChannelView) c.getDevices();
		Property[] sources = {slotSource, matrixSource, prioritySource, macSource, ipSource, maskSource, gatewaySource};
		for (int i = 0; i < sources.length; i++)
			walkRows[i] = new Variable(new OidPath(baseOid, i + 1), 2, null, sources[i], NullColumnListener.getInstance());
		editRows[0] = new Variable(new OidPath(baseOid, 3), 1, priorityLabel, new TextNumberField(priorityField),
				new RangeValidator(1, 255), editor);
		editRows[1] = new Variable(new OidPath(baseOid, 5), 1, ipLabel, new NumericTextBinding(ipField), editor);
		editRows[2] = new Variable(new OidPath(baseOid, 6), 1, maskLabel, new NumericTextBinding(maskField), editor);
		editRows[3] = new Variable(new OidPath(baseOid, 7), 1, gatewayLabel, new NumericTextBinding(gatewayField), editor);

		setLayout(new AbsoluteLayout());
		add(new Label("Matrices:"), new Bounds(12, 6, -1, -1));
		add(matrixList, new Bounds(12, 26, 520, 80));
		Label[] labels = {priorityLabel, ipLabel, maskLabel, gatewayLabel};
		TextField[] texts = {priorityField, ipField, maskField, gatewayField};
		for (int i = 0; i < labels.length; i++) {
			add(labels[i], new Bounds(12, 120 + 30 * i, -1, -1));
			add(texts[i], new Bounds(140, 120 + 30 * i, 140, -1));
		}
		matrixList.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent e) {
				requestRefresh();
			}
		});
		setFlag(16L, true);
		setReady(true);
	}

	/**
	 * The address of the switch with the redundant matrix module; the selected switch if none has.
	 */
	public String moduleAddress() {
		Enumeration slots = device.getEntriesMatching(34359738368L).elements();
		while (slots.hasMoreElements()) {
			BitmaskEntry slot = (BitmaskEntry) slots.nextElement();
			BitmaskEntry unit = device.findParentEntry(slot);
			if ((slot.getLimit() & 0x1000L) != 0 && unit != null)
				return device.getChannelAddress(unit.getKind());
		}
		return device.getSelectedAddress();
	}

	public void refresh() throws SnmpMessageException {
		target = moduleAddress();
		fields.setHelpKey(target);
		setTitle("Redundant Matrix - " + target);
		int selected = Math.max(matrixList.getSelectedIndex(), 0);
		matrices.removeAllElements();
		matrixList.removeAll();
		Variable.clearAll(walkRows);
		while (fields.getNext(walkRows) == walkRows.length) {
			NetworkEntry entry = new NetworkEntry((int) slotSource.getValue(), (int) matrixSource.getValue(),
					(int) prioritySource.getValue(), macSource.getValue(), ipSource.getValue(),
					maskSource.getValue(), gatewaySource.getValue());
			matrices.addElement(entry);
			matrixList.add(entry.toString());
		}
		if (selected < matrices.size()) {
			matrixList.select(selected);
			NetworkEntry entry = (NetworkEntry) matrices.elementAt(selected);
			editor.assignValues(new int[] {entry.getSlotIndex(), entry.getMatrixIndex()});
			fields.get(editRows);
			Variable.resetAssigned(editRows);
		}
	}

	public void apply() throws SnmpMessageException, IllegalValueException {
		int selected = matrixList.getSelectedIndex();
		if (selected < 0)
			return;
		Variable.validateAll(editRows);
		NetworkEntry entry = (NetworkEntry) matrices.elementAt(selected);
		editor.assignValues(new int[] {entry.getSlotIndex(), entry.getMatrixIndex()});
		fields.setHelpKey(target);
		fields.set(editRows);
		Variable.resetAssigned(editRows);
	}
}
