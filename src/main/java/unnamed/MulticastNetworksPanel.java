/*
 * Lists a multicast networks table in seven columns by walking it entry by entry. refresh splits
 * each eight-value index into source and mask and takes the incoming connection from getSummary.
 * findSelectedName then walks a second table, starting from a copy of that key, to find the
 * outgoing connection. Columns 2 to 4 are filled by the cells attached to routeCounters and the
 * rest by refresh. keyBuffer, valueBuffer and countField are shared across these steps.
 */
package unnamed;

/**
 * Display IP Multicast Networks Table information.
 */
public class MulticastNetworksPanel extends ProtocolTableDialog {

	public Variable routeCounters[] = new Variable[4];
	public Variable sourceCounters[] = new Variable[1];

	public AbsoluteLayout layout = new AbsoluteLayout();

	
	public IntArrayValue keyBuffer = new IntArrayValue();
	public IntArrayValue valueBuffer = new IntArrayValue();

	
	/*
	 * Base object identifiers
	 */
	public final String sourceOid = ".1.3.6.1.3.62.1.1.5.1";
	public final String mcastOid = new StringBuffer(String.valueOf(context.getPageFactory().getType())).append(".6.21.1.1.1").toString();
	
	public String columnNames[] = {"Source Network","Mask","Router","Metric","Expiration","In Connection","Out Connection"};
	public RowTable table = new RowTable(columnNames);

/**
 * MulticastNetworksPanel constructor - initialize gui and table variables
 *
 * @param	c context
 */
public MulticastNetworksPanel(AppContext c) throws StackFailureException {
	super(c, "itp.dm.dlg.monitoring.multicastnetworks", "IP Multicast Networks Table");
	
	// Gui initialization
	findSelectedIndex();
	// Scalar table definition
	super.rows[0] = new Variable(new OidPath(mcastOid,23),2,table,super.stringSource,super.radix);

	// Reads into valueBuffer, so this lookup starts from whatever key refresh copies there.
	sourceCounters[0]	= new Variable(new OidPath(".1.3.6.1.3.62.1.1.6.1.4"),2,table,new LongValue(),valueBuffer);
	routeCounters[0]	= new Variable(new OidPath(sourceOid,3),2,table,new MulticastSourceCell(table,2),keyBuffer);
	routeCounters[1]	= new Variable(new OidPath(sourceOid,5),2,table,new RadixLongField(table,3),keyBuffer);
	routeCounters[2]	= new Variable(new OidPath(sourceOid,6),2,table,new ColumnUpdateCell(table,4),keyBuffer);
	// The value used by getSummary lands in countField, which findSelectedName reuses, so refresh
	// must read protocol before it looks up the connection.
	routeCounters[3]	= new Variable(new OidPath(sourceOid,4),2,table,super.countField,keyBuffer);
}
/*
 * Reload the table rows
 */
public void refresh() throws SnmpMessageException {

	int[] tKey;
	IpAddress source,mask;
	String protocol,connection;
	
	table.removeAllRows();
	
	// set base oid
	keyBuffer.assignValues(new int[1]);
	
	// loop thru table
	while(super.tableModel.getNext(routeCounters) == routeCounters.length) {

		// The source sits in index values 0 to 3 and the mask in 4 to 7. A key shorter than eight
		// values throws ArrayIndexOutOfBoundsException here.
		tKey = keyBuffer.getValues();
		source = new IpAddress(new int[]{tKey[0],tKey[1],tKey[2],tKey[3]});
		mask = new IpAddress(new int[]{tKey[4],tKey[5],tKey[6],tKey[7]});
		
		protocol = getSummary();

		valueBuffer.assignValues(tKey);
		
		connection = findSelectedName();

		// add rows
		table.addRow(source,0);
		table.addRow(mask,1);
		table.addRow(protocol,5);
		table.addRow(connection,6);
		
		Variable.resetAssigned(routeCounters);
	}

}
/**
 * Look up the outgoing connection for the current entry.
 */
private String findSelectedName() throws SnmpMessageException {
	String conn = "None";
	
	if(super.tableModel.getNext(sourceCounters) == sourceCounters.length) {
		// Unlike the forwarding panel, there is no value check here: an index whose first eight
		// values match the current key is enough.
		if (isSupportedEntry()) {
			super.countField.setValue(bytesToInt(valueBuffer.getValues()));
			conn  = getSummary();
		}
	}

	return conn;
}
/**
 * Transform mibvalue to integer value.
 */
private int bytesToInt(int[] val) {
	if (val.length < 12) return val[8];
	
	// Bytes 8 to 11 form a big-endian number, so 10,0,0,1 gives 167772161. With fewer than twelve
	// values only val[8] is used.
	return val[11]+val[10]*256+val[9]*256*256 + val[8]*256*256*256;
}
public boolean isSupportedEntry() {
	int[] index = keyBuffer.getValues();
	int[] source = valueBuffer.getValues();

	for (int i = 0; i < 8; i++) {
		if (index[i] != source[i]) return false;
	}
	
	return true;
}
/**
 * Gui layout
 */
public void findSelectedIndex() {
	// There are seven widths, one per column name, and the comparator loop uses this same length.
	int[] width = {90,90,90,34,60,83,83};
	layout.setHeight(357);
	layout.setWidth(549);
	this.setLayout(layout);

	table.setColumnWidths(width);
	for (int i=0;i < width.length;i++)
		table.setColumnComparator(i,ToStringComparator.getInstance());

	this.add(table,new Bounds(12,12,521,303));
	
}
}
