/*
 * Adds per-channel queries and updates on top of ChannelSource, for a source that manages several
 * numbered channels.
 */
package unnamed;

import java.util.Vector;

public interface ChannelView extends ChannelSource {
 int countChannels();
  int getSelectedIndex();
 String getAddress();
 /**
  * ChannelManager treats these numbers as 1-based and reads slot index - 1.
  */
 String getChannelAddress(int index);
 String getSelectedAddress();
 int getActiveIndex();
 int getVersionAt(int offset);
 void setOwner(Vector channels);
 int getPortAt(int offset);
 int getStatusFlags();
 String getDisplayNameAt(int offset);
 String getSwitchLabel(int offset);
 String getDisplayLabel();
 void setErrorAt(String error, int offset);
 void setLabel(String label);
 int findActiveIndex();
 void applyToChannel(int channel,
  Vector indexes, boolean enabled);
 public BitmaskEntry findParentEntry(BitmaskEntry parent);
 boolean hasHdChannel();
}
