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
    public PortActivityRxDialog(PageContext parent) throws ConfigException
    {
        super(parent, "itp.dm.dlg.portmonitoring.portactivityrx",
              "Port Activity: Rx Packets", true);
    }

    /**
     * This only sizes the arrays. The series themselves are built by updateCounterMode once the
     * port kind is known.
     */
    public void buildItems()
    {
        packetRxEntries = new StatSeries[3];
        pduRxEntries = new StatSeries[1];
    }

    /**
     * Polls for data.
     */
    public void poll() throws SnmpException
    {
        if (isStopped()) {
            return;
        }

        // In packet mode the superclass polls only the broadcast entry, whose cell was built with
        // the total and multicast cells. The full array is restored afterwards for display.
        if (!pduMode) {
            series = new StatSeries[] {packetRxEntries[2]};
            super.poll();
            series = packetRxEntries;
        }
        else {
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
                if (series != null && series.length > 0) {
                    session.get(series);
                    FieldBinding.resetAssigned(series);
                }

                pollContext.commit();
            }
            catch (ConfigException cex)
            {
                cleanup();

                showError("Device does not support these statistics");
            }
            catch (ErrorStatusException ex)
            {
                // SNMP error status 2 (noSuchName) keeps the dialog open and only applies changes.
                // Any other status cleans up and shows the error.
                if (ex.getErrorStatus() != 2) {
                    cleanup();

                    showError("Device does not support these statistics");
                }
                else {
                    applyChanges();
                }
            }
            catch (SnmpException ex)
            {
                cleanup();

                throw ex;
            }

            // The timer is started at most once, and only while the poll box is unchecked.
            // pollInterval is in seconds, so 5 gives 5000 ms.
            if (!pollBox.getState() && pollTimer == null)
            {
                pollTimer = new ReportTimer(owner, "stat tick", pollInterval * 1000, true);
                pollTimer.start();
            }

            pollBox.setEnabled(true);
        }
        catch (NoSuchInstanceException nex)
        {
            // The timer is stopped and this dialog's queued events are dropped before rethrowing;
            // busy is also cleared on this path.
            if (pollTimer != null)
            {
                pollTimer.halt();
                pollTimer = null;
            }

            EventQueue2.getQueue().removeEvents(this);
            busy = false;
            throw nex;
        }

        busy = false;
    }

    public void refreshDisplay()
    {
        updateCounterMode();
        super.refreshDisplay();
    }

    public void updateCounterMode()
    {
        RowEntry row = getSelectedEntry();
        if (row == null)
            return;

        // Kind 70 selects the PDU view; any other kind selects packets.
        boolean newMode = row.getKind() == 70;

        // firstRun forces one build even when the mode read equals the initial false.
        if ( firstRun || newMode != pduMode)
        {
            firstRun = false;
            pduMode = newMode;

            createTable().reset();
            series = pduMode ? buildPduPoll() : buildPacketPoll();

            updateDisplay();
        }
    }

    public StatSeries[] buildPduPoll()
    {
        // This is always instance 1 of a fixed OID, independent of the selected port.
        pduRxEntries[0] = new StatSeries(new ObjectId(".1.3.6.1.4.1.326.2.10.2.2.4.1.1", 5), this,
                                       "PDU receiveded", StatSeries.typeGauge, new IntValue(1));


        return pduRxEntries;
    }

    public StatSeries[] buildPacketPoll()
    {
        String txStatsOid = config.getSnmpParameters().getEnterpriseOid() + ".6.10.3.2.1";
        PacketCounterCell[] cells = new PacketCounterCell[2];
        cells[0] = new PacketCounterCell("Total packets received", this, 5, 1, 36);
        cells[1] = new PacketCounterCell("Multicast packets received", this, 17, 1, 12);

        // A new array is made on each switch, so packetRxEntries always matches the current
        // series.
        packetRxEntries = new StatSeries[3];
        packetRxEntries[0] = new StatSeries(new ObjectId(txStatsOid, 59), cells[0], counter);
        packetRxEntries[1] = new StatSeries(new ObjectId(txStatsOid, 59), cells[1], counter);
        packetRxEntries[2] = new StatSeries(new ObjectId(txStatsOid, 59),
                                            new PacketCounterCell("Broadcast packets received", this, 29, 1, 12, cells),
                                            counter);

        return packetRxEntries;
    }

    public StatSeries[] packetRxEntries;
    public StatSeries[] pduRxEntries;
    public boolean pduMode;
}
