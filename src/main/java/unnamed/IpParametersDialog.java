/*
 * Read-only dialog showing ten IP, TCP, filtering and BOOTP settings for the selected device,
 * fetched with one get per refresh. It reuses ProtocolTableDialog for the session, the title and
 * tracking of the selected device. Each of the ten rows4 variables binds a label and a text field
 * through a number, text or formatted binding. layoutComponents places the pairs in four titled
 * panels, and refresh loads all ten with tableModel.get and then calls resetAssigned.
 */
package unnamed;

import java.awt.Label;
import java.awt.TextField;

public class IpParametersDialog extends ProtocolTableDialog 
{
	/**
	 * One entry per display field, so adding a field means growing this array. refresh passes the
	 * whole array to a single get.
	 */
	public Variable rows4[] = new Variable[10];

	public AbsoluteLayout mainLayout = new AbsoluteLayout();
	public AbsoluteLayout ipParamsLayout = new AbsoluteLayout();
	public AbsoluteLayout ipFiltersLayout = new AbsoluteLayout();
	public AbsoluteLayout tcpLayout = new AbsoluteLayout();
	public AbsoluteLayout bootpLayout = new AbsoluteLayout();

	/**
	 * ipOid and tcpOid are fixed paths. The next three are built from the page factory type, and
	 * as field initializers they run only after the ProtocolTableDialog constructor has finished.
	 */
	public String ipOid = ".1.3.6.1.2.1.4";
	public String tcpOid = ".1.3.6.1.2.1.6";
    public String routingOid = 
			context.getPageFactory().getType() + 
			".6.21.1";

    public String ipConfigOid = 
			context.getPageFactory().getType() + 
			".6.21.7";

    public String filterOid = 
			context.getPageFactory().getType() + 
			".6.34.4";

	/**
	 * Each label is handed to its Variable together with the matching field, so labels and fields
	 * pair up by rows4 index.
	 */
	public Label defaultTtlLabel = new Label("Default time-to-live:");
	public Label reassemblingTimeoutLabel = new Label("Reassembling timeout:");
	public Label tosThresholdLabel = new Label("Type of service threshold:");
	public Label ipFilteringLabel = new Label("IP filtering:");

	public Label layer3RejectsLabel = new Label("Layer 3 rejects:");
	public Label layer4RejectsLabel = new Label("Layer 4 rejects:");
	public Label minTimeoutLabel = new Label("Min. timeout:");
	public Label maxTimeoutLabel = new Label("Max. timeout:");

	public Label maxConnectionsLabel = new Label("Max. connections:");
	public Label maxHopsLabel = new Label("Max. hops allowed:");

	public TextField defaultTtlField = new TextField();
	public TextField reassemblingTimeoutField = new TextField();
	public TextField tosThresholdField = new TextField();
	public TextField ipFilteringField = new TextField();

	public TextField layer3RejectsField = new TextField();
	public TextField layer4RejectsField = new TextField();
	public TextField minTimeoutField = new TextField();
	public TextField maxTimeoutField = new TextField();

	public TextField maxConnectionsField = new TextField();
	public TextField maxHopsField = new TextField();

