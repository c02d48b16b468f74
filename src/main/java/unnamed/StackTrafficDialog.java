package unnamed;

import java.awt.TextField;
import java.util.Vector;

/**
 * This class can be used for displaying intrastack traffic between NICS.
 */
public class StackTrafficDialog extends BaseDialog {
  public ChannelView stack;

  public IntValue poller = new IntValue();

  public Variable counterRequests[] = new Variable[3];
  public Variable ifRequests[]   = new Variable[4];
  public Variable singleRequest[] = new Variable[1];
  public Vector   interfaces;
  public IpAddress ifFilters[];
  public int ifCount;
  public int pairCount;

  // ports (50..56) transmitting data between interfaces:
  // pairMap[port][0] holds the index of the destination interface
  // pairMap[port][1] holds 2 if traffic is counted in both directions (tunnel), else 1
  // indices entries are "-1" if unknown.
  public int pairMap[][] = new int[7][2];
  // port available on interface:
  public int linkSeen[][]; // [interface][port]
  // packet counters:
  public long packetCounts[][]; // [source][destination]
  public CounterEntry pairSeries[];
  public LongValue rowIndexA   = new LongValue();
  public LongValue rowIndexB   = new LongValue();
  public ValueHolder counterValue = new ValueHolder();

  public TextSource inUnicast1     = new TextSource(new TextField());
  public TextSource inUnicast2     = new TextSource(new TextField());
  public TextSource outUnicast1    = new TextSource(new TextField());
  public TextSource outUnicast2    = new TextSource(new TextField());
  public boolean needsInit = true;

  public StackTrafficDialog(AppContext ctxt) throws StackFailureException {
    super(ctxt,"itp.dm.dlg.monitoring.intrastacktraffic");
    MultiCounter pairSrc[];
    // Both OIDs are built on the page factory's base OID; oid1 feeds the counter entries, oid2 the
    // port table read in readInterfaceRows.
    String oid1 = (ctxt.getPageFactory().getType()) + ".6.10.1";
    String oid2 = (ctxt.getPageFactory().getType()) + ".6.10.8.2.1";
    String oid3 = ".1.3.6.1.2.1.2.2.1"; // Interfaces MIB

    stack = (ChannelView)ctxt.getDevices();
    setTitle("IntraStack Traffic - " + stack.getDisplayLabel());

    // Columns 3, 4 and 8 of one row fill rowIndexA, rowIndexB and counterValue in a single
    // request.
    counterRequests[0] = new Variable(new OidPath(oid2,3),    // port number
                               2,null,
                               rowIndexA,NullColumnListener.getInstance());
    counterRequests[1] = new Variable(new OidPath(oid2,4),    // tunnel type
                               2,null,
                               rowIndexB,NullColumnListener.getInstance());
    counterRequests[2] = new Variable(new OidPath(oid2,8),           // local address
                               2,null,
                               counterValue,NullColumnListener.getInstance());

    ifRequests[0] = new Variable(new OidPath(oid3,11),   // ifInUcastPkts
                                2,null,
                                inUnicast1,poller);
    ifRequests[1] = new Variable(new OidPath(oid3,12),   // ifInNUcastPkts
                                2,null,
                                inUnicast2,poller);
    ifRequests[2] = new Variable(new OidPath(oid3,17),   // ifOutUcastPkts
                                2,null,
                                outUnicast1,poller);
    ifRequests[3] = new Variable(new OidPath(oid3,18),   // ifOutNUcastPkts
                                2,null,
                                outUnicast2,poller);

    // The port probe reuses ifRequests[0], so it is indexed by the same poller value as the full
    // traffic request.
    singleRequest[0] = ifRequests[0];

    // initialize pair-map:
    for (int x=0;x<7;x++) {
      for (int y=0;y<2;y++) {
        // -1 marks an unknown destination; refresh skips such ports.
        pairMap[x][y] = -1;
      }
    }

    // read all interfaces, where we can transmit data to
    interfaces = stack.getEntriesMatching(17179869184L);
    ifCount    = interfaces.size();

    // initialize packet-number table:
    packetCounts = new long[ifCount][ifCount];
    // Seven columns, one per port 50..56, indexed as port-50.
    linkSeen     = new int[ifCount][7];

    ifFilters = new IpAddress[ifCount];
    String names[] = new String[ifCount];
    // save interface descriptions for later usage
    for (int x=0;x<ifCount;x++) {
      names[x]  = interfaceDescription(x);
      try {
        // On AddressFormatException the entry is left null.
        ifFilters[x] = new IpAddress(interfaceName(x));
      } catch (AddressFormatException ex) {} // nothing we could do otherwise.
    }

    // compute number of directed pairs; the last slot holds a helper counter:
    pairCount = ifCount * (ifCount-1);
    // With 3 interfaces this gives 6 directed pairs, slots 0..5, and slot 5 is kept for the
    // helper. At least two interfaces are needed, or pairCount-1 below is negative and the
    // allocation throws.
    pairSeries = new CounterEntry[pairCount];
    // generate statistics:
    pairSrc = new MultiCounter[pairCount-1];
    int pc = 0;
    for (int x=0;x<ifCount;x++) {
      for (int y=0;y<ifCount;y++) {
        // The loop fills only pairCount-1 slots. With 3 interfaces it creates
        // (0,1),(0,2),(1,0),(1,2),(2,0), and the last pair (2,1) is left to the helper.
        if (pc == (pairCount-1)) break;
        if (x != y) {
          pairSrc[pc] = new MultiCounter("Packets transmitted from " + names[x] + " to " + names[y],
                                         this,
                                         packetCounts,x,y);
          pairSeries[pc] = new CounterEntry(new OidPath(oid1,14),
                                            pairSrc[pc],
                                            new IntValue());
          pc++;
        }
      }
    }
    // generate helper counter:
    MultiCounter helper = new MultiCounter("Packets transmitted from " +
                                           names[ifCount-1] +
                                           " to " + names[ifCount-2],
                                           this,
                                           packetCounts,
                                           (ifCount-1),(ifCount-2),
                                           pairSrc
                                           );
    // The helper is built for the last pair and also gets every other pair source.
    pairSeries[pairCount-1] = new CounterEntry(new OidPath(oid1,14),
                                               helper,
                                               new IntValue());
    series = pairSeries;
    initSeries();
    // Each source interface has ifCount-1 destinations, which is the row count per group here.
    PortUtils.stripeRows(getModel().getRows(),ifCount-1);
  }

