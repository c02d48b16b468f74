package unnamed;

/**
 * Gauge class.
 */
public class GaugeValue extends LongValue2 {

    /** Creates a new instance of GaugeValue */
    public GaugeValue( long pValue ) {
        super(pValue);
        tag = 66;
    }

    /**
     * Encode a GAUGE32 into the buffer
     *
     * @param pBuffer buffer to encode into
     * @param pPos position to write at
     */
    public int encodeInto(byte[] pBuffer, int pPos)
    throws ArrayIndexOutOfBoundsException {
        // The long is narrowed to its low 32 bits before encoding. The tag 66 is the same one set
        // in the constructor.
        return BerEncoder.writeUnsignedInt(pBuffer,pPos,(int)value, 66);
    }
}
