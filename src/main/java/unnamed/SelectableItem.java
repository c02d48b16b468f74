/*
 * Contract for a view item with an index, a slot, a StackModel, a selection state, screen bounds
 * and a refresh hook.
 */
package unnamed;

import java.awt.Rectangle;

public interface SelectableItem
{

	public int getIndex();

	public void setIndex(int index);

	public int getSlot();

	public StackModel getSwitchInfo();


	public void setSelected(boolean p);

	public boolean isSelected();


	public Rectangle getBounds();


	public void refreshView();
}
