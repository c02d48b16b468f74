package unnamed;

/**
 * Shows 22 global IPX counters. No row index is passed, so each counter is read without a
 * per-connection index.
 */
public class IpxCountersPanel extends AbstractStatusDialog {
    public IpxCountersPanel (AppContext app) throws StackFailureException { super(app, "itp.dm.dlg.monitoring.ipxcounters", "IPX Protocol Counters For All Connections"); }
    
    public void initCounters () {
	// This is a fixed root and is not built from the page factory base OID.
	String tabRoot= ".1.3.6.1.4.1.343.6.22.4";
	
	// The array size must equal the number of entries set below. Slots left empty would be null.
	counters = new CounterEntry[ 22 ];
	// Array order is display order: receive counters, then transmit counters, then error, discard
	// and cache counters. It does not follow the OID column order.
	counters[0] = new CounterEntry(new OidPath(tabRoot, 3), this, "Rx total", CounterEntry.DEFAULT_MODE);
	counters[1] = new CounterEntry(new OidPath(tabRoot,10), this, "Rx SAP request", CounterEntry.DEFAULT_MODE);
	counters[2] = new CounterEntry(new OidPath(tabRoot,12), this, "Rx SAP response", CounterEntry.DEFAULT_MODE);
	counters[3] = new CounterEntry(new OidPath(tabRoot,15), this, "Rx RIP request", CounterEntry.DEFAULT_MODE);
	counters[4] = new CounterEntry(new OidPath(tabRoot,17), this, "Rx RIP response", CounterEntry.DEFAULT_MODE);
	counters[5] = new CounterEntry(new OidPath(tabRoot,20), this, "Rx type 20", CounterEntry.DEFAULT_MODE);
	counters[6] = new CounterEntry(new OidPath(tabRoot, 4), this, "Tx total", CounterEntry.DEFAULT_MODE);
	counters[7] = new CounterEntry(new OidPath(tabRoot,11), this, "Tx SAP request", CounterEntry.DEFAULT_MODE);
	counters[8] = new CounterEntry(new OidPath(tabRoot,13), this, "Tx SAP response", CounterEntry.DEFAULT_MODE);
	counters[9] = new CounterEntry(new OidPath(tabRoot,16), this, "Tx RIP request", CounterEntry.DEFAULT_MODE);
	counters[10] = new CounterEntry(new OidPath(tabRoot,18), this, "Tx RIP response", CounterEntry.DEFAULT_MODE);
	counters[11] = new CounterEntry(new OidPath(tabRoot,21), this, "Tx type 20", CounterEntry.DEFAULT_MODE);
	counters[12] = new CounterEntry(new OidPath(tabRoot, 5), this, "Tx failed", CounterEntry.DEFAULT_MODE);
	counters[13] = new CounterEntry(new OidPath(tabRoot, 8), this, "Rx too many hops", CounterEntry.DEFAULT_MODE);
	counters[14] = new CounterEntry(new OidPath(tabRoot, 9), this, "Rx header errors", CounterEntry.DEFAULT_MODE);
	counters[15] = new CounterEntry(new OidPath(tabRoot,14), this, "Rx SAP invalid", CounterEntry.DEFAULT_MODE);
	counters[16] = new CounterEntry(new OidPath(tabRoot,23), this, "No route", CounterEntry.DEFAULT_MODE);
	counters[17] = new CounterEntry(new OidPath(tabRoot,24), this, "Rx discarded", CounterEntry.DEFAULT_MODE);
	counters[18] = new CounterEntry(new OidPath(tabRoot,19), this, "Rx RIP invalid", CounterEntry.DEFAULT_MODE);
	counters[19] = new CounterEntry(new OidPath(tabRoot,22), this, "Type 20 discarded", CounterEntry.DEFAULT_MODE);
	counters[20] = new CounterEntry(new OidPath(tabRoot,28), this, "Cache hits", CounterEntry.DEFAULT_MODE);
	counters[21] = new CounterEntry(new OidPath(tabRoot,27), this, "Forwarded", CounterEntry.DEFAULT_MODE);
    }
}
