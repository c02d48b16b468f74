/*
 * Route table dialog that walks eight route columns per route on the selected device. Four table
 * columns are filled through bindings, and refresh fills type, connection and age from derived
 * text. ProtocolTableDialog supplies the session, the one-variable rows array that getSummary uses
 * for the connection name, and the shared countField read by both getSummary and protocolText. For
 * RIP routes, protocolText makes a second get through rowsSecondary, after setting formatter, to
 * tell RIP variants apart. It also reports through isStatic whether the age should show as a dash.
 */
package unnamed;

public class IpNetworkTableDialog extends ProtocolTableDialog 
{
	/**
	 * rows2[6] loads the inherited countField, so getSummary and the RIP lookup both see the
	 * current route's value.
	 */
	public Variable rows2[] = new Variable[8];
	public Variable rowsSecondary[] = new Variable[2];
	public AbsoluteLayout layout = new AbsoluteLayout();

	/**
	 * Set from countField just before the secondary get. Both rowsSecondary entries take it as
	 * their last argument, the way rows[0] takes radix.
	 */
	public IntValue formatter = new IntValue();
	/**
	 * The last argument for all eight rows2 entries. refresh assigns it null before each walk.
	 */
	public IntArrayValue rowIndex = new IntArrayValue();

	public final String routeTableOid = ".1.3.6.1.2.1.4.21.1";
    public final String routeOid =
        	context.getPageFactory().getType() + 
			".6.21.1.1.1";

	/**
	 * Columns 0, 4 and 6 are filled in refresh. Columns 1, 2, 3 and 5 are filled by their bound
	 * fields.
	 */
	public String columnTitles[] = {
		"Type", "Network",	"Mask",
		"Router", "Connection", "Metric", "Age" 
		};

	public RowTable table = new RowTable(columnTitles);

	/**
	 * Route protocol and route type are loaded per route and read by refresh only to choose the
	 * type text.
	 */
	public LongValue routeProtoField = new LongValue();
	public LongValue routeTypeField = new LongValue();
	public LongValue ripProtocol = new LongValue();
	public LongValue ripVersion = new LongValue();
	public LongValue age = new LongValue();

	/**
	 * labelFor returns the label of the Label(code) entry whose code matches.
	 */
	public OptionList protocolNames = new OptionList(
		"Other(1);Local(2);Netmgmt(3);ICMP(4);EGP(5);GGP(6);" +
        "Hello(7);RIP(8);IS-IS(9);ES-IS(10);CiscoIgrp(11);" +
        "BbnSpfIgp(12);OSPF(13);BGP(14);IDPR(15)");

