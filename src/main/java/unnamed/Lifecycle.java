package unnamed;

/**
 * A service that is closed when the program ends.
 */
public interface Lifecycle
{
   void close();
}
