/*
 * Static helpers behind a switch VLAN and IP routing page: they describe, compare, order and check
 * VLAN policy entries (VlanPolicy) whose kind code selects a MAC (1), MAC link (2), IP address
 * (4), IP net (8) or switch port (16) value, find free ids and slots, and write or delete entries
 * on the switch. Nothing is kept between calls; every table arrives as a Vector whose elements are
 * cast to the expected type, so a wrong element type throws ClassCastException. The checking
 * methods build on small lookups such as isTypeOne, isSystemUnit, isVlanMember and isOverlapping.
 * The write methods fill a shared IntArrayValue with the row index before each fields.set call.
 * Ports 49, 50 and 70 get special handling throughout.
 */
package unnamed;

import java.util.Enumeration;
import java.util.Vector;

/**
 * Holds no state and every member is static, so callers pass the tables they hold (VlanChange,
 * VlanPolicy, FdbEntry, NameRecord, RouteLink and interface vectors) on each call.
 */
public class SwitchVlanUtils
{
    /** Stack Gigabit Uplink port. */
    public static boolean isTypeOne(int id)
    {
        // Port 49 is handled apart across the class: hasMatchingPolicy and isOverlapping match it
        // regardless of switch id, sortEntries pushes it behind other port entries, and
        // describeEntry prints a fixed label for it.
        return (id == 49);
    }

    /** Port id 70, which gets no description text. */
    public static boolean isTypeF(int id)
    {
        // describeEntry and describeEntryShort return an empty string for port entries on this
        // port; hasGroup70Entry, hasFewerThan, isUniqueAssignment and countSameVlan also treat
        // port 70 separately.
        return (id == 70);
    }

    /** Port id is in 51..56 or 60..66, or is one of 68, 69, 71. */
    public static boolean isSupportedType(int id)
    {
        // The first test excludes 50 itself, so 50, 57..59, 67 and 70 fall through to false; for
        // example 55 and 64 give true, while 50 and 70 give false.
        if (id > 50 && id <= 56)
            return true;
        else if (id >= 60 && id <= 66)
            return true;
        else if (id == 68)
            return true;
        else if (id == 69)
            return true;
        else if (id == 71)
            return true;
        else
            return false;
    }

    /** Returns if there is at least one policy entry for given interface,
        which with the given port id suggests an entity belonging to it. */
    public static boolean hasMatchingPolicy(Vector switchIds, Vector policies, int index, int id, int switchId, boolean useFdbTable)
    {
        // Linear scan that ends at the first qualifying entry, so an empty policies vector gives
        // false.
        for (int i = 0; i < policies.size(); ++i)
        {
            VlanPolicy ent = (VlanPolicy) policies.elementAt(i);

            // 9998 acts as a wildcard matching every interface; 9997 matches each interface that
            // isSystemUnit does not report as the System unit, which includes interfaces absent
            // from switchIds.
            if (ent.getIndex() == index || index == 9998 || (index == 9997 && !isSystemUnit(switchIds, ent.getIndex())))
            {
                // Only port entries (kind 16) on the given port count; kinds 1, 2, 4 and 8 are
                // skipped whatever their value.
                if (ent.getKind() == 16 && ent.getPort() == id)
                {
                    // Without fdb data the port match is enough; with it the switch id must also
                    // agree, except for port 49, which matches on any switch.
                    if (!useFdbTable || isTypeOne(id) || ent.getSwitchId() == switchId)
                        return true;
                }
            }
        }

        return false;
    }

    /** Returns if given interface is that of the local system. */
    public static boolean isSystemUnit(Vector switchIds, int index)
    {
        // The name match is exact and case sensitive, so a unit named system in lower case is not
        // the system unit here, unlike the test in containsNameIgnoreCase.
        String name = "System";

        for (int i = 0; i < switchIds.size(); ++i)
        {
            VlanChange id = (VlanChange) switchIds.elementAt(i);
            // Only the first entry carrying this id decides; a later entry with the same id named
            // System is never reached, and an id absent from the vector gives false.
            if (id.getId() == index)
                return (name.compareTo(id.getName()) == 0);
        }

        return false;
    }

    /** Case insensitive compare. */
    public static boolean containsNameIgnoreCase(Vector switchIds, String name)
    {
        for (int i = 0; i < switchIds.size(); ++i)
        {
            VlanChange id = (VlanChange) switchIds.elementAt(i);
            // Both sides are upper-cased before comparing, so System and SYSTEM match; a null name
            // in the vector or as argument throws NullPointerException.
            if (id.getName().toUpperCase().compareTo(name.toUpperCase()) == 0)
                return true;
        }
        return false;
    }

    public static int lookupHostId(Vector hostTable, MacAddress mac)
    {
        // Returns the port of the first row whose MAC compares equal; 0 means no row matched,
        // which a caller cannot tell apart from a row holding port 0.
        for (int i = 0; i < hostTable.size(); ++i)
        {
            FdbEntry rec = (FdbEntry) hostTable.elementAt(i);
            if (rec.getMac().compareTo(mac) == 0)
                return rec.getPort();
        }
        return 0;
    }

    /** Port names for all switches in stack. */
    public static String getPortName(Vector portNames, int switchId, int port)
    {
        // A record's code is taken as the switch and its index as the port; the first record
        // matching both wins and its name is returned as a new String.
        for (int i = 0; i < portNames.size(); ++i)
        {
            NameRecord rec = (NameRecord) portNames.elementAt(i);

            int swi = rec.getCode(), prt = rec.getIndex();
            if (swi == switchId && prt == port)
                return new String(rec.getName());
        }
        // An empty result means not found; describeEntry relies on this to fall back to the <port>
        // form.
        return new String("");
    }

    /** Description text of a Security Entry. */
    public static String describeEntry(Vector portNames, VlanPolicy pol,
                                       boolean showSwitch, String swiName, boolean shortDesc)
    {
        // Built up by concatenation; kinds other than 1, 2, 4, 8 and 16 leave it empty.
        String res = new String("");

        switch (pol.getKind())
        {
        case 1:
            res += pol.getMacAddress().toString();
            res += " MAC address";
            break;
        case 2:
            res += pol.getMacAddress().toString();
            // Kind 2 appends ,Link to the MAC text, giving the form <mac>,Link MAC address.
            res += ",Link";
            res += " MAC address";
            break;
        case 4:
            res += pol.getIpAddress().toString();
            res += " IP address";
            break;
        case 8:
            res += pol.getIpAddress().toString();
            res += "; ";
            res += pol.getIpMask().toString();
            res += " IP net";
            break;
        case 16:
            // Port 70 yields an empty string and port 49 a fixed label with no suffix or switch
            // text; only other ports go through the name lookup below.
            if (!isTypeF(pol.getPort()))
                if (isTypeOne(pol.getPort()))
                    res += "Stack Gigabit Uplink";
                else
                {
                    // getPortName receives the policy's port first and its switch id second; res
                    // is still empty at this point, so the test below sees only the lookup result.
                    res += getPortName(portNames, pol.getPort(), pol.getSwitchId());
                    // An unnamed port is shown by its number, e.g. port 7 with shortDesc false,
                    // showSwitch true and swiName A gives <7> Switch port on 'A'.
                    if (res.compareTo("") == 0)
                        res += "<" + pol.getPort() + ">";
                    if (!shortDesc)
                        res += " Switch port";
                    if (showSwitch)
                        res += " on '" + swiName + "'";
                }
            break;
        }
        return res;
    }

