/*
 * Status dialog tracking sixteen IP counters from one SNMP subtree, each labelled as received (Rx)
 * or sent (Tx) and each registered as a gauge. The base class receives the dialog id and title.
 * startTimer builds the series array of CounterEntry objects, each pairing a sub-identifier of
 * baseOid with this dialog, a label and the gauge type.
 */
package unnamed;

public class IpCountersDialog extends AbstractStatusDialog 
{
//-----------------------------------------------------------------------------
	public IpCountersDialog(AppContext context) throws StackFailureException 
		{
		super(context, "itp.dm.dlg.monitoring.ip", "IP Protocol Counters For All Connections: IP");
		}
//-----------------------------------------------------------------------------
	public void startTimer()
		{
		final String baseOid = ".1.3.6.1.2.1.4";

		// A new array on each call, so entries from an earlier call are dropped.
		series = new CounterEntry[16];

		// Indices 0 to 8 hold received counters and 9 to 15 sent ones. Sub-identifiers do not
		// follow index order: series[9] uses 10 while series[10] uses 6, so check each label
		// against its sub-identifier when editing.
		series[0] = new CounterEntry(new OidPath(baseOid, 3), this, "Rx total", CounterEntry.typeGauge);
		series[1] = new CounterEntry(new OidPath(baseOid, 9), this, "Rx delivered", CounterEntry.typeGauge);
		series[2] = new CounterEntry(new OidPath(baseOid, 14), this, "Rx needed reassembling", CounterEntry.typeGauge);
		series[3] = new CounterEntry(new OidPath(baseOid, 15), this, "Rx reassembled", CounterEntry.typeGauge);

		series[4] = new CounterEntry(new OidPath(baseOid, 4), this, "Rx header errors", CounterEntry.typeGauge);
		series[5] = new CounterEntry(new OidPath(baseOid, 5), this, "Rx address errors", CounterEntry.typeGauge);
		series[6] = new CounterEntry(new OidPath(baseOid, 7), this, "Rx unknown protocols", CounterEntry.typeGauge);
		series[7] = new CounterEntry(new OidPath(baseOid, 8), this, "Rx discarded", CounterEntry.typeGauge);
		series[8] = new CounterEntry(new OidPath(baseOid, 16), this, "Rx reassembling failures", CounterEntry.typeGauge);

		// Every entry, totals included, uses typeGauge.
		series[9] = new CounterEntry(new OidPath(baseOid, 10), this, "Tx total", CounterEntry.typeGauge);
		series[10] = new CounterEntry(new OidPath(baseOid, 6), this, "Tx forwarded", CounterEntry.typeGauge);
		series[11] = new CounterEntry(new OidPath(baseOid, 11), this, "Tx discarded", CounterEntry.typeGauge);
		series[12] = new CounterEntry(new OidPath(baseOid, 12), this, "Tx no route", CounterEntry.typeGauge);
		series[13] = new CounterEntry(new OidPath(baseOid, 17), this, "Tx fragmented OK", CounterEntry.typeGauge);
		series[14] = new CounterEntry(new OidPath(baseOid, 19), this, "Tx fragments generated", CounterEntry.typeGauge);
		series[15] = new CounterEntry(new OidPath(baseOid, 18), this, "Tx fragmentation failures", CounterEntry.typeGauge);
		}
//-----------------------------------------------------------------------------
	}
