package unnamed;

/**
 * Supplies the top-level menu groups.
 */
public interface MenuProvider {
    MenuGroup[] getItems();
}
