/*
 * Polls the transmit counters of the selected port and graphs them, with one PDU counter or three
 * packet counters depending on the port row. A selected row whose kind is 70 switches to PDU mode,
 * and any other kind switches to packet mode. updateCounterMode rebuilds series and clears the
 * table whenever the mode changes, and the first poll always triggers it. In packet mode refresh
 * goes through the base class refresh. In PDU mode it calls pollStatistics directly.
 * pollStatistics does the SNMP get, the repaint, the error handling and the one-time timer start.
 */
package unnamed;

/**
 * Displays the PDUs or packets transmitted by the selected port,depending
 * on the port type.
 * If the port is a PDU type, shows:
 *          PDUs transmitted
 * If the port is a packet type, shows:
 *          Multicast packets transmitted,
 *          Broadcast packets transmitted,
 *          Total packets transmitted
 */
public class PortActivityTxDialog extends PortStatDialog
{
    /**
     * Constructor.
     * @param parent the parent page context
     */
    public PortActivityTxDialog(AppContext parent) throws StackFailureException
    {
        super(parent, "itp.dm.dlg.portmonitoring.portactivitytx",
              "Port Activity: Tx Packets", true);
    }

    public void buildItems()
    {
        packetTxEntries = new CounterEntry[3];
        pduTxEntries = new CounterEntry[1];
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
            // the other two cells. The full array is restored afterwards for later calls.
            series = new CounterEntry[] {packetTxEntries[2]};
            super.refresh();
            series = packetTxEntries;
        }
        else {
            // In PDU mode, with no selected row the call returns without an SNMP request.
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
                // With an empty or null series the get is skipped, but the repaint and the timer
                // start below still happen.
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
                // Error status 2 re-initialises the series and polling goes on. Any other status
                // stops polling and shows the unsupported-statistics message.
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

            // The timer is started at most once and only while the pause box is unchecked.
            // interval seconds become milliseconds, so 10 gives 10000.
            if (!pauseBox.getState() && statTimer == null)
            {
                statTimer = new ActionTimer(tickHandler, "stat tick", interval * 1000, true);
                statTimer.start();
            }

            pauseBox.setEnabled(true);
        }
        catch (SnmpMessageException nex)
        {
            // The timer is stopped and this dialog's queued events are removed before the message
            // error is rethrown. busy is cleared on this path as well as on the normal exit.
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

        // Kind 70 gives PDU mode; all other kinds give packet mode.
        boolean newMode = row.getKind() == 70;

        if ( firstRun || newMode != pduMode)
        {
            firstRun = false;
            pduMode = newMode;

            // The table is emptied before the series of the new mode is built, so no rows from the
            // old mode remain.
            getModel().removeAllRows();
            series = pduMode ? buildPduPoll() : buildPacketPoll();

            // This call re-enters updateCounterMode, which then does nothing because firstRun is
            // false and the mode is unchanged.
            updateDisplay();
        }
    }

    public CounterEntry[] buildPduPoll()
    {
        // Slot 0 of the array from buildItems receives a new gauge entry on each switch into PDU
        // mode, so buildItems must have run first.
        pduTxEntries[0] = new CounterEntry(new OidPath(".1.3.6.1.4.1.326.2.10.2.2.4.1.1", 4), this,
                                       "PDU transmitted", CounterEntry.typeGauge, new IntValue(1));


        return pduTxEntries;
    }

    public CounterEntry[] buildPacketPoll()
    {
        String txStatsOid = context.getPageFactory().getType() + ".6.10.3.1.1";
        PacketCounterCell[] cells = new PacketCounterCell[2];
        cells[0] = new PacketCounterCell("Total packets transmitted", this, 3, 1, 18);
        cells[1] = new PacketCounterCell("Multicast packets transmitted", this, 9, 1, 6);

        // The three entries are written into the array allocated by buildItems, not a new one.
        // They share column 37 of the table and differ only in their cells.
        packetTxEntries[0] = new CounterEntry(new OidPath(txStatsOid, 37), cells[0], counter);
        packetTxEntries[1] = new CounterEntry(new OidPath(txStatsOid, 37), cells[1], counter);
        packetTxEntries[2] = new CounterEntry(new OidPath(txStatsOid, 37),
                                            new PacketCounterCell("Broadcast packets transmitted", this, 15, 1, 6, cells),
                                            counter);

        return packetTxEntries;
    }

    public CounterEntry[] packetTxEntries;
    public CounterEntry[] pduTxEntries;
    public boolean pduMode;
    /**
     * True until the first mode build, which forces that build even when pduMode already matches.
     */
    public boolean firstRun = true;
}
