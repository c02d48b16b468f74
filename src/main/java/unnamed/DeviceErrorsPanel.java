/*
 * Builds and polls an errors display with three rows per matching entry: collisions, CRC errors
 * and receive runts, each read from its own column. refresh collects values once with a getNext
 * walk, passes sampleRows to the base refresh in pages, and then restores series to rows and
 * restarts the timer. In polling mode each entry contributes one CRC row and one runt row per
 * collected value, followed by one collision row. With a single channel, collectSamples instead
 * builds rows for each value of the first entry, and the last collision cell receives the earlier
 * collision cells as its formula array.
 */
package unnamed;

import java.util.Vector;

public class DeviceErrorsPanel extends PollPanel {
    public int[][] valueTable = new int[0][];
    public CounterEntry[] rows;
    public CounterEntry[] sampleRows;
    public Property[] counters;
    /**
     * polling is cleared when the device has only one channel, which switches collectSamples to
     * building rows from the first entry's values.
     */
    public boolean polling = true, collected = false;

    public ChannelView portTable;
    public String collisionOid, crcOid, runtOid;

    public DeviceErrorsPanel (AppContext context) throws StackFailureException {
        super(context, "itp.dm.dlg.monitoring.deviceactivityerrors");

        portTable = (ChannelView) context.getDevices();
        setTitle("Errors Overview - " + PortUtils.deviceName(portTable));

        // Collision rows read column 4 under this prefix, runt rows read column 15 under the
        // prefix plus .2.1, and CRC rows read column 3 under a fixed path.
        collisionOid = context.getPageFactory().getType() + ".6.10.3";
        crcOid = ".1.3.6.1.2.1.10.7.2.1";
        runtOid = context.getPageFactory().getType() + ".6.10.3.2.1";

        if (portTable.countChannels() == 1)
            polling = false;
        else {
            String portName;
            BitmaskEntry entry;
            Vector vector;
            vector = portTable.getEntriesMatching(17179869184L);
            rows = new CounterEntry[vector.size() * 3];
            // For each entry, counters[3*i] holds collisions, 3*i+1 holds CRC errors and 3*i+2
            // holds runts. collectSamples casts by this layout.
            counters = new Property[vector.size() * 3];
            for (int i = 0; i < vector.size(); i++) {
                entry = (BitmaskEntry) vector.elementAt(i);
                portName = portTable.getDisplayNameAt(entry.getKind());
                counters[3*i] = new PacketCounterCell("Collisions for " + portName,
                    this, 0, 1, -1);
                counters[3*i+1] = new ErrorCounter("CRC errors for " + portName,
                    this);
                counters[3*i+2] = new ErrorCounter("Rx runts for " + portName,
                    this);
                rows[3*i] = new CounterEntry(new OidPath(collisionOid, 4), 
                    counters[3*i], NullBinding.getInstance());
                rows[3*i+1] = new CounterEntry(new OidPath(crcOid, 3), 
                    counters[3*i+1], NullBinding.getInstance());
                rows[3*i+2] = new CounterEntry(new OidPath(runtOid, 15), 
                    counters[3*i+2], NullBinding.getInstance());
            }
            series = rows;
            initSeries();
        }
    }

    public void refresh() throws SnmpException {
        if (isStopped())
            return;
        restartTimer();
        if (!collected) {
            collectSamples();
            PortUtils.stripeRows(getModel().getRows(), 3);
        }
        Vector vector;
        // Each step of the inner loop adds two rows, CRC and runt, for one value, so a page holds
        // up to 38 rows plus the collision row on the entry's last page. For example, 20 values
        // give a page of 38 rows and then a page of 2 + 1 = 3 rows.
        final int pageSize = 19;
        int count = 0;
        for (int i = 0; i < valueTable.length; i++) {
            ((ConfigFields)session).setHelpKey(
                portTable.getChannelAddress(valueTable[i][0]));
            for (int j = 1; j < valueTable[i].length; ) {
                vector = new Vector();
                for (int k = 0; k < pageSize; k++)
                    if (j < valueTable[i].length) {
                        vector.addElement(sampleRows[count++]);
                        vector.addElement(sampleRows[count++]);
                        j++;
                    }
                // The collision row comes after the entry's last value pair, which matches the
                // order collectSamples wrote into sampleRows.
                if (j == valueTable[i].length)
                    vector.addElement(sampleRows[count++]);
                series = new CounterEntry[vector.size()];
                for (int k = 0; k < vector.size(); k++)
                    series[k] = (CounterEntry) vector.elementAt(k);
                super.refresh();
            }
        }
        series = rows;
        startPolling();
    }

    public void restartTimer () {
        // The old timer is stopped and dropped, and this panel's queued events are removed before
        // a fresh timer is created.
        if (statTimer != null) {
            statTimer.stopTimer();
            statTimer = null;
        }
        EventQueue2.getQueue().removeEvents(this);
        statTimer = new ActionTimer(
            tickHandler, "stat tick", interval * 1000, true);
    }

