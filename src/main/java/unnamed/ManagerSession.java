/*
 * Extends ManagerBase2 with seven TargetSettings slots, plus an agent address, a community, a last
 * status and a mode. Slot methods take a 1-based index i and read targets[i-1], so 1 reaches the
 * first slot and 0 or 8 throws ArrayIndexOutOfBoundsException. The active slot comes from the
 * first editable entry with bit 0x400000000, or else from mode.
 */
package unnamed;

import java.util.Enumeration;
import java.util.Vector;

public class ManagerSession extends ManagerBase2 implements ChannelView {

    public TargetSettings targets[] = new TargetSettings[7];
    public String agentAddress = "0.0.0.0";
    public String community = "";
    public int lastStatus = -1;
    public int mode = 1;

    public ManagerSession(DeviceContext c, GraphicItem root, VgRegistry registry, TargetSettings tlist[]) {
        super(c, root, registry);

        // The list is copied only when it has exactly seven items; otherwise every slot stays
        // null.
        if ( tlist != null && tlist.length == targets.length ) {

            for ( int i = 0; i < tlist.length; ++i ) {
                targets[i] = tlist[i];
            }
        }
    }

    public void setAddress(String addr) { agentAddress = addr; }
    public void setCommunity(String comm) { community = comm; }

    public void setLastStatus(int value) { lastStatus = value; }
    public void setMode(int value) { mode = value; }

    /**
     * Counts the entries carrying bit 34 (0x400000000), whether or not they are editable.
     */
    public int countChannels()
    {
        return getEntriesMatching( 0x400000000L ).size();
    }
    
    public int getSelectedIndex()
    {
        return lastStatus;
    }

    public String getAddress()
    {
        return agentAddress;
    }

    public String getChannelAddress( int i )
    {
        return targets[i-1].getAddress();
    }

    public String getSelectedAddress()
    {
        return targets[getActiveIndex()-1].getAddress();
    }

    /**
     * Returns the kind of the first editable entry carrying bit 0x400000000, or else mode (1 by
     * default). getSelectedAddress uses the result as a 1-based slot index.
     */
    public int getActiveIndex()
    {
        Vector v;

        v = getActiveEntries( 0x400000000L );
        if ( v.size() > 0 ) {
            BitmaskEntry e = (BitmaskEntry) v.firstElement();
            return e.getKind();
        }

        return mode;
    }

    public int getVersionAt( int i )
    {
        return targets[i-1].getVersion();
    }

    public void setOwner( Vector resps ) {}

    public int getPortAt( int i )
    {
        return targets[i-1].getPort();
    }

    /**
     * ORs together the port of every slot, so ports 161 and 162 give 163.
     */
    public int getStatusFlags()
    {
        int i, t;

        if ( targets == null )
            return -1;

        for ( i = 0, t = 0; i < targets.length; ++i ) {
            t |= targets[i].getPort();
        }

        return t;
    }

    /**
     * The display name is the slot's error text.
     */
    public String getDisplayNameAt( int i )
    {
        return targets[i-1].getError();
    }

    public String getSwitchLabel( int i )
    {
        // Shows the slot's version number as text, such as "1".
        return String.valueOf( getVersionAt( i ) );
    }

    public String getDisplayLabel()
    {
        return community;
    }

    public void setErrorAt( String address, int version )
    {
    }

    public void setLabel(String agent) {

    }

    /**
     * Returns the first slot's maximum repetitions, or -1 when that slot is empty.
     */
    public int findActiveIndex()
    {
        if(targets[0] != null)
            return targets[0].getMaxRepetitions();
        else
            return -1;
    }

    public void applyToChannel( int v, Vector r, boolean last ) {}


    /**
     * Walks the getNext chain recursively and returns the first later entry with bit 0x400000000.
     * The given entry itself is not checked, and null is returned when the chain ends.
     */
    public BitmaskEntry findParentEntry( BitmaskEntry entry ) {
        if ( entry == null )
            return null;

        BitmaskEntry next = entry.getNext();

        if ( next != null && ( next.getMask() & 0x400000000L) != 0L ) {
            return next;
        }

        return findParentEntry( next );
    }

    /**
     * Returns true when any entry with bit 35 (0x800000000) has limit bit 0x1000 set and kind 2.
     */
    public boolean hasHdChannel() {
       boolean result = false;

        for ( Enumeration e = getEntriesMatching( 0x800000000L ).elements(); e.hasMoreElements(); ) {
            BitmaskEntry be = (BitmaskEntry) e.nextElement();

            if ((be.getLimit() & 0x1000L) !=0
                    && be.getKind() == 2)
                result = true;

        }
        return result;
    }
}
