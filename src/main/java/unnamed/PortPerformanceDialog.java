/*
 * Shows performance rows for the port chosen by the base port dialog. buildItems, called from the
 * base constructor, creates six rows, including a utilization row built from the packet and octet
 * rates. It also creates one binding that reads the interface speed into ticksRef. refresh reads
 * that binding, polls five of the rows and then restores the full list.
 */
package unnamed;

public class PortPerformanceDialog extends PortStatDialog
{
	/**
	 * No initializer here: buildItems fills these during the base constructor, and an explicit
	 * initializer would run afterwards and wipe them.
	 */
	public CounterEntry[] rows;
	public Variable[] bindings;	
	
	public PortPerformanceDialog(AppContext pageContext) throws StackFailureException
	{
		super(pageContext,
			"itp.dm.dlg.portmonitoring.portperformance",
			"Port Details: Performance");
	}

	public void buildItems()
	{
		String base = ".1.3.6.1.2.1.1";
		String stats = ".1.3.6.1.2.1.2.2.1";
		String etherBase = ".1.3.6.1.2.1.16.1.1.1";
		String xpStats0 = context.getPageFactory().getType() + ".6.10.3.1.1";
		String xpStats1 = context.getPageFactory().getType() + ".6.10.3.2.1";
		
		rows = new CounterEntry[6];
		bindings = new Variable[1];
		
		TickCounter ticksRef = new TickCounter();
		ReceiveRateCounter packetRate = new ReceiveRateCounter("Total packets",
			this, 0, 0, 0, 0, true);
		ReceiveRateCounter octetRate = new ReceiveRateCounter("Total octets",
			this, 0, 0, 0, 0, true);

		rows[0] = new CounterEntry(new OidPath(etherBase, 5), packetRate, counter);
		rows[1] = new CounterEntry(new OidPath(etherBase, 4), octetRate, counter);
		// The index the utilization row takes: the row after the octet row just added.
		int maxSpeed = getModel().getInsertedIndex() + 1;
		TrafficRateRow util = new TrafficRateRow("Utilization [%]", this,
			getModel(), maxSpeed, ticksRef, packetRate, octetRate);
		rows[2] = new CounterEntry(new OidPath(base, 3), util,
			NullBinding.getInstance());
		rows[3] = new CounterEntry(new OidPath(xpStats0, 37),
			new PacketCounterCell("Packets transmitted", this,
			3, 1, 18), counter);
		PacketCounterCell cells[] = { new PacketCounterCell("Packets forwarded", this,
			6, 2, 18) };
		// rows[4] and rows[5] read the same column, and the "Packets local" cell receives
		// rows[4]'s cell through the cells array.
		rows[4] = new CounterEntry(new OidPath(xpStats1, 59), cells[0], counter);
		rows[5] = new CounterEntry(new OidPath(xpStats1, 59),
			new PacketCounterCell("Packets local", this,
			5, 2, 18, cells), counter);

		series = rows;
		// Reads the standard ifTable column 5 at the selected port index held in counter.
		bindings[0] = new Variable(new OidPath(stats, 5), 2,
			null, ticksRef, counter);
	}

	public void refresh() throws SnmpException
	{	
		// A stopped dialog neither fetches nor restarts polling; with no port chosen (index 0 or
		// below) nothing is read, as in the base.
		if (isStopped() || index <= 0)
			return;
		startPolling();
		try
		{
			getSession().get(bindings);
		}
		catch (SnmpMessageException e)
		{
			// The timer started above is stopped before the error is passed on.
			stopPolling();
			throw e;
		}
			
		// rows[4], which shares its column with rows[5], is left out of this poll; series is set
		// back to all six rows afterwards.
		series = new CounterEntry[] { rows[0], rows[1], rows[2], rows[3], rows[5] };
		super.refresh();
		series = rows;

		restartPolling();
	}
}
