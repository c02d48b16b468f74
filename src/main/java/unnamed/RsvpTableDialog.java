/*
 * Walks the reservation table of the selected device seven columns at a time, producing one table
 * row per full step. Source, destination, protocol and bandwidth arrive through bindings. refresh
 * adds the connection name from getSummary and decodes the two byte-array ports into numbers.
 * rows3[6] loads the inherited countField, which getSummary then copies into radix before its get
 * of rows[0].
 */
package unnamed;

/**
 * Reservation table. Connection and both ports are filled in refresh, and the other columns by
 * their bound fields.
 */
public class RsvpTableDialog extends ProtocolTableDialog 
{
	public Variable rows3[] = new Variable[7];
	public AbsoluteLayout layout = new AbsoluteLayout();

	public String columnTitles[] = {
		"Connection", "Source", "Src. Port",
		"Destination", "Dest. Port", "Protocol", "Bandwidth"
		};

	public RowTable table = new RowTable(columnTitles);

	/**
	 * Raw port bytes, loaded by rows3[1] and rows3[3] and decoded in refresh. Each must hold at
	 * least two bytes.
	 */
	public ByteArrayValue sourcePort = new ByteArrayValue();
	public ByteArrayValue destPort = new ByteArrayValue();
//-----------------------------------------------------------------------------
	public RsvpTableDialog(AppContext context) throws StackFailureException 
		{
		super(context, "itp.dm.dlg.monitoring.iprsvp", "Resource Reservation Protocol Table (RSVP)");

		layoutTable();
		// The base class's one-variable rows array, fetched by getSummary to give the connection
		// name in column 0.
		rows[0] = new Variable(new OidPath(".1.3.6.1.2.1.2.2.1.2"), 2, table, stringSource, super.radix);

		rows3[0] = new Variable(new OidPath(".1.3.6.1.2.1.51.1.4.1", 4), 2, table, new IndexAction(table, 1),	NullColumnListener.getInstance());
		rows3[1] = new Variable(new OidPath(".1.3.6.1.2.1.51.1.4.1", 9), 2, table, sourcePort, NullColumnListener.getInstance());
		rows3[2] = new Variable(new OidPath(".1.3.6.1.2.1.51.1.4.1", 3), 2, table, new IndexAction(table, 3), NullColumnListener.getInstance());
		rows3[3] = new Variable(new OidPath(".1.3.6.1.2.1.51.1.4.1", 8), 2, table, destPort, NullColumnListener.getInstance());
		// Column 5 shows TCP for 6 and UDP for 17.
		rows3[4] = new Variable(new OidPath(".1.3.6.1.2.1.51.1.4.1", 7), 2, table, new LabeledAction(table, "TCP(6);UDP(17)", 5),	NullColumnListener.getInstance());

		// Bandwidth goes into column 6 in decimal, the RadixLongField default.
		rows3[5] = new Variable(new OidPath(".1.3.6.1.2.1.51.1.4.1", 14), 2, table, new RadixLongField(table, 6),	NullColumnListener.getInstance());
		rows3[6] = new Variable(new OidPath(".1.3.6.1.2.1.51.1.4.1", 12), 2, table, countField, NullColumnListener.getInstance());
		}
//-----------------------------------------------------------------------------
	public void refresh() throws SnmpMessageException 
		{
		table.removeAllRows();
		Variable.clearAll(rows3);

		String networkStr;
		// The local destPort shadows the field, which is why the decode below reads this.destPort.
		Integer srcPort, destPort;

		// collect reservation data from selected device
		while (super.tableModel.getNext(rows3) == rows3.length)
			{
			// getSummary makes its own get for each reservation, using the countField value loaded
			// in this step.
			networkStr = super.getSummary();

			srcPort = decodePort( this.sourcePort.getData() );
			destPort = decodePort( this.destPort.getData() );

			table.addRow(networkStr, 0);
			table.addRow(srcPort, 2);
			table.addRow(destPort, 4);
			Variable.resetAssigned(rows3);
			}
		}
//-----------------------------------------------------------------------------
	// Port is sent as two bytes, high byte first
	private Integer decodePort(byte value[])
		{
		// For example, bytes 0x01 and 0xBB give 1 * 256 + 187 = 443. Masking with 0xff keeps a
		// byte above 127 from going negative, and fewer than two bytes throws
		// ArrayIndexOutOfBoundsException.
		int result = value[0] & 0xff;
		result *= 256;
		result += value[1] & 0xff;

		return new Integer(result);
		}
//-----------------------------------------------------------------------------
	public void layoutTable() 
		{
		layout.setHeight(357);
		layout.setWidth(549);
		setLayout(layout);

		// Seven widths for the seven titles. The comparator loop covers the same columns through
		// widths.length.
		int widths[] = {95, 100, 60, 100, 60, 50, 65};
		table.setColumnWidths(widths);

		// set comparator for each table column
		for (int i = 0; i < widths.length; i++)
			table.setColumnComparator(i, ToStringComparator.getInstance());

		add(table, new Bounds(12, 12, 521, 303));
		}
//-----------------------------------------------------------------------------
	}