    /** Value section of a Security Entry. */
    public static String describeEntryShort(Vector portNames, VlanPolicy pol,
                                            boolean showSwitch, String swiName, boolean shortDesc)
    {
        // Holds only the value part of describeEntry: the address, the address with ,Link, the
        // address and mask joined by a semicolon and space, or the port label or name.
        String res = new String("");

        switch (pol.getKind())
        {
        case 1:
            res = pol.getMacAddress().toString();
            break;
        case 2:
            res = pol.getMacAddress().toString();
            res += ",Link";
            break;
        case 4:
            res = pol.getIpAddress().toString();
            break;
        case 8:
            res = pol.getIpAddress().toString();
            res += "; ";
            res += pol.getIpMask().toString();
            break;
        case 16:
            if (!isTypeF(pol.getPort()))
                if (isTypeOne(pol.getPort()))
                    res = "Stack Gigabit Uplink";
                else
                {
                    // Same lookup and numeric fallback as describeEntry, without the type and
                    // switch words that describeEntryType supplies.
                    res = getPortName(portNames, pol.getPort(), pol.getSwitchId());
                    if (res.compareTo("") == 0)
                        res += "<" + pol.getPort() + ">";
                }
            break;
        }
        return res;
    }

    /** Type section of a Security Entry. */
    public static String describeEntryType(Vector portNames, VlanPolicy pol,
                                           boolean showSwitch, String swiName, boolean shortDesc)
    {
        // Value text from describeEntryShort followed by this type text reproduces describeEntry
        // for kinds 1 to 8 and for ordinary ports; for ports 49 and 70 this part can still carry
        // switch words that describeEntry leaves out.
        String res = new String("");

        switch (pol.getKind())
        {
        case 1:
            // Each label starts with a space so it can be appended straight after the value text.
            res = " MAC address";
            break;
        case 2:
            res = " MAC address";
            break;
        case 4:
            res = " IP address";
            break;
        case 8:
            res = " IP net";
            break;
        case 16:
            // With shortDesc true and showSwitch false a port entry has an empty type text.
            if (!shortDesc)
                res += " Switch port";
            if (showSwitch)
                res += " on '" + swiName + "'";
            break;
        }
        return res;
    }

    /** Returns the index of the "System" entry in given vector. */
    public static int findSystemId(Vector switchIds)
    {
        // Returns the id, not the position, of the first entry recognised as System, and 0 when
        // none is, so a real id of 0 looks the same as not found.
        for (int i = 0; i < switchIds.size(); ++i)
        {
            VlanChange id = (VlanChange) switchIds.elementAt(i);
            // isSystemUnit searches by id again, so if an earlier entry shares this id, that
            // entry's name decides instead.
            if (isSystemUnit(switchIds, id.getId()))
                return id.getId();
        }

        return 0;
    }

    /** Checks if the two entries would clash if applied to the same object. */
    public static boolean isOverlapping(VlanPolicy pol1, VlanPolicy pol2, boolean checkIPRanges)
    {
        // Same-kind test first: MAC kinds compare the address only, IP kinds compare the address
        // and ignore the mask, and port entries compare port and switch, with port 49 clashing
        // across switches.
        if (pol1.getKind() == pol2.getKind())
        {
            if (pol1.getKind() == 1 || pol1.getKind() == 2)
            {
                if (pol1.getMacAddress().compareTo(pol2.getMacAddress()) == 0)
                    return true;
            }
            else if (pol1.getKind() == 4 || pol1.getKind() == 8)
            {
                // For two kind 8 entries, equal addresses clash here already even when their masks
                // differ, before any range test runs.
                if (pol1.getIpAddress().compare(pol2.getIpAddress()) == 0)
                    return true;
            }
            else if (pol1.getKind() == 16)
            {
                if (pol1.getPort() == pol2.getPort() && (pol1.getSwitchId() == pol2.getSwitchId() || isTypeOne(pol1.getPort())))
                    return true;
            }
        }

        // Range tests run only on request and only after the exact tests found no clash;
        // isUniqueAssignment always calls with false.
        if (checkIPRanges)
        {
            if ((pol1.getKind() == 4 && pol2.getKind() == 8) ||
                (pol2.getKind() == 4 && pol1.getKind() == 8))
            {
                long ip1 = toLong(pol1.getIpAddress());
                long ip2 = toLong(pol2.getIpAddress());
                long mask = 0;
                if (pol1.getKind() == 8)
                    mask = toLong(pol1.getIpMask());
                else
                    mask = toLong(pol2.getIpMask());

                if ((ip1 & mask) == (ip2 & mask))
                    return true;
            }

            if (pol1.getKind() == 8 && pol2.getKind() == 8)
            {
                long addr1 = toLong(pol1.getIpAddress());
                long addr2 = toLong(pol2.getIpAddress());
                long mask1 = toLong(pol1.getIpMask());
                long mask2 = toLong(pol2.getIpMask());

                long net1 = (addr1 & mask1);
                long net2 = (addr2 & mask2);

                if ((net1 & mask2) == net2 || (net2 & mask1) == net1)
                    return true;
            }
        }

        return false;
    }

    /** Converts an IP address to long (unsigned). */
    public static long toLong(IpAddress addr)
    {
        // A null address counts as 0, so in isOverlapping a null mask reduces both addresses to 0
        // and reports a clash.
        if (addr == null)
            return 0;
        byte[] ipb = addr.toBytes();

        long res = (0 +
                    (256 * 256 * 256) * (long) (ipb[0] & 0xff) +
                    (256 * 256) * (long) (ipb[1] & 0xff) +
                    256 * (long) (ipb[2] & 0xff) + (long) (ipb[3] & 0xff));

        return res;
    }

