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
    public PortActivityTxDialog(PageContext parent) throws ConfigException
    {
        super(parent, "itp.dm.dlg.portmonitoring.portactivitytx",
              "Port Activity: Tx Packets", true);
    }

    /**
     * This only allocates the arrays. buildPduPoll and buildPacketPoll fill these same arrays, so
     * this must run before either.
     */
    public void buildItems()
    {
        packetTxEntries = new StatSeries[3];
        pduTxEntries = new StatSeries[1];
    }

    /**
     * Polls for data.
     */
    public void poll() throws SnmpException
    {
        if (isStopped()) {
            return;
        }

        // Packet mode polls only the broadcast entry, which was built with the total and multicast
        // cells, then restores the full array.
        if (!pduMode) {
            series = new StatSeries[] {packetTxEntries[2]};
            super.poll();
            series = packetTxEntries;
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
                // Status 2, noSuchName in SNMP, applies changes and keeps the dialog. Other
                // statuses clean up and show the error.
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

            // The timer is started at most once and only while the poll box is unchecked.
            // pollInterval seconds become milliseconds, so 10 gives 10000.
            if (!pollBox.getState() && pollTimer == null)
            {
                pollTimer = new ReportTimer(owner, "stat tick", pollInterval * 1000, true);
                pollTimer.start();
            }

            pollBox.setEnabled(true);
        }
        catch (NoSuchInstanceException nex)
        {
            // The timer is stopped, this dialog's queued events are dropped and busy is cleared
            // before the exception leaves.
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

        // firstRun builds the series once even if the mode read matches the initial false.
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
        // This uses a fixed OID and instance 1, the same for every selected port.
        pduTxEntries[0] = new StatSeries(new ObjectId(".1.3.6.1.4.1.326.2.10.2.2.4.1.1", 4), this,
                                       "PDU transmitted", StatSeries.typeGauge, new IntValue(1));


        return pduTxEntries;
    }

    public StatSeries[] buildPacketPoll()
    {
        String txStatsOid = config.getSnmpParameters().getEnterpriseOid() + ".6.10.3.1.1";
        PacketCounterCell[] cells = new PacketCounterCell[2];
        cells[0] = new PacketCounterCell("Total packets transmitted", this, 3, 1, 18);
        cells[1] = new PacketCounterCell("Multicast packets transmitted", this, 9, 1, 6);

        // All three series read column 37; the cells pick offsets 3, 9 and 15 of the returned
        // data.
        packetTxEntries[0] = new StatSeries(new ObjectId(txStatsOid, 37), cells[0], counter);
        packetTxEntries[1] = new StatSeries(new ObjectId(txStatsOid, 37), cells[1], counter);
        packetTxEntries[2] = new StatSeries(new ObjectId(txStatsOid, 37),
                                            new PacketCounterCell("Broadcast packets transmitted", this, 15, 1, 6, cells),
                                            counter);

        return packetTxEntries;
    }

    public StatSeries[] packetTxEntries;
    public StatSeries[] pduTxEntries;
    public boolean pduMode;
}
