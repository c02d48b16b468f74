/*
 * Sets up a status dialog of thirty ICMP counters, each read as a gauge. startTimer builds the
 * shared series array from two base paths: one for the ordinary ICMP counts and a second for the
 * router advertisement and solicitation counts. The constructor only passes the resource key and
 * title to the superclass.
 */
package unnamed;

/**
 * Display ICMP related device interface information.
 */
public class IcmpCounterPanel extends AbstractStatusDialog {

/**
 * IcmpCounterPanel constructor
 *
 * @param	c context
 */
public IcmpCounterPanel(AppContext c) throws StackFailureException {
	super(c, "itp.dm.dlg.monitoring.icmp", "IP Protocol Counters For All Connections: ICMP");
}
/**
 * Build the ICMP counter series
 */
public void startTimer() {
	// Inbound counts use sub-identifiers 1 to 13 and outbound counts use 14 to 26, so each Tx
	// entry sits 13 above its Rx twin: Rx errors is 2 and Tx errors is 15.
	final String icmpOid = ".1.3.6.1.2.1.5";
	// Sub-identifiers 2 and 3 here feed the inbound router entries in slots 13 and 14, and 4 and 5
	// feed the outbound ones in slots 28 and 29.
	final String rtrAdsOid = ".1.3.6.1.4.1.343.6.21.5";
	
	// The length must equal the highest slot plus one. Slots 0 to 14 are inbound and 15 to 29 are
	// outbound, so adding a counter means raising this number.
	series = new CounterEntry[30];
	
	
	// Inbound counters
	series[0] = new CounterEntry(new OidPath(icmpOid,1), this, "Rx total", CounterEntry.typeGauge);
	series[1] = new CounterEntry(new OidPath(icmpOid,2), this, "Rx errors", CounterEntry.typeGauge);
	series[2] = new CounterEntry(new OidPath(icmpOid,3), this, "Rx destination unreachable", CounterEntry.typeGauge);
	series[3] = new CounterEntry(new OidPath(icmpOid,4), this, "Rx time exceeded", CounterEntry.typeGauge);
	series[4] = new CounterEntry(new OidPath(icmpOid,5), this, "Rx parameter problems", CounterEntry.typeGauge);
	series[5] = new CounterEntry(new OidPath(icmpOid,6), this, "Rx source quenches", CounterEntry.typeGauge);
	series[6] = new CounterEntry(new OidPath(icmpOid,7), this, "Rx redirects", CounterEntry.typeGauge);
	series[7] = new CounterEntry(new OidPath(icmpOid,8), this, "Rx echoes", CounterEntry.typeGauge);
	series[8] = new CounterEntry(new OidPath(icmpOid,9), this, "Rx echo replies", CounterEntry.typeGauge);
	series[9] = new CounterEntry(new OidPath(icmpOid,10), this, "Rx time stamps", CounterEntry.typeGauge);
	series[10] = new CounterEntry(new OidPath(icmpOid,11), this, "Rx time stamp replies", CounterEntry.typeGauge);
	series[11] = new CounterEntry(new OidPath(icmpOid,12), this, "Rx address mask requests", CounterEntry.typeGauge);
	series[12] = new CounterEntry(new OidPath(icmpOid,13), this, "Rx address mask replies", CounterEntry.typeGauge);
	// The two router counters close the inbound block, which is why the outbound block starts at
	// slot 15.
	series[13] = new CounterEntry(new OidPath(rtrAdsOid,2), this, "Rx router advertisements", CounterEntry.typeGauge);
	series[14] = new CounterEntry(new OidPath(rtrAdsOid,3), this, "Rx outer solicitations", CounterEntry.typeGauge);

	
	// Outbound counters
	series[15] = new CounterEntry(new OidPath(icmpOid,14), this, "Tx total", CounterEntry.typeGauge);
	series[16] = new CounterEntry(new OidPath(icmpOid,15), this, "Tx errors", CounterEntry.typeGauge);
	series[17] = new CounterEntry(new OidPath(icmpOid,16), this, "Tx destination unreachable", CounterEntry.typeGauge);
	series[18] = new CounterEntry(new OidPath(icmpOid,17), this, "Tx time exceeded", CounterEntry.typeGauge);
	series[19] = new CounterEntry(new OidPath(icmpOid,18), this, "Tx parameter problems", CounterEntry.typeGauge);
	series[20] = new CounterEntry(new OidPath(icmpOid,19), this, "Tx source quenches", CounterEntry.typeGauge);
	series[21] = new CounterEntry(new OidPath(icmpOid,20), this, "Tx redirects", CounterEntry.typeGauge);
	series[22] = new CounterEntry(new OidPath(icmpOid,21), this, "Tx echoes", CounterEntry.typeGauge);
	series[23] = new CounterEntry(new OidPath(icmpOid,22), this, "Tx echo replies", CounterEntry.typeGauge);
	series[24] = new CounterEntry(new OidPath(icmpOid,23), this, "Tx time stamps", CounterEntry.typeGauge);
	series[25] = new CounterEntry(new OidPath(icmpOid,24), this, "Tx time stamp replies", CounterEntry.typeGauge);
	series[26] = new CounterEntry(new OidPath(icmpOid,25), this, "Tx address mask requests", CounterEntry.typeGauge);
	series[27] = new CounterEntry(new OidPath(icmpOid,26), this, "Tx address mask replies", CounterEntry.typeGauge);
	series[28] = new CounterEntry(new OidPath(rtrAdsOid,4), this, "Tx router advertisements", CounterEntry.typeGauge);
	// The last slot written is 29, one below the length set above, so every slot from 0 to 29
	// holds an entry.
	series[29] = new CounterEntry(new OidPath(rtrAdsOid,5), this, "Tx router solicitations", CounterEntry.typeGauge);

	
}
}
