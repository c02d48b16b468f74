package unnamed;

import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Label;
import java.awt.List;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

/**
 * Configure > IP Filtering: the filtering switch and the device's filtering members, the host pairs
 * and the protocol ports. Choosing a member (double click) shows its connections (id 349).
 */
public class IpFilteringPanel extends BaseDialog implements ActionListener
{
  public String filterOid = context.getPageFactory().getType() + ".6.34";
  public AbsoluteLayout layout = new AbsoluteLayout();
  public Checkbox filteringBox = new Checkbox("IP filtering enabled");
  public Label hostLabel = new Label("Hosts:");
  public Label portLabel = new Label("Protocols:");
  public List hostList = new List(12);
  public List portList = new List(12);
  public Button applyButton = new Button("Apply");

  // Members as MemberConnectionsPage finds them: host source address text, Integer port.
  public Vector hosts = new Vector();
  public Vector ports = new Vector();

  public ValueHolder srcAddress = new ValueHolder();
  public ValueHolder dstAddress = new ValueHolder();
  public LongValue portValue = new LongValue();
  public Variable[] switchRequest, hostRequests, portRequests;

  public IpFilteringPanel(AppContext context) throws StackFailureException
  {
    super(context, "itp.dm.dlg.ipfiltering.ipfiltering");
    setTitle("IP Filtering");
    initDialog();
    setLayout(layout);
    add(filteringBox, new Bounds(12, 12, 250, -1));
    add(hostLabel, new Bounds(12, 42, -1, -1));
    add(portLabel, new Bounds(275, 42, -1, -1));
    add(hostList, new Bounds(12, 62, 258, 250));
    add(portList, new Bounds(275, 62, 258, 250));
    add(applyButton, new Bounds(12, 320, 80, -1));
    hostList.addActionListener(this);
    portList.addActionListener(this);
    applyButton.addActionListener(this);

    // Filtering: 1 enabled, 2 disabled (as IpParametersDialog shows it).
    switchRequest = new Variable[1];
    switchRequest[0] = new Variable(new OidPath(filterOid + ".4", 4), 1, filteringBox,
      new ToggleCheckbox(filteringBox, 2, 1), NullBinding.getInstance());
    hostRequests = new Variable[2];
    hostRequests[0] = new Variable(new OidPath(filterOid + ".2.1.1", 1), 2, null, srcAddress, NullColumnListener.getInstance());
    hostRequests[1] = new Variable(new OidPath(filterOid + ".2.1.1", 2), 2, null, dstAddress, NullColumnListener.getInstance());
    portRequests = new Variable[1];
    portRequests[0] = new Variable(new OidPath(filterOid + ".3.1.1", 1), 2, null, portValue, NullColumnListener.getInstance());
  }

  public void refresh() throws SnmpException
  {
    session.setHelpKey(((ChannelView)context.getDevices()).getAddress());
    session.get(switchRequest);
    Variable.resetAssigned(switchRequest);

    hosts.removeAllElements();
    ports.removeAllElements();
    hostList.removeAll();
    portList.removeAll();
    Variable.clearAll(hostRequests);
    while (session.getNext(hostRequests) == hostRequests.length)
    {
      hosts.addElement(srcAddress.getValue().toString());
      // All-zero pairs stand for the other hosts.
      if (srcAddress.getValue().isZero() && dstAddress.getValue().isZero())
        hostList.add("Other Hosts");
      else
        hostList.add(srcAddress.getValue().toPlainString() + " : " + dstAddress.getValue().toPlainString());
    }
    Variable.clearAll(portRequests);
    while (session.getNext(portRequests) == portRequests.length)
    {
      ports.addElement(new Integer((int)portValue.getValue()));
      portList.add(portValue.getValue() == 0 ? "Other Protocols" : String.valueOf(portValue.getValue()));
    }
  }

  public void apply() throws SnmpException
  {
    Variable.validateAll(switchRequest);
    session.set(switchRequest, true);
  }

  public void actionPerformed(ActionEvent e)
  {
    if (e.getSource() == applyButton)
    {
      finish();
    }
    else if (e.getSource() == hostList && hostList.getSelectedIndex() >= 0)
    {
      showConnections(2, hosts.elementAt(hostList.getSelectedIndex()));
    }
    else if (e.getSource() == portList && portList.getSelectedIndex() >= 0)
    {
      showConnections(1, ports.elementAt(portList.getSelectedIndex()));
    }
  }

  /**
   * Opens the connections of a member: mode 1 a port (Integer), 2 a host (address text).
   */
  public void showConnections(int mode, Object member)
  {
    openDialog(349, new Object[] {new Integer(mode), member, hosts, ports,
      ((ChannelView)context.getDevices()).getAddress()});
  }
}
