/*
 * Polls the receive counters of the selected port and graphs them, with one PDU counter or three
 * packet counters depending on the port row. A selected row whose kind is 70 switches to PDU mode,
 * and any other kind switches to packet mode. updateCounterMode rebuilds series and clears the
 * table whenever the mode changes, and the first poll always triggers it. In packet mode refresh
 * goes through the base class refresh. In PDU mode it calls pollStatistics directly.
 * pollStatistics does the SNMP get, the repaint, the error handling and the one-time timer start.
 */
package unnamed;

/**
 * Displays the PDUs or packets received by the selected port,
 * depending on the port type.
 * If the port is a PDU type, shows:
 *          PDUs received
 * If the port is a packet type, shows:
 *          Multicast packets received,
 *          Broadcast packets received,
 *          Total packets received
 */
public class PortActivityRxDialog extends PortStatDialog
{
    /**
     * Constructor.
     * @param parent the parent page context
     */
    public PortActivityRxDialog(AppContext parent) throws StackFailureException
    {
        super(parent, "itp.dm.dlg.portmonitoring.portactivityrx",
              "Port Activity: Rx Packets", true);
    }

    public void buildItems()
    {
        packetRxEntries = new CounterEntry[3];
        pduRxEntries = new CounterEntry[1];
    }

    /**
     * Polls for data.
     */
    public void refresh() throws SnmpException
    {
        if (isStopped()) {
            return;
        }

        // The series are built on the first poll, once the selected port's kind is known.
        if (firstRun)
            updateCounterMode();

        if (!pduMode) {
            // Only the third entry is in series during the base refresh; its cell was built with
            // the other two cells. The full three-entry array is put back afterwards so later
            // calls see all three entries.
            series = new CounterEntry[] {packetRxEntries[2]};
            super.refresh();
            series = packetRxEntries;
        }
        else {
            // In PDU mode, with no selected row there is nothing to poll, so the call returns
            // before any SNMP request.
            if (getSelectedEntry() == null)
                return;
            pollStatistics();
        }
    }

    public void pollStatistics() throws SnmpException
    {
        if (isStopped()) {
            return;
        }

        try
        {
            try
            {
                // An empty or missing series skips the get, but the graph is still repainted and
                // the timer logic below still runs.
                if (series != null && series.length > 0) {
                    getSession().get(series);
                    Variable.resetAssigned(series);
                }

                getGraphPanel().repaintDrawing();
            }
            catch (StackFailureException cex)
            {
                stopPolling();

                showError("Device does not support these statistics");
            }
            catch (SnmpErrorException ex)
            {
                // Error status 2 re-initialises the series and keeps polling. Any other status
                // stops polling and reports that the statistics are unsupported.
                if (ex.getErrorStatus() != 2) {
                    stopPolling();

                    showError("Device does not support these statistics");
                }
                else {
                    initSeries();
                }
            }
            catch (SnmpException ex)
            {
                stopPolling();

                throw ex;
            }

            // The timer is started at most once, and only while the pause box is unchecked.
            // interval is in seconds, so 5 gives 5000 ms.
            if (!pauseBox.getState() && statTimer == null)
            {
                statTimer = new ActionTimer(tickHandler, "stat tick", interval * 1000, true);
                statTimer.start();
            }

            pauseBox.setEnabled(true);
        }
        catch (SnmpMessageException nex)
        {
            // Stopping the timer, dropping this dialog's queued events and clearing busy lets a
            // later poll start fresh after the message error is rethrown.
            if (statTimer != null)
            {
                statTimer.stopTimer();
                statTimer = null;
            }

            EventQueue2.getQueue().removeEvents(this);
            busy = false;
            throw nex;
        }

        busy = false;
    }

    public void updateDisplay()
    {
        updateCounterMode();
        super.updateDisplay();
    }

    public void updateCounterMode()
    {
        BitmaskEntry row = getSelectedEntry();
        if (row == null)
            return;

        // Kind 70 selects PDU mode; every other kind, including 0, selects packet mode.
        boolean newMode = row.getKind() == 70;

        if ( firstRun || newMode != pduMode)
        {
            firstRun = false;
            pduMode = newMode;

            // Rows from the previous mode are cleared so they do not stay beside the rebuilt
            // series.
            getModel().removeAllRows();
            series = pduMode ? buildPduPoll() : buildPacketPoll();

            // updateDisplay calls back into this method. The nested call makes no second rebuild,
            // because firstRun is now false and pduMode already equals newMode.
            updateDisplay();
        }
    }

    public CounterEntry[] buildPduPoll()
    {
        // Builds a new gauge entry on each switch into PDU mode and stores it in slot 0. This
        // relies on pduRxEntries having been allocated by buildItems.
        pduRxEntries[0] = new CounterEntry(new OidPath(".1.3.6.1.4.1.326.2.10.2.2.4.1.1", 5), this,
                                       "PDU receiveded", CounterEntry.typeGauge, new IntValue(1));


        return pduRxEntries;
    }

    public CounterEntry[] buildPacketPoll()
    {
        String txStatsOid = context.getPageFactory().getType() + ".6.10.3.2.1";
        PacketCounterCell[] cells = new PacketCounterCell[2];
        cells[0] = new PacketCounterCell("Total packets received", this, 5, 1, 36);
        cells[1] = new PacketCounterCell("Multicast packets received", this, 17, 1, 12);

        // A fresh array replaces the one from buildItems on every rebuild. All three entries read
        // column 59 of the same table and differ only in their cells.
        packetRxEntries = new CounterEntry[3];
        packetRxEntries[0] = new CounterEntry(new OidPath(txStatsOid, 59), cells[0], counter);
        packetRxEntries[1] = new CounterEntry(new OidPath(txStatsOid, 59), cells[1], counter);
        packetRxEntries[2] = new CounterEntry(new OidPath(txStatsOid, 59),
                                            new PacketCounterCell("Broadcast packets received", this, 29, 1, 12, cells),
                                            counter);

        return packetRxEntries;
    }

    public CounterEntry[] packetRxEntries;
    public CounterEntry[] pduRxEntries;
    public boolean pduMode;
    /**
     * Starts true so the first updateCounterMode call that finds a selected row always builds the
     * series, whatever pduMode holds.
     */
    public boolean firstRun = true;
}
