/*
 * A Lifecycle service that creates sessions from a ConfigEntry, optionally with a RowHandler.
 */
package unnamed;

public interface SessionService extends Lifecycle {
    Session createSession(ConfigEntry entry) throws StackFailureException;
    Session createSession(ConfigEntry entry, RowHandler handler) throws StackFailureException;
}