    /** Is this policy a port entry for port portIndex, or, if fdb entries
        are used, one matching switch and port of an entry of the table. */
    public static boolean isVlanMember(Vector fdbTable, VlanPolicy pol, boolean useFdbTable, int portIndex)
    {
        // Only port entries can be members; every other kind gives false.
        if (pol.getKind() != 16)
            return false;

        if (useFdbTable)
        {
            // With fdb data the policy matches a row whose getPort value equals the policy's
            // switch id and whose getAge value equals its port; an empty table gives false.
            for (int i = 0; i < fdbTable.size(); ++i)
            {
                FdbEntry rec = (FdbEntry) fdbTable.elementAt(i);
                if (pol.getSwitchId() == rec.getPort())
                    if (pol.getPort() == rec.getAge())
                        return true;
            }
            return false;
        }
        else
        {
            // Without fdb data only the port is compared with portIndex and the switch id plays no
            // part.
            if (pol.getPort() == portIndex)
                return true;
            else
                return false;
        }
    }

    /** Does set of policy entries contain a port 70 entry for given interface. */
    public static boolean hasGroup70Entry(Vector policies, int interfaceIndex)
    {
        for (int i = 0; i < policies.size(); ++i)
        {
            VlanPolicy pol = (VlanPolicy) policies.elementAt(i);
            // All three must hold for the same entry: a port entry, on port 70, for this interface
            // index.
            if (pol.getKind() == 16 &&
                pol.getPort() == 70 && pol.getIndex() == interfaceIndex)
                return true;
        }

        return false;
    }

    /** Is pol1 a port 50 entry and pol2 a port 51..56 entry
        (on the same switch if fdb entries are used). */
    public static boolean isUplinkPair(VlanPolicy pol1, VlanPolicy pol2, boolean useFdbTable)
    {
        // Order matters: pol1 must be the port 50 entry and pol2 the one on 51..56, so swapping
        // the arguments gives false.
        if (pol1.getKind() != 16 ||
            pol2.getKind() != 16)
            return false;

        if (useFdbTable)
        {
            // With fdb data both entries must also carry the same switch id.
            if (pol1.getPort() == 50 && pol2.getPort() > 50 && pol2.getPort() <= 56)
                if (pol1.getSwitchId() == pol2.getSwitchId())
                    return true;
        }
        else
        {
            if (pol1.getPort() == 50 && pol2.getPort() > 50 && pol2.getPort() <= 56)
                return true;
        }

        return false;
    }

    /** Creates copy of Vector without excluded indices. */
    public static Vector excludeIndices(Vector src, Vector excluded)
    {
        // Builds a new Vector and only reads src; excluded must hold Integer objects, as contains
        // compares by equals against new Integer(i), e.g. excluded {1} on [a, b, c] gives [a, c].
        Vector fin = new Vector();
        for (int i = 0; i < src.size(); ++i)
            if (!excluded.contains(new Integer(i)))
                fin.addElement(src.elementAt(i));
        return fin;
    }

    /** Is pol a port 50 entry and the NameRecord a port 51..56 record
        (of the same switch if fdb entries are used). */
    public static boolean matchesRange(VlanPolicy pol, NameRecord rec, boolean useFdbTable)
    {
        // Only port entries on port 50 can match.
        if (pol.getKind() != 16)
            return false;

        if (useFdbTable)
        {
            // Here the record's code is tested against the port range 51..56 and its index against
            // the policy's switch id.
            if (pol.getPort() == 50 && rec.getCode() > 50 && rec.getCode() <= 56)
            {
                if (pol.getSwitchId() == rec.getIndex())
                    return true;
            }
        }
        else
        {
            if (pol.getPort() == 50 && rec.getCode() >= 51 && rec.getCode() <= 56)
                return true;
        }

        return false;
    }

    /** Returns 4000 if any listed entry has bit 0x1000 set in its value, else 200. */
    public static int chooseTableSize(ChannelView view)
    {
        // Bit 0x1000 of the value getPortAt returns for each listed entry's kind decides the size;
        // the masked result is either 0 or 0x1000, so the > 0 test works as a bit test.
        long mask = 0x00001000;

        int nMax = 4000;
        int nMin = 200;
        boolean foundMail = false;

        Enumeration ids = view.getEntriesMatching(17179869184L).elements();
        while (ids.hasMoreElements())
        {
            BitmaskEntry id = (BitmaskEntry) ids.nextElement();
            long kinds = view.getPortAt(id.getKind());

            if ((kinds & mask) > 0)
            {
                // The first hit ends the scan; an empty list, or one with no entry having the bit,
                // gives 200.
                foundMail = true;
                break;
            }
        }

        if (foundMail)
            return nMax;
        else
            return nMin;
    }

    /** Does set of policy entries contain entry of given
        interface of the same kind and exactly same value. */
    public static boolean hasDuplicate(Vector policies, VlanPolicy thisPol)
    {
        for (int i = 0; i < policies.size(); ++i)
        {
            VlanPolicy pol = (VlanPolicy) policies.elementAt(i);

            // Only entries of the same kind on the same interface index are compared; a port entry
            // (kind 16) never counts as a duplicate, as no branch below tests that kind.
            if (pol.getKind() == thisPol.getKind() && pol.getIndex() == thisPol.getIndex())
            {
                // MAC kinds and IP addresses need equal values; IP nets need both address and mask
                // equal, so one address with two masks is not a duplicate here though
                // isOverlapping would report it.
                if (pol.getKind() == 1 &&
                    pol.getMacAddress().compareTo(thisPol.getMacAddress()) == 0)
                    return true;

                else if (pol.getKind() == 2 &&
                         pol.getMacAddress().compareTo(thisPol.getMacAddress()) == 0)
                    return true;

                else if (pol.getKind() == 4 &&
                         pol.getIpAddress().compare(thisPol.getIpAddress()) == 0)
                    return true;

                else if (pol.getKind() == 8 &&
                         pol.getIpAddress().compare(thisPol.getIpAddress()) == 0 &&
                         pol.getIpMask().compare(thisPol.getIpMask()) == 0)
                    return true;
            }
        }
        return false;
    }

    /** Index of the interface which is assigned the given parameters. */
    public static int findInterfaceIndex(Vector links, Vector interfaces, int slot)
    {
        // Returns a position in interfaces, not an interface id; -1 when no link carries the slot
        // or no interface has a matching link id.
        int index = -1;

        for (int j = 0; j < links.size(); ++j)
        {
            RouteLink link = (RouteLink) links.elementAt(j);
            // Several links may carry the slot; if the first has no matching interface, the search
            // goes on with the next link.
            if (link.getVlanId() == slot)
            {
                for (int i = 0; i < interfaces.size(); ++i)
                {
                    IpxInterface ent = (IpxInterface) interfaces.elementAt(i);
                    if (link.getLinkId() == ent.getLinkId())
                    {
                        index = i;
                        return index;
                    }
                }
            }
        }

        return index;
    }

