/*
 * Adds a name and two blank cells to the host's table, keeps the inserted index, and reset writes
 * the formatted value there.
 */
package unnamed;

public class LabelRow extends TimeTicks {
    
    public StatsHost owner;
    public int column;
    
    public LabelRow (String name, StatsHost host) {
	owner = host;
	super.value = 0L;
	
	// Setup column
	RowTable table = owner.getModel();
	table.addRow(name, 0);
	table.addRow(" ", 1);
	table.addRow(" ", 2);
	column = table.getInsertedIndex();
    }
    
    public void reset () { owner.getModel().setCell(format(super.value), column, 1, true); }
}
