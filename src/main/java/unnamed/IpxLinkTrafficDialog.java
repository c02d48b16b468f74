/*
 * Charts IPX packet traffic for one interface, with the set of counters chosen by a format flag
 * read from the device. The constructor only sets the title and help key and prepares one scalar
 * binding. The first refresh reads that binding, picks the classic or reduced set from bit 0,
 * builds the series array and calls initSeries. Every refresh then hands over to the base refresh.
 */
package unnamed;

public class IpxLinkTrafficDialog extends BaseDialog
{
	public IntValue ifIndex;
	public LongValue counter;
	public ChannelView session;
	/**
	 * One binding with no instance index, read only on the first refresh to learn the counter
	 * format.
	 */
	public Variable variables[] = new Variable[1];
	/**
	 * Cleared once the format word has been read, so the series are built only once.
	 */
	public boolean needsInit = true;
	
	public IpxLinkTrafficDialog(AppContext m, Object context[]) throws StackFailureException
	{
		super(m, "itp.dm.dlg.monitoring.ipxlinkpkttraffic");
		counter = new LongValue();
		String devLabel = context[1].toString();
		String deviceLabel = context[2].toString();
		((ConfigFields)getSession()).setHelpKey(deviceLabel);
		int ifIx = ((Integer) context[0]).intValue();
		ifIndex = new IntValue(ifIx);
		String titleStr = "IPX Link Packet Traffic - "+devLabel+" - ";
		session = (ChannelView) m.getDevices();
		if (session.countChannels()>1)
			setTitle(titleStr+deviceLabel);
		else
			setTitle(titleStr+PortUtils.deviceName(session));
		String oidBase = m.getPageFactory().getType() + ".6.10.1";
		variables[0] = new Variable(new OidPath(oidBase, 12),
			2, null, counter, NullBinding.getInstance());
			
	}

	public void refresh() throws SnmpException
	{	
		boolean classicFormat;
		
		// needsInit is cleared only after get returns, so a failed read leaves it set and the next
		// refresh tries again.
		if (needsInit)
		{
			getSession().get(variables);
			needsInit = false;
			// Example: a value of 5 has bit 0 set, so the format is not classic and 14 series are
			// built; a value of 4 gives classic and 19.
			int mode = (int) counter.getValue() & 0x0001;	// bit 0 clear: classic format
			classicFormat = (mode == 0);
			String base = context.getPageFactory().getType() + ".6.22.4.1.1";
			// Fourteen entries appear in both formats, and the classic format adds five (Rx
			// filtered, SPX spoofed, Watchdog spoofed, Tx filtered, SPX cache hits). ix therefore
			// ends exactly at the array length in either case.
			series = new CounterEntry[classicFormat ? 19 : 14];
			int ix = 0;
			series[ix++] = new CounterEntry(new OidPath(base, 2), this, "Rx total",
				CounterEntry.typeGauge, ifIndex);
			if (classicFormat)
				series[ix++] = new CounterEntry(new OidPath(base, 5), this, "Rx filtered",
					CounterEntry.typeGauge, ifIndex);
			series[ix++] = new CounterEntry(new OidPath(base, 9), this, "Rx SAP requested",
				CounterEntry.typeGauge, ifIndex);
			series[ix++] = new CounterEntry(new OidPath(base, 11), this, "Rx SAP response",
				CounterEntry.typeGauge, ifIndex);
			
			series[ix++] = new CounterEntry(new OidPath(base, 14), this, "Rx RIP requested",
				CounterEntry.typeGauge, ifIndex);
			series[ix++] = new CounterEntry(new OidPath(base, 16), this, "Rx RIP response",
				CounterEntry.typeGauge, ifIndex);
				
			series[ix++] = new CounterEntry(new OidPath(base, 19), this, "Rx type 20",
				CounterEntry.typeGauge, ifIndex);	
			// classic format only oids
			if (classicFormat)
			{
				series[ix++] = new CounterEntry(new OidPath(base, 24), this, "SPX spoofed:",
					CounterEntry.typeGauge, ifIndex);
				series[ix++] = new CounterEntry(new OidPath(base, 25), this, "Watchdog spoofed",
					CounterEntry.typeGauge, ifIndex);
			}	
			series[ix++] = new CounterEntry(new OidPath(base, 27), this, "Cache hits",
				CounterEntry.typeGauge, ifIndex);	
			
			// get Tx related oids
			series[ix++] = new CounterEntry(new OidPath(base, 3), this, "Tx total",
				CounterEntry.typeGauge, ifIndex);
			// classic format only oids
			if (classicFormat)
				series[ix++] = new CounterEntry(new OidPath(base, 6), this, "Tx filtered",
					CounterEntry.typeGauge, ifIndex);
				
			series[ix++] = new CounterEntry(new OidPath(base, 10), this, "Tx SAP requested",
				CounterEntry.typeGauge, ifIndex);
			series[ix++] = new CounterEntry(new OidPath(base, 12), this, "Tx SAP response",
  			CounterEntry.typeGauge, ifIndex);
			series[ix++] = new CounterEntry(new OidPath(base, 15), this, "Tx RIP requested",
				CounterEntry.typeGauge, ifIndex);
			series[ix++] = new CounterEntry(new OidPath(base, 17), this, "Tx RIP response",
				CounterEntry.typeGauge, ifIndex);
			series[ix++] = new CounterEntry(new OidPath(base, 20), this, "Tx type 20",
				CounterEntry.typeGauge, ifIndex);
			series[ix++] = new CounterEntry(new OidPath(base, 26), this, "Forwarded ",
				CounterEntry.typeGauge, ifIndex);
			if (classicFormat)
				series[ix++] = new CounterEntry(new OidPath(base, 28), this, "SPX cache hits",
					CounterEntry.typeGauge, ifIndex);
					
			initSeries();
		}
		// The base refresh runs on every call, including the first one that builds the series.
		super.refresh();	
	}
}
