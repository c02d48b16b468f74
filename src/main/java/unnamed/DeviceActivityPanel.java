/*
 * Builds and polls a per-port packet count display for either transmit or receive traffic, chosen
 * by the type letter given to the constructor. The constructor builds three counter rows per
 * matching entry: unicast, multicast and broadcast. refresh collects sample values once by
 * repeating getNext, then passes sampleRows to the base refresh in pages, and finally restores the
 * full row set and restarts the timer. The inherited series field is swapped between page arrays
 * and rows, so each run of paged super.refresh calls must end with series set back to rows. The
 * live flag is cleared when the device has only one channel; in that case collectSamples builds
 * the rows from the first entry's values instead of using shared per-entry counters.
 */
package unnamed;

import java.util.Vector;

public abstract class DeviceActivityPanel extends PollPanel {
    /**
     * One row per matching entry: element 0 holds the entry's kind and the remaining elements hold
     * the values collectSamples read for it. The array starts empty, so refresh pages nothing
     * until the values are collected.
     */
    public int[][] valueTable = new int[0][];
    public CounterEntry[] rows;
    /**
     * These are the rows passed to the base refresh in pages. In live mode there is one row per
     * collected value; otherwise there is one broadcast row per value of the first entry.
     */
    public CounterEntry[] sampleRows;
    public PacketCounter[] counters;
    public boolean transmit = true;
    public boolean live = true, collected = false;
    public String typeLabel, typeCode;

    public ChannelView portTable;
    public String baseOid;

    public DeviceActivityPanel (AppContext context, String type) throws StackFailureException {
	super(context,
	    "itp.dm.dlg.monitoring.deviceactivity" +
	    type.toLowerCase() + "x");
	typeLabel = type.toUpperCase();
	typeCode = type.toLowerCase();

	// Only the letter t, after lowercasing, selects transmit; any other letter selects receive.
	transmit = typeCode.equals("t");

	String title = transmit ? "Total Transmit Overview - " : "Total Receive Overview - ",
	suffix = transmit ? ".1.1" : ".2.1";

	portTable = (ChannelView) context.getDevices();
	setTitle(title + PortUtils.deviceName(portTable));

	baseOid = context.getPageFactory().getType() + ".6.10.3" + suffix;

	// With a single channel no rows are built here, and rows and counters stay null until
	// collectSamples creates per-value rows.
	if (portTable.countChannels() == 1)
	    live = false;
	else {
        String portName;
        PacketCounter broadcast;
        int oid;
        // collectSamples uses the same mask, so valueTable[i] and counters[i] refer to the same
        // entry position.
        Vector vector = portTable.getEntriesMatching(17179869184L);
        rows = new CounterEntry[vector.size() * 3];
        counters = new PacketCounter[vector.size()];
        for (int i = 0; i < vector.size(); i++) {
            portName = portTable.getDisplayNameAt(((BitmaskEntry)vector.elementAt(i)).getKind());
            PacketCounter[] parts = new PacketCounter[2];
            // The panel's stride goes into the counter's length slot and 1 goes into its stride
            // slot. Transmit counters start at words 3, 9 and 15; receive counters start at words
            // 5, 17 and 29.
            int offset = transmit ? 3 : 5, stride = transmit ? 6 : 12;
            parts[0] = new PacketCounter(typeLabel + "x unicast packets for " + portName,
                this, offset, 1, stride);
            parts[1] = new PacketCounter(typeLabel + "x multicast packets for " + portName,
                this, offset + stride, 1, stride);
            // The broadcast counter holds the other two as sub-counters, so loading, resetting or
            // setting its period also reaches them. Only the broadcast counter is kept in
            // counters.
            broadcast = new PacketCounter(typeLabel + "x broadcast packets for " + portName,
                this, offset + 2*stride, 1, stride, parts);
            counters[i] = broadcast;
            // All three rows of an entry use the same column: 37 for transmit, 59 for receive.
            // They differ only in which counter reads the value.
            oid = transmit ? 37 : 59;
            rows[3*i] = new CounterEntry(new OidPath(baseOid, oid), 
                parts[0], NullBinding.getInstance());
            rows[3*i+1] = new CounterEntry(new OidPath(baseOid, oid), 
                parts[1], NullBinding.getInstance());
            rows[3*i+2] = new CounterEntry(new OidPath(baseOid, oid), 
                broadcast, NullBinding.getInstance());
        }
        // initSeries must see the full rows array in series.
        series = rows;
        initSeries();
    }
  }

  public void refresh() throws SnmpException {
    if (isStopped())
        return;
    restartTimer();
    // Values are collected only once; the collected flag then skips both the collection and the
    // striping of the model rows in groups of three.
    if (!collected) {
        collectSamples();
        PortUtils.stripeRows(getModel().getRows(), 3);
    }
    Vector vector;
    // Each base refresh gets at most this many sample rows. For example, an entry with 10 values
    // in transmit mode is sent as a page of 8 rows followed by a page of 2.
    final int pageSize = transmit ? 8 : 4;
    int count = 0;
    for (int i = 0; i < valueTable.length; i++) {
        ((ConfigFields)session).setHelpKey(
            portTable.getChannelAddress(valueTable[i][0]));
        for (int j = 1; j < valueTable[i].length; ) {
            vector = new Vector();
            for (int k = 0; k < pageSize; k++)
                if (j < valueTable[i].length) {
                    // count walks sampleRows across all entries in the order collectSamples filled
                    // it, while j counts only the current entry's values.
                    vector.addElement(sampleRows[count++]);
                    j++;
                }
            series = new CounterEntry[vector.size()];
            for (int k = 0; k < vector.size(); k++)
                series[k] = (CounterEntry) vector.elementAt(k);
            super.refresh();
        }
    }
    // The full row set is restored so that timer-driven polling sees every row and not just the
    // last page.
    series = rows;
    startPolling();
  }

