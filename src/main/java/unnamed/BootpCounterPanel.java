/*
 * Sets up a status dialog of seven BOOTP receive and transmit counters, each read as a gauge under
 * a base path built from the page factory's type. The constructor only passes a resource key and
 * title to the superclass, and startTimer fills the shared series array that the superclass reads.
 */
package unnamed;

/**
 * Display BOOTP related device interface information.
 */
public class BootpCounterPanel extends AbstractStatusDialog {

/**
 * BootpCounterPanel constructor
 *
 * @param	c context
 */
public BootpCounterPanel(AppContext c) throws StackFailureException {
	super(c, "itp.dm.dlg.monitoring.bootp", "IP Protocol Counters For All Connections: BOOTP");
}
/**
 * Build the BOOTP counter series
 */
public void startTimer() {
	// Sub-identifiers run 2 to 8, but "Rx discarded" takes 5 and "Rx header errors" takes 4, so
	// the order of the array differs from the order of the paths.
	final String bootpOid = new StringBuffer().append(context.getPageFactory().getType()).append(".6.21.7").toString();
	series = new CounterEntry[7];

	series[0] = new CounterEntry(new OidPath(bootpOid,2), this, "Rx requests", CounterEntry.typeGauge);
	series[1] = new CounterEntry(new OidPath(bootpOid,3), this, "Rx replies", CounterEntry.typeGauge);
	series[2] = new CounterEntry(new OidPath(bootpOid,5), this, "Rx discarded", CounterEntry.typeGauge);
	series[3] = new CounterEntry(new OidPath(bootpOid,4), this, "Rx header errors", CounterEntry.typeGauge);
	series[4] = new CounterEntry(new OidPath(bootpOid,6), this, "Tx requests", CounterEntry.typeGauge);
	series[5] = new CounterEntry(new OidPath(bootpOid,7), this, "Tx replies", CounterEntry.typeGauge);
	series[6] = new CounterEntry(new OidPath(bootpOid,8), this, "Tx discarded", CounterEntry.typeGauge);

	
}
}
