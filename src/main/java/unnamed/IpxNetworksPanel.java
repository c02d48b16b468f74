/*
 * Lists IPX networks in a seven-column table. Seven cells bind table columns either to model
 * columns or to holder values. refresh walks the table and, for each complete row, formats the
 * held network bytes, the summary text and the age. It writes them into columns 1, 2 and 6, then
 * clears the assigned flags before the next read.
 */
package unnamed;

public class IpxNetworksPanel extends ProtocolTableDialog {
    
    public Variable[] tables = new Variable[7];
    
    public AbsoluteLayout layout = new AbsoluteLayout();
    
    /**
     * Initialized after the superclass constructor, so context must already be set by then.
     */
    public final String oid = String.valueOf(this.context.getPageFactory().getType())+".6.22.5.1.1";
    
    public String columnNames[]    =  {"Network", "Forwarding Router Address", "Connection", "Type", "Hops", "Delay", "Age"};
    public RowTable model          =  new RowTable(columnNames);
    
    public ByteArrayValue networkCell        = new ByteArrayValue();
    public LongValue ageTicksCell            = new LongValue();
    /**
     * Each "Name(n);" pair maps value n to the label written into column 3.
     */
    public LabeledAction routeTypeCell       = new LabeledAction(model,
        ("Unknown(0);"   +
         "Other(1);"     +
         "Direct(2);"    +
         "RIP(3);"       +
         "NLSP(4);"      +
         "Static(5);"    +
         "Static Backup(6);"), 3);
    
    public IpxNetworksPanel (AppContext app) throws StackFailureException {
        
        super (app, "itp.dm.dlg.monitoring.ipxnetworks", "IPX Networks");
        
        render();
        
        super.rows[0] = new Variable(new OidPath(".1.3.6.1.2.1.2.2.1.2"), 2, model, super.stringSource, super.radix);        
        
        // Cells that have a column write straight into that model column; networkCell and
        // ageTicksCell only hold values for refresh, and column 3 feeds countField.
        tables[0] = new Variable(new OidPath(oid, 1), 2, model, new HexAddressCell(model, 0), NullColumnListener.getInstance());
        tables[1] = new Variable(new OidPath(oid, 8), 2, model, networkCell, NullColumnListener.getInstance());
        tables[2] = new Variable(new OidPath(oid, 4), 2, model, routeTypeCell, NullColumnListener.getInstance());
        tables[3] = new Variable(new OidPath(oid, 6), 2, model, new RadixLongField(model, 4), NullColumnListener.getInstance());
        tables[4] = new Variable(new OidPath(oid, 5), 2, model, new RadixLongField(model, 5), NullColumnListener.getInstance());
        tables[5] = new Variable(new OidPath(oid, 7), 2, model, ageTicksCell, NullColumnListener.getInstance());
        tables[6] = new Variable(new OidPath(oid, 3), 2, model, super.countField, NullColumnListener.getInstance());
    }
    
    public void refresh () throws SnmpMessageException  {
        
        model.removeAllRows();
        
        Variable.clearAll(tables);
        
        // A row is used only when all seven columns were read; any fewer ends the walk.
        while (super.tableModel.getNext(tables) == tables.length) {
            
            String network = formatMacAddress(networkCell.getData());
            String forwardingRouterAddress = getSummary();
            
            // Both casts drop the upper bits of the long values.
            int routeType           = (int)routeTypeCell.getValue();
            int hitsCount           = (int)ageTicksCell.getValue();
            String connectionType   = formatAge(routeType, hitsCount);
            
            model.addRow(network, 1);
            model.addRow(forwardingRouterAddress, 2);
            model.addRow(connectionType, 6);
            
            Variable.resetAssigned(tables);
        }
    }
    
    private String formatMacAddress (byte[] macArray) {
        
        // Eleven or more bytes are needed; ten or fewer give "<unknown>".
        if (macArray.length <= 10)
            return "<unknown>";
        
        String outString = "";
        
        for (int i = 0; i < macArray.length; i++) {
            
            String hex = Integer.toHexString(macArray[i] & 0xFF);
            
            if (hex.length() == 1) {
                outString += "0";
            }
            
            outString += hex;
            
            // Colons follow bytes 3 and 9, so bytes 0 to 11 give "00010203:040506070809:0A0B".
            if (i == 3 || i == 9) {
                outString += ":";
            }
        }
        
        return outString.toUpperCase();
    }
    
    // Only RIP routes (type 3) report an age; it is shown in seconds
    private String formatAge(int routeType, int age) {
        // An age of 45999 on a RIP route gives "45", because integer division drops the remainder;
        // other types give "-".
        if (routeType == 3) {
            return String.valueOf(age/1000);
        } else {
            return "-";
        }
    }
    
    public void render () {
        
        layout.setHeight(357);
        layout.setWidth(549);
        setLayout(layout);
        
        int[] nc = new int[] { 80, 170, 100, 60, 40, 40, 40};
        model.setColumnWidths(nc);
        
        // Every column, Hops and Delay included, uses the same comparator.
        for (int i = 0; i < nc.length; i++) {
            model.setColumnComparator(i, ToStringComparator.getInstance());
        }
        
        add(model, new Bounds(12, 12, 521, 303));
    }
}
