package unnamed;

/**
 * Represents a 32-bit signed INTEGER value.
 */
public class IntegerValue
        extends AsnValue {

    public int value;

    /**
     * Big-endian form of the value, built on the first call of getBytes().
     */
    public byte[] encoded;

    public IntegerValue(int value) {
        this.value = value;
        tag = 2;
    }

    public int getValue() {
        return value;
    }

    public String toString() {
        return Integer.toString(value);
    }

    /**
     * Returns the value as text, preceded by the label that the MIB node
     * matched by the given oid maps it to, if there is one. The node is
     * looked up first when lookups are enabled and the oid has a session
     * but no match yet.
     */
    public String toDisplayString(Oid oid) {
        String label = null;

        // The lookup runs only while no match is held, so a found match is reused on later calls.
        if (oid.session != null && Oid.isLookupEnabled() && oid.match == null) {
            oid.lookup(oid.session);
        }

        if (oid.match != null && oid.match.mibEntry != null) {
            label = oid.match.mibEntry.labelFor(value);
        }

        String display;

        if (label == null) {
            display = Integer.toString(value);
        } else {
            display = new StringBuffer(label).append(" (").append(Integer.toString(value)).append(")").toString();
        }
        return display;
    }

    public byte[] getBytes() {
        // Always 4 bytes, with unused leading bytes left 0: 258 gives 00 00 01 02, 0 gives four
        // zeros. The array is cached, so a later change to value is not reflected.
        if (encoded == null) {
            encoded = new byte[4];
            int v = value;
            int i = encoded.length;
            while (v != 0) {
                encoded[--i] = (byte) (v & 0xFF);
                v >>>= 8;
            }
        }
        return encoded;
    }

    public int encodeInto(byte[] buf, int eoc)
            throws ArrayIndexOutOfBoundsException {
        // Written in the shortest two's-complement form.
        return BerEncoder.writeSignedInt(buf, eoc, value, 2);
    }

}
