/*
 * Drives the add/edit dialog for an IP static route: refresh builds the VLAN/link choice with a
 * parallel list of link ids and loads either the edited RouteEntry or defaults, and apply
 * validates the form and writes it to the device over SNMP. Each route row is indexed by eight
 * values, four interface-id bytes followed by the four network octets, which apply loads into
 * routeKeyWriter before each panel.set. Adding sends one packed 12-byte value through addBindings.
 * Editing the same row writes only the changed columns, while a change of network or link removes
 * the old row and adds a new one. The shared VlanRoutingPanel.staticRoutes list is updated after
 * each write.
 */
package unnamed;

import java.awt.Choice;
import java.awt.Label;
import java.awt.TextField;
import java.util.Enumeration;
import java.util.Vector;

public class StaticRouteDialog extends BasePage  {
  public final String         oidPrefix = ((BasePage)this).context.getPageFactory().getType() + ".6.21.1.4.1";
  public ConfigFields          panel;
  public ChannelView               session;
  public Variable[] editBindings, addBindings, removeBindings;
  public VlanRoutingPanel                config;
	/**
	 * Holds Integer link ids parallel to the items of vlanChoice: item i belongs to
	 * interfaceIds.elementAt(i). refresh clears and rebuilds both together.
	 */
	public Vector              interfaceIds = new Vector();
	/**
	 * applied is set at the start of apply, before validation, so onClose reloads the owner even
	 * after a rejected form.
	 */
	public boolean             editMode, applied = false;
  public BasePage              owner;
  public IpAddress           network, mask, nextHop;
  public int                 metric, interfaceId;
  public RouteEntry          editedRoute;
  public Vector              routes;
  public ConstraintLayout    layout = new ConstraintLayout(), labelLayout = new ConstraintLayout();
  public TitledPanel        titledPanel = new TitledPanel("Static Route");
  public Label              networkLabel = new Label("Network:"), 
                               maskLabel = new Label("Mask:"),
                               vlanLabel = new Label("VLAN/Link:"),
                               nextHopLabel = new Label("Next hop:"),
                               metricLabel = new Label("Metric:");
  public TextField           networkField = new TextField(), maskField = new TextField(), 
                               nextHopField = new TextField(), metricField = new TextField();
  public Choice				  vlanChoice = new Choice();
  public ValueHolder       networkValue = new ValueHolder(), maskValue = new ValueHolder(), 
  							   nextHopValue = new ValueHolder();
  public LongValue        interfaceValue = new LongValue(), metricValue = new LongValue();
  public ByteArrayValue      routeBytes = new ByteArrayValue();
  public LongValue        routeFlag = new LongValue();
  /**
   * Row index shared by every binding; apply fills it with eight values before each set call.
   */
  public IntArrayValue      routeKeyWriter = new IntArrayValue();
  /**
  * Constructs the static route dialog and the SNMP bindings it needs.
  *
  * @param ctx Contains information about the environment the page is being
  *    created and displayed in.
  * @param parameters the config, the owning page, the edit flag and, in edit
  *    mode, the route to edit
  * @throws StackFailureException Thrown by the selected manager context
  */
  public StaticRouteDialog(AppContext ctx, Object[] parameters) throws StackFailureException {
    super(ctx, "itp.dm.dlg.vlan.vlanroutingaddstatic");
    // parameters must hold, in order, the routing panel, the owning page, a Boolean edit flag and,
    // in edit mode only, the RouteEntry to edit.
    config = (VlanRoutingPanel)parameters[0];
    owner = (BasePage)parameters[1];
    editMode = ((Boolean)parameters[2]).booleanValue();
    if (editMode) editedRoute = (RouteEntry)parameters[3];
    panel = (ConfigFields)getSession();
    session = (ChannelView)ctx.getDevices();
    panel.setHelpKey(VlanRoutingPanel.deviceLabel);
    updateTitle();

    // Per-column bindings for the edit path: the interface, network, mask, next hop and metric
    // columns, each enabled separately through setStatus in apply.
    editBindings = new Variable[5];
    editBindings[0] = new Variable(new OidPath(oidPrefix, 1), 3, null, interfaceValue, routeKeyWriter);
    editBindings[1] = new Variable(new OidPath(oidPrefix, 2), 3, null, networkValue, routeKeyWriter);
    editBindings[2] = new Variable(new OidPath(oidPrefix, 3), 3, null, maskValue, routeKeyWriter);
    editBindings[3] = new Variable(new OidPath(oidPrefix, 4), 3, null, nextHopValue, routeKeyWriter);
    editBindings[4] = new Variable(new OidPath(oidPrefix, 5), 3, null, metricValue, routeKeyWriter);
    addBindings = new Variable[1];
    // A single value carrying mask, next hop and metric packed into 12 bytes, used for every add.
    addBindings[0] = new Variable(new OidPath(oidPrefix, 6), 3, null, routeBytes, routeKeyWriter);
    removeBindings = new Variable[1];
    // apply sets routeFlag to 1 before writing this binding, to remove the row under its old
    // index.
    removeBindings[0] = new Variable(new OidPath(oidPrefix, 7), 3, null, routeFlag, routeKeyWriter);
    
    buildLayout();
    setEditable(!VlanRoutingPanel.readOnly);
  }
	/**
	* Builds the layout for this page 
	*/
  private void buildLayout() {
    layout.setHeight(346);
    layout.setWidth(546);
    setLayout(layout);
    titledPanel.setLayout(labelLayout);
    titledPanel.add(networkLabel, new Bounds(12, 0, -1, -1));
    titledPanel.add(maskLabel, new Bounds(12, 30, -1, -1));
    titledPanel.add(vlanLabel, new Bounds(12, 60, -1, -1));
    titledPanel.add(nextHopLabel, new Bounds(12, 90, -1, -1));
    titledPanel.add(metricLabel, new Bounds(12, 120, -1, -1));
    titledPanel.add(networkField, new Bounds(100, 0, 160, -1));
    titledPanel.add(maskField, new Bounds(100, 30, 160, -1));
    titledPanel.add(nextHopField, new Bounds(100, 90, 160, -1));
    titledPanel.add(metricField, new Bounds(100, 120, 120, -1));
    titledPanel.add(vlanChoice, new Bounds(100, 60, 270, -1));
    add(titledPanel, new Bounds(12, 12, 400, 190));
  }
	/**
	* Loads all the fields in the page
	*
	* @throws SnmpException if a SNMP error occurs
	*/
  public void refresh() throws SnmpException {
    // Both lists are cleared together so their positions stay aligned.
    vlanChoice.removeAll();
    interfaceIds.removeAllElements();
    Enumeration enum1 = VlanRoutingPanel.ipInterfaces.elements();
    while (enum1.hasMoreElements()) {
      IpInterface ipInterface = (IpInterface)enum1.nextElement();
      Enumeration enum2 = VlanRoutingPanel.routeLinks.elements();
      while (enum2.hasMoreElements()) { 
        RouteLink routeLink = (RouteLink)enum2.nextElement();
        // An interface contributes one item for each VLAN change whose id equals the VLAN id of a
        // route link with the interface's id; the item text shows the VLAN name and getAuthKey,
        // and the pushed id is the link id.
        if (ipInterface.getVersion() == routeLink.getLinkId())
          for (Enumeration e3 = VlanRoutingPanel.vlanChanges.elements(); e3.hasMoreElements(); ) {
            VlanChange vlanChangeEntry = (VlanChange)e3.nextElement();
            if (vlanChangeEntry.getId() == routeLink.getVlanId()) {
              vlanChoice.addItem(vlanChangeEntry.getName() + "      IP=" + ipInterface.getAuthKey());
              interfaceIds.addElement(new Integer(routeLink.getLinkId()));
            }
          }
      }
    }
  	
    // routes refers to the shared list itself, not a copy.
    routes = VlanRoutingPanel.staticRoutes;
    if (editMode) {
	    network		= editedRoute.getDestination();
	    mask		= editedRoute.getMask();
	    interfaceId = editedRoute.getIndex();
 	    nextHop		= editedRoute.getNextHop();
	    metric		= editedRoute.getMetric();   
	    networkField.setText(network.toString());
	    metricField.setText(new Integer(metric).toString());
		nextHopField.setText(nextHop.toString());
		maskField.setText(mask.toString());
    	// Finds the position of the route's interface id among the link ids and selects that item;
    	// if the id is not listed, the choice keeps its default selection.
    	enum1 = interfaceIds.elements();
    	for( int i = 0; enum1.hasMoreElements(); i++) {
    		int intfInd = ((Integer)enum1.nextElement()).intValue();
	        if (interfaceId == intfInd) {
	        	vlanChoice.select(i);
	        	break;
	        }
    	}
    }
    else {
	    // Add-mode defaults; the all-zero network and mask pass apply's checks, but the all-zero
	    // next hop has a first octet of 0 and must be changed.
	    networkField.setText("0.0.0.0");
		nextHopField.setText("0.0.0.0");
		maskField.setText("0.0.0.0");
    	vlanChoice.select(0);
	    metricField.setText("1");
	}
  }