  /**
   * Replaces the timer with a new one of interval * 1000 ms but does not start it; startPolling
   * does that.
   */
  public void restartTimer () {
    // The old timer is stopped, and this panel's queued events are removed, so a tick from the
    // replaced timer cannot fire after the swap.
    if (statTimer != null)
        statTimer.stopTimer();
    EventQueue2.getQueue().removeEvents(this);
    statTimer = new ActionTimer(
        tickHandler, "stat tick", interval * 1000, true);
  }

  public void startPolling () {
    // Nothing starts while the pause box is checked or before restartTimer has created a timer,
    // but the box is re-enabled in either case.
    if (!pauseBox.getState() && statTimer != null) {
        // A timer that is already running is replaced by a new one with the same settings before
        // start is called.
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
    int portNumber, kind, oid;
    LongValue value = new LongValue();
    // A single request reads column 1 under baseOid into value and is reused for every entry.
    Variable[] requests = new Variable[] { new Variable(
        new OidPath(baseOid, 1), 2,
        null, value, NullColumnListener.getInstance()) };
    Vector vector2, vector = portTable.getEntriesMatching(17179869184L);
    valueTable = new int[vector.size()][];
    String portName;
    int totalSamples = 0;
    oid = transmit ? 37 : 59;
    for (int i = 0; i < vector.size(); i++) {
        kind = ((BitmaskEntry)vector.elementAt(i)).getKind();
        portName = portTable.getChannelAddress(kind);
        ((ConfigFields)session).setHelpKey(portName);
        vector2 = new Vector();
        // The request is cleared before each entry's walk because the same array is shared across
        // entries.
        Variable.clearAll(requests);
        try {
            int sample;
            // Reading continues while getNext fills every request. In live mode it runs until the
            // walk ends; otherwise it also stops right after storing a value of 50.
            while (session.getNext(requests) == requests.length) {
                sample = (int) value.getValue();
                vector2.addElement(new Integer(sample));
                if (live)
                    continue;
                if (sample == 50)
                    break;
            }
        } catch (SnmpMessageException e) {
            // Polling is stopped before the error is passed on to the caller of refresh.
            stopPolling();
            throw e;
        }
        // For example, kind 4 with values 1, 2 and 5 is stored as {4, 1, 2, 5}.
        valueTable[i] = new int[vector2.size() + 1];
        valueTable[i][0] = kind;
        for (int x = 0; x < vector2.size(); x++) {
            Integer num = (Integer)vector2.elementAt(x);
            valueTable[i][x+1] = num.intValue();
        }
        totalSamples += vector2.size();
        // Each entry's broadcast counter, and through it both of its sub-counters, takes the
        // number of values as its sample period.
        if (live)
            counters[i].setSamplePeriod(vector2.size());
    }
    sampleRows = new CounterEntry[totalSamples];
    if (live) {
      int count = 0;
      for (int i = 0; i < vector.size(); i++) {
        for (int j = 1; j < valueTable[i].length; j++)
          sampleRows[count++] = new CounterEntry(new OidPath(baseOid, oid),
            counters[i], new IntValue(valueTable[i][j]));
      }
      collected = true;
    }
    else {
      // Without live mode only the first entry's values are used. Each value becomes a port number
      // with its own three rows bound to that number, and its broadcast row is stored in
      // sampleRows at index k.
      rows = new CounterEntry[3 * (valueTable[0].length-1)];
      for (int k = 0; k < valueTable[0].length-1; k++) {
          portNumber = valueTable[0][k+1];
          IntValue portValue = new IntValue(portNumber);
          PacketCounterCell[] parts = new PacketCounterCell[2];
          portName = PortUtils.portLabel(portNumber);
          int offset = transmit ? 3 : 5, stride = transmit ? 6 : 12;
          parts[0] = new PacketCounterCell(typeLabel + "x unicast packets for " + portName,
            this, offset, 1, stride);
          parts[1] = new PacketCounterCell(typeLabel + "x multicast packets for " + portName,
            this, offset + stride, 1, stride);
          PacketCounterCell broadcast = new PacketCounterCell(typeLabel + "x broadcast packets for " + portName,
            this, offset + 2*stride, 1, stride, parts);
          rows[3*k] = new CounterEntry(new OidPath(baseOid, oid), 
            parts[0], portValue);
          rows[3*k+1] = new CounterEntry(new OidPath(baseOid, oid), 
            parts[1], portValue);
          rows[3*k+2] = new CounterEntry(new OidPath(baseOid, oid), 
            broadcast, portValue);
          sampleRows[k] = rows[3*k+2];
      }
      series = rows;
      initSeries();
      collected = true;
    }
  }
}
