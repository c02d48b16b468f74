/*
 * Supplies menu groups and runs an operation over the selected menu items.
 */
package unnamed;

public interface ItemExecutor
{
  MenuGroup[] getItems();
  Object execute(int op, AppContext ctx, Object[] params, MenuItem[] items, MenuItem selected) throws SnmpBaseException;

}