    /** Lowest vlan id not already used on this system. */
    public static int findFreeVlanId(Vector links)
    {
        // Candidates run from 300 to 339, each tested against every link's getLinkId; 0 means all
        // forty are taken.
        int base = 300;

        for (int i = base; i < 340; ++i)
        {
            int j = 0;
            for (j = 0; j < links.size(); ++j)
            {
                RouteLink link = (RouteLink) links.elementAt(j);
                if (link.getLinkId() == i)
                    break;
            }
            // The inner loop reaches the end only when no link used i, e.g. links using 300 and
            // 301 give 302.
            if (j == links.size())
                return i;
        }
        return 0;
    }

    /** Lowest slot index not already used on this system. */
    public static int findFreeIndex(Vector interfaces)
    {
        // The shortcut gives the same 1 that the loop would return for an empty vector.
        if (interfaces.size() == 0)
            return 1;

        int base = 1;
        // Slots 1..40 inclusive; the first index no interface holds is returned, e.g. indices {1,
        // 2, 4} give 3, and 0 when all forty are used.
        for (int i = base; i <= 40; ++i)
        {
            int j = 0;
            for (j = 0; j < interfaces.size(); ++j)
            {
                IpxInterface in = (IpxInterface) interfaces.elementAt(j);
                if (in.getIndex() == i)
                    break;
            }
            if (j == interfaces.size())
                return i;
        }
        return 0;
    }

    /** Provides human readable bytes. */
    public static String toHexString(byte[] bytes)
    {
        String res = new String("");

        for (int i = 0; i < bytes.length; ++i)
        {
            // Java bytes are signed, so & 0xff turns e.g. -1 into 255, which prints FF instead of
            // FFFFFFFF.
            int j = bytes[i];
            j = j & 0xff;
            String here = Integer.toHexString(j).toUpperCase();
            // Single digits get a leading 0 so each byte takes two characters, e.g. {0x0A, 0xFF}
            // gives 0AFF.
            if (here.length() == 1)
                res += '0';
            res += here;
        }
        return res;
    }

    /** Class-based mask for address. */
    public static IpAddress netmaskFor(IpAddress addr)
    {
        int class_ = addr.toIntArray()[0];

        String str = "0.0.0.0";
        if (class_ > 0)
            if (class_ <= 127)
                str = "255.0.0.0";
            else if (class_ <= 191)
                str = "255.255.0.0";
            else
                str = "255.255.255.0";

        IpAddress mask = null;
        try
        {
            mask = new IpAddress(str);
        }
        catch (AddressFormatException exc) {}
        // mask is read right after the try and the empty catch would leave it null, so the mask
        // literals above must stay parseable.
        return new IpAddress(mask.toBytes());
    }

    /** Re-order the policies according to the following grouping: kind, switch, port. */
    public static Vector sortEntries(Vector policies)
    {
        // Zero or one entry is already in order and comes back unchanged.
        if (policies.size() < 2)
            return policies;

        // Bubble sort in place: size passes of adjacent swaps, about n squared comparisons for n
        // entries; the vector passed in is itself reordered and returned.
        for (int j = 0; j < policies.size(); ++j)
        {
            for (int i = 0; i < policies.size() - 1; ++i)
            {
                VlanPolicy pol1 = (VlanPolicy) policies.elementAt(i);
                VlanPolicy pol2 = (VlanPolicy) policies.elementAt(i + 1);

                boolean swap = false;

                // Kind ascending first, so MAC entries come before IP, IP net and port entries.
                if (pol1.getKind() > pol2.getKind())
                    swap = true;
                else if (pol1.getKind() == pol2.getKind())
                {
                    String s1 = new String("");
                    String s2 = new String("");
                    switch (pol1.getKind())
                    {
                    case 1:
                    case 2:
                        // Addresses are ordered by their toString text compared lexically, not by
                        // numeric value.
                        if (pol1.getMacAddress().toString().compareTo(pol2.getMacAddress().toString()) > 0)
                            swap = true;
                        break;
                    case 4:
                    case 8:
                        if (pol1.getIpAddress().toString().compareTo(pol2.getIpAddress().toString()) > 0)
                            swap = true;
                        break;
                    case 16:
                        // Port 49 on the left always moves right, so uplink entries drift to the
                        // end of the port group; otherwise switch id ascending, then port
                        // ascending within a switch with port 50 after every other port, e.g.
                        // ports 50, 3, 7 end as 3, 7, 50.
                        if (isTypeOne(pol1.getPort()))
                            swap = true;
                        else
                            if (isTypeOne(pol2.getPort()))
                                swap = false;
                            else
                                if (pol1.getSwitchId() > pol2.getSwitchId())
                                    swap = true;
                                else if (pol1.getSwitchId() == pol2.getSwitchId())
                                    if (pol2.getPort() != 50 && (pol1.getPort() > pol2.getPort() || pol1.getPort() == 50))
                                        swap = true;
                        break;
                    }
                }
                if (swap)
                    policies = swap(policies, i, i + 1);
            }
        }
        return policies;
    }

    /** Internal helper for above. */
    private static Vector swap(Vector vec, int i, int j)
    {
        // Exchanges the two elements in the given vector itself; elements are cast to VlanPolicy,
        // so any other type throws ClassCastException.
        VlanPolicy t = (VlanPolicy) vec.elementAt(i);
        vec.setElementAt(vec.elementAt(j), i);
        vec.setElementAt(t, j);
        return vec;
    }

    /** Is removal of the given unit possible at this stage. */
    public static boolean canRemoveInterface(Vector switchIds, Vector switches,
            Vector policies, Vector links, Vector interfaces, Vector vlanSwis,
            int systemId, int switchId, boolean useFdbTable, int portIndex)
    {
        // When only one switch is listed, removal is always allowed.
        if (switches.size() == 1)
            return true;

        boolean canRemove = true;

        // A positive switchId names one unit to test; zero or less tests every non-system unit
        // against the VLAN switch list in the else branch.
        if (switchId > 0)
            for (int i = 0; i < switches.size() && canRemove; ++i)
            {
                VlanChange uid = (VlanChange) switches.elementAt(i);
                // The system unit never blocks removal; if switchId equals systemId, nothing is
                // tested and true results.
                if (uid.getId() != systemId)
                {
                    boolean hasGroup70 = false;
                    if (uid.getId() == switchId)
                        for (int j = 0; j < policies.size() && canRemove; ++j)
                        {
                            VlanPolicy pol = (VlanPolicy) policies.elementAt(j);
                            if (pol.getKind() == 16 &&
                                pol.getIndex() == uid.getId())
                            {
                                // The unit is blocked by its first port entry that isVlanMember
                                // accepts; switchIds is passed as that method's table, so with
                                // useFdbTable its elements are read as FdbEntry.
                                if (isVlanMember(switchIds, pol, useFdbTable, portIndex))
                                    hasGroup70 = true;

                                if (hasGroup70)
                                    canRemove = false;
                            }
                        }
                }
            }
        else
        {
            for (int i = 0; i < switches.size() && canRemove; ++i)
            {
                VlanChange uid = (VlanChange) switches.elementAt(i);
                if (uid.getId() != systemId)
                {
                    for (int l = 0; l < vlanSwis.size(); ++l)
                    {
                        // vlanSwis holds Integer ids; a non-system unit listed there that also has
                        // a routing interface blocks removal.
                        if (( (Integer)vlanSwis.elementAt(l) ).intValue() == uid.getId() &&
                            findRoutingInterface(links, interfaces, uid.getId()) != null)
                        {
                            canRemove = false;
                            break;
                        }
                    }
                }
            }
        }

        return canRemove;
    }

