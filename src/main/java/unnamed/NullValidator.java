package unnamed;

/**
 * Class to declare that a GUI Property has no validation.
 * Is a singleton. Use NullValidator.getInstance()
 * to get the single instance.
 * 
 */
public class NullValidator implements Validator
{
	/**
	 * One shared stateless instance: attach ignores the property and isSatisfied is always true.
	 */
	public static NullValidator INSTANCE = new NullValidator();

	private NullValidator()
	{;}


	public static NullValidator getInstance()
	{
		return INSTANCE;
	}


	public void attach(Property prop)
	{;}


	public boolean isSatisfied()
	{
		return true;
	}
}
