/*
 * Charts eight IPX error counters for one interface. The constructor reads the interface index and
 * two labels from the context array, sets the help key and title, and fills the inherited series
 * array with gauge entries indexed by ifIndex. It calls initSeries once the array is complete.
 */
package unnamed;

public class IpxLinkErrorsDialog extends BaseDialog
{
	public IntValue ifIndex;
	public ChannelView session;
	
	public IpxLinkErrorsDialog(AppContext m, Object context[]) throws StackFailureException
	{
		super(m,"itp.dm.dlg.monitoring.ipxlinkerrors");
		String devLabel = context[1].toString();
		String deviceLabel = context[2].toString();
		((ConfigFields)getSession()).setHelpKey(deviceLabel);
		// context[0] must be an Integer, the interface index; context[2] also serves as the help
		// key.
		int ifIx = ((Integer) context[0]).intValue();
		ifIndex = new IntValue(ifIx);
		String titleStr = "IPX Link Errors - "+devLabel+" - ";
		session = (ChannelView) m.getDevices();
		// With more than one channel the caller's label names the device; otherwise the name comes
		// from the session.
		if (session.countChannels()>1)
			setTitle(titleStr+deviceLabel);
		else
			setTitle(titleStr+PortUtils.deviceName(session));
		String base = m.getPageFactory().getType() + ".6.22.4.1.1";
		// The size must match the eight entries below; they appear in slot order, so column 18
		// follows 22 and 23.
		series = new CounterEntry[8];
		series[0] = new CounterEntry(new OidPath(base, 4), this, "Tx failed",
			CounterEntry.typeGauge, ifIndex);
			
		series[1] = new CounterEntry(new OidPath(base, 7), this, "Rx too many hops",
			CounterEntry.typeGauge, ifIndex);
		series[2] = new CounterEntry(new OidPath(base, 8), this, "Rx header errors",
			CounterEntry.typeGauge, ifIndex);
		series[3] = new CounterEntry(new OidPath(base, 13), this, "Rx SAP invalid",
			CounterEntry.typeGauge, ifIndex);
		series[4] = new CounterEntry(new OidPath(base, 22), this, "No route",
			CounterEntry.typeGauge, ifIndex);
		series[5] = new CounterEntry(new OidPath(base, 23), this, "Rx discarded",
			CounterEntry.typeGauge, ifIndex);
		series[6] = new CounterEntry(new OidPath(base, 18), this, "Rx RIP invalid",
			CounterEntry.typeGauge, ifIndex);
		series[7] = new CounterEntry(new OidPath(base, 21), this, "Type 20 discarded",
			CounterEntry.typeGauge, ifIndex);
		initSeries();
	}
}
