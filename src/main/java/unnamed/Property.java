package unnamed;

/**                   
 * Communication exchanges between the data acquisition object
 * and the graphical user interface must ensure that values obtained
 * and passed for display or interactive changes are accessible to both
 * objects. This interface prescribes the methods by which values
 * are loaded from and encoded into variable bindings.
 *
 */
public interface Property
{
	/**
	 * load may throw when the binding does not fit the value. encode builds a binding for the
	 * given path.
	 */
	void load(VarBind2 vb) throws VarBindException;
	VarBind2 encode(OidPath Oid);
	boolean isReady();
	void reset();
	boolean isModified();
}
