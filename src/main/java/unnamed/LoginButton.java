/*
 * Toolbar button whose action removes the settings' current panel, runs settings command 1 with
 * null arguments, then clears the highlighted flag and repaints.
 */
package unnamed;

import java.awt.event.ActionEvent;

/**
 * This is the login toolbar button in the Device Manager.
 */
public class LoginButton extends ToolbarAction {
    
    public LoginButton(DeviceContext c) {
        super(c, "Login to device");
        setImage(ImageLoader.loadImage("/com/intel/itp/dm/toolbar/CTB-lgn.gif", getClass()));
    }
    
    public void onAction(ActionEvent event) {
        this.context.getSettings().removeObject(this.context.getSettings().getPanel());
        this.context.getSettings().execute(1, null, null, null);
        highlighted = false;
        repaint();
    }
}
