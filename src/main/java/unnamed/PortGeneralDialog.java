package unnamed;

import java.awt.Checkbox;
import java.awt.Label;
import java.awt.TextField;
import java.util.Vector;

// Port General configuration page

public class PortGeneralDialog extends BaseDialog
{
  public ConfigFields            table;
  public Variable[]              bindings;
  public ChannelView             session;

  // General configuration objects.

  public IntArrayValue           changeIndex =  new IntArrayValue();

  public String                  pageTitle = "General";
  public AbsoluteLayout          layout = new AbsoluteLayout();
  public TitledPanel             portGroup = new TitledPanel("Port");
  public Label                   descriptionLabel = new Label("Description:");
  public TextField               descriptionField = new TextField();
  public Label                   locationLabel =  new Label("Location:");
  public TextField               locationField =  new TextField();
  public Checkbox                enabledBox = new Checkbox("Port enabled");
  public IntValue                portIndex = new IntValue();

  public boolean                 firstLoad = true;

  // Method for constructing and initializing the
  // page.

  public PortGeneralDialog(AppContext c)
    throws  StackFailureException
  {
    super(c, "itp.dm.dlg.portconfig.portgeneral");

    table = (ConfigFields) getSession();

    layoutComponents();
  }

  // Method to layout the available GUI objects in the page.

  public void layoutComponents()
  {
    setTitle("Port General");
    // The same mask value, 68719476736L, is used below in getPorts and findPorts.
    context.getDevices().sendRequest(this, 1, 68719476736L);

    session = (ChannelView) context.getDevices();
    // updatePortList reads session, so session must be assigned first.
    updatePortList();

    setLayout(layout);

    portGroup.setLayout(new AbsoluteLayout());
    add(descriptionField, new Bounds(120, 12, 200, -1));
    add(descriptionLabel, new Bounds(12, 12, -1, -1));
    add(locationField, new Bounds(120, 42, 200, -1));
    add(locationLabel, new Bounds(12, 42, -1, -1));
    add(enabledBox, new Bounds(120, 72, -1, -1));
    // Both bindings share changeIndex, so description and location are always read and written for
    // the same port row, the one set by hasPort().
    bindings = new Variable[3];

    bindings[0] =
      new Variable(
        new OidPath(context.getPageFactory().getType()+".6.10.2.4.1.4"),
        1,
        descriptionLabel,
        new TextFieldBinding(descriptionField),
        new MaxLengthValidator((long)31),
        changeIndex);
    bindings[1] =
      new Variable(
        new OidPath(context.getPageFactory().getType()+".6.10.2.4.1.5"),
        1,
        locationLabel,
        new TextFieldBinding(locationField),
        new MaxLengthValidator((long)15),
        changeIndex);
    // ifAdminStatus of the port: 1 up, 2 down
    bindings[2] = new Variable(new OidPath(".1.3.6.1.2.1.2.2.1.7"), 1, enabledBox,
        new ToggleCheckbox(enabledBox, 2, 1), portIndex);

    setEditable(true);
    setFlag(16L, true);
    updateTitle();
  }

  // The following method updates the filter list for
  // the port selector. Note that stack interface ports are
  // not included in the list.

  public void updatePortList()
  {
    Vector      systemPorts;
    Vector      selectedPorts;
    BitmaskEntry bme;
    int         i, portCount;

    systemPorts = session.getEntriesMatching(68719476736L);
    selectedPorts = new Vector();

    // With no system ports, the method returns without calling setSelectedPorts, so any earlier
    // selection stays in place.
    if (systemPorts == null || systemPorts.size() < 1)
      return;

    for (i=0, portCount=systemPorts.size(); i<portCount; i++)
    {
      bme = (BitmaskEntry) systemPorts.elementAt(i);
        // A port is left out when its next entry has limit 0x4000 or 0x2000 with kind 2, or when
        // its own kind is a stack interface.
        if ( (((BitmaskEntry) systemPorts.elementAt(i)).getNext()
          .getLimit() == 0x00004000
           && ((BitmaskEntry) systemPorts.elementAt(i)).getNext()
          .getKind() == 2)
          || (((BitmaskEntry) systemPorts.elementAt(i)).getNext()
          .getLimit() == 0x00002000
           && ((BitmaskEntry) systemPorts.elementAt(i)).getNext()
          .getKind() == 2)
          || PortUtil.isStackInterface(bme.getKind()))
        {
          ; //Do nothing;
        }
        else
        {
          selectedPorts.addElement(
            new Integer(
              ((BitmaskEntry) systemPorts.elementAt(i)).getKind()));
        }
    }

    // Add ports into the port selector control.

    session.onReceive(selectedPorts);
  }

