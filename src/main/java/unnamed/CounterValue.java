package unnamed;

/**
* Counter class.
*/
public class CounterValue extends LongValue2 {
    
    /** Creates a new instance of CounterValue */
    public CounterValue( long pValue ) {
        super(pValue);
        tag = 65;
    }
    
    /**
    * Encode a COUNTER32 into the buffer
    *
    * @param pBuffer buffer to encode into
    * @param pPos position to write at
    */
    public int encodeInto(byte[] pBuffer, int pPos)
    throws ArrayIndexOutOfBoundsException {
        // The long is narrowed to its low 32 bits before encoding. The tag 65 is the same one set
        // in the constructor.
        return BerEncoder.writeUnsignedInt(pBuffer,pPos,(int)value, 65);
    }
    
}
