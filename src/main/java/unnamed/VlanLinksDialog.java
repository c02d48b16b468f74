package unnamed;

/**
 * Lists the links of the selected switch: port, and the IP and MAC address of the linked switch.
 */
public class VlanLinksDialog extends BasePage
{	
	public final String linkOid = pageContext.getPageFactory().getOidBase()+".6.11.3.1.1";
	public final String columnNames[] = { "Port", "IP address of linked switch", "MAC address of linked switch" };
	public final int[] columnWidths = { 80, 211, 211 };
	
	public SnmpSession panel;
	public Device session;
	public Variable bindings[];
	public boolean isServer = false;	
	
	public String deviceLabel;
	
	// Creation of layout objects
	public ConstraintLayout layout = new ConstraintLayout();
	
	//Creation of labels and fields
	public RowTable table = new RowTable(columnNames, 0, 1);
	
	public CounterField portValue = new CounterField();

	/**
	 *  VLAN link overview dialog
	 */
	public VlanLinksDialog(PageContext pageContext) throws ConfigException
	{
		super(pageContext, "itp.dm.dlg.vlanmonitoring.vlanlinks");
	
		setTitle("Switch VLAN Link Overview");
		initFonts();

		panel = (SnmpSession) getSession();
		session = (Device) pageContext.getDevices();
		if (session.getPortCount() > 1)
			isServer = true;

		// Layout the components.
		layoutComponents();
		
		bindings = new Variable[3];
		// The port goes into portValue and is turned into text in column 0. OID 2 feeds column 2
		// and OID 3 feeds column 1.
		bindings[0] = new Variable(new OidPath(linkOid, 1), 2, null, portValue, NullColumnListener.getInstance());
		bindings[1] = new Variable(new OidPath(linkOid, 2), 2, null, new ArpColumnRefresher(table, 2), NullColumnListener.getInstance());
		bindings[2] = new Variable(new OidPath(linkOid, 3), 2, null, new IndexAction(table, 1), NullColumnListener.getInstance());
		
		pageContext.getDevices().registerListener(this,
			1,
			17179869184L);

		setAutoRefresh(false);
	}
	
	private void layoutComponents()
	{
		layout.setWidth(346);
		layout.setHeight(546);
		setLayout(layout);
		table.setColumnWidths(columnWidths);
		table.setColumnComparator(2, ZeroPadComparator.getInstance());
		add(table,	new Bounds(12, 12, 521, 333));
	}

	public void refresh() throws SnmpException
	{	
		deviceLabel = session.getLabel();
		panel.setHelpKey(deviceLabel);
		if (isServer) {
			String serverLabel = session.readName(session.getSelectedIndex());
			// An empty switch name falls back to the device label.
			if (serverLabel.length() == 0)
				serverLabel = deviceLabel;
			setTitle("Switch VLAN Link Overview - "+serverLabel);
		}
		table.repaintScrollbars();
		Variable.clearAll(bindings);
		// Walk the link table row by row
		while (panel.set(bindings) == bindings.length)
		{
			String portStr = PortLabels.describePortFull(portValue.getValue(),
				true, false, true);
			table.addRow(portStr, 0);
			// Resetting here lets the next set() return the following row.
			Variable.resetAssigned(bindings);
		}
		// Sort only if rows were added
		if (table.computeVScrollWidth() > 0)
			table.sortByColumn(0);
	}

	/**
	 * Has nothing to prepare.
	 */
	public void prepare() throws SnmpException, VlanException
	{
	}

	public void onRefresh()
	{
		if (!isServer)
			return;
		updateDisplay();
	}
	
}
