/*
 * Drives the add/edit dialog for a DVMRP multicast tunnel: refresh fills the form from a HostEntry
 * in edit mode, or from defaults plus the first free tunnel id in add mode, and apply validates
 * the form and writes it over SNMP. Every binding shares tunnelKeyWriter, so apply loads its
 * single index value, the tunnel id, before any panel.set call. An edit writes removeBindings and
 * then addBindings. An add writes two packed byte rows through editBindings and records the new
 * tunnel in the shared VlanRoutingPanel and interfaceIds vectors. A successful apply sets applied,
 * which makes onClose reload the owning page.
 */
package unnamed;

import java.awt.Checkbox;
import java.awt.Choice;
import java.awt.Label;
import java.awt.TextField;
import java.util.Enumeration;
import java.util.Vector;

public class DvmrpTunnelDialog extends BasePage  {
  /**
   * Both OID prefixes start with the page factory's type string, so the column OIDs follow
   * whatever type the context reports; each OidPath in the constructor appends a column number to
   * one of them.
   */
  public String      oidPrefix = ((BasePage)this).context.getPageFactory().getType() + ".6.21.1.1.1";
  public String      groupOidPrefix = ((BasePage)this).context.getPageFactory().getType() + ".6.32.1.2.1";
  /**
   * Also used as the bit tested in VlanRoutingPanel.deviceFlags before the optional row is filled.
   */
  public int         defaultTtl = 16;
  /**
   * Cast from getSession(); every write in apply goes through its set method, and it also receives
   * the help key.
   */
  public ConfigFields panel;
  public ChannelView      session;
  public VlanRoutingPanel        config;
  public BasePage owner;
  public HostEntry   tunnelEntry; 
  /**
   * Holds HostEntry objects; apply scans those with ids 340–344 for duplicate names and address
   * pairs, and appends each newly added tunnel.
   */
  public Vector      interfaceIds;
  /**
   * editMode selects the edit path in refresh and apply and becomes true after a successful add;
   * applied records that apply reached the write stage, so onClose reloads the owner.
   */
  public boolean     editMode, applied;
  public Variable[] editBindings, addBindings, removeBindings;
  
