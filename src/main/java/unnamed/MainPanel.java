/*
 * Runs a BasePanel with a ChannelManager root and a StackManager worker. It also mirrors node
 * additions and removals into the thumbnail grid panel held as the context's filter.
 */
package unnamed;

import java.awt.Panel;
import java.awt.Rectangle;

public class MainPanel extends BasePanel {

 public MainPanel(DeviceContext context) {
	 super(context, new ChannelManager(context), 
     new StackManager(context));
	
 }

public void refresh(Panel previous) {
 removeAll();
 Rectangle rect = appContext.getSettings2().getNode(16).getBounds();
 add(this.channelRoot.getModel(), new Bounds(rect.x, rect.y, rect.width, rect.height));
}

public void attach(ItemList plist) {
     plist.add(this);
}

	public void updateSelection() {
		
		// 現在のグリッドパネルより
		// 選択位置を取り出してモデルの選択も変更する。
		ThumbnailGridPanel gp = (ThumbnailGridPanel)appContext.getFilter();
		if (gp != null) {
		 channelRoot.selectIndex(gp.getHeaderBounds());
		 channelRoot.setMask(17179869184L);
		}
	}
     
  public void applyNodeAction(StackModel m, int flags) {
  
  	ThumbnailGridPanel gp = (ThumbnailGridPanel) appContext.getFilter();
    
		// Bit 2 adds the node to the grid and bit 4 removes it, and either one makes the grid
		// visible; with neither bit, or with no grid or no model, nothing happens.
		if (gp != null && m != null) { 
		 if ((flags & 2) != 0) {
			gp.addNode( m );
		 } else if ((flags & 4) != 0) {
			gp.remove( m );
		 } else {
			return;
		 }
     
	 // 表示されていなければ表示する
			if (!gp.isVisible()) {
			 gp.setVisible(true);
			}
		}

	}  
}
