/*
 * Holds a 64-bit value under tag 66 but encodes only its low 32 bits, read as unsigned.
 */
package unnamed;

public class LongValue2 extends AsnValue
{
	public long value;

	/**
	 * Big-endian form of the low 32 bits of the value, built on the first
	 * call of getBytes().
	 */
	public byte[] encoded ;

	public LongValue2(long theValue)
	{
		value = theValue;
		tag = 66;
	}


  public long getValue()
    {
        return value;
    }

    public String toString() {
        return Long.toString(value);
    }


	@Override
    public byte[] getBytes() {
        if (encoded == null) {
            encoded = new byte[4];
            // The int cast keeps the low 32 bits; a zero value leaves all four bytes zero.
            int v = (int) (value & 0xFFFFFFFF);
            int i = encoded.length;
            while (v != 0) {
                encoded[--i] = ((byte) (v & 0xFF));
                v >>>= 8;
            }
        }
       return encoded;
    }


    @Override
    public int encodeInto(byte buf[], int eoc)
            throws ArrayIndexOutOfBoundsException {
        // Unsigned encoding adds a leading zero byte when bit 31 is set.
        return BerEncoder.writeUnsignedInt(buf, eoc, (int) (value & 0xFFFFFFFF), 66);
    }
}
