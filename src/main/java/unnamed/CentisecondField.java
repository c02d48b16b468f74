/*
 * Number binding that loads a value as its parent does and then divides it by 100, so a loaded 300
 * becomes 3.
 */
package unnamed;

import java.awt.TextComponent;

public class CentisecondField extends TextNumberField 
{
	public CentisecondField(TextComponent field)
	{
		super(field);
	}
//-----------------------------------------------------------------------------
	public void load(VarBind2 bind) throws VarBindException
		{
		super.load(bind);
		value /= 100;
		}
}
