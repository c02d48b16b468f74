/*
 * Toolbar button with the help icon; on action it asks the context's image cache to show the help
 * topic "index".
 */
package unnamed;

import java.awt.event.ActionEvent;

public class HelpIndexAction extends ToolbarAction
{
  public HelpIndexAction(DeviceContext context) {
    super(context, "Help index");
    setImage(ImageLoader.loadImage("/com/intel/itp/dm/toolbar/CTB-hlp.gif", getClass()));
  }

  public void onAction(ActionEvent e)
  {
    this.context.getImageCache().showHelp("index");
  }
}
