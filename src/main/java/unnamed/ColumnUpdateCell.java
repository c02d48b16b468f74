package unnamed;

/**
 * Display a formatted time value in a table column.
 */
public class ColumnUpdateCell extends TimeTicks {
	
 public RowTable table;
 public int index;
 
 public ColumnUpdateCell(RowTable t,int i) {
 	table = t;
 	index = i;
 }
 /**
  * Writes the formatted value into column index of the table.
  */
 public void reset() {
	 table.addRow(format(super.value),index);
 }
}
