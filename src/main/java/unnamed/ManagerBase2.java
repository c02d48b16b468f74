/*
 * Keeps a list of entries taken from a GraphicItem tree, its own copy of a VgRegistry, and a
 * SelectionController over both. Entries are picked by bitmask: an entry matches a mask when the
 * two share any set bit. sendRequest and processRequest change the registry and then recompute
 * which entries are active from the registry's start mask. sendRequest also notifies the scheduler
 * afterwards.
 */
package unnamed;

import java.util.Enumeration;
import java.util.Vector;

public class ManagerBase2 implements ChannelSource{

    public Vector entries = new Vector();
    public VgRegistry queue = new VgRegistry();
    public DeviceContext session;
    public SelectionController scheduler;

    public ManagerBase2(DeviceContext c, GraphicItem root, VgRegistry registry) {
        session = c;
        // The -1L filter asks for the entries under root with every bit set in the filter.
        entries = new GraphicItem(root).findByFilter(-1L);

        if (registry != null) {
            // Cloning the request and handler vectors lets this registry add or remove items
            // without changing the lists of the registry passed in; the cache object stays shared.
            queue.requests = (Vector) registry.requests.clone();
            queue.handlers = (Vector) registry.handlers.clone();
            queue.cache = registry.cache;
        }

        // The scheduler is built after the copy, so it works on this instance's queue.
        scheduler = new SelectionController(session, queue);
    }


    public void deactivateMatching(long mask) {
        for (Enumeration e = getEntriesMatching(mask).elements();e.hasMoreElements();)
            ((GraphicItem) e.nextElement()).setSelectedRaw(false);

    }

    /**
     * An entry that shares a bit with mask becomes active; with mask 0, no entry is made active
     * this way.
     */
    public void updateActiveStates(long mask) {
        for (Enumeration e = getEntriesMatching(-1L).elements();e.hasMoreElements();) {
            GraphicItem en = (GraphicItem) e.nextElement();
            // An entry outside mask goes inactive only if it also shares no bit with the registry's
            // start.
            if (en.matchesFilter(mask))
                en.setActive(true);
            else if ((queue.getStart() & en.getMask()) == 0L)
                en.setActive(false);
        }
    }

    public boolean sendRequest(ChannelListener h, int kind, long m) {
        return sendRequest(h, kind, m, 0);
    }

    public boolean sendRequest(ChannelListener h, int kind, long m, int flags) {

        // When registry flag bit 2 is set, entries under the old start are cleared before setEntry
        // can change that start.
        if ((queue.getFlags() & 2) != 0)
            deactivateMatching(queue.getStart());

        boolean result = queue.setEntry(h, kind, m, flags);

        // States are recomputed from the start value that setEntry left.
        updateActiveStates(queue.getStart());

        scheduler.handleSelectionChange();

        return result;
    }

    public PendingRequest processRequest(ChannelListener h) {
        PendingRequest req = queue.takeEntry(h);

        // When the request's version has bit 2 set, req.timeout is used here as the mask of
        // entries to clear.
        if (req != null && (req.version & 2) != 0)
            deactivateMatching(req.timeout);

        // With flag bit 2 set, only entries carrying bit 32 (0x100000000) are made active.
        if ((queue.getFlags() & 2) != 0)
            updateActiveStates(0x100000000L);
        else
            updateActiveStates(queue.getStart());

        return req;
    }

    public void onTick(long millis) {

    }

    public void onReceive(Vector v) {

    }


    public Vector getReadyEntries() {
        return getActiveEntries(queue.getStart());
    }

    /**
     * Keeps, in list order, only the matching entries whose isEditable() is true.
     */
    public Vector getActiveEntries(long mask) {
        Vector v = getEntriesMatching(mask);
        Vector ve = new Vector();

        BitmaskEntry en;
        for (int i = 0; i < v.size();) {
            en = (BitmaskEntry) v.elementAt(i++);
            if (en.isEditable())
                ve.addElement(en);
        }
        return ve;
    }

    public void collect(long mask, Vector smap, boolean update) {

    }


    public void collectInto(long mask, Vector dest) {

    }


    public void cancelEntries(Vector smap) {

    }
    

    public Vector getEntriesMatching(long mask) {
        Vector v = new Vector();
        for (Enumeration e = entries.elements();e.hasMoreElements();) {
            BitmaskEntry en = (BitmaskEntry) e.nextElement();
            // -1L therefore matches every entry with a non-zero mask, and mask 0 matches none.
            if ((mask & en.getMask()) != 0L)
                v.addElement(en);
        }
        return v;
    }


    public void setPaused(boolean p) {

    }


    public ChannelSource attach(DeviceContext c) {
        return this;
    }

    public void setEnabled(boolean e) {

    }

    public void addEntry(BitmaskEntry se) {

    }
}
