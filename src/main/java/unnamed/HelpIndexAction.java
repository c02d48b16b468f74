package unnamed;

import java.awt.event.ActionEvent;

public class HelpIndexAction extends ToolbarAction
{
  public HelpIndexAction(DeviceContext context) {
    super(context, "Help index");
    setIcon(ImageLoader.loadImage("/com/example/itp/dm/toolbar/CTB-hlp.gif", getClass()));
  }

  /**
   * Opens the help topic named "index" through the context's image cache.
   */
  public void performAction(ActionEvent e)
  {
    this.context.getImageCache().showTopic("index");
  }
}