    /** Is the assignment of given address
        consistent with global settings. */
    public static boolean isUniqueAssignment(Vector switchIds,
                    Vector switches, Vector policies, int switchId,
                    int portIndex, boolean useFdbTable, boolean checkRanges)
    {
        // Compares every entry of the unit switchId against every entry of other units, with
        // isOverlapping's range tests off; the first clash returns false.
        for (int i = 0; i < policies.size(); ++i)
        {
            VlanPolicy pol1 = (VlanPolicy) policies.elementAt(i);
            // Port 70 entries of the unit are exempt; the else below belongs to the inner if, so
            // every other entry of the unit is compared.
            if (pol1.getIndex() == switchId)
                if (pol1.getKind() == 16 && pol1.getPort() == 70)
                    continue;
                else
                    for (int j = 0; j < policies.size(); ++j)
                    {
                        VlanPolicy pol2 = (VlanPolicy) policies.elementAt(j);
                        if (i == j)
                            continue;
                        else
                        {
                            // With checkRanges, port entries of the system unit (looked up in
                            // switches) are skipped unless isVlanMember accepts them.
                            if (checkRanges)
                                if (isSystemUnit(switches, pol2.getIndex()))
                                    if (pol2.getKind() == 16)
                                        if (!isVlanMember(switchIds, pol2, useFdbTable, portIndex))
                                            continue;
                        }

                        // Entries of the same unit never clash with each other here; only another
                        // unit's entry can make the result false.
                        if (pol2.getIndex() == switchId)
                            continue;
                        else
                            if (isOverlapping(pol1, pol2, false))
                                return false;
                    }
        }
        return true;
    }

    /** Is the number of interfaces with a port 70 entry below the given number. */
    public static boolean hasFewerThan(Vector policies, Vector interfaces, int number)
    {
        int count = 0;

        // Elements of interfaces are read as VlanChange and counted by id; a number of 0 always
        // gives false.
        for (int j = 0; j < interfaces.size(); ++j)
            if (hasGroup70Entry(policies, ((VlanChange) interfaces.elementAt(j)).getId()))
                ++count;

        return (count < number);
    }

    /**
     * Tells whether the policy at position switchId in constants.policies is the one that makes
     * the system unit a VLAN member: the second pass repeats the first while skipping that
     * position, and the result reports a difference.
     */
    public static boolean isPolicyAmbiguous(VlanRoutingPanel constants, int switchId)
    {
        boolean found1 = false, found2 = false;
        int count1 = 0, count2 = 0;

        // First pass walks the system unit's port entries and stops once membership is settled: in
        // extended mode it counts member entries until the count reaches vlanMembers.size(),
        // otherwise it stops at the first member.
        for (int i = 0; i < constants.vlanChanges.size() && !found1; ++i)
        {
            boolean found = false;
            VlanChange uid = (VlanChange) constants.vlanChanges.elementAt(i);
            int id = uid.getId();
            if (id == constants.systemId)
            {
                for (int j = 0; j < constants.policies.size() && !found1; ++j)
                {
                    VlanPolicy pol = (VlanPolicy) constants.policies.elementAt(j);
                    if (pol.getKind() == 16 && pol.getIndex() == id)
                    {
                        if (isVlanMember(constants.vlanMembers, pol, constants.extendedVlans, constants.portIndex))
                            if (constants.extendedVlans)
                                ++count1;
                            else
                                found = true;

                        // With an empty vlanMembers in extended mode, a count of 0 equals the size
                        // at the first port entry, so both passes stop at 0 and the result is
                        // false.
                        if (constants.extendedVlans)
                        {
                            if (count1 == constants.vlanMembers.size())
                                found1 = true;
                        }
                        else
                        {
                            if (found)
                                found1 = true;
                        }
                    }
                }
            }
        }

        for (int i = 0; i < constants.vlanChanges.size() && !found2; ++i)
        {
            boolean found = false;
            VlanChange uid = (VlanChange) constants.vlanChanges.elementAt(i);
            int id = uid.getId();
            if (id == constants.systemId)
            {
                for (int j = 0; j < constants.policies.size() && !found2; ++j)
                {
                    VlanPolicy pol = (VlanPolicy) constants.policies.elementAt(j);
                    // j is compared with switchId, so here switchId is a position in policies, not
                    // a unit id.
                    if (j != switchId && pol.getKind() == 16 && pol.getIndex() == id)
                    {
                        if (isVlanMember(constants.vlanMembers, pol, constants.extendedVlans, constants.portIndex))
                            if (constants.extendedVlans)
                                ++count2;
                            else
                                found = true;

                        if (constants.extendedVlans)
                        {
                            if (count2 == constants.vlanMembers.size())
                                found2 = true;
                        }
                        else
                        {
                            if (found)
                                found2 = true;
                        }
                    }
                }
            }
        }

        // Example in extended mode with two members and member entries at positions 0 and 1:
        // switchId 1 gives count1 2 and count2 1, so true; in plain mode true only when the first
        // pass found a member and the second, without that position, did not.
        if (constants.extendedVlans)
            return (count1 != count2);
        else
            return (found1 && !found2);
    }

    /** Locate the IpInterface linked to the given slot. */
    public static IpInterface findRoutingInterface(Vector links, Vector interfaces, int switchId)
    {
        // Returns the first IpInterface whose getVersion value equals the link id of a link
        // carrying this slot; null when none matches, which canRemoveInterface reads as no routing
        // interface.
        for (int j = 0; j < links.size(); ++j)
        {
            RouteLink link = (RouteLink) links.elementAt(j);
            if (link.getVlanId() == switchId)
            {
                for (int i = 0; i < interfaces.size(); ++i)
                {
                    IpInterface p = (IpInterface) interfaces.elementAt(i);
                    if (link.getLinkId() == p.getVersion())
                        return p;
                }
            }
        }
        return null;
    }