  /**
  * Returns the address with all its bits inverted.
  */
  public IpAddress complement(IpAddress address) {
      byte[] bytes = address.toBytes();
      for(int i = 0; i < bytes.length; i++)
          bytes[i] = (byte)(bytes[i] ^ -1);

      return new IpAddress(bytes);
  }

  /**
  * Returns the bitwise OR of the two addresses.
  */
  public IpAddress bitwiseOr(IpAddress first, IpAddress second)
  {
      byte[] bytes = first.toBytes();
      byte[] otherBytes = second.toBytes();
      for(int i = 0; i < bytes.length; i++)
          bytes[i] = (byte)(bytes[i] | otherBytes[i]);

      return new IpAddress(bytes);
  }

  /**
  * Writes the interface id as four big-endian bytes into the first four index positions.
  */
  private void putInterfaceKey(int[] indArray, int id) {
    // Splits the id into bytes, high byte first: 340 gives 0, 0, 1, 84, since 340 = 1*256 + 84.
    // Only the first four slots change, so slots 4–7 keep the network octets.
    indArray[0] = id / 0x10000 / 256;
    indArray[1] = (id / 0x10000) % 256;
    indArray[2] = (id % 0x10000) / 256;
    indArray[3] = (id % 0x10000) % 256;
  }
	/**
	* If the applied variable is true then that means we will need to perform a 
  * reload so update the containing page. Set applied at the top of the 
  * apply: method
	*/
  public void onClose()  {
    if (applied) owner.reloadAfter(1500);
  }
	/**
	* Sets the title for this page: edit mode or add mode with the device name
  * or address.
	*/
  private void updateTitle() {
    String newTitle = new String("");
    if (editMode) newTitle = newTitle + "Edit Static Route";
    else newTitle =  newTitle + "Add Static Route";
    newTitle =  newTitle + " : ";
    String sessionName = session.getDisplayLabel();
    // An empty display label falls back to the session address.
    if (sessionName.length() > 0) newTitle = newTitle + sessionName;
    else newTitle = newTitle + session.getAddress();
    if (VlanRoutingPanel.readOnly) newTitle = newTitle + " - Read-only";
    setTitle(newTitle);
  }
	/**
	* Validity checks all of the fields and writes the route to the device.
  * 
  * @see RouteEntry
	*
	* @throws VlanException if form validation fails.
  * @throws SnmpException if SNMP error occurred. 
	*/
  public void apply() throws SnmpException, VlanException {
    // Set before any check, so closing the dialog after any apply attempt reloads the owner.
    applied = true;
    VlanRoutingPanel.changed = true;
 	try {
		network = new IpAddress(networkField.getText());
    } catch (AddressFormatException err) {
		throw new VlanException("Invalid network.");
    }
	
	int [] netArray = network.toIntArray();
	if ((netArray[0] == 0 || netArray[0] == 127 || 
		netArray[0] >= 224) && !network.isZero()) 
			throw new VlanException("Invalid network.");
	
	try {
		mask = new IpAddress(maskField.getText());
	} catch (AddressFormatException err) {
		throw new VlanException("Invalid mask.");
    }

    SubnetMask subnetMask = new SubnetMask(mask.toIntArray());
    if (!subnetMask.isValidNetmask()) throw new VlanException("Invalid mask.");
  
	try {
		nextHop = new IpAddress(nextHopField.getText());
    } catch (AddressFormatException err) {
		throw new VlanException("Next hop IP address can not start with 0 or " +
		  "127 and must be below 224.0.0.0.");
    }
    
	int [] nextHopArray = nextHop.toIntArray();
	// Same first-octet rule as for the network, but with no exception for 0.0.0.0.
	if (nextHopArray[0] == 0 || nextHopArray[0] == 127  || (nextHopArray[0] >= 224)) 
		throw new VlanException("Next hop IP address can not start with 0 or " +
			"127 and must be below 224.0.0.0.");
		
    // Metric Checking
    try {
	    metric = (new Integer(metricField.getText())).intValue();
    }
    catch (NumberFormatException numErr) {
      	throw new VlanException("Illegal RIP metric; the acceptable range is 1-15");
    }
    // Non-numeric input and values outside 1–15 get the same message.
    if (metric < 1 || metric > 15) throw new VlanException
      	("Illegal RIP metric; the acceptable range is 1-15");

	// Maps the selected item to its link id through the parallel interfaceIds list, then searches
	// the shared list for the IP interface with that id.
	interfaceId = ((Integer)interfaceIds.elementAt(
    	vlanChoice.getSelectedIndex())).intValue();
	  IpInterface ipInterface = null;
		for (int i = 0; i < VlanRoutingPanel.ipInterfaces.size(); i++) {
		  ipInterface = (IpInterface)VlanRoutingPanel.ipInterfaces.elementAt(i);
		  if (ipInterface.getVersion() == interfaceId) break;
		}
  
	if ((!network.isZero() || !mask.isZero()) && 
		!network.mask(complement(mask)).isZero()) 
    		throw new VlanException("The entered network and mask do not match.");

	// addresses[i] is paired with masks[i]; the subnet checks below ignore any pair whose mask is
	// zero.
	IpAddress addresses[] = new IpAddress[4];
    addresses[0] = ipInterface.getAuthKey();
    addresses[1] = ipInterface.getPrivKey();
    addresses[2] = ipInterface.getEngineId();
    addresses[3] = ipInterface.getContextName();
    IpAddress masks[] = new IpAddress[4];
    masks[0] = ipInterface.getUserName();
    masks[1] = ipInterface.getLocalAddress();
    masks[2] = ipInterface.getRemoteAddress();
    masks[3] = ipInterface.getSalt();
    boolean matched = false;
    
    for(int i = 0; i < addresses.length; i++)
      if(!masks[i].isZero() && nextHop.mask(masks[i]).matches(addresses[i].mask(masks[i])))
          matched = true;

    if(!matched)
        throw new VlanException("The next hop address does not match with" +
          " any of the IP interfaces for the selected VLAN/link.");
    
	// The next hop may not equal any of the four addresses, including those paired with a zero
	// mask.
	for(int i = 0; i < addresses.length; i++) {
      if(nextHop.matches(addresses[i]))
          throw new VlanException("The next hop address matches one of the" +
            " addresses for the selected VLAN/link.");
    }

    for(int i = 0; i < addresses.length; i++)
      if(!masks[i].isZero() && nextHop.mask(masks[i]).matches(addresses[i].mask(masks[i])) && nextHop.mask(complement(masks[i])).isZero())
          throw new VlanException("The host part of the next hop address" +
            " is all zeroes.");

    for(int i = 0; i < addresses.length; i++)
      if(!masks[i].isZero() && nextHop.mask(masks[i]).matches(addresses[i].mask(masks[i])) && bitwiseOr(nextHop, complement(masks[i])).matches(nextHop))
          throw new VlanException("The host part of the next hop address" +
            " is all ones.");
  
    int elements;
	int tempBasedIndex = 0;
    elements = 4;
 	int [] indArray = new int[8];
    indArray[0] = interfaceId / 0x10000 / 256;
    indArray[1] = (interfaceId / 0x10000) % 256;
    indArray[2] = (interfaceId % 0x10000) / 256;
    indArray[3] = (interfaceId % 0x10000) % 256;
    tempBasedIndex = elements;
    System.arraycopy(network.toIntArray(), 0, indArray, tempBasedIndex, 4);
    routeKeyWriter.assignValues(indArray);
    
    // Every edit binding starts at status 3; the same-row branch below switches only the columns
    // it writes to 1.
    for (int i = 0; i < editBindings.length; i++) 
      editBindings[i].setStatus(3);
	if (!editMode) {
      // A route with the same link id and network already has this row index, so adding it again
      // is refused.
      for (int i2 = 0; i2 < VlanRoutingPanel.staticRoutes.size(); i2++) {
        RouteEntry RouteEntry2 = (RouteEntry)VlanRoutingPanel.staticRoutes.elementAt(i2);
        if (RouteEntry2.index == interfaceId && RouteEntry2.destination.matches(network)) {
          throw new VlanException("Static route with entered network " +
            "already exist for choosen link.");
        }
      }

      // Packed value: bytes 0–3 hold the mask, 4–7 the next hop, 8–10 zero, and 11 the metric,
      // which fits because it is 1–15.
      byte routeData[] = new byte[12];
      System.arraycopy(mask.toBytes(), 0, routeData, 0, 4);
      System.arraycopy(nextHop.toBytes(), 0, routeData, 4, 4);
      routeData[8] = 0;
      routeData[9] = 0;
      routeData[10] = 0;
      routeData[11] = (byte)metric;
      routeBytes.setData(routeData);
      panel.set(addBindings, true);
      RouteEntry RouteEntry = new RouteEntry(interfaceId, network, mask,
         nextHop, metric);
      // Adds the route to the shared list so it shows without rereading the device.
      VlanRoutingPanel.staticRoutes.addElement(RouteEntry);

      editedRoute = RouteEntry;
      // Turns the dialog into an edit of the route just added; refresh then reloads the fields and
      // the choice from it.
      editMode = true;
      setTitle("Edit IP Static Route : " + VlanRoutingPanel.deviceLabel);
      refresh();
	}else{ 
    	// The same destination and VLAN/link mean the same row index. The interface column is always
    	// written; the other columns are written only when their value changed.
    	if((editedRoute.getDestination().matches(network)) && editedRoute.getIndex() == interfaceId)
    	{
       	interfaceValue.setValue(interfaceId);
        editBindings[0].setStatus(1);
        // Mask, next hop and metric are compared with the cached route; an unchanged column keeps
        // status 3.
        if(!editedRoute.mask.matches(mask))
        {
          maskValue.setValue(mask);
          editBindings[2].setStatus(1);
        }
        if(!editedRoute.nextHop.matches(nextHop))
        {
          nextHopValue.setValue(nextHop);
          editBindings[3].setStatus(1);
        }
        if(editedRoute.metric != metric)
        {
          metricValue.setValue(metric);
          editBindings[4].setStatus(1);
        }
        panel.set(editBindings);
      }
      else
      {
        // A new destination or VLAN/link changes the row index, so the old row is removed under the old key
        // first and the route is then re-added under the new one.
        elements = 4;
        tempBasedIndex = elements;
        // The removal must use the key the row was stored under, so the index is rebuilt from
        // editedRoute before any new value is loaded.
        System.arraycopy(editedRoute.destination.toIntArray(), 0, indArray, tempBasedIndex, 4);
        putInterfaceKey(indArray, editedRoute.getIndex());
        routeKeyWriter.assignValues(indArray);
        // Bytes 0-3 of the index hold the old interfaceId and bytes 4-7 the old destination.
        routeFlag.setValue(1L);
        panel.set(removeBindings, true);
        // Removes by reference, so editedRoute must be the same object held in staticRoutes.
        VlanRoutingPanel.staticRoutes.removeElement(editedRoute);
        byte routeData[] = new byte[12];
        System.arraycopy(mask.toBytes(), 0, routeData, 0, 4);
        System.arraycopy(nextHop.toBytes(), 0, routeData, 4, 4);
        routeData[8] = 0;
        routeData[9] = 0;
        routeData[10] = 0;
        routeData[11] = (byte)metric;
        routeBytes.setData(routeData);
        // Switches the index to the new network and link id before the add.
        tempBasedIndex = 4;
        System.arraycopy(network.toIntArray(), 0, indArray, tempBasedIndex, 4);
        putInterfaceKey(indArray, interfaceId);
        routeKeyWriter.assignValues(indArray);
        panel.set(addBindings, true);
        RouteEntry newRoute = new RouteEntry(interfaceId, network, mask, nextHop, metric);
        VlanRoutingPanel.staticRoutes.addElement(newRoute);
        editedRoute = newRoute;
      }
      // In the changed-destination branch, editedRoute now refers to newRoute, which replaced the
      // old entry in staticRoutes.
      editedRoute.destination = network;
      editedRoute.mask = mask;
      editedRoute.nextHop = nextHop;
      editedRoute.metric = metric;
      editedRoute.index = interfaceId;
    }
  }
}
