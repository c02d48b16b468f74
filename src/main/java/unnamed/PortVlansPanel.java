package unnamed;

import java.awt.Button;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Monitor > Port > Port VLANs: the VLANs that have stations on the port selected in the device
 * view, with their number of stations, from the station tables that PortStationTableDialog reads
 * (each station's VLAN, P.6.11.2.10.1, and its port, P.6.11.2.9.1.3). Choosing a VLAN (double
 * click or Details...) opens its stations on the port, id 318.
 */
public class PortVlansPanel extends BasePage
{
	public final String stationOid = context.getPageFactory().getType() + ".6.11.2.10.1";
	public final String detailOid = context.getPageFactory().getType() + ".6.11.2.9.1";
	public String columnTitles[] = {"VLAN", "VLAN Name", "Stations"};
	public RowTable table = new RowTable(columnTitles);
	public Button detailsButton = new Button("Details...");
	public AbsoluteLayout layout = new AbsoluteLayout();

	public ChannelView device;
	public int port, unit;
	public OctetStringValue macValue = new OctetStringValue();
	public LongValue vlanValue = new LongValue();
	public StringValue vlanName = new StringValue();
	public LongValue portValue = new LongValue();
	public IntArrayValue macBytes = new IntArrayValue();
	public Variable stations[] = new Variable[3];
	public Variable lookup[] = new Variable[1];

	public PortVlansPanel(AppContext context) throws StackFailureException
		{
		super(context, "itp.dm.dlg.portmonitoring.portvlans");
		initDialog();
		setAutoRefresh(false);
		device = (ChannelView)context.getDevices();
		// Ports become choosable in the device view; a choice there comes back as onRefresh.
		device.sendRequest(this, 1, 68719476736L);
		device.onReceive(PortUtil.collectPorts(device));
		stations[0] = new Variable(new OidPath(stationOid, 1), 2, null, macValue, NullColumnListener.getInstance());
		stations[1] = new Variable(new OidPath(stationOid, 2), 2, null, vlanValue, NullColumnListener.getInstance());
		stations[2] = new Variable(new OidPath(stationOid, 3), 2, null, vlanName, NullColumnListener.getInstance());
		lookup[0] = new Variable(new OidPath(detailOid, 3), 2, null, portValue, macBytes);
		layout.setHeight(357);
		layout.setWidth(545);
		setLayout(layout);
		table.setColumnWidths(new int[] {60, 300, 100});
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
			unit = targetPort(getSession(), device, entry, "Port VLANs");
			}
		else
			setTitle("Port VLANs");
		}

	public void onRefresh()
		{
		selectPort();
		requestRefresh();
		}

	/**
	 * Walks the stations; a station whose port is this port counts for its VLAN. The VLANs are
	 * listed in the order of their ids.
	 */
	public void refresh() throws SnmpException
		{
		// A page left while its read was queued has no session any more.
		ConfigFields session = this.session;
		if (isStopped() || session == null)
			return;
		table.removeAllRows();
		if (port <= 0)
			return;
		Vector ids = new Vector();
		Hashtable names = new Hashtable(), counts = new Hashtable();
		Variable.clearAll(stations);
		while (session.getNext(stations) == stations.length)
			{
			macBytes.assignValues(macValue.getValue().getUnsignedBytes());
			try
				{
				session.get(lookup);
				}
			catch (SnmpErrorException e)
				{
				// A station without details is on no port.
				if (e.getErrorStatus() != 2)
					throw e;
				continue;
				}
			if (portValue.getValue() != port)
				continue;
			Integer id = new Integer((int)vlanValue.getValue());
			if (!counts.containsKey(id))
				{
				int at = 0;
				while (at < ids.size() && ((Integer)ids.elementAt(at)).intValue() < id.intValue())
					at++;
				ids.insertElementAt(id, at);
				names.put(id, vlanName.text);
				counts.put(id, new Integer(0));
				}
			counts.put(id, new Integer(((Integer)counts.get(id)).intValue() + 1));
			}
		for (int i = 0; i < ids.size(); i++)
			{
			Object id = ids.elementAt(i);
			table.addRow(String.valueOf(id), 0);
			table.addRow(names.get(id), 1);
			table.addRow(String.valueOf(counts.get(id)), 2);
			}
		if (table.getRowCount() > 0)
			table.select(0);
		}

	/**
	 * Opens the stations of the chosen VLAN on this port: {Integer port, port label, Integer VLAN,
	 * unit address, VLAN name, unit name}.
	 */
	public void showDetails()
		{
		int row = table.getSelectedIndex();
		if (row < 0)
			return;
		Object info[] = {new Integer(port), PortUtil.portLabel(port, false),
			Integer.valueOf(table.getCellText(row, 0)), device.getChannelAddress(unit),
			table.getCellText(row, 1), device.getDisplayNameAt(unit)};
		openDialog(318, info);
		}
}
