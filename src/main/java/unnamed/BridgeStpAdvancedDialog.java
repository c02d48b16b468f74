/*
 * Read-only dialog showing spanning tree setup, bridge setup and topology values for the selected
 * device, fetched with one SNMP get per refresh. The constructor binds nine Variable rows, each
 * pairing a label with a text field through an editor. refresh loads them with session.get and
 * then fills the one derived field from two of the loaded editors. onRefresh re-reads the selected
 * address and device name for the help key and title, then calls updateDisplay. layoutComponents
 * places the fields in three titled panels.
 */
package unnamed;

import java.awt.Label;
import java.awt.TextField;

public class BridgeStpAdvancedDialog extends BaseDialog 
{
	/**
	 * Holds exactly the nine rows built in the constructor. Topology change time has no row
	 * because refresh derives it.
	 */
	public Variable rows[] = new Variable[9];
	public IntValue counter = new IntValue();

	/**
	 * The main layout plus one AbsoluteLayout per titled panel. Components are positioned with
	 * explicit Bounds.
	 */
	public AbsoluteLayout mainLayout = new AbsoluteLayout();
	public AbsoluteLayout setupLayout = new AbsoluteLayout();
	public AbsoluteLayout topologyLayout = new AbsoluteLayout();
	public AbsoluteLayout bridgeLayout = new AbsoluteLayout();

	public Label helloTimeLabel = new Label("Hello time:");
	public Label forwardDelayLabel = new Label("Forward delay:");
	public Label maxAgeLabel = new Label("Max. age:");
	public Label agingTimeLabel = new Label("Aging time:");
	public Label topologyAgeLabel = new Label("Topology age:");
	public Label topologyChangeCountLabel = new Label("Topology change count:");
	public Label topologyChangeTimeLabel = new Label("Topology change time:");

	public Label bridgeHelloTimeLabel = new Label("Bridge hello time:");
	public Label bridgeForwardDelayLabel = new Label("Bridge forward delay:");
	public Label bridgeMaxAgeLabel = new Label("Bridge max age:");

	public TextField helloTimeField = new TextField();
	public TextField forwardDelayField = new TextField();
	public TextField maxAgeField = new TextField();
	public TextField agingTimeField = new TextField();
	public TextField topologyAgeField = new TextField();
	public TextField topologyChangeCountField = new TextField();
	public TextField topologyChangeTimeField = new TextField();

	public TextField bridgeHelloTimeField = new TextField();
	public TextField bridgeForwardDelayField = new TextField();
	public TextField bridgeMaxAgeField = new TextField();

	public TitledPanel stpSetupPanel = new TitledPanel("STP setup");
	public TitledPanel stpTopologyPanel = new TitledPanel("STP topology");
	public TitledPanel bridgeSetupPanel = new TitledPanel("Bridge setup");

	/**
	 * These two editors are kept as fields, unlike the others, because refresh sums their values
	 * after the rows are loaded.
	 */
	public CentisecondField bridgeForwardDelayEditor = new CentisecondField(bridgeForwardDelayField);
	public CentisecondField bridgeMaxAgeEditor = new CentisecondField(bridgeMaxAgeField);

