package unnamed;

import java.awt.event.ActionEvent;

public class RefreshButton extends ToolbarAction {
    
    /** Creates a new instance of RefreshButton */
    public RefreshButton(DeviceContext c) {
        super(c, "Refresh");
        setImage(ImageLoader.loadImage("/com/intel/itp/dm/toolbar/CTB-ref.gif", getClass()));
    }
    
    public void onAction(ActionEvent event) {
        // Refreshing is left entirely to the context's refresh manager; this button always passes
        // true.
        context.getRefreshManager().refresh(true);
    }
}
