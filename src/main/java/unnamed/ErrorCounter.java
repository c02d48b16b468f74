/*
 * A counter row that sums sampleCount readings into one total and reports the absolute change
 * between consecutive totals.
 */
package unnamed;

public class ErrorCounter extends CounterRow {
    public int sampleIndex, sampleCount;
    public long runningTotal;

    public ErrorCounter (String label, StatsHost context) {
        super(label, context, 0L, 0L, 0L, 0L, true);
    }

    public void setSampleCount (int sampleCount) {
        this.sampleCount = sampleCount;
    }

    /**
     * Only type 5 values are counted. For example, with sampleCount 3, readings 2, 4 and 1 give a
     * total of 7 on the third load. The change from the previous total is skipped on the first
     * completed total. Any other type clears all state and throws.
     */
    public void load (VarBind2 value) throws VarBindException {
        if (value.getType() == 5) {
            if (sampleCount <= 0)
                return;
            if (++sampleIndex > sampleCount) {
                sampleIndex = 1;
                runningTotal = 0;
            }
            long interim;
            if (sampleIndex < sampleCount)
                runningTotal += value.getLongValue();
            else {
                interim = runningTotal + value.getLongValue();
                if (firstReading)
                    firstReading = false;
                else
                    difference = Math.abs(current - interim);
                current = interim;
            }
        }
        else {
            difference = 0;
            current = 0;
            sampleIndex = 0;
            runningTotal = 0;
            throw new VarBindException(value);
        }
    }

    public void reset () {
        // The base reset runs only when a full sample period has just been completed.
        if (sampleIndex == sampleCount)
            super.reset();
    }
}
