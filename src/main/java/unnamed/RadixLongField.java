/*
 * Long binding that writes its loaded value into a RowTable column on reset: as decimal by
 * default, or as uppercase hex followed by h.
 */
package unnamed;

public class RadixLongField extends LongValue
{
	public int column, radix = 10;
	public RowTable table;

	public RadixLongField(RowTable table, int column)
		{
		this(table, column, 10);
		}
//-----------------------------------------------------------------------------
	public RadixLongField(RowTable table, int column, int radix)
		{
		this.table = table;
		this.column = column;
		this.radix = radix;
		}
//-----------------------------------------------------------------------------
	public void reset()
		{
		// For example, a decimal value of 255 shows 255. With radix 16, -1 is masked to 0xffffffff
		// and shows FFFFFFFFh. Any other radix adds nothing to the table.
		if (radix == 10)	{
			table.addRow(String.valueOf(super.value), column); 
			return;
			}
		else if (radix == 16)
			{
			long value = super.value;
			value &= 0xffffffffL;

			table.addRow(
				Long.toHexString(value).toUpperCase() + "h",
				column); 
			}
		}
//-----------------------------------------------------------------------------
}
