package unnamed;

import java.awt.TextField;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.text.NumberFormat;
import java.util.Vector;

/**
 * Port Overview: every port of the selected unit at a glance, from the interfaces table (number,
 * name, link state, speed, received and sent octets), read again every interval seconds. Choosing
 * a port in the table selects it in the device view; a port chosen there shows its unit here.
 */
public class PortOverviewPanel extends BaseDialog
{
	public ChannelView device;
	public int unit;
	public int selectedPort;
	public AbsoluteLayout layout = new AbsoluteLayout();
	public final String interfacesOid = ".1.3.6.1.2.1.2.2.1";
	public static final String columnTitles[] = {
		"Port", "Name", "Link", "Speed", "Octets received", "Octets sent"
		};
	public RowTable portTable = new RowTable(columnTitles);
	public LongValue portIndex = new LongValue();
	public StringValue portName = new StringValue();
	public LongValue linkState = new LongValue();
	public OptionList linkLabels = new OptionList("Up(1);Down(2);Testing(3)");
	public TickCounter portSpeed = new TickCounter();
	public TextSource inOctets = new TextSource(new TextField());
	public TextSource outOctets = new TextSource(new TextField());
	public Variable rows[] = new Variable[6];

	public PortOverviewPanel(AppContext context) throws StackFailureException
		{
		super(context, "itp.dm.dlg.monitoring.portoverview");
		device = (ChannelView)context.getDevices();
		// Ports become choosable in the device view; a choice there comes back as onRefresh.
		device.sendRequest(this, 1, 68719476736L);
		initDialog();
		rows[0] = new Variable(new OidPath(interfacesOid, 1), 2, null, portIndex, NullColumnListener.getInstance());
		rows[1] = new Variable(new OidPath(interfacesOid, 2), 2, null, portName, NullColumnListener.getInstance());
		rows[2] = new Variable(new OidPath(interfacesOid, 8), 2, null, linkState, NullColumnListener.getInstance());
		rows[3] = new Variable(new OidPath(interfacesOid, 5), 2, null, portSpeed, NullColumnListener.getInstance());
		rows[4] = new Variable(new OidPath(interfacesOid, 10), 2, null, inOctets, NullColumnListener.getInstance());
		rows[5] = new Variable(new OidPath(interfacesOid, 16), 2, null, outOctets, NullColumnListener.getInstance());
		layoutTable();
		// An empty series: the base's refresh only arms the next poll.
		series = new CounterEntry[0];
		portTable.bindItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent e) {
				if (e.getStateChange() == ItemEvent.SELECTED)
					choosePort(portTable.getSelectedIndex());
				}
			});
		findUnit();
		}

	/**
	 * The unit shown is the one of the port chosen in the device view, else the selected unit.
	 */
	public void findUnit()
		{
		Vector ports = device.getActiveEntries(68719476736L);
		if (ports.size() > 0)
			{
			BitmaskEntry port = (BitmaskEntry)ports.firstElement();
			selectedPort = port.getKind();
			unit = device.findParentEntry(port).getKind();
			}
		else
			unit = device.getActiveIndex();
		getSession().setHelpKey(device.getChannelAddress(unit));
		setTitle("Port Overview - " + device.getDisplayNameAt(unit));
		}

	public void onRefresh()
		{
		findUnit();
		requestRefresh();
		}

	/**
	 * Reads the interfaces table into the table; rows are updated in place, so the chosen row
	 * stays chosen.
	 */
	public void refresh() throws SnmpException
		{
		// A page left while its read was queued has no session any more.
		ConfigFields session = this.session;
		if (isStopped() || session == null)
			return;
		NumberFormat format = NumberFormat.getNumberInstance();
		int row = 0;
		Variable.clearAll(rows);
		try
			{
			while (session.getNext(rows) == rows.length)
				{
				Variable.resetAssigned(rows);
				String cells[] = {
					String.valueOf(portIndex.getValue()),
					portName.text,
					linkLabels.labelFor(linkState.getValue()),
					portSpeed.getValue() / 1000000 + " Mbit/s",
					format.format(inOctets.getValue()),
					format.format(outOctets.getValue())
					};
				for (int col = 0; col < cells.length; col++)
					{
					if (row < portTable.getRowCount())
						portTable.setCell(cells[col], row, col);
					else
						portTable.addRow(cells[col], col);
					}
				if (portIndex.getValue() == selectedPort && portTable.getSelectedIndex() != row)
					portTable.select(row);
				row++;
				}
			}
		catch (SnmpException e)
			{
			stopPolling();
			throw e;
			}
		while (portTable.getRowCount() > row)
			portTable.removeRow(row);
		super.refresh();
		}

	/**
	 * Selects the port of that table row in the device view.
	 */
	public void choosePort(int row)
		{
		if (row < 0 || row >= portTable.getRowCount())
			return;
		selectedPort = Integer.parseInt(portTable.getCellText(row, 0));
		Vector ports = new Vector();
		ports.addElement(new Integer(selectedPort));
		device.applyToChannel(unit, ports, true);
		}

	public void layoutTable()
		{
		layout.setHeight(357);
		layout.setWidth(545);
		setLayout(layout);
		portTable.setColumnWidths(new int[] {40, 140, 50, 75, 95, 95});
		add(portTable, new Bounds(12, 12, 521, 303));
		}
}
