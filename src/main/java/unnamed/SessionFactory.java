/*
 * Creates poller-backed sessions that share one SnmpPoller thread started at construction; close
 * closes every task and stops that thread.
 */
package unnamed;

import java.util.Enumeration;

public class SessionFactory implements SessionService {
    public SnmpPoller poller;

    public SessionFactory() {
        poller = new SnmpPoller();

        poller.start();

        // Blocks until the poller's run has begun: run assigns listener (itself when unset), so a
        // non-null listener marks the thread as live; it checks every 10 ms.
        while (poller.listener == null) {
            try {
                Thread.sleep (10);
            }
            catch (Exception e) {
                // Do nothing
            }
        }
    }

    public synchronized Session createSession(ConfigEntry entry) throws StackFailureException {
        return new PollerSession (poller, entry, null);
    }

    public synchronized Session createSession(ConfigEntry entry, RowHandler handler) throws StackFailureException {
        return new PollerSession (poller, entry, handler);
    }

    /**
     * Synchronised with createSession; afterwards poller is null, so a second close does nothing.
     */
    public synchronized void close() {
        if (poller != null) {
            Enumeration en = poller.tasks.elements ();

            if (en != null) {
                while (en.hasMoreElements ()) {
                    ((SnmpSession2) en.nextElement ()).close ();
                }
            }

            poller.stop ();
            poller = null;
        }
    }

}
