package unnamed;

/**
 * Declares no members; everything comes from MenuProvider.
 */
public interface MenuSource extends MenuProvider {
}