	public ConfigFields session;
	public ChannelView target;
//-----------------------------------------------------------------------------
	public BridgeStpAdvancedDialog(AppContext context) throws StackFailureException 
		{
		super(context, "itp.dm.dlg.monitoring.stackstreeadvanced");

		target = (ChannelView)context.getDevices();
		target.sendRequest(	this, 1, 17179869184L);

		// onRefresh sets the title and help key again with the same expressions, so keep the two in
		// step.
		setTitle("Spanning Tree Advanced - " + PortUtils.deviceName(target, true));
		initDialog();

		session = (ConfigFields)getSession();
		// The help key is set before any refresh. onRefresh repeats this so later fetches follow
		// the selected address.
		session.setHelpKey(target.getSelectedAddress());

		layoutComponents();

		// Hello time, forward delay and max age go through CentisecondField, which divides the
		// loaded number by 100, so a loaded 200 displays as 2. Aging time uses a plain
		// TextNumberField and shows the number as loaded.
		rows[0] = new Variable(new OidPath(".1.3.6.1.2.1.17.2", 9), 2, helloTimeLabel, new CentisecondField(helloTimeField), NullBinding.getInstance());
		rows[1] = new Variable(new OidPath(".1.3.6.1.2.1.17.2", 11), 2, forwardDelayLabel, new CentisecondField(forwardDelayField), NullBinding.getInstance());
		rows[2] = new Variable(new OidPath(".1.3.6.1.2.1.17.2", 8), 2, maxAgeLabel, new CentisecondField(maxAgeField), NullBinding.getInstance());
		rows[3] = new Variable(new OidPath(".1.3.6.1.2.1.17.4", 2), 2, agingTimeLabel, new TextNumberField(agingTimeField), NullBinding.getInstance());

		// Rows 4 to 6 fill the bridge panel. Rows 5 and 6 use the shared editor fields, so refresh
		// can read their numbers after the get.
		rows[4] = new Variable(new OidPath(".1.3.6.1.2.1.17.2", 13), 2, bridgeHelloTimeLabel, new CentisecondField(bridgeHelloTimeField), NullBinding.getInstance());
		rows[5] = new Variable(new OidPath(".1.3.6.1.2.1.17.2", 14), 2, bridgeForwardDelayLabel, bridgeForwardDelayEditor, NullBinding.getInstance());
		rows[6] = new Variable(new OidPath(".1.3.6.1.2.1.17.2", 12), 2, bridgeMaxAgeLabel, bridgeMaxAgeEditor, NullBinding.getInstance());

		// Rows 7 and 8 fill the topology panel. The third field in that panel is set by refresh.
		rows[7] = new Variable(new OidPath(".1.3.6.1.2.1.17.2", 3), 2, topologyAgeLabel, new UptimeTextBinding(topologyAgeField), NullBinding.getInstance());
		rows[8] = new Variable(new OidPath(".1.3.6.1.2.1.17.2", 4), 2, topologyChangeCountLabel, new TextSource(topologyChangeCountField), NullBinding.getInstance());
		}
//-----------------------------------------------------------------------------
	// Refresh help key and title for the current device
	public void onRefresh()
		{
		session.setHelpKey(target.getSelectedAddress());
		setTitle("Spanning Tree Advanced - " + PortUtils.deviceName(target, true));

		updateDisplay();
		}
//-----------------------------------------------------------------------------
	public void refresh() throws SnmpMessageException
		{
		// One get fills all nine rows, and the sum below reads the editors only after it returns,
		// so the sum reflects this fetch. If get throws SnmpMessageException, the derived field
		// and resetAssigned are both skipped.
		session.get(rows);

		// topology change time shows bridge forward delay plus bridge max age
		long value = bridgeForwardDelayEditor.getValue() + bridgeMaxAgeEditor.getValue();

		// Both addends were already divided by 100 on load, so loaded values 1500 and 2000 show
		// here as 15 + 20 = 35.
		topologyChangeTimeField.setText(String.valueOf(value));
		Variable.resetAssigned(rows);
		}
//-----------------------------------------------------------------------------
	public void layoutComponents()
		{
		mainLayout.setHeight(357);
		mainLayout.setWidth(545);
		setLayout(mainLayout);

		stpSetupPanel.setLayout(setupLayout);
		stpTopologyPanel.setLayout(topologyLayout);
		bridgeSetupPanel.setLayout(bridgeLayout);

		// All ten fields are display only. Values reach them only through their bindings or
		// through refresh.
		helloTimeField.setEditable(false);
		// With editing off, a value reaches a field only through its binding or through refresh.
		forwardDelayField.setEditable(false);
		maxAgeField.setEditable(false);
		agingTimeField.setEditable(false);

		topologyAgeField.setEditable(false);
		topologyChangeCountField.setEditable(false);
		topologyChangeTimeField.setEditable(false);

		bridgeHelloTimeField.setEditable(false);
		bridgeForwardDelayField.setEditable(false);
		bridgeMaxAgeField.setEditable(false);

		// Fields sit at x 140 and labels at x 0. Each field and its label share a y of 0, 30, 60
		// or 90, so adding a setting means placing both at the next step of 30.
		stpSetupPanel.add(helloTimeField, new Bounds(140, 0, 100, -1));
		stpSetupPanel.add(forwardDelayField, new Bounds(140, 30, 100, -1));
		stpSetupPanel.add(maxAgeField, new Bounds(140, 60, 100, -1));
		stpSetupPanel.add(agingTimeField, new Bounds(140, 90, 100, -1));

		stpSetupPanel.add(helloTimeLabel, new Bounds(0, 0, -1, -1));
		stpSetupPanel.add(forwardDelayLabel, new Bounds(0, 30, -1, -1));
		stpSetupPanel.add(maxAgeLabel, new Bounds(0, 60, -1, -1));
		stpSetupPanel.add(agingTimeLabel, new Bounds(0, 90, -1, -1));

		stpTopologyPanel.add(topologyAgeField, new Bounds(140, 0, 100, -1));
		stpTopologyPanel.add(topologyChangeCountField, new Bounds(140, 30, 100, -1));
		stpTopologyPanel.add(topologyChangeTimeField, new Bounds(140, 60, 100, -1));

		stpTopologyPanel.add(topologyAgeLabel, new Bounds(0, 0, -1, -1));
		stpTopologyPanel.add(topologyChangeCountLabel, new Bounds(0, 30, -1, -1));
		stpTopologyPanel.add(topologyChangeTimeLabel, new Bounds(0, 60, -1, -1));

		// The bridge panel is narrower, so its fields start at x 136 and are 60 wide instead of
		// 100.
		bridgeSetupPanel.add(bridgeHelloTimeField, new Bounds(136, 0, 60, -1));
		bridgeSetupPanel.add(bridgeForwardDelayField, new Bounds(136, 30, 60, -1));
		bridgeSetupPanel.add(bridgeMaxAgeField, new Bounds(136, 60, 60, -1));

		bridgeSetupPanel.add(bridgeHelloTimeLabel, new Bounds(0, 0, -1, -1));
		bridgeSetupPanel.add(bridgeForwardDelayLabel, new Bounds(0, 30, -1, -1));
		bridgeSetupPanel.add(bridgeMaxAgeLabel, new Bounds(0, 60, -1, -1));

		// Setup and bridge panels sit side by side at the top. The topology panel goes below setup
		// at y 174, 9 pixels under the setup panel, which ends at 12 + 153 = 165.
		add(stpSetupPanel,	new Bounds(12, 12, 270, 153));
		add(bridgeSetupPanel,	new Bounds(297, 12, 226, 153));
		add(stpTopologyPanel, new Bounds(12, 174, 270, 123));
		}
	}
