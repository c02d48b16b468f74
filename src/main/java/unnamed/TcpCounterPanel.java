/*
 * Sets up a status dialog of ten TCP counters, grouped as inbound, outbound and connection counts
 * under one fixed base path. startTimer replaces the shared series array on each call, and the
 * constructor only passes the resource key and title on.
 */
package unnamed;

/**
 * Display TCP related device interface information.
 */
public class TcpCounterPanel extends AbstractStatusDialog {

/**
 * TcpCounterPanel constructor
 *
 * @param	c context
 */
public TcpCounterPanel(AppContext c) throws StackFailureException {
	super(c, "itp.dm.dlg.monitoring.tcp", "IP Protocol Counters For All Connections: TCP");
}
/**
 * Build the TCP counter series
 */
public void startTimer() {
	// Slot order follows the labels rather than the sub-identifiers: slot 0 uses 10 and slot 5
	// uses 9. Slot 5 alone is built as typeSwitch, and every other slot is typeGauge.
	final String tcpOid = ".1.3.6.1.2.1.6";
	series = new CounterEntry[10];

	// Inbound counters
	series[0] = new CounterEntry(new OidPath(tcpOid,10), this, "Rx segments", CounterEntry.typeGauge);
	series[1] = new CounterEntry(new OidPath(tcpOid,14), this, "Rx errors", CounterEntry.typeGauge);

	// Outbound counters
	series[2] = new CounterEntry(new OidPath(tcpOid,11), this, "Tx segments", CounterEntry.typeGauge);
	series[3] = new CounterEntry(new OidPath(tcpOid,12), this, "Tx retransmitted segments", CounterEntry.typeGauge);
	series[4] = new CounterEntry(new OidPath(tcpOid,15), this, "Tx resets", CounterEntry.typeGauge);

	// Connection counters
	series[5] = new CounterEntry(new OidPath(tcpOid,9), this, "Currently established connections", CounterEntry.typeSwitch);
	series[6] = new CounterEntry(new OidPath(tcpOid,5), this, "Active connections", CounterEntry.typeGauge);
	series[7] = new CounterEntry(new OidPath(tcpOid,6), this, "Passive connections", CounterEntry.typeGauge);
	series[8] = new CounterEntry(new OidPath(tcpOid,7), this, "Attempted connections failed", CounterEntry.typeGauge);
	series[9] = new CounterEntry(new OidPath(tcpOid,8), this, "Resets from established connections", CounterEntry.typeGauge);
	
}
}
