/*
 * Accepts only type 6 readings; the first sets the baseline and each later one stores the absolute
 * change, so 500 then 480 gives 20.
 */
package unnamed;

public final class TransmitRateCounter extends CounterRow {
    public TransmitRateCounter (String label, StatsHost host, long lo, long hi, long warn, long crit, boolean log) {
        super(label, host, lo, hi, warn, crit, log);
    }
    
    public void load (VarBind2 vb) throws VarBindException {
        if (vb.getType() == 6) {
            if (firstReading == false)
                difference = Math.abs(current - vb.getLongValue());
            else
                firstReading = false;
            current = vb.getLongValue();
        } else {
            // Any other type zeroes both values, then throws.
            difference = current = 0L;
            throw new VarBindException(vb);
        }
    }
}
