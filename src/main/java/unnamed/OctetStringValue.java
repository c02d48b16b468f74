/*
 * Property that holds a MacAddress. It is loaded from, and encoded into, a VarBind2 with type code
 * 2, and getValue returns a new MacAddress built from the stored bytes.
 */
package unnamed;

public class OctetStringValue implements Property
{

	public MacAddress value;

	public boolean modified = false;


	public OctetStringValue()
	{
		value = new MacAddress() ;
	}


	public void load(VarBind2 vb) throws VarBindException
	{
		if (vb.getType() == 2)
		{
			value = new MacAddress(vb.getBytes());
			modified = false;
		}
		else
		{
			// If the type does not match, the current value is cleared before the exception is
			// thrown.
			value.clear();
			throw new VarBindException(vb);
		}
	}


	public VarBind2 encode(OidPath rowId)
	{
		return new VarBind2(rowId, 2, value.getBytes());
	}


	public boolean isReady()
	{
		return true;
	}


	public void reset()
	{

	}


	public boolean isModified()
	{
		return modified;
	}


	public MacAddress getValue()
	{
		return new MacAddress(value.getBytes());
	}
}