  public IpAddress   localAddress, remoteAddress;
  public String      tunnelName;
  /**
   * tunnelMode is 2 when Enabled is checked and 1 otherwise; tunnelId is the row index given to
   * tunnelKeyWriter, with 0 meaning add mode found no free id.
   */
  public int         tunnelMode, dvmrpMetric, ttlThreshold, tunnelId;
  public ConstraintLayout layout = new ConstraintLayout();
  public Label       nameLabel = new Label("Name:"), 
                        localLabel = new Label("Local IP Address:"),
                        remoteLabel = new Label("Remote IP Address:"),
                        dvmrpLabel = new Label("DVMRP tunnel:"),
                        metricLabel = new Label("DVMRP metric:"),
                        ttlLabel = new Label("TTL threshold:");
  public TextField   nameField = new TextField(), remoteField = new TextField(),
                        metricField = new TextField(), ttlField = new TextField();
  public Choice        remoteChoice = new Choice();
  public Checkbox      enabledBox = new Checkbox("Enabled");
  public ByteArrayValue localBinding = new ByteArrayValue(), remoteBinding =
                                           new ByteArrayValue();
  public StringValue  nameBinding = new StringValue();
  public ValueHolder localValue = new ValueHolder(), remoteValue = new 
                        ValueHolder();
  public LongValue  tunnelModeValue = new LongValue(), metricValue =
                          new LongValue(), ttlValue = new LongValue();
  /**
   * Supplies the row index for every binding in this dialog; apply loads it with a one-element
   * array holding tunnelId.
   */
  public IntArrayValue tunnelKeyWriter = new IntArrayValue();
  /**
  * Constructs a new instance of the "Add DVMRP Tunnel" page and the
  * bindings for the Tunnel Row and Optional Row.
  *
  * @param ctx Contains information about the environment the page is being 
  *   created and displayed in.
  * @throws StackFailureException Thrown by the selected manager context
  * @see BasePage
  */
  public DvmrpTunnelDialog(AppContext ctx, Object parameters[])
                              throws StackFailureException {
    super(ctx, "itp.dm.dlg.vlan.vlanadddvmrp");
    // parameters must hold, in order, the routing panel, the owning page, a Boolean edit flag, the
    // vector of HostEntry objects and, in edit mode only, the HostEntry to edit; a wrong type
    // fails with ClassCastException.
    this.config = (VlanRoutingPanel)parameters[0];
    this.owner = (BasePage)parameters[1];
    editMode = ((Boolean)parameters[2]).booleanValue();
    interfaceIds = (Vector)parameters[3];
    if (editMode) tunnelEntry = (HostEntry)parameters[4];
    applied = false;
    panel = (ConfigFields)getSession();
  	// session must be set before updateTitle, which reads its display label and address.
  	session = (ChannelView)ctx.getDevices();
    updateTitle();
    
    // Written second in edit mode: TTL, name and the two addresses, one column each.
    addBindings = new Variable[4];
    addBindings[0] = new Variable(new OidPath(oidPrefix, 22), 1, null, ttlValue, tunnelKeyWriter);
    addBindings[1] = new Variable(new OidPath(oidPrefix, 23), 1, null, nameBinding, tunnelKeyWriter);
    addBindings[2] = new Variable(new OidPath(oidPrefix, 24), 1, null, localValue, tunnelKeyWriter);
    addBindings[3] = new Variable(new OidPath(oidPrefix, 25), 1, null, remoteValue, tunnelKeyWriter);
    removeBindings = new Variable[2];
    // Written first in edit mode: the tunnel mode and the DVMRP metric.
    removeBindings[0] = new Variable(new OidPath(groupOidPrefix, 2), 1, null, tunnelModeValue, tunnelKeyWriter);
    removeBindings[1] = new Variable(new OidPath(groupOidPrefix, 5), 1, null, metricValue, tunnelKeyWriter);
    editBindings = new Variable[2];
    // Used only when adding: the whole tunnel row and the optional row go out as two byte arrays.
    editBindings[0] = new Variable(new OidPath(oidPrefix, 18), 3, null, localBinding, tunnelKeyWriter);
    editBindings[1] = new Variable(new OidPath(groupOidPrefix, 7), 3, null, remoteBinding, tunnelKeyWriter);
    buildLayout();
    setEditable(!VlanRoutingPanel.readOnly);
  }
  /**
  * Constructs the layout for this page
  */
  private void buildLayout() { 
    layout.setHeight(346);
    layout.setWidth(546);
    setLayout(layout);
    add(nameLabel, new Bounds(12, 12, -1, -1));
    add(localLabel, new Bounds(12, 42, -1, -1));
    add(remoteLabel, new Bounds(12, 72, -1, -1));
    add(dvmrpLabel, new Bounds(12, 102, -1, -1));
    add(metricLabel, new Bounds(12, 132, -1, -1));
    add(ttlLabel, new Bounds(12, 162, -1, -1));
    add(nameField, new Bounds(150, 12, 160, -1));
    add(remoteChoice, new Bounds(150, 42, 160, -1));
    add(remoteField, new Bounds(150, 72, 160, -1));
    add(enabledBox, new Bounds(150, 102, 160, -1));
    add(metricField, new Bounds(150, 132, 100, -1));
    add(ttlField, new Bounds(150, 162, 100, -1));
  }
	/**
	* sets the fields
  * @throws SnmpException if SNMP error occurred.
  *
	*/
  public void refresh() throws SnmpException {
    panel.setHelpKey(VlanRoutingPanel.deviceLabel);
    // Walks routeLinks to the first link whose VLAN id equals currentVlanId; if none matches, the
    // loop ends on the last link. routeLinks must not be empty, since nextElement is called before
    // hasMoreElements.
    Enumeration enum1 = VlanRoutingPanel.routeLinks.elements();
    RouteLink routeLink;
    do
      routeLink = (RouteLink)enum1.nextElement();
    while(routeLink.getVlanId() != VlanRoutingPanel.currentVlanId && enum1.hasMoreElements());
    
    IpInterface ipInterface;
    // Rebuilds the address choice from every IP interface except the one whose version equals the
    // chosen link id, adding each of its four addresses that is not zero.
    remoteChoice.removeAll();
    for(enum1 = VlanRoutingPanel.ipInterfaces.elements(); enum1.hasMoreElements();)
    {
      ipInterface = (IpInterface)enum1.nextElement();
      if(ipInterface.getVersion() == routeLink.getLinkId())
        continue;
      if(!ipInterface.getAuthKey().isZero())
        remoteChoice.addItem(ipInterface.getAuthKey().toString());
      if(!ipInterface.getPrivKey().isZero())
        remoteChoice.addItem(ipInterface.getPrivKey().toString());
      if(!ipInterface.getEngineId().isZero())
        remoteChoice.addItem(ipInterface.getEngineId().toString());
      if(!ipInterface.getContextName().isZero())
        remoteChoice.addItem(ipInterface.getContextName().toString());
    }

    if(editMode)
    {
      tunnelId = tunnelEntry.getVersion();
      nameField.setText(tunnelEntry.label);
      ttlField.setText((new Integer(tunnelEntry.port)).toString());
      metricField.setText((new Integer(tunnelEntry.version2)).toString());
      remoteField.setText(tunnelEntry.netmask.toString());
      // A stored retries value of 2 means enabled, matching the tunnelMode encoding in apply.
      boolean enabled = tunnelEntry.retries == 2;
      enabledBox.setState(enabled);
      // Selects the choice item equal to the stored address and returns; if none matches, the
      // choice keeps its default selection.
      for(int i = 0; i < remoteChoice.getItemCount(); i++)
        if(remoteChoice.getItem(i).equals(tunnelEntry.address.toString()))
        {
          remoteChoice.select(i);
          return;
        }

      return;
    }
    tunnelId = 0;
    // Use the first tunnel id in 340-344 that no interface has yet
    for(int j = 340; j < 345; j++)
    {
      boolean free = true;
      IpInterface ipInterface1;
      for(Enumeration enum2 = VlanRoutingPanel.ipInterfaces.elements(); enum2.hasMoreElements();)
      {
        ipInterface1 = (IpInterface)enum2.nextElement();
        if(ipInterface1.getVersion() == j)
          free = false;
      }

      if(!free)
        continue;
      tunnelId = j;
      break;
    }

    nameField.setText("Multicast Tunnel");
    ttlField.setText("1");
    metricField.setText("1");
    remoteField.setText("0.0.0.0");
    enabledBox.setState(true);
    remoteChoice.select(0);
  }
	/**
	* validity check the new or edited dvmrp tunnel and set the fields
  *
	* @throws VlanException if form validation fails.
  * @throws SnmpException if SNMP error occurred.
	*/
  public void apply() throws SnmpException, VlanException {
    // Add mode with tunnelId still 0 means every id from 340 to 344 was taken when refresh ran.
    if(!editMode && tunnelId == 0)
      throw new VlanException("No free DVMRP tunnel id is available.");
    VlanRoutingPanel.changed = true;
    try
    {
      // The text field feeds localAddress and the choice feeds remoteAddress; the rest of apply
      // uses the two fields as assigned here.
      localAddress = new IpAddress(remoteField.getText());
    } 
    catch(AddressFormatException err)
    {
      throw new VlanException("Illegal IP address.");
    }
    int[] addressParts = localAddress.toIntArray();
    if(addressParts[0] == 0 || addressParts[0] == 127 || addressParts[0] >= 224)
      throw new VlanException("Illegal Remote IP address.");
    try
    {
      remoteAddress = new IpAddress(remoteChoice.getSelectedItem());
    } 
    catch(AddressFormatException err)
    {
      throw new VlanException("Illegal IP address.");
    }
    HostEntry tunnelEntry1;
    for(Enumeration enum1 = interfaceIds.elements(); enum1.hasMoreElements();)
    {
      tunnelEntry1 = (HostEntry)enum1.nextElement();
      // An address pair already used by a tunnel with id 340–344 is refused; in edit mode the
      // entry with the edited tunnel's own id is skipped, so resaving unchanged values passes.
      if(tunnelEntry1.getVersion() >= 340 && tunnelEntry1.getVersion() < 345 && tunnelEntry1.address.matches(remoteAddress) && tunnelEntry1.netmask.matches(localAddress) && (!editMode || tunnelEntry1.getVersion() != tunnelEntry.getVersion()))
        throw new VlanException("The combination of local and remote IP"
          + " address has already been entered.");
    }

    // A checked box gives 2 and a cleared box gives 1, the same values refresh tests against
    // retries.
    tunnelMode = !enabledBox.getState() ? 1 : 2;
    try
    {
      // A parse failure and an out-of-range value give the same message; the VlanException thrown
      // inside the try is not a NumberFormatException, so it passes the catch unchanged.
      dvmrpMetric = (new Integer(metricField.getText())).intValue();
      if(dvmrpMetric < 1 || dvmrpMetric > 31)
        throw new VlanException("Invalid DVMRP metric; the acceptable "
          + "range is 1-31.");
    } 
    catch(NumberFormatException err)
    {
      throw new VlanException("Invalid DVMRP metric; the acceptable range"
        + " is 1-31.");
    }
    try
    {
      // The 1–255 range lets the value fit the single byte fillTunnelRow stores at offset 59.
      ttlThreshold = (new Integer(ttlField.getText())).intValue();
      if(ttlThreshold < 1 || ttlThreshold > 255)
        throw new VlanException("Invalid TTL threshold; the acceptable "
          + "range is 1-255.");
    } 
    catch(NumberFormatException err)
    {
      throw new VlanException("Invalid TTL threshold; the acceptable "
        + "range is 1-255.");
    }
    tunnelName = nameField.getText();
    if(tunnelName.equals(""))
      throw new VlanException("Missing tunnel name.");
    HostEntry tunnelEntry2;
    for(Enumeration enum2 = interfaceIds.elements(); enum2.hasMoreElements();)
    {
      tunnelEntry2 = (HostEntry)enum2.nextElement();
      // Names must be unique among tunnels 340–344, again excluding the tunnel being edited.
      if(tunnelEntry2.getVersion() >= 340 && tunnelEntry2.getVersion() < 345 && tunnelEntry2.label.equals(tunnelName) && (!editMode || tunnelEntry2.getVersion() != tunnelEntry.getVersion()))
        throw new VlanException("The DVMRP tunnel name has already been"
          + " assigned to another tunnel.");
    }

    // Sets the shared row index before any panel.set call; every binding in all three arrays reads
    // its index from tunnelKeyWriter.
    int keyIndex[] = new int[1];
    keyIndex[0] = tunnelId;
    tunnelKeyWriter.assignValues(keyIndex);
    panel.setHelpKey(VlanRoutingPanel.deviceLabel);
    if(editMode)
    {
      VlanRoutingPanel.changed = true;
      applied = true;
      metricValue.setValue(dvmrpMetric);
      tunnelModeValue.setValue(tunnelMode);
      // Each value holder must be loaded before the set call that sends it, so mode and metric are
      // loaded and written before TTL, name and addresses.
      panel.set(removeBindings, true);
      nameBinding.setText(tunnelName);
      // Column 24 gets remoteAddress and column 25 gets localAddress, the same order the add path
      // packs at bytes 90 and 94.
      localValue.setValue(remoteAddress);
      remoteValue.setValue(localAddress);
      ttlValue.setValue(ttlThreshold);
      panel.set(addBindings, true);
      // Updates the cached HostEntry in place, so the list and a later refresh show the new values
      // without rereading the device.
      tunnelEntry.version2 = dvmrpMetric;
      tunnelEntry.retries = tunnelMode;
      tunnelEntry.label = tunnelName;
      tunnelEntry.address = remoteAddress;
      tunnelEntry.netmask = localAddress;
      tunnelEntry.port = ttlThreshold;
    } else
    {
      VlanRoutingPanel.changed = true;
      applied = true;
      // 99 bytes cover offsets up to 98, the highest one fillTunnelRow writes; bytes it does not
      // set stay 0.
      byte tunnelRow[] = new byte[99];
      fillTunnelRow(tunnelRow);
      localBinding.setData(tunnelRow);
      // The optional row stays all zeros when the flag check in fillOptionalRow fails, and it is
      // still sent with the tunnel row.
      byte optionalRow[] = new byte[11];
      fillOptionalRow(optionalRow);
      remoteBinding.setData(optionalRow);
      panel.set(editBindings, true);
      // Registers the new id in the shared interface list so the next id search skips it, and the
      // HostEntry in interfaceIds so the duplicate checks see it.
      IpInterface ipInterface = new IpInterface(tunnelId);
      VlanRoutingPanel.ipInterfaces.addElement(ipInterface);
      tunnelEntry = new HostEntry(tunnelId, tunnelName, ttlThreshold,
        dvmrpMetric, tunnelMode, remoteAddress, localAddress);
      interfaceIds.addElement(tunnelEntry);
      // Later applies in this dialog take the edit path for the same tunnel instead of adding it
      // again.
      editMode = true;
      updateTitle();
      reloadAfter(1500);
    }
  }
	/**
	* Fills the base tunnel info with the proper values.
	* @param row The byte array that will be assigned to the Tunnel Row.
	*/
  private void fillTunnelRow(byte row[]) {
    // Bytes 32–35 and 52–58 are set to 1; the other bytes before 59 stay 0.
    row[32] = 1;
    row[33] = 1;
    row[34] = 1;
    row[35] = 1;
    row[52] = 1;
    row[53] = 1;
    row[54] = 1;
    row[55] = 1;
    row[56] = 1;
    row[57] = 1;
    row[58] = 1;
    // Layout from here: byte 59 holds the TTL, 60–89 the name, 90–93 remoteAddress, 94–97
    // localAddress, and 98 holds the value 2.
    row[59] = (byte)ttlThreshold;
    byte nameBytes[] = tunnelName.getBytes();
    // At most 30 name bytes are copied, so a 40-byte name loses its last 10 and a shorter name
    // leaves the rest zero; getBytes uses the platform default charset.
    System.arraycopy(nameBytes, 0, row, 60, Math.min(nameBytes.length, 90 - 60));
    System.arraycopy(remoteAddress.toBytes(), 0, row, 90, 4);
    System.arraycopy(localAddress.toBytes(), 0, row, 94, 4);
    row[98] = 2;
  }
	/**
	* Fills the optional tunnel info (tunnel mode and dvmrp metric) with 
	* the proper values, if the device supports it.
	* @param row The byte array that will be assigned to the optional 
	* information for the Tunnel Row.
	* @return true if the row was filled
	*/
  private boolean fillOptionalRow(byte row[]) {
    boolean filled = false;
    // When the flag bit is clear, nothing is written and false is returned. Byte 0 carries
    // tunnelMode and byte 9 the DVMRP metric, both small enough for a byte given apply's range
    // checks.
    if((VlanRoutingPanel.deviceFlags & defaultTtl) != 0)
    {
      row[0] = (byte)tunnelMode;
      row[1] = 0;
      row[2] = 0;
      row[3] = 0;
      row[4] = 125;
      row[5] = 0;
      row[6] = 0;
      row[7] = 0;
      row[8] = 2;
      row[9] = (byte)dvmrpMetric;
      row[10] = 32;
      filled = true;
    }
    return filled;
  }
	/**
	* Check that we edited or added a tunnel and then update the page
	*/
  public void onClose() {
    // Only reloads the owner when apply got past validation, so closing an untouched dialog causes
    // no reload.
    if(applied)
        owner.reloadAfter(1500);
  }
	/**
	* Set the title on the page (edit or add)
	*/
  private void updateTitle() {
    String s = new String("");
    if(editMode) {
      s = s + "Edit DVMRP Tunnel";
    }
    else {
      s = s + "Add DVMRP Tunnel";
    }
    s = s + " : ";
    // An empty display label falls back to the session address.
    String s1 = session.getDisplayLabel();
    if(s1.length() > 0) {
      s = s + s1;
    }
    else {
      s = s + session.getAddress();
    }
    if(VlanRoutingPanel.readOnly) {
      s = s + " - Read-only";
    }
    setTitle(s);
  }
}
