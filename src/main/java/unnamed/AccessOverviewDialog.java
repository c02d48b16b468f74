/*
 * Shows a four-column table of access records (address, last access time, protocol, access type)
 * read by walking one SNMP table, and merges the walks of several devices into that one table when
 * more than one connection is selected. The constructor binds each of the four Variable rows to a
 * table column. refresh walks them with getNext, step by step, until a step returns fewer than
 * four values. For the second and later devices, findMatchingRow checks each fetched record
 * against the rows already listed, by address and protocol, before refresh lets it through
 * resetAssigned.
 */
package unnamed;

import java.util.Enumeration;

public class AccessOverviewDialog extends BaseDialog 
{
	/**
	 * One Variable per table column, in column order. refresh compares getNext's count with this
	 * length, so a walk step counts as complete only when all four values come back.
	 */
	public Variable rows[] = new Variable[4];
	public AbsoluteLayout layout = new AbsoluteLayout();

    /**
     * Field initializers run after the BaseDialog constructor returns and cannot see constructor
     * parameters, so this reads the context member visible to the class. Sub-identifiers 1 to 4 of
     * this subtree feed the rows array.
     */
    public final String accessTableOid = 
        	context.getPageFactory().getType() + 
			".6.3.6.1";

	/**
	 * The titles fix the column count at four. Column indexes 0 to 3 in the bindings, in
	 * findMatchingRow and in layoutTable's widths all follow this order.
	 */
	public static final String columnTitles[] = {
		"Accessed By IP Address",
		"Date And Time Of Last Access",
		"Protocol",	
		"Type Of Access"
		};

	public RowTable accessTable = new RowTable(columnTitles);

	/**
	 * Column 0 holds the address. findMatchingRow reads the fetched value back through getValue
	 * and matches it against the cell text.
	 */
	public IndexAction ipColumn = new IndexAction(accessTable, 0);
	public AccessTimeField timeColumn = new AccessTimeField(accessTable, 1);

    /**
     * Each option has the form Label(code). findMatchingRow compares this binding's toString with
     * the text in column 2, so matching across devices depends on both sides producing the same
     * label.
     */
    public LabeledAction protocolColumn = new LabeledAction(
		accessTable, 
		"SNMP(1);Telnet(2);HTTP(3);TFTP(4);FTP(5)",
		2);

    public LabeledAction accessTypeColumn = new LabeledAction(
		accessTable, 
		"No access(1);Read only(2);Write only(3);Read and write(4);" +
			"Read only secure SNMP objects(5);Read and write secure SNMP objects(6)",
		3);

