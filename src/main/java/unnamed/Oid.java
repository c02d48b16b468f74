/*
 * OBJECT IDENTIFIER value (tag 6) stored as int arcs, each read as unsigned 32-bit. Arcs come from
 * a dotted string, an int array or a decoded message. toString can resolve a name by searching the
 * MIB trees in the session's pendingTasks and stores the result in match, which getName and
 * toShortString then read.
 */
package unnamed;

import java.util.Enumeration;

public class Oid extends AsnValue
{
  /**
   * Stands in for null arcs when encoding, so such an Oid encodes as 0.0.
   */
  public static int[] emptyArcs = { 0, 0 };
  public int[] arcs;
  public byte[] encoded;
  public SnmpPoller session;
  public MibNode match;
  /**
   * Global switch; when false, toString and VarBind.toString skip name lookups.
   */
  public static boolean lookupEnabled = true;

  public static Oid create(int[] arcs, SnmpPoller session)
  {
    Oid newOid = new Oid();
    newOid.tag = 6;
    newOid.arcs = arcs;
    newOid.session = session;

    return newOid;
  }

  public static Oid create(int[] arcs) {
    return create(arcs, null);
  }

  public Oid() {
  }

  public int encodeInto(byte[] buffer, int pos)
    throws ArrayIndexOutOfBoundsException
  {
    int[] oid = this.arcs == null ? emptyArcs : this.arcs;

    return BerEncoder.writeOid(buffer, pos, oid, oid.length, 6);
  }

  public Oid(String dottedOid)
  {
    this.tag = 6;

    if (dottedOid == null) {
      return;
    }
    parseDotted(dottedOid);
  }

  public Oid(int[] oidArcs) {
    this.tag = 6;
    this.arcs = new int[oidArcs.length];
    System.arraycopy(oidArcs, 0, this.arcs, 0, oidArcs.length);
  }

  /**
   * Returns the first node that covers all arcs or has a MIB entry; failing that, the deepest node
   * found in any tree. The match field serves as scratch in the loop and ends holding the result,
   * which may be null.
   */
  public MibNode lookup(SnmpPoller session)
  {
    MibNode match = null;
    int longest = 0;
    // Longs let arcs at or above 2^31 compare as positive values.
    long[] longArcs = toLongArray(this.arcs);

    Enumeration e = session.pendingTasks.elements();
    while (e.hasMoreElements())
    {
      if ((this.match = ((MibTree)e.nextElement()).findNode(longArcs)) == null) {
        continue;
      }
      int length = this.match.getOid().length;

      if (length >= longArcs.length) {
        match = this.match;

        break;
      }
      if (this.match.mibEntry != null)
      {
        match = this.match;

        break;
      }
      if (length > longest)
      {
        match = this.match;
        longest = length;
      }

      this.match = null;
    }

    this.match = match;
    return match;
  }

  /**
   * Packs each arc into four big-endian bytes and caches the result; for example arc 258 becomes
   * 00 00 01 02. Later changes to arcs are not reflected.
   */
  public byte[] getBytes() {
    if (this.encoded == null) {
      int len = this.arcs.length;
      this.encoded = new byte[len * 4];
      int d;
      for (int i = 0; i < len; i++) {
        d = this.arcs[i];

        for (int j = (i + 1) * 4; d != 0; d >>>= 8) {
          this.encoded[(--j)] = ((byte)(d & 0xFF));
        }
      }
    }

    return this.encoded;
  }

  public String getName()
  {
    return this.match != null ? this.match.label : null;
  }

  public String toString() {
    StringBuffer buffer = new StringBuffer();

    // Each call redoes the lookup when enabled and a session is set, overwriting match.
    if ((lookupEnabled) && (this.session != null))
      this.match = lookup(this.session);
    long arc;
    if (this.match == null) {
      for (int i = 0; i < this.arcs.length; i++) {
        arc = this.arcs[i] & 0xFFFFFFFFL;
        buffer.append("." + Long.toString(arc));
      }
    }
    else {
      // The matched node's dotted form replaces the matched prefix, then only the arcs past it are
      // appended.
      buffer.append(this.match.getDottedOid());
      for (int length = this.match.getOid().length; length < this.arcs.length; length++)
      {
        arc = this.arcs[length] & 0xFFFFFFFFL;
        buffer.append("." + Long.toString(arc));
      }
    }

    return buffer.toString();
  }

  public String toShortString()
  {
    String dottedString = toString();

    // Cuts the text at the first occurrence of the matched label, dropping the path before it.
    return this.match == null ? dottedString : dottedString.substring(dottedString.indexOf(getName()));
  }

  /**
   * Relative strings get SnmpPoller.mibPrefix prepended; one leading and one trailing dot are
   * ignored and arcs are counted from the dots, so ".1.3.6" gives {1, 3, 6}. A non-digit character
   * or an empty string prints an error and leaves arcs null.
   */
  private void parseDotted(String oidString)
  {
    try {
      if (oidString.charAt(0) != '.')
      {
        oidString = SnmpPoller.mibPrefix + oidString;
      }
      char[] buffer = oidString.toCharArray();
      int first = 0;
      int last = buffer.length;
      if (buffer[first] == '.') first++;
      if (buffer[(last - 1)] == '.') last--;
      int oidLength = 1;
      int c;
      for (c = first; c < last; c++)
        if (buffer[c] == '.') {
          oidLength++;
        }
      this.arcs = new int[oidLength];

      int length = 0; int total = 0;
      c = first; while (c < last) {
        if (buffer[c] == '.') {
          this.arcs[(length++)] = total;
          total = 0;
        } else {
          int digit = 0;

          if ((digit = Character.digit(buffer[c], 10)) < 0) {
            throw new Exception();
          }
          total = total * 10 + digit;
        }c++;
      }
      this.arcs[length] = total;
    }
    catch (Exception e) {
      System.err.println("Invalid OID format: " + oidString);
      this.arcs = null;
    }
  }

  /**
   * Zero-extends each int, so -1 becomes 4294967295.
   */
  public long[] toLongArray(int[] intArray)
  {
    long[] arcs = new long[intArray.length];

    for (int i = 0; i < intArray.length; i++) {
      arcs[i] = (intArray[i] & 0xFFFFFFFFL);
    }
    return arcs;
  }

  public static boolean isLookupEnabled() {
    return lookupEnabled;
  }
}