    /** Delete VLAN policy entry on the switch. */
    public static boolean deleteVlanPolicy(BaseDialog caller, VlanRoutingPanel constants,
                                           AppContext context, ConfigFields fields, VlanPolicy ent)
    {
        // Each column name is the page factory type followed by a fixed suffix; the row index
        // travels separately in tag.
        String swiInt = context.getPageFactory().getType() + ".6.11.1.10.1";
        String swiMac = context.getPageFactory().getType() + ".6.11.1.11.1";
        String swiIp = context.getPageFactory().getType() + ".6.11.1.12.1";
        String swiNet = context.getPageFactory().getType() + ".6.11.1.13.1";
        String swiPort = context.getPageFactory().getType() + ".6.11.1.14.1";
        String swiMaci = context.getPageFactory().getType() + ".6.11.1.24.1";

        // val and tag are shared by all six Variables, so whatever tag holds when fields.set runs
        // picks the row, and val is the value each set writes.
        LongValue val = new LongValue();
        IntArrayValue tag = new IntArrayValue();

        Variable[] smiVarInt = { new Variable(new OidPath(swiInt, 4), 3, null, val, tag) };
        Variable[] smiVarMac = { new Variable(new OidPath(swiMac, 4), 3, null, val, tag) };
        Variable[] smiVarIp = { new Variable(new OidPath(swiIp, 4), 3, null, val, tag) };
        Variable[] smiVarNt = { new Variable(new OidPath(swiNet, 5), 3, null, val, tag) };
        Variable[] smiVarPt = { new Variable(new OidPath(swiPort, 4), 3, null, val, tag) };
        Variable[] smiVarMti = { new Variable(new OidPath(swiMaci, 5), 3, null, val, tag) };

        // Set once before the switch; the port loops set it again for each row.
        val.setValue(1L);

        try
        {
            switch (ent.getKind())
            {
            case 1:
                {
                    // MAC rows are indexed by the interface index followed by the six MAC bytes,
                    // e.g. index 3 and MAC bytes 0,1,2,3,4,5 give 3,0,1,2,3,4,5.
                    int[] out = new int[7];
                    out[0] = ent.getIndex();
                    System.arraycopy(ent.getMacAddress().getUnsignedBytes(), 0, out, 1, 6);

                    tag.assignValues(out);
                    fields.set(smiVarInt, true);
                }
                break;
            case 2:
                {
                    int[] out = new int[7];
                    out[0] = ent.getIndex();
                    System.arraycopy(ent.getMacAddress().getUnsignedBytes(), 0, out, 1, 6);

                    tag.assignValues(out);
                    fields.set(smiVarMac, true);
                }
                break;
            case 4:
                {
                    // IP rows use the interface index plus the four address octets; kind 8 below
                    // uses the same five numbers and leaves the mask out.
                    int[] out = new int[5];
                    out[0] = ent.getIndex();
                    System.arraycopy(ent.getIpAddress().toIntArray(), 0, out, 1, 4);

                    tag.assignValues(out);
                    fields.set(smiVarIp, true);
                }
                break;
            case 8:
                {
                    int[] out = new int[5];
                    out[0] = ent.getIndex();
                    System.arraycopy(ent.getIpAddress().toIntArray(), 0, out, 1, 4);

                    tag.assignValues(out);
                    fields.set(smiVarNt, true);
                }
                break;
            case 16:
                // In extended mode a port entry maps to rows of eight numbers: interface index,
                // the six bytes of a member MAC, then the port.
                if (constants.extendedVlans)
                {
                    // Port 49 deletes one row for each member in vlanMembers, so a failure part
                    // way leaves the rows before it already deleted.
                    if (isTypeOne(ent.getPort()))
                    {
                        for (int i = 0; i < constants.vlanMembers.size(); ++i)
                        {
                            val.setValue(1L);
                            MacAddress rec = ((FdbEntry) constants.vlanMembers.elementAt(i)).getMac();
                            int[] out = new int[8];
                            out[0] = ent.getIndex();
                            System.arraycopy(rec.getUnsignedBytes(), 0, out, 1, 6);
                            out[7] = ent.getPort();

                            tag.assignValues(out);
                            fields.set(smiVarMti, true);
                        }
                    }
                    else
                    {
                        for (int i = 0; i < constants.vlanMembers.size(); ++i)
                        {
                            val.setValue(1L);
                            FdbEntry rec = (FdbEntry) constants.vlanMembers.elementAt(i);
                            // Other ports delete only the row of the first member whose getPort
                            // equals the entry's switch id; with no such member nothing is written
                            // and true is still returned.
                            if (rec.getPort() == ent.getSwitchId())
                            {
                                MacAddress id = rec.getMac();
                                int[] out = new int[8];
                                out[0] = ent.getIndex();
                                System.arraycopy(id.getUnsignedBytes(), 0, out, 1, 6);
                                out[7] = ent.getPort();

                                tag.assignValues(out);
                                fields.set(smiVarMti, true);
                                break;
                            }
                        }
                    }
                }
                else
                {
                    // Plain mode indexes the row by interface index and port only, e.g. 3 and 12.
                    int[] out = new int[2];
                    out[0] = ent.getIndex();
                    out[1] = ent.getPort();

                    tag.assignValues(out);
                    fields.set(smiVarPt, true);
                }
                break;
            }
        }
        catch (SnmpMessageException exc)
        {
            // Any failed set shows the message and returns false; kinds outside the five cases
            // write nothing and return true.
            caller.showError("Failed to delete VLAN policy.");
            return false;
        }

        return true;
    }

