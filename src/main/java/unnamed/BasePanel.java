/*
 * A settings-sized AWT panel that shows the channel root's model and starts a background worker as
 * soon as it is built. Model changes reach it through setItem, which calls the first ChannelBase
 * listener, then the applyNodeAction hook, then all other listeners. The worker is paused, resumed
 * or switched on and off through synchronized methods.
 */
package unnamed;

import java.awt.Panel;
import java.awt.Rectangle;
import java.util.Enumeration;
import java.util.Vector;

public class BasePanel
 extends Panel
 implements ItemHandler, ChannelListener {

    public ChannelBase channelRoot;
    public BaseTask worker;
	public DeviceContext appContext;

// 登録されたリスナ群
	public Vector listeners;
	public int level;
	
	public BasePanel(DeviceContext context, ChannelBase root,
  BaseTask worker) {
	 super();

	listeners = new Vector();
	level = 0;
	this.appContext = context;
	AppContext2 temp = context.getSettings2();
	setBounds( temp.getNode(7).getBounds() );
	setBackground( temp.getNode(7).getBackgroundPaint() );
	setLayout(new AbsoluteLayout());

	this.channelRoot = root;
	// Static field, so every GraphicItem shares this root as its lock, and each new panel's
	// constructor replaces it.
	GraphicItem.lock = this.channelRoot;
	accept(this.channelRoot);

	this.worker = worker;
	this.worker.start();

	// この時点で一度キャンバスにパネルを書いておく
	refresh((Panel) null);
}

 public void attach(ItemList plist) {
	
}
     
   public void refresh(Panel previous) {
		removeAll(); // ボタン類を削除する
	    Rectangle rect = appContext.getSettings2().getNode(16).getBounds();
	    add(this.channelRoot.getModel(), new Bounds(rect.x, rect.y, rect.width, rect.height));

}
    
    public ChannelBase getChannelRoot() {
	return channelRoot;
}

    	public void accept(ItemUpdater listener) {

	 listeners.addElement(listener);
}

	// リスナへの通知の前後でノードの処理を行う
	public void setItem(StackModel o, int reason) {
   // The channel root applies the change before the hook runs, and the other listeners see it only
   // after both have run.
   dispatchNode(o, reason, true);
	 applyNodeAction(o, reason);
	 dispatchNode(o, reason, false);

}
	
	/**
	 * process が真の時は最初の ChannelBase だけを呼び出し、
	 * 偽の時は ChannelBase 以外のリスナーを呼び出す。
	 */
		
	public void dispatchNode(StackModel o,
	 int reason, boolean process) {
	
	for (Enumeration items = listeners.elements();
	 items.hasMoreElements(); ) {
		ItemUpdater listener = (ItemUpdater) items.nextElement();
		// With process true the walk stops at the first ChannelBase, but any non-ChannelBase
		// listeners ahead of it are still called; with process false every ChannelBase listener is
		// skipped.
		if(process 
		 && (listener instanceof ChannelBase)) {
			listener.apply(o, reason);
			return;
		} else if (!(listener instanceof ChannelBase)) {
		 listener.apply(o, reason);
		}
	}

}

	public synchronized void setActive(boolean b) {
	 stopWorker();
	 worker.setRunning(b);
}
    
	public synchronized void stopWorker() {
	 worker.pause();
	}

 public synchronized void refresh() {
	worker.resume();
}
    
   public void updateSelection() {

   }

  public void applyNodeAction(StackModel m, int flags) {    
}

 public void setIndex(int newLevel) {
	level = newLevel;
}

 public int getIndex() {
	return level;
}

}
