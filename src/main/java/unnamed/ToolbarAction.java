package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Image button of the control bar; a click runs onAction.
 */
public abstract class ToolbarAction extends ImageButton2 {

    public DeviceContext context;

    public boolean highlighted = false;

    public ToolbarAction(DeviceContext context, String tooltip) {
        this.context = context;
        setName(tooltip);
        addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                onAction(e);
            }
        });
    }

    public abstract void onAction(ActionEvent event);
}
