/*
 * Lists a multicast forwarding table in six columns by walking it one entry at a time. refresh
 * clears the rows and starts the key at a one-element array. For each entry it splits the
 * twelve-value index into group, source and mask, and takes the incoming connection from
 * getSummary. It then calls findSelectedName, which walks a second table from the same key to find
 * the outgoing connection. The key buffer, the value buffer and the inherited countField are
 * shared between these steps, so their order matters.
 */
package unnamed;

/**
 * Display IP Multicast Forwarding Table information.
 */
public class MulticastForwardingPanel extends ProtocolTableDialog {

	public Variable forwardingCounters[] = new Variable[2];
	public Variable groupCounters[] = new Variable[1];

	public AbsoluteLayout layout = new AbsoluteLayout();

	
	public IntArrayValue keyBuffer = new IntArrayValue();
	public IntArrayValue valueBuffer = new IntArrayValue();

	
	/*
	 * Base object identifiers
	 */
	public final String forwardingOid = ".1.3.6.1.3.60.1.1.2.1";
	/**
	 * Field initializers run after the superclass constructor, so context must already be set by
	 * it when this runs.
	 */
	public final String deviceOid = new StringBuffer(String.valueOf(context.getPageFactory().getType())).append(".6.21.1.1.1").toString();
	
	public String columnNames[] = {"Source network","Mask","Multicast Group","Update Time","In Connection","Out Connection"};
	public RowTable table = new RowTable(columnNames);

	public LongValue updateTimeCounter = new LongValue();
	public StringValue groupCell = new StringValue();
/**
 * MulticastForwardingPanel constructor - initialize gui and table variables
 *
 * @param	c context
 */
public MulticastForwardingPanel(AppContext c) throws StackFailureException {
	super(c, "itp.dm.dlg.monitoring.multicastfwd", "IP Multicast Forwarding Table");
	
	// Gui initialization
	findSelectedIndex();
	
	// Scalar table definition
	super.rows[0] = new Variable(new OidPath(deviceOid,23),2,table,super.stringSource,super.radix);

	groupCounters[0]	= new Variable(new OidPath(".1.3.6.1.3.60.1.1.3.1.6"),2,table,updateTimeCounter,valueBuffer);
	// Column 3 is filled by this cell, not by refresh, which writes only columns 0, 1, 2, 4 and 5.
	forwardingCounters[0]= new Variable(new OidPath(forwardingOid,7),2,table,new ColumnUpdateCell(table,3),keyBuffer);
	forwardingCounters[1]= new Variable(new OidPath(forwardingOid,5),2,table,super.countField,keyBuffer);
}
/*
 * Reload the table rows
 */
public void refresh() throws SnmpMessageException {

	int[] tKey;
	IpAddress source,mask,multicastGroup;
	String incoming,outgoing;
	
	table.removeAllRows();
	
	// set base oid
	keyBuffer.assignValues(new int[1]);
	
	// loop thru forwarding table
	while(super.tableModel.getNext(forwardingCounters) == forwardingCounters.length) {

		tKey = keyBuffer.getValues();
		multicastGroup = new IpAddress(new int[]{tKey[0],tKey[1],tKey[2],tKey[3]});
		source = new IpAddress(new int[]{tKey[4],tKey[5],tKey[6],tKey[7]});
		mask = new IpAddress(new int[]{tKey[8],tKey[9],tKey[10],tKey[11]});
		
		// This is read before findSelectedName, which may overwrite countField with the outgoing
		// value.
		incoming = getSummary();

		// Copying the key makes the group walk start from this entry rather than from where the
		// previous lookup stopped.
		valueBuffer.assignValues(tKey);
		
		outgoing = findSelectedName();

		// add rows
		table.addRow(source,0);
		table.addRow(mask,1);
		table.addRow(multicastGroup,2);
		table.addRow(incoming,4);
		table.addRow(outgoing,5);
		
		Variable.resetAssigned(forwardingCounters);
	}

}
/**
 * Look up the outgoing connection for the current entry.
 */
private String findSelectedName() throws SnmpMessageException {
	String conn = "None";
	
	if(super.tableModel.getNext(groupCounters) == groupCounters.length) {
		// The next group entry counts only when its first twelve index values equal the current
		// key and its value, taken as an int, is 2; otherwise "None" is returned.
		if (isSupportedEntry() && ((int)updateTimeCounter.getValue()) == 2) {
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
	if (val.length < 16) return val[12];
	
	// Indexes 12 to 15 are read as a big-endian number, so 0,0,1,2 gives 258. A shorter index
	// returns val[12] alone.
	return val[15] + val[14]*256 + val[13]*256*256 + val[12]*256*256*256;
}
public boolean isSupportedEntry() {
	int[] index = keyBuffer.getValues();
	int[] source = valueBuffer.getValues();

	for (int i = 0; i < 12; i++) {
		if (index[i] != source[i]) return false;
	}
	
	return true;
}
/**
 * Gui layout
 */
public void findSelectedIndex() {
	int[] width = {100,100,100,64,83,83};
	layout.setHeight(357);
	layout.setWidth(549);
	this.setLayout(layout);

	table.setColumnWidths(width);
	for (int i=0;i < width.length;i++)
		table.setColumnComparator(i,ToStringComparator.getInstance());

	this.add(table,new Bounds(12,12,521,303));
	
}
}
