package unnamed;

/**
 * Thrown when an address text or byte form cannot be parsed.
 */
public class AddressFormatException extends ValueException
{
    public AddressFormatException(String message)
    {
        super(message);
    }
}
