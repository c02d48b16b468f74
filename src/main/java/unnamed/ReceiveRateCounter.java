/*
 * Accepts only type 5 readings; the first sets the baseline and each later one stores the absolute
 * change, so 100 then 130 gives 30.
 */
package unnamed;

public final class ReceiveRateCounter extends CounterRow {
    public ReceiveRateCounter (String label, StatsHost host, long lo, long hi, long warn, long crit, boolean log) {
        super(label, host, lo, hi, warn, crit, log);
    }
    
    public void load (VarBind2 vb) throws VarBindException {
        if (vb.getType() == 5) {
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
