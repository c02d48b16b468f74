package unnamed;

import java.awt.Button;
import java.util.Vector;

/**
 * Monitor > Port > Port MAC Table: the stations (MAC and IP address) learned on the port selected
 * in the device view, from the station details that PortStationTableDialog reads (P.6.11.2.9.1:
 * 1 MAC, 3 port, 4 IP address). Choosing a station (double click or Details...) opens its VLANs,
 * id 319.
 */
public class PortMacTablePanel extends BasePage
{
	public final String detailOid = context.getPageFactory().getType() + ".6.11.2.9.1";
	public String columnTitles[] = {"MAC Address", "IP Address"};
	public RowTable table = new RowTable(columnTitles);
	public Button detailsButton = new Button("Details...");
	public AbsoluteLayout layout = new AbsoluteLayout();

	public ChannelView device;
	public int port, unit;
	public OctetStringValue macValue = new OctetStringValue();
	public LongValue portValue = new LongValue();
	public ValueHolder ipValue = new ValueHolder();
	public Variable stations[] = new Variable[3];

	public PortMacTablePanel(AppContext context) throws StackFailureException
		{
		super(context, "itp.dm.dlg.portmonitoring.portmactable");
		initDialog();
		setAutoRefresh(false);
		device = (ChannelView)context.getDevices();
		// Ports become choosable in the device view; a choice there comes back as onRefresh.
		device.sendRequest(this, 1, 68719476736L);
		device.onReceive(PortUtil.collectPorts(device));
		stations[0] = new Variable(new OidPath(detailOid, 1), 2, null, macValue, NullColumnListener.getInstance());
		stations[1] = new Variable(new OidPath(detailOid, 3), 2, null, portValue, NullColumnListener.getInstance());
		stations[2] = new Variable(new OidPath(detailOid, 4), 2, null, ipValue, NullColumnListener.getInstance());
		layout.setHeight(357);
		layout.setWidth(545);
		setLayout(layout);
		table.setColumnWidths(new int[] {250, 250});
		addTable(table, detailsButton);
		selectPort();
		}

	/**
	 * The port chosen in the device view, its unit and the title; none chosen leaves port 0.
	 */
	public void selectPort()
		{
		Vector chosen = device.getReadyEntries();
		port = 0;
		if (chosen.size() > 0 && ((BitmaskEntry)chosen.firstElement()).getKind() > 0)
			{
			BitmaskEntry entry = (BitmaskEntry)chosen.firstElement();
			port = entry.getKind();
			unit = targetPort(getSession(), device, entry, "Port MAC Table");
			}
		else
			setTitle("Port MAC Table");
		}

	public void onRefresh()
		{
		selectPort();
		requestRefresh();
		}

	public void refresh() throws SnmpException
		{
		// A page left while its read was queued has no session any more.
		ConfigFields session = this.session;
		if (isStopped() || session == null)
			return;
		table.removeAllRows();
		if (port <= 0)
			return;
		Variable.clearAll(stations);
		while (session.getNext(stations) == stations.length)
			{
			if (portValue.getValue() != port)
				continue;
			table.addRow(macValue.getValue().toString(), 0);
			table.addRow(ipValue.getValue().toString(), 1);
			}
		if (table.getRowCount() > 0)
			table.select(0);
		}

	/**
	 * Opens the VLANs of the chosen station: {port label, unit address, MAC address}.
	 */
	public void showDetails()
		{
		int row = table.getSelectedIndex();
		if (row < 0)
			return;
		Object info[] = {PortUtil.portLabel(port, false), device.getChannelAddress(unit), table.getCellText(row, 0)};
		openDialog(319, info);
		}
}
