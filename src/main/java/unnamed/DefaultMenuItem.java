package unnamed;

import java.awt.Component;

/**
 * The default node selector: every node and component may be selected, and selecting does nothing.
 */
public class DefaultMenuItem implements NodeSelector {

    public DeviceContext context;

    public DefaultMenuItem(DeviceContext context) {
        this.context = context;
    }

    public boolean isSelectable(Identified obj) {
        return true;
    }

    public void select(Identified caller) {
    }

    public boolean acceptsComponent(Component comp) {
        return true;
    }
}