	public TitledPanel ipParamsPanel = new TitledPanel("IP Parameters");
	public TitledPanel ipFiltersPanel = new TitledPanel("IP Filters");
	public TitledPanel tcpPanel = new TitledPanel("TCP Parameters");
	public TitledPanel bootpPanel = new TitledPanel("BOOTP Parameters");
//-----------------------------------------------------------------------------
	public IpParametersDialog(AppContext context) throws StackFailureException 
		{
		super(context, "itp.dm.dlg.monitoring.ipparameters", "IP Protocol Counters For All Connections: IP Parameters");
		layoutComponents();

		rows4[0] = new Variable(new OidPath(ipOid, 2), 2, defaultTtlLabel, new TextNumberField(defaultTtlField), NullBinding.getInstance());
		rows4[1] = new Variable(new OidPath(ipOid, 13), 2, reassemblingTimeoutLabel, new TextNumberField(reassemblingTimeoutField), NullBinding.getInstance());
		// Options have the form Label(code): codes 0 to 7 show as that digit, and 8 shows as
		// Disabled.
		rows4[2] = new Variable(new OidPath(routingOid, 5), 2, tosThresholdLabel, new FormattedTextBinding(tosThresholdField,
			"0(0);1(1);2(2);3(3);4(4);5(5);6(6);7(7);Disabled(8);(-1)"), NullBinding.getInstance());
		// 1 shows as Enabled and 2 as Disabled.
		rows4[3] = new Variable(new OidPath(filterOid, 4), 2, ipFilteringLabel, new FormattedTextBinding(ipFilteringField, "Enabled(1);Disabled(2)"), NullBinding.getInstance());

		// The two reject counts use TextSource, while the numeric settings around them use
		// TextNumberField.
		rows4[4] = new Variable(new OidPath(filterOid, 1), 2, layer3RejectsLabel, new TextSource(layer3RejectsField), NullBinding.getInstance());
		rows4[5] = new Variable(new OidPath(filterOid, 2), 2, layer4RejectsLabel, new TextSource(layer4RejectsField), NullBinding.getInstance());
		rows4[6] = new Variable(new OidPath(tcpOid, 2), 2, minTimeoutLabel, new TextNumberField(minTimeoutField), NullBinding.getInstance());
		rows4[7] = new Variable(new OidPath(tcpOid, 3), 2, maxTimeoutLabel, new TextNumberField(maxTimeoutField), NullBinding.getInstance());

		rows4[8] = new Variable(new OidPath(tcpOid, 4), 2, maxConnectionsLabel, new TextNumberField(maxConnectionsField), NullBinding.getInstance());
		// The only value read from ipConfigOid, and the only field in the BOOTP panel.
		rows4[9] = new Variable(new OidPath(ipConfigOid, 9), 2, maxHopsLabel, new TextNumberField(maxHopsField), NullBinding.getInstance());
		}
//-----------------------------------------------------------------------------
	public void refresh() throws SnmpMessageException
		{
		// One get covers all ten fields across the fixed and device-specific subtrees. A
		// SnmpMessageException skips resetAssigned and reaches the caller.
		tableModel.get(rows4);
		Variable.resetAssigned(rows4);
		}
//-----------------------------------------------------------------------------
	public void layoutComponents()
		{
		mainLayout.setHeight(357);
		mainLayout.setWidth(545);
		setLayout(mainLayout);

		ipParamsPanel.setLayout(ipParamsLayout);
		ipFiltersPanel.setLayout(ipFiltersLayout);
		tcpPanel.setLayout(tcpLayout);
		bootpPanel.setLayout(bootpLayout);

		// Editing is off for every field, so values arrive only through the bindings on refresh.
		defaultTtlField.setEditable(false);
		reassemblingTimeoutField.setEditable(false);
		tosThresholdField.setEditable(false);
		ipFilteringField.setEditable(false);

		layer3RejectsField.setEditable(false);
		layer4RejectsField.setEditable(false);
		minTimeoutField.setEditable(false);
		maxTimeoutField.setEditable(false);

		maxConnectionsField.setEditable(false);
		maxHopsField.setEditable(false);

		// Each field sits on the same y as its label (0, 30 or 60), with the label at x 0. Fields
		// start at x 166 in the IP and TCP panels.
		ipParamsPanel.add(defaultTtlField, new Bounds(166, 0, 77, -1));
		ipParamsPanel.add(reassemblingTimeoutField, new Bounds(166, 30, 77, -1));
		ipParamsPanel.add(tosThresholdField, new Bounds(166, 60, 77, -1));

		ipParamsPanel.add(defaultTtlLabel, new Bounds(0, 0, -1, -1));
		ipParamsPanel.add(reassemblingTimeoutLabel, new Bounds(0, 30, -1, -1));
		ipParamsPanel.add(tosThresholdLabel, new Bounds(0, 60, -1, -1));

		tcpPanel.add(minTimeoutField, new Bounds(166, 0, 77, -1));
		tcpPanel.add(maxTimeoutField, new Bounds(166, 30, 77, -1));
		tcpPanel.add(maxConnectionsField, new Bounds(166, 60, 77, -1));

		tcpPanel.add(minTimeoutLabel, new Bounds(0, 0, -1, -1));
		tcpPanel.add(maxTimeoutLabel, new Bounds(0, 30, -1, -1));
		tcpPanel.add(maxConnectionsLabel, new Bounds(0, 60, -1, -1));

		// The IP Filters panel is narrower, so its fields start at x 126, as in the BOOTP panel.
		ipFiltersPanel.add(ipFilteringField, new Bounds(126, 0, 77, -1));
		ipFiltersPanel.add(layer3RejectsField, new Bounds(126, 30, 77, -1));
		ipFiltersPanel.add(layer4RejectsField, new Bounds(126, 60, 77, -1));

		ipFiltersPanel.add(ipFilteringLabel, new Bounds(0, 0, -1, -1));
		ipFiltersPanel.add(layer3RejectsLabel, new Bounds(0, 30, -1, -1));
		ipFiltersPanel.add(layer4RejectsLabel, new Bounds(0, 60, -1, -1));

		// With one pair, the BOOTP panel is 62 high against 125 for the others.
		bootpPanel.add(maxHopsField, new Bounds(126, 0, 77, -1));
		bootpPanel.add(maxHopsLabel, new Bounds(0, 0, -1, -1));

		// IP and TCP panels stack at x 12, and IP Filters and BOOTP stack at x 297. The second row
		// starts at y 147, 10 pixels below the first, which ends at 12 + 125 = 137.
		add(ipParamsPanel,	new Bounds(12, 12, 270, 125));
		add(tcpPanel, new Bounds(12, 147, 270, 125));
		add(ipFiltersPanel, new Bounds(297, 12, 230, 125));
		add(bootpPanel, new Bounds(297, 147, 230, 62));
		}
	}
