package unnamed;

import java.awt.event.ActionEvent;

public class RefreshButton extends ToolbarAction {
    
    /** Creates a new instance of RefreshButton */
    public RefreshButton(DeviceContext c) {
        super(c, "Refresh");
        setImage(ImageLoader.loadImage("/com/intel/itp/dm/toolbar/CTB-ref.gif", getClass()));
    }
    
    public void onAction(ActionEvent event) {
        // The monitor's refresh runs the device poll at once.
        context.getMonitor().refresh();
    }
}
