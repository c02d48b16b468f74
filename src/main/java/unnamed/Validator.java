package unnamed;

/**                   
 * Interface to attach a property to a validator and to check
 * whether the attached value is acceptable.
 * 
 */
public interface Validator
{
	/**
	 * Variable.bind calls attach before any isSatisfied check. It passes the new property each
	 * time bind runs.
	 */
	void attach(Property prop);
	boolean isSatisfied();
}
