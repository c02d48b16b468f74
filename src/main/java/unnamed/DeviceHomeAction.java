/*
 * Toolbar button with the home icon; on action it removes the settings object's current panel and
 * then calls its execute with code 3 and three null arguments.
 */
package unnamed;

import java.awt.event.ActionEvent;

public class DeviceHomeAction extends ToolbarAction
{
  public DeviceHomeAction(DeviceContext context) {
    super(context, "Device Home Dialog");
    setImage(ImageLoader.loadImage("/com/intel/itp/dm/toolbar/CTB-hom.gif", getClass()));
  }

  public void onAction(ActionEvent e)
  {
    this.context.getSettings().removeObject(this.context.getSettings().getPanel());
    this.context.getSettings().execute(3, null, null, null);
  }
}
