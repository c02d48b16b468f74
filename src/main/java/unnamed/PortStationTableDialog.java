/*
 * Lists the stations of one VLAN on one port. refresh walks a MAC/VLAN table, and for each row
 * whose VLAN matches, it uses the MAC bytes as the index to read an address-table entry. That
 * entry's port is then compared with the chosen port. The lookup bindings feed table-bound
 * helpers, and the table is sorted by its first column at the end.
 */
package unnamed;

public class PortStationTableDialog extends BasePage
{
	public final String macOid = context.getPageFactory().getType()+".6.11.2.10.1";
	public final String ipOid = context.getPageFactory().getType()+".6.11.2.9.1";
	public final String columnNames[] = { "MAC Address", "IP Address"};
	public final int[] columnWidths = { 250, 250};
	
	public ConfigFields panel;
	public Variable lookupBindings[], listBindings[];
	public int portNumber, vlanNumber;
	public String helpKey;
	
	// Creation of layout objects
	public ConstraintLayout layout = new ConstraintLayout();
	
	//Creation of labels and fields
	public RowTable table = new RowTable(columnNames, 0, 1);

	public OctetStringValue macValue = new OctetStringValue();
	public LongValue vlanValue = new LongValue();
	public ArpColumnRefresher ipRefresher = new ArpColumnRefresher(table, 0);
	public LongValue portValue = new LongValue();
	/**
	 * The instance index for every lookup binding; refresh sets it to each matching MAC in turn.
	 */
	public IntArrayValue macBytes = new IntArrayValue();

	public PortStationTableDialog(AppContext pageContext, Object context[])
		throws StackFailureException
	{
		super(pageContext, "itp.dm.dlg.portmonitoring.portstationtable");
		initDialog();
		// context order: port number (Integer), port label, VLAN number (Integer), help key
		// (String), VLAN label, device label; a wrong type throws ClassCastException.
		portNumber = ((Integer) context[0]).intValue();
		String portLabel = String.valueOf(context[1]);
		vlanNumber = ((Integer) context[2]).intValue();
		helpKey = (String) context[3];
		String vlanLabel = String.valueOf(context[4]);
		String devLabel = String.valueOf(context[5]);
		setTitle("VLAN Details - "+portLabel+" - "+vlanLabel+" on "+devLabel);

		panel = (ConfigFields) getSession();
		panel.setHelpKey(helpKey);
		layoutComponents();
		
		// The MAC/VLAN table is walked in refresh(); the second table
		// is looked up per matching MAC address
		listBindings = new Variable[2];
		listBindings[0] = new Variable(new OidPath(macOid, 1), 2, null, macValue, NullColumnListener.getInstance());
		listBindings[1] = new Variable(new OidPath(macOid, 2), 2, null, vlanValue, NullColumnListener.getInstance());
		
		lookupBindings = new Variable[3];
		lookupBindings[0] = new Variable(new OidPath(ipOid, 1), 2, null, ipRefresher, macBytes);
		lookupBindings[1] = new Variable(new OidPath(ipOid, 3), 2, null, portValue, macBytes);
		lookupBindings[2] = new Variable(new OidPath(ipOid, 4), 2, null, new IndexAction(table, 1), macBytes);

		
		setAutoRefresh(false);
	}
	
	private void layoutComponents()
	{
		layout.setHeight(346);
		layout.setWidth(546);
		setLayout(layout);
		table.setColumnWidths(columnWidths);
		add(table,	new Bounds(12, 12, 521, 330));
	}

	public void refresh() throws SnmpException
	{
		table.removeAllRows();
		MacAddress mac;
		Variable.clearAll(listBindings);
		Variable.clearAll(lookupBindings);
		
		// SNMP: Fill MAC Address and PortVlan Number
		while (panel.getNext(listBindings) == listBindings.length)
		{
			if (vlanNumber == vlanValue.getValue())
			{
				mac = macValue.getValue();
				macBytes.assignValues(mac.getUnsignedBytes());
	
				
				// SNMP: look up the entry for this MAC
				panel.get(lookupBindings);
				// Only an entry on the chosen port reaches resetAssigned on the lookup set.
				if (portNumber == portValue.getValue())
					Variable.resetAssigned(lookupBindings);	
			}
		}
		// Sort only if rows were added
		if (table.getRowCount() > 0)
			table.sortByColumn(0);
	}	
	
	/**
	 * Nothing is written back; the page only reads.
	 */
	public void apply() throws SnmpException, VlanException
	{
	}
	
}
