/*
 * A node of a MIB tree with a label, a numeric sub-id, children and a parent link. Paths are built
 * by walking the parent links up and inserting each step at the front, so every path starts at the
 * root and ends at this node.
 */
package unnamed;

import java.util.Enumeration;
import java.util.Vector;

public class MibNode {

    public String label;
    public Vector children = new Vector();
    public MibNode parent;
    public long subId;
    public ValueMap mibEntry;

    public String toString() {
        return label;
    }

    /**
     * The sub-ids come root first, in the order getIdPath gives.
     */
    public long[] getOid() {
        Vector v = getIdPath();
        long oid[] = new long[v.size()];
        int i = 0;
        for (Enumeration e = v.elements(); e.hasMoreElements(); )
            oid[i++] = ((Long) e.nextElement()).longValue();
        return oid;
    }

    /**
     * Uses labels, not sub-ids: a root "iso" with child "org" gives ".iso.org".
     */
    public String getDottedOid() {
        StringBuffer sb = new StringBuffer();
        for (Enumeration e = getNamePath().elements(); e.hasMoreElements(); )
        	sb.append(new StringBuffer(".").append(e.nextElement()).toString());
        return sb.toString();
    }

    public Vector getNamePath() {
        MibNode curr = this;
        Vector v = new Vector();
        while (curr != null) {
            v.insertElementAt(curr.label, 0);
            curr = curr.parent;
        }
        return v;
    }

    public Vector getIdPath() {
        MibNode curr = this;
        Vector v = new Vector();
        while (curr != null) {
            v.insertElementAt(new Long(curr.subId), 0);
            curr = curr.parent;
        }
        return v;
    }

}
