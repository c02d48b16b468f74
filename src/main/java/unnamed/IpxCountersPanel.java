/*
 * Shows IPX protocol counters summed over all connections as a list of gauge entries. startTimer
 * rebuilds the inherited series array each time it is called, replacing any earlier entries. Every
 * entry reads a column under one fixed root, and unlike the per-link dialogs no index value is
 * passed to the entries.
 */
package unnamed;

public class IpxCountersPanel extends AbstractStatusDialog {
    /**
     * The constructor passes only the help key and window title to the base dialog.
     */
    public IpxCountersPanel (AppContext app) throws StackFailureException { super(app, "itp.dm.dlg.monitoring.ipxcounters", "IPX Protocol Counters For All Connections"); }
    
    public void startTimer () {
	// The root is fixed rather than built from the page factory type as in the other panels.
	String tabRoot= ".1.3.6.1.4.1.343.6.22.4";
	
	// Entries 0 to 5 are receive counts, 6 to 11 transmit counts, and 12 to 21 errors, discards
	// and routing figures; the length must equal the 22 entries set.
	series = new CounterEntry[ 22 ];
	series[0] = new CounterEntry(new OidPath(tabRoot, 3), this, "Rx total", CounterEntry.typeGauge);
	series[1] = new CounterEntry(new OidPath(tabRoot,10), this, "Rx SAP request", CounterEntry.typeGauge);
	series[2] = new CounterEntry(new OidPath(tabRoot,12), this, "Rx SAP response", CounterEntry.typeGauge);
	series[3] = new CounterEntry(new OidPath(tabRoot,15), this, "Rx RIP request", CounterEntry.typeGauge);
	series[4] = new CounterEntry(new OidPath(tabRoot,17), this, "Rx RIP response", CounterEntry.typeGauge);
	series[5] = new CounterEntry(new OidPath(tabRoot,20), this, "Rx type 20", CounterEntry.typeGauge);
	series[6] = new CounterEntry(new OidPath(tabRoot, 4), this, "Tx total", CounterEntry.typeGauge);
	series[7] = new CounterEntry(new OidPath(tabRoot,11), this, "Tx SAP request", CounterEntry.typeGauge);
	series[8] = new CounterEntry(new OidPath(tabRoot,13), this, "Tx SAP response", CounterEntry.typeGauge);
	series[9] = new CounterEntry(new OidPath(tabRoot,16), this, "Tx RIP request", CounterEntry.typeGauge);
	series[10] = new CounterEntry(new OidPath(tabRoot,18), this, "Tx RIP response", CounterEntry.typeGauge);
	series[11] = new CounterEntry(new OidPath(tabRoot,21), this, "Tx type 20", CounterEntry.typeGauge);
	series[12] = new CounterEntry(new OidPath(tabRoot, 5), this, "Tx failed", CounterEntry.typeGauge);
	series[13] = new CounterEntry(new OidPath(tabRoot, 8), this, "Rx too many hops", CounterEntry.typeGauge);
	series[14] = new CounterEntry(new OidPath(tabRoot, 9), this, "Rx header errors", CounterEntry.typeGauge);
	series[15] = new CounterEntry(new OidPath(tabRoot,14), this, "Rx SAP invalid", CounterEntry.typeGauge);
	series[16] = new CounterEntry(new OidPath(tabRoot,23), this, "No route", CounterEntry.typeGauge);
	series[17] = new CounterEntry(new OidPath(tabRoot,24), this, "Rx discarded", CounterEntry.typeGauge);
	series[18] = new CounterEntry(new OidPath(tabRoot,19), this, "Rx RIP invalid", CounterEntry.typeGauge);
	series[19] = new CounterEntry(new OidPath(tabRoot,22), this, "Type 20 discarded", CounterEntry.typeGauge);
	// Columns are not in display order: cache hits read column 28 and forwarded reads column 27.
	series[20] = new CounterEntry(new OidPath(tabRoot,28), this, "Cache hits", CounterEntry.typeGauge);
	series[21] = new CounterEntry(new OidPath(tabRoot,27), this, "Forwarded", CounterEntry.typeGauge);
    }
}
