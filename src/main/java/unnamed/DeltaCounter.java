/*
 * Builds each value from two readings. One load stores a base, the next adds its reading to that
 * base, and difference holds how far the sum moved since the last completed pair.
 */
package unnamed;

public class DeltaCounter extends CounterRow
{

    public DeltaCounter(String s, StatsHost statshost)
    {
        super(s, statshost, 0L, 0L, 0L, 0L, true);
    }

    public void load(VarBind2 varbind2)
        throws VarBindException
    {
        if(varbind2.getType() == 5)
        {
            if(phase)
            {
                // For example, base 10 and reading 5 give 15, and a later pair of 12 and 6 gives
                // 18 with difference 3.
                long l = startValue + varbind2.getLongValue();
                if(firstReading)
                    firstReading = false;
                else
                    difference = Math.abs(current - l);
                current = l;
            } else
            {
                startValue = varbind2.getLongValue();
            }
            phase = !phase;
        } else
        {
            // Another type clears both values but still flips phase before throwing, so the
            // pairing continues.
            difference = 0L;
            current = 0L;
            phase = !phase;
            throw new VarBindException(varbind2);
        }
    }

    public void reset()
    {
        // Shows the sum once its completing read is in.
        if(!phase)
            super.reset();
    }

    public boolean phase;
    public long startValue;
}
