package unnamed;

/**
 * Counter row whose value is a 32-bit word read out of an octet string.
 */
public class OctetCounterRow extends CounterRow
{   public byte [] data;
    public int index;
    public static final int [] BYTE_MULTIPLIERS =
         {1, 256, 256 * 256, 256 * 256 * 256};

    public OctetCounterRow (String name, StatsHost host, int index)
    {   super (name, host, 0, 0, 0, 0, true);
        this.index = index;
    }

    public void load (VarBind2 vb) throws VarBindException
    { long nextCurrent;

       // Accepts only type 2 octet strings; any other type clears both readings and throws.
       if (vb.getType () == 2)
       {  data = vb.getBytes ();
          nextCurrent = readCounter ();
          if (firstReading)
             firstReading = false;
          else
             difference = Math.abs (current - nextCurrent);
          current = nextCurrent;
       }
       else
       {  difference =
          current    = 0;
          throw new VarBindException (vb);
       }
    }
   //... internal methods
  /**
     * Reconstructs the word at 'index' from the data bytes. The bytes are
     * added up and the first byte takes the biggest share.
     * @return          the counter value
     */
  private long readCounter ()
  {
    long result;
     result = 0;
     for (int i = 0; i < 4; i++)
        result += ((long) (data [index * 4 + i] & 0xFF) * BYTE_MULTIPLIERS [3 - i]);
     return result;
  }
}
