/*
 * Records one outstanding request: the ChannelListener to notify, the retry count, the timeout, a
 * version and the last time. lastTime starts at -1 and pendingItems at null until callers set
 * them.
 */
package unnamed;

import java.util.Vector;

public class PendingRequest
{
  public ChannelListener target;
  public int retries;
  public long timeout;
  public long lastTime;
  public int version;
  public Vector pendingItems;
  public PendingRequest (ChannelListener target, int retries,
                         long timeout, int version)
  {
    this.target  = target;
    this.retries = retries;
    this.timeout = timeout;
    this.version = version;
    this.lastTime = -1;
    pendingItems = null;
  }

  public PendingRequest (ChannelListener target, int retries, long timeout)
  {
    // Defaults version to 0.
    this (target, retries, timeout, 0);
  }
}
