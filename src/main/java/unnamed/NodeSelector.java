/*
 * Decides which Identified objects and components may be selected, and selects them.
 */
package unnamed;

import java.awt.Component;

public interface NodeSelector {
	public boolean isSelectable(Identified obj);

	public void select(Identified caller);

	public boolean acceptsComponent(Component comp);
}
