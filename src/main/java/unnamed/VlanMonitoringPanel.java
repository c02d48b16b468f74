package unnamed;

import java.awt.Button;
import java.awt.Label;
import java.awt.List;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Monitor > VLAN > Monitoring: the VLANs of the selected unit with their ports and stations, from
 * the station table (1 MAC, 2 port, 3 VLAN name) and the VLAN names (by VLAN id), polled. Port
 * Details opens VlanPortDetailsDialog (375), Station Details VlanStationDetailsDialog (376).
 */
public class VlanMonitoringPanel extends BasePage implements ActionListener
{
  public String stationOid = context.getPageFactory().getType() + ".6.11.2.10.1";
  public String vlanNameOid = context.getPageFactory().getType() + ".6.11.2.12.1";
  public AbsoluteLayout layout = new AbsoluteLayout();
  public Label portLabel = new Label("VLANs and ports:");
  public Label stationLabel = new Label("Stations:");
  public List portList = new List(12);
  public List stationList = new List(12);
  public Button portButton = new Button("Port Details...");
  public Button stationButton = new Button("Station Details...");

  // One entry a line of each list: {Integer VLAN id, Integer port, VLAN name}, MAC text.
  public Vector portRows = new Vector();
  public Vector stationRows = new Vector();

  public StringValue vlanName = new StringValue();
  public OctetStringValue stationMac = new OctetStringValue();
  public LongValue stationPort = new LongValue();
  public StringValue stationVlan = new StringValue();
  public Variable[] nameRequests, stationRequests;

  public VlanMonitoringPanel(AppContext context) throws StackFailureException
  {
    super(context, "itp.dm.dlg.vlanmonitoring.vlanmonitoring");
    setTitle("VLAN Monitoring");
    initDialog();
    setLayout(layout);
    add(portLabel, new Bounds(12, 12, -1, -1));
    add(stationLabel, new Bounds(275, 12, -1, -1));
    add(portList, new Bounds(12, 32, 258, 270));
    add(stationList, new Bounds(275, 32, 258, 270));
    add(portButton, new Bounds(12, 312, 120, -1));
    add(stationButton, new Bounds(275, 312, 120, -1));
    portList.addActionListener(this);
    stationList.addActionListener(this);
    portButton.addActionListener(this);
    stationButton.addActionListener(this);

    nameRequests = new Variable[1];
    nameRequests[0] = new Variable(new OidPath(vlanNameOid, 2), 2, null, vlanName, NullColumnListener.getInstance());
    stationRequests = new Variable[3];
    stationRequests[0] = new Variable(new OidPath(stationOid, 1), 2, null, stationMac, NullColumnListener.getInstance());
    stationRequests[1] = new Variable(new OidPath(stationOid, 2), 2, null, stationPort, NullColumnListener.getInstance());
    stationRequests[2] = new Variable(new OidPath(stationOid, 3), 2, null, stationVlan, NullColumnListener.getInstance());
  }

  public String unitAddress()
  {
    return ((ChannelView)context.getDevices()).getAddress();
  }

  public void refresh() throws SnmpException
  {
    // A poll armed before the page was left finds it closed.
    if (closed) return;
    ConfigFields session = getSession();
    session.setHelpKey(unitAddress());

    // VLAN ids by name.
    Hashtable ids = new Hashtable();
    Variable.clearAll(nameRequests);
    while (session.getNext(nameRequests) == nameRequests.length)
      ids.put(vlanName.getText().trim(), new Integer(nameRequests[0].address.getSuffix()[0]));

    // The lines chosen are chosen again once the lists are filled anew.
    String chosenPort = portList.getSelectedItem(), chosenStation = stationList.getSelectedItem();
    portRows.removeAllElements();
    stationRows.removeAllElements();
    portList.removeAll();
    stationList.removeAll();
    Variable.clearAll(stationRequests);
    while (session.getNext(stationRequests) == stationRequests.length)
    {
      String name = stationVlan.getText().trim();
      Integer id = (Integer)ids.get(name);
      String port = PortLabels.describePort(stationPort.getValue(), true, false);
      String portLine = "VLAN " + (id == null ? "?" : id.toString()) + " " + name + "  -  " + port;
      if (id != null && indexOf(portList, portLine) < 0)
      {
        portList.add(portLine);
        portRows.addElement(new Object[] {id, new Integer((int)stationPort.getValue()), name, port});
      }
      String mac = stationMac.getValue().toString();
      if (!stationRows.contains(mac))
      {
        stationRows.addElement(mac);
        stationList.add(mac);
      }
    }
    if (indexOf(portList, chosenPort) >= 0) portList.select(indexOf(portList, chosenPort));
    if (indexOf(stationList, chosenStation) >= 0) stationList.select(indexOf(stationList, chosenStation));
    if (!isStopped()) reloadAfter(interval * 1000);
  }

  public static int indexOf(List list, String item)
  {
    for (int i = 0; i < list.getItemCount(); i++)
      if (list.getItem(i).equals(item))
        return i;
    return -1;
  }

  public void actionPerformed(ActionEvent e)
  {
    if ((e.getSource() == portList || e.getSource() == portButton) && portList.getSelectedIndex() >= 0)
    {
      Object[] row = (Object[])portRows.elementAt(portList.getSelectedIndex());
      openDialog(375, new Object[] {null, row[0], row[1], row[2], row[3], unitAddress(), ""});
    }
    else if ((e.getSource() == stationList || e.getSource() == stationButton) && stationList.getSelectedIndex() >= 0)
    {
      openDialog(376, new Object[] {null, stationRows.elementAt(stationList.getSelectedIndex()), unitAddress(), ""});
    }
  }
}
