/*
 * Declares what a channel source offers: sending requests, tick and receive callbacks, mask-based
 * entry queries and selection, pausing and enabling.
 */
package unnamed;

import java.util.Vector;

public interface ChannelSource {
boolean sendRequest(ChannelListener listener,
  int pollType, long entryMask);
boolean sendRequest(ChannelListener listener,
  int pollType, long entryMask, int initialFlags);
PendingRequest processRequest(ChannelListener listener);
 void onTick(long deltaMillis);
 void onReceive(Vector data);
 Vector getReadyEntries();
 Vector getActiveEntries(long mask);
 void collect(long mask, Vector savedEntries, boolean replaceStack);
 void collectInto(long mask, Vector target);
 void cancelEntries(Vector pending);
 Vector getEntriesMatching(long mask);
 void setPaused(boolean paused);
 /**
  * ChannelManager answers with a new ManagerSession that carries its current channel state.
  */
 ChannelSource attach(DeviceContext ctx);
 void setEnabled(boolean enabled);
 void addEntry(BitmaskEntry entry);

}
