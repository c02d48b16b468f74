package unnamed;

/**
* TimeTicks class. handles timeticks values with explicit tagging.
*/
public class TimeTicksValue extends LongValue2 {
    
    /** Creates a new instance of TimeTicksValue */
    public TimeTicksValue( long pValue) {
        super(pValue);
        tag = 67;
    }
    
    public String toString() {
        StringBuffer buf = new StringBuffer();
        // The value is in hundredths of a second. Example: 9000000 gives 90000 seconds, shown as
        // "1 day, 1 hours, 0 minutes, 0 seconds. ".
        long timeTicks = value / 100; // Convert to seconds.
        int days = (int) (timeTicks / 86400);
        timeTicks = timeTicks % 86400;
        int hours = (int) (timeTicks / 3600);
        timeTicks = timeTicks % 3600;
        int minutes = (int) (timeTicks / 60);
        int seconds = (int) (timeTicks % 60);
        // Only days get a singular form, and zero days are left out. Hours, minutes and seconds
        // are always shown.
        if (days == 1) {
            buf.append("1 day, ");
        }
        else if (days == 0) {
            // Nothing added
        }
        else {
            buf.append(days + " days, ");
        }
        buf.append(hours + " hours, ");
        buf.append(minutes + " minutes, ");
        buf.append(seconds + " seconds. ");
        return buf.toString();
    }
    
    /**
    * Encode a TIMETICKS int into the buffer
    *
    * @param pBuffer buffer to encode into
    * @param pPos position to write at
    */
    public int encodeInto(byte[] pBuffer, int pPos)
    throws ArrayIndexOutOfBoundsException {
        // The long is narrowed to its low 32 bits before encoding.
        return BerEncoder.writeUnsignedInt(pBuffer,pPos, (int) value, 67);
    }
}
