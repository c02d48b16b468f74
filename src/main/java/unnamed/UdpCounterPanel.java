package unnamed;

/**
 * Display UDP related device interface information.
 */
public class UdpCounterPanel extends AbstractStatusDialog {

/**
 * UdpCounterPanel constructor
 *
 * @param	c context
 */
public UdpCounterPanel(AppContext c) throws StackFailureException {
	super(c, "itp.dm.dlg.monitoring.udp", "IP Protocol Counters For All Connections: UDP");
}
/**
 * Build the UDP counter series
 */
public void startTimer() {
	// MIB-II udp group.
	final String udpOid = ".1.3.6.1.2.1.7";
	// One slot per assignment below.
	series = new CounterEntry[4];

	// Inbound counters
	series[0] = new CounterEntry(new OidPath(udpOid,1), this, "Rx total", CounterEntry.typeGauge);
	// Entry order follows array position, not sub-identifier: 3 is listed before 2.
	series[1] = new CounterEntry(new OidPath(udpOid,3), this, "Rx discarded", CounterEntry.typeGauge);
	series[2] = new CounterEntry(new OidPath(udpOid,2), this, "Rx for unknown applications", CounterEntry.typeGauge);

	// Outbound counters
	series[3] = new CounterEntry(new OidPath(udpOid,4), this, "Tx total", CounterEntry.typeGauge);
	
}
}
