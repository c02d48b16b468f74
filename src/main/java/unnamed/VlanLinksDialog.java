/*
 * Lists the VLAN links of the selected switch in a three-column table. refresh walks the link
 * table with getNext and adds one row per step, labelled from portValue. The other two columns
 * come from bindings built on the table itself. With more than one channel the title names the
 * selected switch and onRefresh redraws; otherwise onRefresh does nothing.
 */
package unnamed;

public class VlanLinksDialog extends BasePage
{	
	public final String linkOid = context.getPageFactory().getType()+".6.11.3.1.1";
	public final String columnNames[] = { "Port", "IP address of linked switch", "MAC address of linked switch" };
	public final int[] columnWidths = { 80, 211, 211 };
	
	public ConfigFields panel;
	public ChannelView session;
	public Variable bindings[];
	/**
	 * Set only when the session has more than one channel.
	 */
	public boolean isServer = false;	
	
	public String deviceLabel;
	
	// Creation of layout objects
	public ConstraintLayout layout = new ConstraintLayout();
	
	//Creation of labels and fields
	public RowTable table = new RowTable(columnNames, 0, 1);
	
	public LongValue portValue = new LongValue();

	/**
	 *  VLAN link overview dialog
	 */
	public VlanLinksDialog(AppContext pageContext) throws StackFailureException
	{
		super(pageContext, "itp.dm.dlg.vlanmonitoring.vlanlinks");
	
		setTitle("Switch VLAN Link Overview");
		initDialog();

		panel = (ConfigFields) getSession();
		session = (ChannelView) pageContext.getDevices();
		if (session.countChannels() > 1)
			isServer = true;

		// Layout the components.
		layoutComponents();
		
		bindings = new Variable[3];
		bindings[0] = new Variable(new OidPath(linkOid, 1), 2, null, portValue, NullColumnListener.getInstance());
		bindings[1] = new Variable(new OidPath(linkOid, 2), 2, null, new ArpColumnRefresher(table, 2), NullColumnListener.getInstance());
		bindings[2] = new Variable(new OidPath(linkOid, 3), 2, null, new IndexAction(table, 1), NullColumnListener.getInstance());
		
		pageContext.getDevices().sendRequest(this,
			1,
			17179869184L);

		setAutoRefresh(false);
	}
	
	private void layoutComponents()
	{
		layout.setHeight(346);
		layout.setWidth(546);
		setLayout(layout);
		table.setColumnWidths(columnWidths);
		// Column 2 gets its own comparator; refresh still sorts by column 0.
		table.setColumnComparator(2, ZeroPadComparator.getInstance());
		add(table,	new Bounds(12, 12, 521, 333));
	}

	public void refresh() throws SnmpException
	{	
		deviceLabel = session.getAddress();
		panel.setHelpKey(deviceLabel);
		if (isServer) {
			String serverLabel = session.getDisplayNameAt(session.getSelectedIndex());
			// An empty display name falls back to the session address.
			if (serverLabel.length() == 0)
				serverLabel = deviceLabel;
			setTitle("Switch VLAN Link Overview - "+serverLabel);
		}
		table.removeAllRows();
		Variable.clearAll(bindings);
		// Walk the link table row by row
		while (panel.getNext(bindings) == bindings.length)
		{
			String portStr = PortLabels.describePortFull(portValue.getValue(),
				true, false, true);
			table.addRow(portStr, 0);
			Variable.resetAssigned(bindings);
		}
		// Sort only if rows were added
		if (table.getRowCount() > 0)
			table.sortByColumn(0);
	}

	public void apply() throws SnmpException, VlanException
	{
	}

	public void onRefresh()
	{
		// With a single channel there is no selection to follow, so nothing is redrawn.
		if (!isServer)
			return;
		updateDisplay();
	}
	
}