    /** Write VLAN data for given policy entry. */
    public static boolean writeVlanPolicy(BaseDialog caller, VlanRoutingPanel constants,
                                          AppContext context, ConfigFields fields, VlanPolicy ent, boolean foreground)
    {
        String swiInt = context.getPageFactory().getType() + ".6.11.1.10.1";
        String swiMac = context.getPageFactory().getType() + ".6.11.1.11.1";
        String swiIp = context.getPageFactory().getType() + ".6.11.1.12.1";
        String swiNet = context.getPageFactory().getType() + ".6.11.1.13.1";
        String swiPort = context.getPageFactory().getType() + ".6.11.1.14.1";
        String swiMaci = context.getPageFactory().getType() + ".6.11.1.24.1";

        // Every kind writes an empty byte value except IP nets, which carry the mask bytes.
        ByteArrayValue val = new ByteArrayValue();
        IntArrayValue tag = new IntArrayValue();

        Variable[] smiVarInt = { new Variable(new OidPath(swiInt, 3), 3, null, val, tag) };
        Variable[] smiVarMac = { new Variable(new OidPath(swiMac, 3), 3, null, val, tag) };
        Variable[] smiVarIp = { new Variable(new OidPath(swiIp, 3), 3, null, val, tag) };
        Variable[] smiVarNt = { new Variable(new OidPath(swiNet, 4), 3, null, val, tag) };

        Variable[] smiVarMti = { new Variable(new OidPath(swiMaci, 4), 3, null, val, tag) };

        Variable[] smiVarPt = { new Variable(new OidPath(swiPort, 3), 3, null, val, tag) };

        byte[] nothing = new byte[0];

        val.setData(nothing);

        try
        {
            switch (ent.getKind())
            {
            case 1:
                {
                    int[] id1 = ent.getMacAddress().getUnsignedBytes();

                    int[] out = new int[7];
                    out[0] = ent.getIndex();
                    System.arraycopy(id1, 0, out, 1, 6);

                    tag.assignValues(out);
                    fields.set(smiVarInt, true);
                }
                break;
            case 2:
                {
                    int[] id1 = ent.getMacAddress().getUnsignedBytes();

                    int[] out = new int[7];
                    out[0] = ent.getIndex();
                    System.arraycopy(id1, 0, out, 1, 6);

                    tag.assignValues(out);
                    fields.set(smiVarMac, true);
                }
                break;
            case 4:
                {
                    int[] id1 = ent.getIpAddress().toIntArray();

                    int[] out = new int[5];
                    out[0] = ent.getIndex();
                    System.arraycopy(id1, 0, out, 1, 4);

                    tag.assignValues(out);
                    fields.set(smiVarIp, true);
                }
                break;
            case 8:
                {
                    int[] id1 = ent.getIpAddress().toIntArray();

                    int[] out = new int[5];
                    out[0] = ent.getIndex();
                    System.arraycopy(id1, 0, out, 1, 4);

                    tag.assignValues(out);
                    // The mask bytes replace the empty value for this row only; each call starts
                    // again from the empty array.
                    val.setData(ent.getIpMask().toBytes());
                    fields.set(smiVarNt, true);
                }
                break;
            case 16:
                // Member rows are written only in extended mode and not in foreground; otherwise
                // the plain index-and-port row is written, even with extended mode on.
                if (constants.extendedVlans && !foreground)
                {
                    for (int i = 0; i < constants.vlanMembers.size(); ++i)
                    {
                        FdbEntry rec = (FdbEntry) constants.vlanMembers.elementAt(i);
                        // Only the first member whose getPort equals the entry's switch id gets a
                        // row, and no match writes nothing yet returns true; port 49 has no
                        // separate case here, unlike deleteVlanPolicy.
                        if (rec.getPort() == ent.getSwitchId())
                        {
                            int[] id = rec.getMac().getUnsignedBytes();
                            int[] out = new int[8];
                            out[0] = ent.getIndex();
                            System.arraycopy(id, 0, out, 1, 6);
                            out[7] = ent.getPort();

                            tag.assignValues(out);
                            fields.set(smiVarMti, true);
                            break;
                        }
                    }
                }
                else
                {
                    int[] out = new int[2];
                    out[0] = ent.getIndex();
                    out[1] = ent.getPort();

                    tag.assignValues(out);
                    fields.set(smiVarPt, true);
                }
                break;
            }
        }
        catch (SnmpMessageException exc)
        {
            // A failed set shows the message and returns false.
            caller.showError("Failed to write VLAN data to the switch.");
            return false;
        }

        return true;
    }

    /** Is the new address valid. */
    public static String validateAddress(IpAddress addr, IpAddress netm,
                    int version, Vector interfaces, int currentId, String descr, int own)
    {
        // Returns an empty string when the address passes, otherwise the message of the first
        // failing rule; the rules run in a fixed order, so an earlier message hides later ones.
        int[] dda = addr.toIntArray(), ddm = netm.toIntArray();

        IpAddress shada = null;
        try
        {
            shada = new IpAddress("192.0.2.1");
        }
        catch (AddressFormatException exc) {}
        // The literal is a reserved address; the empty catch would leave shada null, so the
        // literal must stay parseable.
        if (addr.compare(shada) == 0)
            return new String("The IP address 192.0.2.1 is reserved for switch internal use and cannot be used.");

        if ((dda[0] & ~ddm[0]) == 0 && (dda[1] & ~ddm[1]) == 0 && (dda[2] & ~ddm[2]) == 0 && (dda[3] & ~ddm[3]) == 0)
            return new String("The host part of the " + descr + " " + currentId + " address is all zeroes.");
        if ((dda[0] | (~ddm[0] & 0xff)) == dda[0] && (dda[1] | (~ddm[1] & 0xff)) == dda[1] && (dda[2] | (~ddm[2] & 0xff)) == dda[2] && (dda[3] | (~ddm[3] & 0xff)) == dda[3])
            return new String("The host part of the " + descr + " " + currentId + " address is all ones.");
        if ((dda[0] & ddm[0]) == 0 && (dda[1] & ddm[1]) == 0 && (dda[2] & ddm[2]) == 0 && (dda[3] & ddm[3]) == 0)
            return new String("The network part of the " + descr + " " + currentId + " address is all zeroes.");
        if ((dda[0] & ddm[0]) == ddm[0] && (dda[1] & ddm[1]) == ddm[1] && (dda[2] & ddm[2]) == ddm[2] && (dda[3] & ddm[3]) == ddm[3])
            return new String("The network part of the " + descr + " " + currentId + " address is all ones.");

        if (version == 2)
        {
            int[] addr2 = netmaskFor(addr).toIntArray();
            if ((ddm[0] & addr2[0]) != addr2[0] || (ddm[1] & addr2[1]) != addr2[1] || (ddm[2] & addr2[2]) != addr2[2] || (ddm[3] & addr2[3]) != addr2[3])
                return new String("Supernetting is not allowed for RIP v1.");
        }

        for (int l = 0; l < interfaces.size(); ++l)
        {
            // own is the position of the interface being edited, so it is not compared with
            // itself; a value outside the range, such as -1, compares every interface.
            if (l == own)
                continue;

            IpInterface in = (IpInterface) interfaces.elementAt(l);

            // Each IpInterface holds four address slots: getAuthKey, getPrivKey, getEngineId and
            // getContextName. Their masks are getUserName, getLocalAddress, getRemoteAddress and
            // getSalt, in the same order. A zero mask marks an unused slot, which is why the net
            // checks below skip it.
            if (addr.compare(in.getAuthKey()) == 0 || addr.compare(in.getPrivKey()) == 0 ||
                addr.compare(in.getEngineId()) == 0 || addr.compare(in.getContextName()) == 0)
                return new String("The entered IP address for " + descr + " " + currentId + " has already been assigned to another IP routing interface.");

            // compare the nets under the common part of both masks
            if (!in.getUserName().isZero())
            {
                IpAddress net = netm.mask(in.getUserName());
                if (addr.mask(net).compare(net.mask(in.getAuthKey())) == 0)
                    return new String("The resulting IP net for " + descr + " " + currentId + " already appears on another IP routing interface.");
            }

            if (!in.getLocalAddress().isZero())
            {
                IpAddress net = netm.mask(in.getLocalAddress());
                if (addr.mask(net).compare(net.mask(in.getPrivKey())) == 0)
                    return new String("The resulting IP net for " + descr + " " + currentId + " already appears on another IP routing interface.");
            }

            if (!in.getRemoteAddress().isZero())
            {
                IpAddress net = netm.mask(in.getRemoteAddress());
                if (addr.mask(net).compare(net.mask(in.getEngineId())) == 0)
                    return new String("The resulting IP net for " + descr + " " + currentId + " already appears on another IP routing interface.");
            }

            if (!in.getSalt().isZero())
            {
                IpAddress net = netm.mask(in.getSalt());
                if (addr.mask(net).compare(net.mask(in.getContextName())) == 0)
                    return new String("The resulting IP net for " + descr + " " + currentId + " already appears on another IP routing interface.");
            }
        }

        return new String("");
    }