    /**
     * Codes 0 to 5. protocolText adds 2 to codes above 1 when the version column reads 2, which
     * moves codes 2 and 3 to the triggered entries 4 and 5.
     */
    public OptionList ripTypeNames = new OptionList("Unknown(0);None(1);RIP-1(2);RIP-2(3);Triggered RIP-1(4);Triggered RIP-2(5)");
//-----------------------------------------------------------------------------
	public IpNetworkTableDialog(AppContext context) throws StackFailureException 
		{
		super(context, "itp.dm.dlg.monitoring.ipnetwork", "IP Network Table");

		layoutTable();
		// Used by getSummary to fetch the connection name shown in column 4.
		rows[0] = new Variable(new OidPath(".1.3.6.1.2.1.2.2.1.2"), 2, table, super.stringSource, super.radix);

		rowsSecondary[0] = new Variable(new OidPath(routeOid, 6), 2, table, ripProtocol, formatter);
		rowsSecondary[1] = new Variable(new OidPath(routeOid, 7), 2, table, ripVersion, formatter);

		rows2[0] = new Variable(new OidPath(routeTableOid, 8), 2, table, routeProtoField, rowIndex);
		rows2[1] = new Variable(new OidPath(routeTableOid, 1), 2, table, new IndexAction(table, 1), rowIndex);
		rows2[2] = new Variable(new OidPath(routeTableOid, 11), 2, table, new IndexAction(table, 2), rowIndex);
		rows2[3] = new Variable(new OidPath(routeTableOid, 7), 2, table, new IndexAction(table, 3), rowIndex);
		rows2[4] = new Variable(new OidPath(routeTableOid, 3), 2, table, new RadixLongField(table, 5), rowIndex);
		rows2[5] = new Variable(new OidPath(routeTableOid, 10), 2, table, age, rowIndex);
		rows2[6] = new Variable(new OidPath(routeTableOid, 2), 2, table, super.countField, rowIndex);
		rows2[7] = new Variable(new OidPath(routeTableOid, 9), 2, table, routeTypeField, rowIndex);
		}
//-----------------------------------------------------------------------------
	public void refresh() throws SnmpMessageException 
		{
		table.removeAllRows();
		rowIndex.assignValues(null);

		String networkStr;
		String ageStr, deviceStr;

		// For each route, getSummary makes its own get for the connection name using the
		// countField value just loaded. isStatic is created fresh per route, so a flag from the
		// previous route never carries over.
		while (super.tableModel.getNext(rows2) == rows2.length) {
			networkStr = super.getSummary();
			boolean isStatic[] = new boolean[1];

			deviceStr = protocolText( 
				(int)routeTypeField.getValue(),
				(int)routeProtoField.getValue(),
				isStatic);

			// Takes the flag set by protocolText, so protocolText must run first.
			ageStr = typeText((int)age.getValue(), isStatic[0]);

			table.addRow(deviceStr, 0);
			table.addRow(networkStr, 4);
			table.addRow(ageStr, 6);
			Variable.resetAssigned(rows2);
			}
		}
//-----------------------------------------------------------------------------
	private String typeText(int age, boolean isStatic)
		{
		// For example, a static route with age 0 shows "-", while a RIP-1 route with age 0 shows
		// "0".
		if (isStatic && age == 0)
			return "-";

		return String.valueOf(age);
		}
//-----------------------------------------------------------------------------
	private String protocolText(int kind, int proto, boolean isStatic[])
		{
		// Any kind other than 2 or 8 takes its protocolNames label directly; for example, kind 13
		// gives OSPF. isStatic stays false for these. Kind 8 falls through to the RIP lookup
		// below.
		if (kind != 2 && kind != 8)
			return protocolNames.labelFor(kind);	

		// local routes are shown as direct or static
		if (kind == 2)	{
			// Only proto 3 and 4 set the flag. Any other proto falls back to the kind 2 label,
			// Local.
			switch (proto) {
				case 3:
					isStatic[0] = true;
					return "Direct";

				case 4:
					isStatic[0] = true;
					return "Static";
				default:
					return protocolNames.labelFor(kind);
				}
			}

		// extrapolate version of RIP in use from route's two RIP columns
		formatter.setValue((int)super.countField.getValue());

		// If the secondary get fails, the route shows "N/A" with isStatic left false, and the
		// exception does not reach refresh.
		try {
			super.tableModel.get(rowsSecondary);
			}
		catch (SnmpMessageException problem) {
			return "N/A";
			}

		int ripType = (int)ripProtocol.getValue();
		int ripVersion = (int)(this.ripVersion.getValue());

		// For example, ripType 2 with version 2 becomes 4, labelled Triggered RIP-1. ripType 1
		// stays 1 whatever the version.
		if (ripType > 1 && ripVersion == 2)
			ripType += 2;

		// Only the triggered codes mark the route static, so their age 0 shows as a dash.
		if (ripType == 4 || ripType == 5)
			isStatic[0] = true;

		return ripTypeNames.labelFor(ripType);
		}
//-----------------------------------------------------------------------------
	public void layoutTable() 
		{
		layout.setHeight(357);
		layout.setWidth(549);
		setLayout(layout);

		// Seven widths for the seven titles. The comparator loop covers the same columns through
		// widths.length.
		int widths[] = {55, 100, 100, 100, 95, 40, 40};
		table.setColumnWidths(widths);

		// set comparator for each table column
		for (int i = 0; i < widths.length; i++)
			table.setColumnComparator(i, ToStringComparator.getInstance());

		add(table, new Bounds(12, 12, 521, 303));
		}
//-----------------------------------------------------------------------------
	}
