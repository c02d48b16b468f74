/*
 * Resolves a numeric OID to a MibNode below a fixed base OID.
 */
package unnamed;

import java.util.Enumeration;
import java.util.Hashtable;

public class MibTree {

	public MibNode root;
	public long[] baseOid;

	public static Hashtable cache = new Hashtable();

	/**
	 * Returns null unless oid starts with baseOid. The descent stops at the first node that holds
	 * a mibEntry, so trailing instance sub-ids, as in base.2.1.0, still resolve to that node.
	 */
	public MibNode findNode(long[] oid) {
		int i;

		if (oid.length < baseOid.length)
			return null;

		for (i = 0; i < baseOid.length; i++)
			if (oid[i] != baseOid[i])
				break;

		if (i < baseOid.length)
			return null;

		MibNode curr = root;

		// matching continues with the sub-ids that follow the base OID
		for (; i < oid.length; i++) {

			if (curr == null)
				return null;

			if (curr.mibEntry != null)
				return curr;

			Enumeration e = curr.children.elements();
			while (e.hasMoreElements()) {
				curr = (MibNode) e.nextElement();
				if (oid[i] == curr.subId)
					break;
				curr = null;
			}
		}

		if (curr == null)
			return null;

		// A node without a mibEntry is returned only when its path is not shorter than oid.
		if (curr.getOid().length < oid.length && curr.mibEntry == null)
			return null;

		return curr;
	}

}