    /** Removes the static route (writes 1 to its delete column). */
    public static boolean writeInterfaceConfig(BaseDialog caller, AppContext context,
                                               ConfigFields fields, RouteEntry route)
    {
        // The row index is eight numbers, the route index split into four bytes followed by the
        // four destination octets, and 1 is written to that column.
        String inteOff = context.getPageFactory().getType() + ".6.21.1.4.1";

        LongValue val = new LongValue();
        IntArrayValue tag = new IntArrayValue();

        Variable[] vars = { new Variable(new OidPath(inteOff, 7), 3, null, val, tag) };

        int[] out = new int[8];
        int id = route.getIndex();
        int[] in = route.getDestination().toIntArray();

        // Big-endian split, e.g. index 70000 gives 0, 1, 17, 112, since 1*65536 + 17*256 + 112 =
        // 70000.
        out[0] = id / 65536 / 256;
        out[1] = id / 65536 % 256;
        out[2] = id % 65536 / 256;
        out[3] = id % 65536 % 256;
        out[4] = in[0];
        out[5] = in[1];
        out[6] = in[2];
        out[7] = in[3];

        tag.assignValues(out);

        val.setValue(1L);

        try
        {
            fields.set(vars, true);
        }
        catch (SnmpMessageException exc)
        {
            // A failed set shows the message and returns false.
            caller.showError("Failed to write data to the switch.");
            return false;
        }
        return true;
    }

    /** Is given type 1 or 3. */
    public static boolean isRipType(int type)
    {
        return (type == 1 || type == 3);
    }

    /** Number of port entries with the same port and switch as given entry. */
    public static int countSameVlan(Vector shown, VlanPolicy pol)
    {
        int n = 0;

        for (int i = 0; i < shown.size(); ++i)
        {
            VlanPolicy old = (VlanPolicy) shown.elementAt(i);
            // The port 70 test looks at pol, not old, so a port 70 pol always counts 0; pol itself
            // is counted if it is in shown.
            if (old.getKind() == 16 &&
                pol.getPort() != 70 &&
                old.getPort() == pol.getPort() &&
                old.getSwitchId() == pol.getSwitchId())
            {
                ++n;
            }
        }

        return n;
    }

    /** Does exactly one of the two types satisfy isRipType. */
    public static boolean differsInRipClass(int type1, int type2)
    {
        // True exactly when one type is 1 or 3 and the other is not, e.g. 1 and 2 give true, 1 and
        // 3 give false.
        if (isRipType(type1) && !isRipType(type2))
            return true;
        if (!isRipType(type1) && isRipType(type2))
            return true;
        return false;
    }

    /** Validate routing table entry. */
    public static int checkOverlap(RouteEntry ent, IpInterface other)
    {
        // Result codes: 10 when the destination has bits outside its mask, 40 when the next hop
        // lies on none of other's nets, 41 when it equals one of its addresses, 42 when its host
        // part is all zero, 43 when all one, and 0 when every test passes.
        IpAddress ip = ent.getDestination();
        IpAddress mask = ent.getMask();
        IpAddress out = ent.getNextHop();

        if (ip.isZero() && mask.isZero() || ip.mask(invert(mask)).isZero())
        {
            IpAddress[] ipList = { other.getAuthKey(), other.getPrivKey(),
                                   other.getEngineId(), other.getContextName() };
            IpAddress[] maskList = { other.getUserName(), other.getLocalAddress(),
                                     other.getRemoteAddress(), other.getSalt() };

            boolean outOnLink = false;

            // Slots with a zero mask are skipped; the next hop must fall inside at least one used
            // slot's net, or 40 results.
            for (int i = 0; i < ipList.length; ++i)
                if (!maskList[i].isZero() && out.mask(maskList[i])
                        .matches(ipList[i].mask(maskList[i])))
                {
                    outOnLink = true;
                }

            if (!outOnLink)
                return 40;

            // This test runs over all four slots, whatever their mask.
            for (int i = 0; i < ipList.length; ++i)
                if (out.matches(ipList[i]))
                    return 41;

            for (int i = 0; i < ipList.length; ++i)
                if (!maskList[i].isZero() && out.mask(maskList[i])
                        .matches(ipList[i].mask(maskList[i])) &&
                    out.mask(invert(maskList[i])).isZero())
                {
                    return 42;
                }

            for (int i = 0; i < ipList.length; ++i)
                if (!maskList[i].isZero() && out.mask(maskList[i])
                        .matches(ipList[i].mask(maskList[i])) &&
                    or(out, invert(maskList[i])).matches(out))
                {
                    return 43;
                }

            return 0;
        }
        else
            return 10;
    }

    /** Inverted IP address. */
    public static IpAddress invert(IpAddress addr)
    {
        byte[] all = addr.toBytes();
        for (int i = 0; i < all.length; ++i)
            all[i] = (byte)(all[i] ^ 0xFFFFFFFF);
        return new IpAddress(all);
    }

    /** IP address bitwise inclusive OR. */
    public static IpAddress or(IpAddress addr1, IpAddress addr2)
    {
        byte[] out = addr1.toBytes();
        byte[] mask = addr2.toBytes();

        for (int i = 0; i < out.length; ++i)
            out[i] = (byte)(out[i] | mask[i]);

        return new IpAddress(out);
    }
}
