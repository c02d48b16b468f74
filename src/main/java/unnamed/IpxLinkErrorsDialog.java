package unnamed;

/**
 * Error counters for one IPX link. Unlike the traffic dialog, the set is fixed and is built in the
 * constructor.
 */
public class IpxLinkErrorsDialog extends BaseDialog
{
	public AuthCounter ifIndex;
	public Device session;
	
	public IpxLinkErrorsDialog(PageContext m, Object context[]) throws ConfigException
	{
		super(m,"itp.dm.dlg.monitoring.ipxlinkerrors");
		String devLabel = context[1].toString();
		String deviceLabel = context[2].toString();
		((SnmpSession)pageSession).setHelpKey(deviceLabel);
		// context holds the interface index at 0 and the two title labels at 1 and 2.
		int ifIx = ((Integer) context[0]).intValue();
		ifIndex = new AuthCounter(ifIx);
		String titleStr = "IPX Link Errors - "+devLabel+" - ";
		session = (Device) m.getDevices();
		if (session.getPortCount()>1)
			setTitle(titleStr+deviceLabel);
		else
			setTitle(titleStr+PortUtils.deviceName(session));
		String base = m.getPageFactory().getOidBase() + ".6.22.4.1.1";
		// Eight slots, one per row below. Array order is display order, not OID order: 18 and 21
		// come last.
		series = new StatSeries[8];
		series[0] = new StatSeries(new OidPath(base, 4), this, "Tx failed",
			StatSeries.typeGauge, ifIndex);
			
		series[1] = new StatSeries(new OidPath(base, 7), this, "Rx too many hops",
			StatSeries.typeGauge, ifIndex);
		series[2] = new StatSeries(new OidPath(base, 8), this, "Rx header errors",
			StatSeries.typeGauge, ifIndex);
		series[3] = new StatSeries(new OidPath(base, 13), this, "Rx SAP invalid",
			StatSeries.typeGauge, ifIndex);
		series[4] = new StatSeries(new OidPath(base, 22), this, "No route",
			StatSeries.typeGauge, ifIndex);
		series[5] = new StatSeries(new OidPath(base, 23), this, "Rx discarded",
			StatSeries.typeGauge, ifIndex);
		series[6] = new StatSeries(new OidPath(base, 18), this, "Rx RIP invalid",
			StatSeries.typeGauge, ifIndex);
		series[7] = new StatSeries(new OidPath(base, 21), this, "Type 20 discarded",
			StatSeries.typeGauge, ifIndex);
		initSeries();
	}
}
