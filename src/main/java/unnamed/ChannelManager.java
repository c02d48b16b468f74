/*
 * Keeps seven channel slots, each a TargetSettings reached by a 1-based kind number, and turns
 * model updates into channel views. applyNodeAction rebuilds the slots from a model's child
 * entries and records the managing address. It then either picks the channel matching that address
 * or sorts the channels. Selection requests arrive through collect and applyToChannel. The
 * address, label, selected index and current index are copied into each session that attach
 * creates.
 */
package unnamed;

import java.util.Enumeration;
import java.util.Vector;

public class ChannelManager
 extends ChannelBase
 implements Repaintable, ChannelView {

    	/**
    	 * Slot kind - 1 holds the settings for the channel view of that kind, and the accessors
    	 * below take 1-based numbers.
    	 */
    	public TargetSettings channels[];	
    	public String address; 	// 管理アドレスの文字列表現
    	public String label;
    	public int selectedIndex; // アドレスに一致するチャンネルインデックス
    
 public ChannelManager(DeviceContext context) {
	super(context);
	channels = new TargetSettings[ 7 ];
	address = "0.0.0.0";
	label = "";
	selectedIndex = -1;
	index = 1;
	// 初期状態
}

public synchronized void applyNodeAction(StackModel m, int reason) {
	
// With bit 1 set, the update is ignored outright.
if ((reason & 1) != 0) {
	 return;
}
     
 // A null model resets the slots, the address, the current index (back to 1) and the root model's
 // contents.
 if (m == null) {
	clearState();
	rebuild();
	resetChannels(); // チャンネル設定を初期化
	index = 1;
	 // 初期状態
	root.getModel().copyFrom((StackModel) null);
	refreshView();
	 view.repaint();

 } else if ((reason & 1) == 0) {

		 if ((reason & 2) != 0) {

		 // Bit 0x40 chooses between jumping to the channel for the address and re-sorting the
		 // channels.
		 boolean isHead = (reason & 0x40) == 0 ? false : true;
		 rebuild();
		 
		 // 各チャンネルに対してコンポーネントをチャンネルマネージャ上にも表示する
		 resetChannels();
			 // This mask, also used by countChannels, is the same value written as 0x400000000L in
			 // findParentEntry.
			 Enumeration children = m.getEntries(17179869184L).elements();

		 while (children.hasMoreElements()) {
			GraphicItem item = null;
			StackModel child = (StackModel) children.nextElement();
			long id = child.getStackId();

			// Stack ids 1, 2, 4 and 8 each get their own view class; any other id gets no view and
			// fills no slot.
			if (id == 1L) {
				item = new TableView(child, root, view);
						
			}else if (id == 2L) {
				item = new InventoryPanel(child, root, view);
						
			}else if (id == 4L) {
				item = new EquipmentPanel(child, root, view);
						
			}else if (id == 8L) {
				item = new StoragePanel(child, root, view);
			}
					
			if (item != null) {
					// The unit's body is the view's area, so that a click on it chooses the unit.
					item.width = root.getSettings2().getNode(16).getBounds().width;
					item.height = root.getSettings2().getNode(16).getBounds().height;
					// The child's owner fills the slot named by the view's kind, so kind 3 goes to
					// channels[2].
					channels[ item.getKind() - 1 ] =
					(TargetSettings) child.getOwner();
									
									ChannelManager.this.addChild(item);
			}
		}

		 if (m.getOwner() != null) {
			StackFrameInfo info = (StackFrameInfo) m.getOwner();
			address = info.getAddress();
			label = info.getName();
			selectedIndex = findChannelIndex(address);
		 }
     
		 if (isHead) {
			if (selectedIndex != -1) {
			 index = selectedIndex;
			} else {
			 index = 1;
			}
		 } else {
			sortChannels();
		 }
		 selectIndex(index);
		}

	
	// This runs for every non-null model once bit 1 is clear, whether or not bit 2 rebuilt the
	// channels.
	applyState(m);
	refreshView();
 view.repaint();
	}
    
}

	/**
	 * Puts a fresh object in every slot, so reads after a reset find settings in each one.
	 */
	private void resetChannels() {
	 address = "0.0.0.0";
	 label = "";
	 selectedIndex = -1;
	 for (int r = 0; r < channels.length; r++) {
		channels[ r ] = new TargetSettings();
	 }
}

	private int findChannelIndex(String addr) {
	 String current = null;
	 IpAddress sel = null;
	 try {
		// An address that cannot be parsed gives -1 at once, the same result as no match.
		sel = new IpAddress(addr);

	 }catch (AddressFormatException e) {
		return -1;
	 }

	 for (int c = 0; c < channels.length; c++) {
		 if (channels[c] != null) {
		 current = channels[c].getAddress();
			if (sel.matchesString(current)) {
			// The result is 1-based, so a match in channels[0] gives 1.
			return c + 1;
			}
		 }
		}
		return -1;
}

	private GraphicItem selectChannels(Vector items) {
     
		GraphicItem selected = null;

		// An empty vector changes nothing and returns null.
		if (items.size() > 0) {
		 // Only the first element counts, and it must be an Integer channel number; each channel
		 // entry is marked selected exactly when its kind equals it.
		 Integer val = (Integer) items.firstElement();
		 Vector entries = getEntriesMatching(
		 17179869184L);
		 int index = val.intValue();

		 for (Enumeration iter = entries.elements();
		  iter.hasMoreElements(); ) {
			GraphicItem item = (GraphicItem) iter.nextElement();

			item.setSelectedRaw(index == item.getKind());
			if (index == item.getKind()) {
			 selected = item;
			}
		}

		root.getModel().setStackId(index);
		}

		if (selected != null) {
		 selectIndex(selected.getKind());
		}
		return selected;
}

 // インデックスを詰めて表示します。
	private void sortChannels() {
	 // This counts channel entries, not slots, and with fewer than two there is nothing to
	 // reorder.
	 int total = countChannels();
	 if (total < 2) {
		return;
	 }

	 TargetSettings temp[] = new TargetSettings[total];
	 int offs = 0;

	 for (int p = 0; p < channels.length; p++) {
		 if (channels[p] != null) {
			if (!channels[p].getAddress().equals("0.0.0.0")) {
			 temp[offs] = channels[p];
			 // Retries is reused to remember the 1-based slot each channel came from.
			 temp[offs].setRetries(p + 1);
			 offs++;   
			 if (offs == total) {
				break;
			 }
			}
		 }
	}

		// 昇順にバブルソートします    
	boolean again = true;
		
	while (again) {
	 again = false;
		for (int q = 0; q < offs - 1; q++) {
			// Ascending by community: slots 2 and 5 with communities "b" and "a" sort to slot 5,
			// then slot 2.
			if (( temp[q].getCommunity() ).compareTo( temp[q + 1].getCommunity() ) > 0) {	
			TargetSettings swap = temp[q];
			temp[q] = temp[q + 1];
			temp[q + 1] = swap;
			again = true;
			}
	 }
	}

	 // 並べた順に番号を振り直します。
	Vector stores = new Vector();

	 for (int a = 0; a < offs; a++) {
		// Version becomes the sorted position, so slot 5 gets 1 and slot 2 gets 2, and the root
		// model's owner becomes the vector [5, 2].
		temp[a].setVersion( a + 1 ); 
		stores.addElement( new Integer(temp[a].getRetries()) );
	 }

	setOwner(stores);
}

	public void collect(long indexMask, Vector items, boolean isEnabled) {

	if (items == null) {
	 return;
	}
	
	// If the mask overlaps the root model's mask, the request is a channel switch; otherwise it
	// selects items inside the first active channel.
	if ((indexMask & root.getModel().getMask()) != 0) {
	 selectChannels(items);
	 
	}else {
	 applyChannels(indexMask,
	  items, isEnabled, firstSelected(), true);
	}

}

 private GraphicItem firstSelected() {
	Vector selected = getActiveEntries(17179869184L);
	GraphicItem lastItem = null;
	if (selected != null && selected.size() > 0) {
	 lastItem = (GraphicItem) selected.firstElement();
	}

	return lastItem;
}

 private void clearSelection(long indexMask,
  GraphicItem selectedItem) {

	Enumeration iter = null;
 
	// With no channel, every entry matching the mask is cleared; with one, only the entries found
	// under it.
	if (selectedItem == null) {
	 iter = getEntriesMatching(indexMask).elements();

	}else{
	 iter =  selectedItem.findByFilter(indexMask).elements();
	}
     
	while (iter.hasMoreElements()) {
	 GraphicItem item = (GraphicItem) iter.nextElement();
     
	 // Request flag 2 selects raw selection, like the radio mode in applyChannels.
	 if ((getContext().getFlags() & 2) != 0) {
		if (item.isEditable()) {
		item.setSelectedRaw(false);
		}

	 } else {
			
			if (item.isEditable()) {
			 item.setSelected(false);
		 }
		}
	}
}
    
 // 指定したチャンネルを中心にして選択する
    private void applyChannels(long indexMask,
	  Vector items, boolean isEnabled, GraphicItem selectedItem,
	  boolean applyAll) {

	if (items == null) {
	 return;
	}

	// With no active channel, the whole request goes to the superclass.
	if (selectedItem == null) {
	 super.collect(indexMask, items, isEnabled);
	return;
	}
	if (isEnabled) {
	 // Clearing happens only when selecting, and it covers the whole manager when applyAll is
	 // true.
	 clearSelection(indexMask, applyAll ? null : selectedItem);
	}

	boolean emulateRadio =
	 (context.getFlags() & 2) == 0
	 ? false : true;
	int count = items.size();
	super.selectedItem = null;
	Enumeration iter =  (Enumeration)
	 selectedItem.findByFilter(indexMask).elements();

	if (iter != null) {
	 while (iter.hasMoreElements()) {
		GraphicItem item = (GraphicItem) iter.nextElement();
		int index = item.getKind();

		 // An Integer matches an item by kind and a BitmaskEntry matches by equals. The first
		 // match selects the item, copies its children and ends this loop, and the last matched
		 // item stays as the superclass's selectedItem.
		 for (int l = 0; l < count; l++) {
			Object curr = items.elementAt(l);
			if (curr instanceof Integer) {
			 if (index == ((Integer) curr).intValue()) {
				if (emulateRadio) {
				 item.setSelectedRaw(isEnabled);

				}else{
				 item.setSelected(isEnabled);
				}
		 super.selectedItem = item;
			copyChildren(item);
			break;
 }
 
			} else if (curr instanceof BitmaskEntry) {
			 if (((BitmaskEntry) curr).equals(item)) {
		if (emulateRadio) {
		item.setSelectedRaw(isEnabled);
		 } else {
		item.setSelected(isEnabled);
		 }
		 super.selectedItem = item;
	copyChildren(item);
		break;
		 }
		}
	 }
	}
	}
 
	refreshView();
	view.repaint();
}

 public void applyToChannel(int chIndex,
  Vector items, boolean isEnabled) {
	Vector channels = getEntriesMatching(17179869184L);
	GraphicItem selectedItem = null;

	for (Enumeration iter = channels.elements();
   iter.hasMoreElements(); ) {
	GraphicItem item = (GraphicItem) iter.nextElement();
	if (item.getKind() == chIndex) {
	 selectedItem = item;
	 break;
	}
	}

	if (selectedItem == null) {
	 return;
	}

	// This always selects: the caller's flag is passed as applyAll, so it only decides whether the
	// clearing beforehand spans all entries or just those under this channel.
	applyChannels(68719476736L,
	items, true, selectedItem, isEnabled);
}

 public int countChannels() {
	return getEntriesMatching(17179869184L).size();
}

 public int getSelectedIndex() {
	return selectedIndex;
}

 public String getAddress() {
	return address;
}

 public String getChannelAddress(int index) {
	return channels[index - 1].getAddress();
}

 public String getSelectedAddress() {
	// Uses the first active channel's kind, or the current index when none is active, minus 1 as
	// the slot.
	return (channels[(getActiveIndex() - 1)]).getAddress();
}

 public int getActiveIndex() {
	Vector checked = getActiveEntries(17179869184L);
	return checked.size() > 0 ?
  ((BitmaskEntry) checked.firstElement()).getKind()
  : index;
}

 public int getVersionAt(int offs) {
	return channels[offs - 1].getVersion();
}

 public void setOwner(Vector data) {
	root.getModel().setOwner(data);
}

 public int getPortAt(int index) {
	return channels[index - 1].getPort();
}

 public int getStatusFlags() {
	int flags = 0;
	// Returns the OR of every slot's port; -1 comes back only when the array itself is missing.
	if (channels == null) {
	 return -1;
	}

	for (int m = 0; m < channels.length; m++) {
	 flags = flags | channels[m].getPort();
	}
	return flags;
}

 public String getDisplayNameAt(int inx) {
	String ret = (channels[inx - 1]).getError();
	
	// A null or empty error falls back to the slot's address.
	if (ret == null
	|| ret.equals("")) {
	 ret = (channels[inx - 1]).getAddress();
	 }
	 return ret;
	}
	
 /**
  * The unit's own number, as it follows "Switch ".
  */
 public String getSwitchLabel(int inx) {
	// After sortChannels, this is the channel's sorted position.
	return String.valueOf(getVersionAt(inx));
}

 public String getDisplayLabel() {
	 if (label != null
 && !label.equals("")) {
return label;
	 }

	 return address;
 }

 public void setErrorAt(String error, int index) {
	if (error == null) {
	 return;
	}
	(channels[index - 1]).setError(error);
}

 public void setLabel(String label) {
	if (label == null) {
	 return;
	}
	this.label = label; 
}

 public int findActiveIndex() {
	for (int a = 0; a < channels.length; a++) {
		if (channels[a] != null) {
			if (channels[a].isConnected()) {
					// Returns the max repetitions of the first connected slot, or 0 when no slot
					// is connected.
					return channels[a].getMaxRepetitions();
				}
			}
		}

		return 0;
}


 public ChannelSource attach(DeviceContext context) {
	 ManagerSession ssn = new ManagerSession(context,
  this, this.context, channels);
 ssn.setAddress(address);
 ssn.setCommunity(label);
 ssn.setLastStatus(selectedIndex);
 ssn.setMode(index);
 return ssn;
}

 public BitmaskEntry findParentEntry(BitmaskEntry currentEntry) {
 if (currentEntry == null) {
	return null;
}

 // チャンネルノードを見つけ出す
 BitmaskEntry entry = currentEntry.getNext();
 if (entry != null
  && (entry.getMask() & 0x400000000L) != 0) {
	return entry;
 }

 return findParentEntry( entry ); // さらに上位へ辿る
}

 public boolean hasHdChannel() {

	boolean b = false;
 
	Vector parents = getEntriesMatching(34359738368L);
	for (Enumeration iter = parents.elements() ;
    iter.hasMoreElements(); ) {
		BitmaskEntry  entry = (BitmaskEntry) iter.nextElement();
			// True when any matched entry has limit bit 0x1000 set and kind 2.
			if ((entry.getLimit() & 0x1000L) != 0) {
				 if (entry.getKind() == 2) {
					b = true;
				}
			}
	}
 return b;
}

}
