/*
 * Table binding that writes its date and time text into a fixed column of a RowTable on reset. It
 * formats in the US locale, by default as month/day/year with 24-hour time.
 */
package unnamed;

import java.util.Locale;

public class AccessTimeField extends TimestampField
{
	public RowTable table;
	public int column;

	public AccessTimeField(RowTable table, int column)
		{
		this(table, column, "MM/dd/yyyy", "HH:mm:ss");
		}

	public AccessTimeField(RowTable table, int column, String datePattern, String timePattern)
		{
		super(datePattern, timePattern, Locale.US);

		this.table = table;
		this.column = column;
		}
//-----------------------------------------------------------------------------
	public void reset()
		{
		table.addRow(getDateTimeText(), column); 
		}
}