  // The following method updates the current page help key
  // and title based on the selected port range.

  public void onRefresh()
  {
    table.setHelpKey(session.getSelectedAddress());
    updateTitle();
    requestRefresh();
  }

  // The following method updates the current page title based
  // on the port range selected.

  public void updateTitle()
  {
    Vector      activePorts;
    String      pageName;

    // The constructor calls this only through layoutComponents, after session has been assigned.
    if (session == null)
      return;

    // Resolve the physical port number based on the first port in the list

    activePorts = context.getDevices().getActiveEntries(68719476736L);

    pageName = pageTitle;

    // With nothing selected, the title is left as it was.
    if (activePorts == null || activePorts.size() < 1)
      return;

    // The port label comes from the first selected port, while the unit name comes from the first
    // entry of the port list.
    pageName += " for "
      + PortUtil.portLabel(
        ((BitmaskEntry) activePorts.firstElement()).getKind(), false)
      + " - "
      + session.getDisplayNameAt(
        session.findParentEntry((BitmaskEntry)(session.getReadyEntries()).firstElement()).getKind());
    setTitle(pageName);
  }

  // The following method loads the data values for the
  // current page.

  public void refresh()
    throws  SnmpMessageException
  {
    String      portName;
    Vector      activePorts;
    int         portId;

    if (firstLoad)
    {
      // The flag is cleared before the empty-selection check, so the help key and title are not
      // retried on later loads if no port was selected the first time.
      firstLoad = false;

      activePorts = session.getActiveEntries(68719476736L);

      if (activePorts == null || activePorts.size() < 1)
        return;

      portId = session.findParentEntry((BitmaskEntry)activePorts.firstElement()).getKind();
      portName = session.getChannelAddress(portId);

      /* Initialize context sensitive help key */
      table.setHelpKey(portName);

      /* Build page title */
      updateTitle();
    }

    // Verify that at least one port is selected.

    if(!hasPort())
      return;

    // At this point, values have been tagged on the configuration objects. Load them.

    table.get(bindings);
    Variable.resetAssigned(bindings);
  }

  // The following method applies the new values set in the page.

  public void apply()
    throws  SnmpMessageException,
            IllegalValueException
  {

    // Return if no ports are currently selected.

    if (!hasPort())
      return;

    // Validate and apply the selected configuration information.

    Variable.validateAll(bindings);
    // Nothing is validated or written when no port is selected; hasPort() above returns early in
    // that case.
    table.set(bindings);
    Variable.resetAssigned(bindings);
  }

  // Method used to test if any port is selected, and to set
  // the configuration index for the first selected port.

  public boolean hasPort()
  {
    // The index is {1, 1, port}. Only the first selected port is read or written, even when
    // several are selected.
    int         appliedIndex[] = new int[3];
    Vector      activePorts;

    appliedIndex[0] = 1;
    appliedIndex[1] = 1;

    activePorts = context.getDevices().getActiveEntries(68719476736L);

    if (activePorts == null || activePorts.size() < 1)
      return false;

    // Simply use the first selected port.

    appliedIndex[2] = ((BitmaskEntry)activePorts.firstElement()).getKind();

    changeIndex.assignValues(appliedIndex);
    portIndex.setValue(appliedIndex[2]);
    return true;
  }
}
