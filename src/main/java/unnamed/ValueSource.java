package unnamed;

/**
 * A value that a ValueHandler checks and applies.
 */
public interface ValueSource
{
}
