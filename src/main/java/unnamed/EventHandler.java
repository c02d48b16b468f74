/*
 * Callback contract: the implementer receives an argument array and returns a boolean.
 */
package unnamed;

public interface EventHandler
{

	public boolean handleEvent(Object[] params);

}
