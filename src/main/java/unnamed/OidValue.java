/*
 * Property that holds an OidPath, starting at ".1". It loads from, and encodes to, a VarBind2 with
 * type code 3 through the string form, and getOid returns a copy.
 */
package unnamed;

public class OidValue implements Property
{

	public OidPath oid;

	public boolean modified = false;


	public OidValue()
	{
		oid = new OidPath(".1");
	}


	public void load(VarBind2 vb) throws VarBindException
	{
		// A wrong type throws and leaves oid unchanged; modified is never set in this class.
		if (vb.getType() == 3)
			oid = new OidPath(vb.getString());
		else
			throw new VarBindException(vb);
	}


	public VarBind2 encode(OidPath rowId)
	{
		return new VarBind2(rowId, 3, oid.toString());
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


	public OidPath getOid()
	{
		return new OidPath(oid.toString());
	}
}
