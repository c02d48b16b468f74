package unnamed;

/**
 * Value receiver that passes its value on to a column of a table.
 */
public class ArpColumnRefresher extends OctetStringValue
{
	public RowTable table;
	public int column;
	
	public  ArpColumnRefresher(RowTable table, int column)
	{
		super();
		
		this.table = table;
		this.column = column;
	}
	
	/**
	 * Each reset adds the held value as a row in this column.
	 */
	public void reset()
	{
		table.addRow(super.value, column);
	}
}
