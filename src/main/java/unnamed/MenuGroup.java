/*
 * A menu entry that groups MenuCommand children under a name; its optional Condition gates only
 * enablement, while activation does nothing and availability is always false.
 */
package unnamed;

import java.awt.Point;

public class MenuGroup implements MenuEntry {

    /**
     * this is the name used for a MenuGroup.
     */
    public String name;
    /**
     * the commands in this group
     */
    public MenuCommand[] children;

    public Condition condition;

    /**
     * Creates new MenuGroup
     */
    public MenuGroup(String name, MenuCommand[] mitems, Condition condition) {
        this.name = name;
        this.children = mitems;

        this.condition = condition;
    }

    public String getName() {
        return name;
    }

    public MenuCommand[] getChildren() {
        return children;
    }

    /**
     * Groups carry no id or label, so they answer -1 and null.
     */
    public int getId() {
        return -1;
    }

    public java.lang.String getLabel() {
        return null;
    }

    public void activate(DeviceContext dev, Point point) {
    }

    public boolean isEnabled(DeviceContext dev) {
        if (condition != null) {
            return condition.accepts(dev);
        }
        // Enabled when no condition is set.
        return true;
    }

    public boolean isAvailable(GraphicItem item) {
        // False whatever the condition would say.
        return false;
    }
}
