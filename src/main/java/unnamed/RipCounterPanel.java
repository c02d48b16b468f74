/*
 * Sets up a status dialog of eight RIP counters, six inbound and two outbound, each a gauge under
 * one fixed base path. startTimer replaces the shared series array on each call, and the
 * constructor only hands the resource key and title to the superclass.
 */
package unnamed;

/**
 * Display RIP related device interface information.
 */
public class RipCounterPanel extends AbstractStatusDialog {

/**
 * RipCounterPanel constructor
 *
 * @param	c context
 */
public RipCounterPanel(AppContext c) throws StackFailureException {
	super(c, "itp.dm.dlg.monitoring.rip", "IP Protocol Counters For All Connections: RIP");
}
/**
 * Build the RIP counter series
 */
public void startTimer() {
    // Inbound counters
	final String ripOid = ".1.3.6.1.4.1.343.6.21.6";
    
    // Sub-identifiers run 2 to 9 in slot order, so slot n uses n plus 2. A new counter needs this
    // length raised.
    series = new CounterEntry[8];

    series[0] = new CounterEntry(new OidPath(ripOid,2), this, "Rx total", CounterEntry.typeGauge);
    series[1] = new CounterEntry(new OidPath(ripOid,3), this, "Rx header errors", CounterEntry.typeGauge);
    series[2] = new CounterEntry(new OidPath(ripOid,4), this, "Rx bad source address", CounterEntry.typeGauge);
    series[3] = new CounterEntry(new OidPath(ripOid,5), this, "Rx bad version", CounterEntry.typeGauge);
    series[4] = new CounterEntry(new OidPath(ripOid,6), this, "Rx authentication failures", CounterEntry.typeGauge);
    series[5] = new CounterEntry(new OidPath(ripOid,7), this, "Rx unknown commands", CounterEntry.typeGauge);
    
	// Outbound counters
    series[6] = new CounterEntry(new OidPath(ripOid,8), this, "Tx total", CounterEntry.typeGauge);
    series[7] = new CounterEntry(new OidPath(ripOid,9), this, "Tx discarded", CounterEntry.typeGauge);
	
}
}