	/**
	 * Cast from getSession in the constructor. refresh walks through it, and in the merge case
	 * gives it each device's channel address first.
	 */
	public ConfigFields session;
	public ChannelView target;
	/**
	 * Set only in the constructor, when the view reports more than one channel. refresh uses it to
	 * choose between a single direct walk and a merge.
	 */
	public boolean multipleConnections;
//-----------------------------------------------------------------------------
	public AccessOverviewDialog(AppContext context) throws StackFailureException 
		{
		super(context, "itp.dm.dlg.monitoring.stackaccessov");

		target = (ChannelView)context.getDevices();
		setTitle("Access Overview - " + PortUtils.deviceName(target));
		initDialog();

		session = (ConfigFields)getSession();	

		layoutTable();

		// track if there are multiple selected connections
		if (target.countChannels() > 1)
			multipleConnections = true;

		// Each Variable pairs a column OID under accessTableOid with the table and that column's
		// binding. Sub-identifiers 1 to 4 map in order to columns 0 to 3.
		rows[0] = new Variable(new OidPath(accessTableOid, 1), 2, accessTable, ipColumn, NullColumnListener.getInstance());
		rows[1] = new Variable(new OidPath(accessTableOid, 2), 2, accessTable, timeColumn, NullColumnListener.getInstance());
		rows[2] = new Variable(new OidPath(accessTableOid, 3), 2, accessTable, protocolColumn, NullColumnListener.getInstance());
		rows[3] = new Variable(new OidPath(accessTableOid, 4), 2, accessTable, accessTypeColumn, NullColumnListener.getInstance());
		}
//-----------------------------------------------------------------------------
	// Combine access entries from all selected devices
	public void refresh() throws SnmpMessageException
		{
		BitmaskEntry entry;
		String deviceName;
		// Emptied on every refresh, so repeated refreshes do not stack the same records.
		accessTable.removeAllRows();

		Variable.clearAll(rows);

		// if just one connection is selected, obtain data directly
		if (!multipleConnections) 
			{
			// read data until there aren't any more rows
			while (session.getNext(rows) == rows.length)
				Variable.resetAssigned(rows);

			return;
			}

		// Assumes at least one entry matches: nextElement on an empty enumeration throws
		// NoSuchElementException.
		Enumeration iterator = target.getEntriesMatching(17179869184L).elements();

		// the first selected device provides the base rows
		entry = (BitmaskEntry)iterator.nextElement();
		deviceName = target.getChannelAddress(entry.getKind());
		// The session receives the device's channel address before each walk, here and for every
		// later device.
		session.setHelpKey(deviceName);

		// The first device's records all pass through resetAssigned, with no duplicate check.
		while (session.getNext(rows) == rows.length)
			Variable.resetAssigned(rows);

		// merge rows from each remaining device, skipping entries already listed
		while (iterator.hasMoreElements()) {
			entry = (BitmaskEntry)iterator.nextElement();
			deviceName = target.getChannelAddress(entry.getKind());
			session.setHelpKey(deviceName);

			// Cleared again so this device's walk starts from the same state as the first
			// device's.
			Variable.clearAll(rows);

			// A record that matches a listed row skips resetAssigned. Only unmatched records take
			// the same resetAssigned call that every record of the first device takes.
			while (session.getNext(rows) == rows.length)	{
				if (!findMatchingRow())
					Variable.resetAssigned(rows);
				}
			}
		}
//-----------------------------------------------------------------------------
	public boolean findMatchingRow()
		{
		// Reads the record just fetched by getNext through the column bindings. The scan stops at
		// the first row with a matching address and equal protocol text, so at most one listed row
		// changes per record. For example, if a row lists an address over Telnet and a new Telnet
		// record for that address has timestamp text that sorts higher, columns 1 and 3 of that
		// row are replaced. Returns false when no row matches, including when the table is empty.
		final IpAddress address = ipColumn.getValue();

		final String timestamp = timeColumn.getDateTimeText(); 
		final String protocol = protocolColumn.toString();
		final String accessType = accessTypeColumn.toString();

		String localAddress, localTimestamp, localProtocol;
		int row;

		// an existing row with the same address and protocol keeps the latest access
		for (row = 0; row < accessTable.getRowCount(); row++)
			{
			localAddress = accessTable.getCell(row, 0).toString();	
			localTimestamp = accessTable.getCell(row, 1).toString();	
			localProtocol = accessTable.getCell(row, 2).toString();	

			if (address.matchesString(localAddress) && protocol.equals(localProtocol)) 
				{
				// The comparison is on the formatted text. Equal text leaves the row unchanged but
				// still counts as a match.
				if (timestamp.compareTo(localTimestamp) > 0) 
					{
					accessTable.setCell(timestamp, row, 1);
					accessTable.setCell(accessType, row, 3);
					}

				return true;
				}
			}	

		return false;
		}
//-----------------------------------------------------------------------------
	public void layoutTable()
		{
		layout.setHeight(357);
		layout.setWidth(545);
		setLayout(layout);

		// One width per column in column order. The comparator loop runs over this array's length,
		// so it covers the same four columns.
		int widths[] = {133, 158, 95, 115};
		accessTable.setColumnWidths(widths);

		// set comparator for each accessTable column
		for (int i = 0; i < widths.length; i++)
			accessTable.setColumnComparator(i, ToStringComparator.getInstance());

		add(accessTable, new Bounds(12, 12, 521, 303));
		}
//-----------------------------------------------------------------------------
	}
