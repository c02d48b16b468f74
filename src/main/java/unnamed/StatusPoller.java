package unnamed;

/**
 * Marks a poller of the diagnostics status.
 */
public interface StatusPoller {
}
