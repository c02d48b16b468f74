/*
 * Encodes BER tag-length-value items into a byte array from the end backwards. Each write method
 * takes offset as the exclusive end of its item, stores bytes at lower indexes, and returns the
 * index of the first byte it wrote. The next call uses that index as its offset, so a message is
 * built last field first. An enclosing header is added with writeTagged once the length of its
 * content is known. Writing past the start of the array throws ArrayIndexOutOfBoundsException.
 */
package unnamed;

public class BerEncoder {

    public static int NO_VALUE = -1;
    /**
     * 64 is 0x40, the class bits of a BER application tag.
     */
    public static int APPLICATION_TAG = 64;

    public static int unsignedByte(byte value) {
        // Masking turns the sign-extended byte into 0..255, so (byte) 0xF0, which is -16, gives
        // 240.
        return (int) value & 0xFF;
    }

    /**
     * Uses the short form for lengths under 128; otherwise writes the length's bytes big-endian,
     * preceded by 0x80 plus their count, so 300 (0x012C) becomes 82 01 2C.
     */
    private static int writeLength(byte[] buf, int offset, int len)
            throws ArrayIndexOutOfBoundsException {
        int ix = offset;

        if (len < 128) {
            buf[--ix] = ((byte) len);
        } else {
            int intLen = 0;

            do {
                buf[--ix] = ((byte) (len & 0xFF));
                len >>>= 8;
                intLen++;
            } while (len != 0);

            buf[--ix] = ((byte) (0x80 | intLen));
        }

        return ix;
    }

    public static int writeSignedInt(byte[] buf, int offset, int val, int tag)
            throws ArrayIndexOutOfBoundsException {
        int ix = offset;
        int count = 0;

        // The loop stops once the bits from bit 7 up equal this sign pattern, which gives the
        // fewest two's-complement bytes: -1 gives one byte FF, and 128 gives 00 80.
        int i = (val < 0) ? 0xFFFFFF80 : 0;

        do {
            buf[--ix] = ((byte) (val & 0xFF));
            count++;
            if ((val & 0xFFFFFF80) == i) {
                break;
            }
            val >>= 8;
        } while (true);

        // The byte count is never more than 5, so it fits the short length form directly.
        buf[--ix] = ((byte) count);
        buf[--ix] = ((byte) tag);

        return ix;
    }

    public static int writeUnsignedInt(byte[] buf, int offset, int val, int tag)
            throws ArrayIndexOutOfBoundsException {
        int ix = offset;
        int count = 0;

        do {
            buf[--ix] = ((byte) (val & 0xFF));
            count++;
            // The loop stops only when bit 7 and above are clear, so a value with its top bit set
            // gets a leading zero byte: 0xFFFFFFFF encodes as 00 FF FF FF FF.
            if ((val & 0xFFFFFF80) == 0) {
                break;
            }
            val >>>= 8;
        } while (true);

        buf[--ix] = ((byte) count);
        buf[--ix] = ((byte) tag);

        return ix;
    }

    public static int writeBytes(byte[] buf, int offset, byte[] val, int strStart, int len, int tag)
            throws ArrayIndexOutOfBoundsException {
        if (val != null) {
            // The contents end exactly at offset; a null array writes an item with length 0.
            System.arraycopy(val, strStart, buf, offset - len, len);
        } else {
            len = 0;
        }

        int ix = writeLength(buf, offset - len, len);
        buf[--ix] = ((byte) tag);

        return ix;
    }

    public static int writeString(byte[] buf, int offset, String val, int strStart, int len, int tag)
            throws ArrayIndexOutOfBoundsException {
        if (val != null) {
            // This String.getBytes overload keeps only the low eight bits of each char.
            val.getBytes(strStart, strStart + len, buf, offset - len);
        } else {
            len = 0;
        }

        int ix = writeLength(buf, offset - len, len);
        buf[--ix] = ((byte) tag);

        return ix;
    }

    /**
     * oidlen must be at least 2, since val[0] and val[1] are always read.
     */
    public static int writeOid(byte[] buf, int offset, int[] val, int oidlen, int tag)
            throws ArrayIndexOutOfBoundsException {
        int ix = offset;
        int len = 1; // first two sub-ids merged into 1 byte

        for (int i = oidlen - 1; i > 1; i--) { // starting from last
            int s = val[i];
            // Each sub-id is written in base 128, last group first; every group except the last
            // one of a sub-id has 0x80 set, so 300 becomes 82 2C.
            buf[--ix] = ((byte) (s & 0x7F));
            len++;
            while ((s & 0xFFFFFF80) != 0) {
                s >>>= 7;
                buf[--ix] = ((byte) (0x80 | (s & 0x7F)));
                len++;
            }
        }
        // The first two sub-ids share one byte, 40 × first + second, which is why len starts at 1.
        buf[--ix] = ((byte) (40 * val[0] + val[1]));

        ix = writeLength(buf, ix, len);
        buf[--ix] = ((byte) tag);

        return ix;
    }

    public static int writeNull(byte[] buf, int offset, int tag)
            throws ArrayIndexOutOfBoundsException {
        int ix = offset;

        buf[--ix] = 0;
        buf[--ix] = ((byte) tag);

        return ix;
    }

    /**
     * Writes only the header for content of len bytes already placed just before offset.
     */
    public static int writeTagged(byte[] buf, int offset, int len, int tag)
            throws ArrayIndexOutOfBoundsException {
        int ix = offset;

        ix = writeLength(buf, ix, len);
        buf[--ix] = ((byte) tag);

        return ix;
    }

}
