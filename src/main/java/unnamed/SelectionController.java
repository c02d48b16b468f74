package unnamed;

import java.awt.Component;

/**
 * Tells the parts that follow the selection in the device view that it has changed: the party
 * whose request is current, and the menu pad, whose entries are enabled by the selection.
 */
public class SelectionController {

    public DeviceContext context;
    public VgRegistry queue;
    /** Set while the parties are told, so that a party that asks again is not told twice. */
    public boolean notifying;

    public SelectionController(DeviceContext context, VgRegistry queue) {
        this.context = context;
        this.queue = queue;
    }

    public void handleSelectionChange() {
        if (notifying) {
            return;
        }
        notifying = true;
        try {
            ChannelListener owner = queue.getOwner();
            if (owner != null) {
                owner.updateSelection();
            }
            if (context.getAgent() instanceof Component) {
                ((Component) context.getAgent()).repaint();
            }
        } finally {
            notifying = false;
        }
    }
}