  public void refresh() throws SnmpException {
    if (isStopped()) return;

    // The timer stays stopped while polling; resumeTimer starts it again only if the poll
    // completes.
    startTimer();
    // The first poll reads the port map and probes the links.
    if (needsInit) readInterfaceRows();
    // update all packet-counts
    // initialize all entries to zero:
    for (int src=0;src<ifCount;src++) {
      for (int dst=0;dst<ifCount;dst++) {
        // The counts are summed over several ports, so they must start at zero on every poll.
        packetCounts[src][dst] = 0;
      }
    }
    // update all links:
    for (int nic=0;nic<ifCount;nic++) {
      // The address must be switched before each interface's requests.
      selectInterface(nic);
      for (int link=0;link<7;link++) {
        int dest = pairMap[link][0];
        if (dest != -1) {  // destination known
          if (linkSeen[nic][link] != 0) { // link ok.
            // The port number, 50..56, is the row index used by ifRequests.
            poller.setValue((link+50));
            try {
                session.get(ifRequests);
              } catch (SnmpTimeoutException ex) {
                // After a timeout the exception is rethrown, so the timer is not resumed.
                stopPolling();
                throw ex;
              }
            // Outgoing packets of this interface are credited to the pair from this interface to
            // the destination.
            packetCounts[nic][dest] += (outUnicast1.getValue() +
                                        outUnicast2.getValue());
            // For tunnel ports the incoming packets are also credited to the reverse pair.
            if (pairMap[link][1] == 2) packetCounts[dest][nic] += (inUnicast1.getValue() +
                                                                   inUnicast2.getValue());
          }
        }
      }
    }

    // report only through the helper counter, then restore all entries:
    series = new CounterEntry[] {pairSeries[pairCount-1]};
    // The base class reports only the helper entry while this swap is in place.
    super.refresh();
    series = pairSeries;
    resumeTimer();
  }

  public void startTimer() {
    if (statTimer != null) statTimer.stopTimer();
    EventQueue2.getQueue().removeEvents(this);
    // The timer is created but not started; resumeTimer starts it.
    statTimer = new ActionTimer(tickHandler,"stat tick",interval*1000,true);
  }

  public void resumeTimer() {
    // While the pause box is checked the timer stays stopped, but the box is re-enabled either way.
    // The report through super.refresh may have started it already.
    if (!pauseBox.getState() &&
        statTimer != null && !statTimer.isAlive()) statTimer.start();
    pauseBox.setEnabled(true);
  }

  /* PRIVATE ROUTINES */

  private void readInterfaceRows() throws SnmpMessageException {
    Variable.clearAll(counterRequests);
    // read all available tunnelling interfaces:
    try {
      // repeat until all obtained:
      while (session.getNext(counterRequests) == counterRequests.length) {
        int link = (int)rowIndexA.getValue();
        // Rows whose port number is 0 are skipped.
        if (link != 0) {
          // Port numbers must lie in 50..56 to index pairMap. An address that matches no interface
          // stores -1.
          pairMap[link-50][0] = findIfIndex(counterValue.getValue());
          // 2 means the port's traffic is counted in both directions.
          pairMap[link-50][1] = (isTunnelType((int)rowIndexB.getValue())) ? 2 : 1;
        }
      }
    } catch (SnmpTimeoutException ex) {
      stopPolling();
      throw ex;
    }

    // examine every port link:
    for (int nic=0;nic<ifCount;nic++) {
      selectInterface(nic);
      for (int link=50;link<=56;link++) {
        poller.setValue(link);
        try {
          session.get(singleRequest);
        } catch (SnmpTimeoutException ex) {
          stopPolling();
          throw ex;
        } catch (SnmpMessageException ex) { continue; } // port not available
        linkSeen[nic][link-50] = 1; // remember the link working.
      }
    }
    // This is reached only after both passes succeed; a timeout leaves needsInit true, so the next
    // poll retries.
    needsInit = false;
  }

  private boolean isTunnelType(int type) {
    return (type == 5) || (type == 6);
  }

  private int findIfIndex(IpAddress ip) {
    for (int x=0;x<ifCount;x++) {
      // The first matching interface wins.
      if (ifFilters[x] != null && ifFilters[x].matches(ip)) return x;
    }
    return -1;
  }

  // select the ip address for the next request:
  private void selectInterface(int index) {
    ((ConfigFields)session).setHelpKey(interfaceName(index));
  }

  private String interfaceDescription(int index) {
    BitmaskEntry elem = (BitmaskEntry)interfaces.elementAt(index);
    return stack.getDisplayNameAt(elem.getKind());
  }

  private String interfaceName(int index) {
    BitmaskEntry elem = (BitmaskEntry)interfaces.elementAt(index);
    return stack.getChannelAddress(elem.getKind());
  }

}
