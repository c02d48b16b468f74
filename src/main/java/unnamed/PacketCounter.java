/*
 * A counter row that totals one slice of an octet string reading over samplePeriod loads and
 * reports the absolute change between consecutive totals. It forwards each load, reset and period
 * setting to any sub-counters.
 */
package unnamed;

public class PacketCounter extends CounterRow { // for packet transfer counters
    public int offset, stride, length;
    public PacketCounter[] subCounters;
    public int sampleCount, samplePeriod;
    public long runningTotal;

    public PacketCounter (String label, StatsHost context, int offset, int stride, int length) {
        super(label, context, 0L, 0L, 0L, 0L, true);
        this.offset = offset;
        this.stride = stride;
        this.length = length;
    }

    public PacketCounter (String label, StatsHost context, int offset, int stride, int length,
            PacketCounter[] subCounters) {
        this(label, context, offset, stride, length);
        this.subCounters = subCounters;
    }

    public void setSamplePeriod (int samplePeriod) {
        if (subCounters != null)
            for (int i = 0; i < subCounters.length; i++)
                subCounters[i].setSamplePeriod(samplePeriod);
        this.samplePeriod = samplePeriod;
    }

    public void load (VarBind2 value) throws VarBindException {
        // Sub-counters load first, so they are updated even if this counter then throws on a wrong
        // type.
        if (subCounters != null)
            for (int i = 0; i < subCounters.length; i++)
                subCounters[i].load(value);
        // For example, with samplePeriod 2, loads 1 and 2 add their sumWords results into one
        // total, and load 3 wraps sampleCount back to 1 and starts a new total.
        if (value.getType() == 2) {
            if (samplePeriod <= 0)
                return;
            if (++sampleCount > samplePeriod) {
                sampleCount = 1;
                runningTotal = 0;
            }
            long interim;
            if (sampleCount < samplePeriod)
                runningTotal += ByteUtil.sumWords(value.getBytes(), offset, stride, length);
            else {
                interim = runningTotal + ByteUtil.sumWords(value.getBytes(), offset, stride, length);
                // The first completed total only sets current, so difference is first computed
                // from the second total.
                if (firstReading)
                    firstReading = false;
                else
                    super.difference = Math.abs(super.current - interim);
                super.current = interim;
            }
        }
        else {
            super.difference = 0;
            super.current = 0;
            sampleCount = 0;
            runningTotal = 0;
            throw new VarBindException(value);
        }
    }

    public void reset () {
        if (subCounters != null)
            for (int i = 0; i < subCounters.length; i++)
                subCounters[i].reset();
        // The base reset runs only at the end of a sample period.
        if (sampleCount == samplePeriod)
            super.reset();
    }
}
