/*
 * Lists IGMP multicast entries per connection in a four-column table. The constructor lays out the
 * table and binds two table columns to the Age and Expiration cells. refresh walks the table row
 * by row and decodes each row index into an address and into the count value that is set before
 * the connection name is read.
 */
package unnamed;

public class IpMulticastIgmpPanel extends ProtocolTableDialog {
    
    public Variable[] tables = new Variable[2];
    
    public AbsoluteLayout layout = new AbsoluteLayout();
    public IntArrayValue rowIndex = new IntArrayValue();
    
    public final String baseOid  = ".1.3.6.1.3.59.1.1.2.1";
    /**
     * Field initializers run after the superclass constructor returns, so context must already be
     * set there.
     */
    public final String oid      = String.valueOf(this.context.getPageFactory().getType())+".6.21.1.1.1";
    
    public String columnNames[]    =  {"Connection", "Address", "Age", "Expiration"};
    public RowTable model          =  new RowTable(columnNames);
    
    public IpMulticastIgmpPanel (AppContext app) throws StackFailureException {
        
        super (app, "itp.dm.dlg.monitoring.multicastigmp", "IP Multicast IGMP Table");
        
        render();
        
        super.rows[0] = new Variable(new OidPath(oid, 23), 2, model, super.stringSource, super.radix);
        
        // Both cells write into model columns 2 and 3 and share rowIndex, which receives the index
        // of each row read.
        tables[0] = new Variable(new OidPath(baseOid, 5), 2, model, new ColumnUpdateCell(model, 2), rowIndex);
        tables[1] = new Variable(new OidPath(baseOid, 6), 2, model, new ColumnUpdateCell(model, 3), rowIndex);
    }
    
    public void refresh () throws SnmpMessageException  {
        
        model.removeAllRows();
        
        // A single zero starts the walk from the first row.
        rowIndex.assignValues(new int[1]);
        
        while (super.tableModel.getNext(tables) == tables.length) {
            
            int count[] = rowIndex.getValues();
            
            countField.setValue(toIpValue(count));
            
            String interfaceName = getSummary();
            
            // The first four index parts form the address, so the index needs at least four
            // elements.
            IpAddress address = new IpAddress (new int[] {count[0], count[1], count[2], count[3]});
            
            model.addRow(interfaceName, 0);
            model.addRow(address, 1);
            
            Variable.resetAssigned(tables);
        }
    }
    
    // Short indexes carry the value at position 4, long ones as four big-endian parts from position 4
    private int toIpValue (int[] array){
        
        // For {1,2,3,4,0,0,1,2} the result is 2 + 1*256 = 258; a short index still needs five
        // elements.
        if (array.length < 8)
            return array[4];
        else
            return (array[7] + (array[6]*256) + (array[5]*256*256) + (array[4]*256*256*256));
    }
    
    public void render () {
        
        layout.setHeight(357);
        layout.setWidth(549);
        setLayout(layout);
        
        int[] nc = new int[] { 150, 150, 100, 100 };
        model.setColumnWidths(nc);
        
        for (int i = 0; i < nc.length; i++){
            if (i == 2)
                model.setColumnComparator(i, ZeroPadComparator.getInstance());
            else
                model.setColumnComparator(i, ToStringComparator.getInstance());
        }
        
        add(model, new Bounds(12, 12, 521, 303));
    }
}
