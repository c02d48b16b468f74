package unnamed;

import java.util.Vector;

/**
 * Shows the fault counters of the selected port. Which counters are
 * shown depends on two values read from the port table; the set of
 * counters is rebuilt whenever either of these values changes.
 */
public class PortFaultsDialog extends PortStatDialog
{
    /**
     * Constructor.
     */
    public PortFaultsDialog(AppContext parent)
        throws StackFailureException
    {
        super(parent, "itp.dm.dlg.portmonitoring.portfaults", "Port Details: Faults");
    }

    /**
     * The six receive-error series built here are the fixed head of the array; refresh keeps entries
     * 0 to 5 and the first six table rows whenever it rebuilds the rest.
     */
    public void buildItems()
    {
        portErrorsOid = context.getPageFactory().getType() + ".6.10.2.4.1";
        txStatsOid = context.getPageFactory().getType() + ".6.10.3.1.1";
        rxStatsOid = context.getPageFactory().getType() + ".6.10.3.2.1";

        statsTable = getModel();

        series = new CounterEntry[6];
        //errors
        series[0] = (new CounterEntry(new OidPath(rxStatsOid, 14), this, "Rx short errors", CounterEntry.typeGauge, counter));
        // Series 1 and 2 poll the same object (column 60); each OctetCounterRow reads its own
        // offset, 11 for CRC and 10 for alignment.
        series[1] = (new CounterEntry(new OidPath(rxStatsOid, 60), new OctetCounterRow ("Rx CRC errors", this, 11), counter));
        series[2] = (new CounterEntry(new OidPath(rxStatsOid, 60), new OctetCounterRow ("Rx alignment errors", this, 10), counter));
        series[3] = (new CounterEntry(new OidPath(rxStatsOid, 52), this, "Rx long errors", CounterEntry.typeGauge, counter));
        series[4] = (new CounterEntry(new OidPath(rxStatsOid, 51), this, "Rx very long errors", CounterEntry.typeGauge, counter));
        series[5] = (new CounterEntry(new OidPath(rxStatsOid, 57), this, "Rx jabber errors", CounterEntry.typeGauge, counter));
    }

