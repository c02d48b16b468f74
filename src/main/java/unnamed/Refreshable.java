package unnamed;

/**
 * Informs the implementing class that it's contents should be updated.
 */
public interface Refreshable {
  void refresh() throws SnmpException;
}
