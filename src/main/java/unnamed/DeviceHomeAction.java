package unnamed;

import java.awt.event.ActionEvent;

public class DeviceHomeAction extends ToolbarAction
{
  public DeviceHomeAction(DeviceContext context) {
    super(context, "Device Home Dialog");
    setIcon(ImageLoader.loadImage("/com/example/itp/dm/toolbar/CTB-hom.gif", getClass()));
  }

  public void performAction(ActionEvent e)
  {
    // Reset runs first so that mode 3 is applied on top of the reset settings rather than being
    // cleared by them.
    this.context.getSettings().reset();
    this.context.getSettings().setMode(3);
  }
}