    /**
     * Reads the two port table values, rebuilds the set of counters
     * when either of them changed, then polls the counters.
     */
    public void refresh() throws SnmpException
    {
        // With no port chosen (index 0 or below) nothing is read, as in the base.
        if (isStopped() || index <= 0) {
            return;
        }

        startPolling();

        Variable[] binding = new Variable[2];
        LongValue crcErrors = new LongValue();
        LongValue jabberErrors = new LongValue();

        // Both values are read as instance 1.1 of columns 14 and 13 of the port error table and
        // are then kept in faultLevel2 and faultLevel3.
        binding[0] = new Variable(new OidPath(portErrorsOid + ".14.1.1"), 2, null, crcErrors, counter);
        binding[1] = new Variable(new OidPath(portErrorsOid + ".13.1.1"), 2, null, jabberErrors, counter);

        try {
            getSession().get(binding);
        } catch (SnmpMessageException ex) {
            // The dialog is cleaned up before the exception goes on to the caller.
            stopPolling();
            throw ex;
        }

        int crcValue = (int)crcErrors.getValue();
        int jabberValue = (int)jabberErrors.getValue();

        // Both levels start at -1, so the first poll always rebuilds the set of counters.
        if (faultLevel2 != crcValue || faultLevel3 != jabberValue)
        {
            CounterEntry[] oldSeries;
            int i, numSeries;

            faultLevel2 = crcValue;
            faultLevel3 = jabberValue;

            // The size must equal 6 plus the entries added below. That is 9 always, plus fragment
            // errors when faultLevel2 > 2 or three Tx rows when it is not, plus code violations
            // when faultLevel3 > 2. Example: levels 3 and 1 give 6 + 9 + 1 = 16; levels 2 and 3
            // give 6 + 9 + 3 + 1 = 19.
            numSeries = 16;
            if (faultLevel3 > 2)
                numSeries++;
            if (faultLevel2 <= 2)
                numSeries += 2;

            oldSeries = series;
            series = new CounterEntry[numSeries];
            for (i = 0; i < 6; i++)
                series[i] = oldSeries[i];

            // remove rows exceeding appropriate offset
            while (statsTable.getRowCount() > 6)
               statsTable.removeRow(6);

            Vector newSeries = new Vector();

            if (faultLevel2 > 2) {
                newSeries.addElement(new CounterEntry(new OidPath(rxStatsOid, 15), this,
                                     "Rx fragment errors", CounterEntry.typeGauge, counter));
            }
            if (faultLevel3 > 2) {
                newSeries.addElement(new CounterEntry(new OidPath(rxStatsOid, 56), this,
                                     "Rx code violation errors", CounterEntry.typeGauge, counter));
            }

            newSeries.addElement(new CounterEntry(new OidPath(rxStatsOid, 50), this,
                                 "Rx overrun drops", CounterEntry.typeGauge, counter));

            // One DeltaCounter row is fed by two series, columns 49 and 55.
            DeltaCounter memFull = new DeltaCounter("Rx out of pools", this);

            newSeries.addElement(new CounterEntry(new OidPath(rxStatsOid, 49), memFull, counter));
            newSeries.addElement(new CounterEntry(new OidPath(rxStatsOid, 55), memFull, counter));
            newSeries.addElement(new CounterEntry(new OidPath(rxStatsOid, 45), this,
                                 "Rx 2nd port drops", CounterEntry.typeGauge, counter));
            newSeries.addElement(new CounterEntry(new OidPath(rxStatsOid, 46), this,
                                 "Rx illegal MAC address drops", CounterEntry.typeGauge, counter));

            if (faultLevel2 > 2) {
                newSeries.addElement(new CounterEntry(new OidPath(rxStatsOid, 54), this,
                                     "Rx unsupported MAC frames", CounterEntry.typeGauge, counter));
            }
            else {
                // Column 15 is labelled fragment errors or runt errors depending on faultLevel2,
                // and it is added exactly once either way.
                newSeries.addElement(new CounterEntry(new OidPath(rxStatsOid, 15), this,
                                     "Rx runt errors", CounterEntry.typeGauge, counter));
            }

            if (faultLevel2 <= 2) {
                newSeries.addElement(new CounterEntry(new OidPath(txStatsOid, 38),
                                     new OctetCounterRow ("Tx late collisions", this, 8), counter));
                newSeries.addElement(new CounterEntry(new OidPath(txStatsOid, 38),
                                     new OctetCounterRow("Tx excessive collisions", this, 9), counter));
                newSeries.addElement(new CounterEntry(new OidPath(txStatsOid, 32), this,
                                     "Tx excessive deferrals", CounterEntry.typeGauge, counter));
            }

            newSeries.addElement(new CounterEntry(new OidPath(txStatsOid, 28), this,
                                 "Tx deferreds", CounterEntry.typeGauge, counter));
            newSeries.addElement(new CounterEntry(new OidPath(txStatsOid, 38),
                                 new OctetCounterRow("Tx packets without link", this, 6), counter));
            newSeries.addElement(new CounterEntry(new OidPath(txStatsOid, 36), this,
                                 "Link down events", CounterEntry.typeGauge, counter));

            // elementAt throws if newSeries holds fewer than numSeries - 6 entries, so the size
            // formula and the additions above must change together.
            for (i = 6; i < numSeries; i++)
                series[i] = (CounterEntry)newSeries.elementAt(i - 6);

            initSeries();
        }

        updateDisplay();

        super.refresh();

        restartPolling();
    }

    // Table OIDs used by "buildItems" and "refresh".
    public String portErrorsOid;
    /**
     * Each instance keeps its own values, set by its own buildItems call.
     */
    public String txStatsOid;
    public String rxStatsOid;

    public RowTable statsTable;
    public int faultLevel2 = -1;
    public int faultLevel3 = -1;
}