    public void startPolling () {
        // No timer starts while paused or before restartTimer has run. A running timer is replaced
        // by a new one before start is called.
        if (!pauseBox.getState() && statTimer != null) {
            if (statTimer.isAlive()) {
                statTimer.stopTimer();
                statTimer = new ActionTimer(
                    tickHandler, "stat tick", interval * 1000, true);
            }
            statTimer.start();
        }
        pauseBox.setEnabled(true);
    }

    private void collectSamples() throws SnmpMessageException {
        int portNumber;
        LongValue value = new LongValue();
        // For each entry the walk reads column 1 under the runt prefix into value.
        Variable[] requests = new Variable[] { new Variable(
            new OidPath(runtOid, 1), 2, 
            null, value, NullColumnListener.getInstance()) };
        Vector vector2, vector = portTable.getEntriesMatching(17179869184L);
        valueTable = new int[vector.size()][];
        String portName;
        int totalSamples = 0;
        for (int i = 0; i < vector.size(); i++) {
            int kind = ((BitmaskEntry)vector.elementAt(i)).getKind();
            portName = portTable.getChannelAddress(kind);
            ((ConfigFields)session).setHelpKey(portName);
            vector2 = new Vector();
            Variable.clearAll(requests);
            try {
                int sample;
                // Reading continues while getNext fills the request. With polling on it runs to
                // the end of the walk; otherwise it stops after a value of 50.
                while (session.getNext(requests) == requests.length) {
                    sample = (int) value.getValue();
                    vector2.addElement(new Integer(sample));
                    if (polling)
                        continue;
                    if (sample == 50)
                        break;
                }
            } catch (SnmpMessageException e) {
                stopPolling();
                throw e;
            }
            valueTable[i] = new int[vector2.size() + 1];
            valueTable[i][0] = kind;
            for (int x = 0; x < vector2.size(); x++) {
                Integer num = (Integer)vector2.elementAt(x);
                valueTable[i][x+1] = num.intValue();
            }
            totalSamples += vector2.size();
            // Only the CRC and runt counters are given a sample count; the collision cell is not.
            if (polling) {
                ((ErrorCounter)counters[3*i+1]).setSampleCount(vector2.size());
                ((ErrorCounter)counters[3*i+2]).setSampleCount(vector2.size());
            }
        }
        // The array is sized for two rows per value plus one collision row per entry.
        sampleRows = new CounterEntry[2 * totalSamples + vector.size()];
        int count = 0;
        if (polling) {
            for (int i = 0; i < vector.size(); i++) {
                for (int j = 1; j < valueTable[i].length; j++) {
                    sampleRows[count++] = new CounterEntry(new OidPath(crcOid, 3), 
                        counters[3*i+1], new IntValue(valueTable[i][j]));
                    sampleRows[count++] = new CounterEntry(new OidPath(runtOid, 15), 
                        counters[3*i+2], new IntValue(valueTable[i][j]));
                }
                sampleRows[count++] = new CounterEntry(new OidPath(collisionOid, 4), 
                    counters[3*i], NullBinding.getInstance());
            }
            collected = true;
            return;
        }
        // With polling off, only the first entry's values are used. Each value becomes a port with
        // a collision cell and two gauge rows bound to that port number.
        rows = new CounterEntry[3 * (valueTable[0].length-1)];
        PacketCounterCell cell;
        // For example, with 4 values the cells for the first 3 are stored in formula, and the
        // fourth cell is built with formula as its parts.
        PacketCounterCell[] formula = new PacketCounterCell[valueTable[0].length-2];
        for (int k = 0; k < valueTable[0].length-1; k++) {
            portNumber = valueTable[0][k+1];
            portName = PortUtils.portLabel(portNumber);
            IntValue portValue = new IntValue(portNumber);
            if (k < valueTable[0].length-2) {
                cell = new PacketCounterCell("Collisions for " + portName,
                    this, k, 1, 1);
                formula[k] = cell;
            }
            else
                cell = new PacketCounterCell("Collisions for " + portName,
                    this, k, 1, 1, formula);
            rows[3*k] = new CounterEntry(new OidPath(collisionOid, 4),
                cell, NullBinding.getInstance());
            // These CRC and runt rows are built on the panel itself with a gauge type rather than
            // on an ErrorCounter.
            rows[3*k+1] = new CounterEntry(new OidPath(crcOid, 3),
                this, "CRC errors for " + portName, CounterEntry.typeGauge, portValue);
            rows[3*k+2] = new CounterEntry(new OidPath(runtOid, 15),
                this, "Rx runts for " + portName, CounterEntry.typeGauge, portValue);
            // Index 2k holds the CRC row and 2k+1 holds the runt row, which matches the pairs that
            // refresh pages through.
            sampleRows[2*k] = rows[3*k+1];
            sampleRows[2*k+1] = rows[3*k+2];
        }
        // The last slot gets the last port's collision row, which refresh adds after the final
        // value pair.
        sampleRows[sampleRows.length - 1] = rows[rows.length - 3];
        series = rows;
        initSeries();
        collected = true;
    }
}
