/*
 * Shows the VLAN configuration status of the active device. It reads the mode, version, change
 * time, configuration state and configuring party over SNMP, then turns the numeric codes into
 * text. The constructor builds four request groups. refresh always fetches the status group and
 * fetches the owner group only when the state is above 1. It fetches the SNMP-station or
 * configuring-station value only for particular codes. With more than one unit the caption names
 * the active unit, and onRefresh re-reads when unit information changes.
 */
package unnamed;

import java.awt.Label;
import java.awt.TextField;

public class VlanConfigStatusDialog  extends BasePage
 {

  /**
   * Field initializers run after the superclass constructor, so these prefixes use the inherited
   * context field, not the constructor argument.
   */
  public final String vlanModeOid = new StringBuffer(
   String.valueOf(context.getPageFactory().getType())).append(".6.11.1").toString();
  public final String vlanConfigOid = new StringBuffer(
   String.valueOf(context.getPageFactory().getType())).append(".6.11.4").toString();
  public final String systemOid = "1.3.6.1.2.1.1";

  public ConfigFields session;
  public ChannelView deviceInfo;
  public Variable[] statusRequests, ownerRequests, snmpRequests, stateRequests;
  /**
   * Set in the constructor when more than one channel exists; it controls both the caption suffix
   * and whether onRefresh re-reads.
   */
  public boolean stackable = false;
  /**
   * Shared scratch text: it is first written to configuredByField and then overwritten for
   * statusField.
   */
  public String statusText;

  // Layout controls.
  public AbsoluteLayout layout = new AbsoluteLayout();
  public Label statusLabel = new Label("Status:"),
  versionLabel = new Label("Version:"),
  unchangedLabel = new Label("Unchanged for:"),
  configuredByLabel = new Label("Configured by:"),
  configuredForLabel = new Label("Configured for:");

  public TextField statusField = new TextField(),
  versionField = new TextField(),
  unchangedField = new TextField(),
  configuredByField = new TextField(),
  configuredForField = new TextField();

  /**
   * Combined in refresh to compute the "Unchanged for" value.
   */
  public TimeTicks uptimeValue = new TimeTicks(),
   elapsedValue = new TimeTicks();

  /**
   * Writes the computed duration into unchangedField.
   */
  public UptimeTextBinding unchangedDisplay = 
    new UptimeTextBinding(unchangedField);

  public LongValue configState = new LongValue(),
    configMode = new LongValue(), configuredBy = new LongValue();
  public ValueHolder snmpStation = new ValueHolder(), 
   configuredFor = new ValueHolder();

  /**
   * Contructor called on view entry creation.
   */
  public VlanConfigStatusDialog(AppContext context)
   throws StackFailureException
   { // Must call the superclass constructor.
      super(context, "itp.dm.dlg.vlanmonitoring.vlanstatusconfig");

      // Set focus to this view.
      focusView();

      setTitle("VLAN Status: Configuration Information");

      session = (ConfigFields)getSession();
      deviceInfo = (ChannelView)context.getDevices();

      // Show the unit name in the caption if more than one unit is available.
      if (deviceInfo.countChannels() > 1) stackable = true;

      buildLayout();

      // Build the SNMP requests.
      statusRequests = new Variable[5];
      // The whole status group is read in one get on every refresh.
      statusRequests[0] = new Variable(new OidPath(vlanModeOid, 3),
       2, null, new TextNumberField(versionField), 
       NullBinding.getInstance());
      statusRequests[1] = new Variable(new OidPath(vlanModeOid, 5),
       2, null, uptimeValue, 
       NullBinding.getInstance());
      statusRequests[2] = new Variable(new OidPath(systemOid, 3),
       2, null, elapsedValue, 
       NullBinding.getInstance());
      // configState decides whether the details are shown, and in mode 1 it also gives the status
      // text.
      statusRequests[3] = new Variable(new OidPath(vlanConfigOid, 14),
       2, null, configState, 
       NullBinding.getInstance());
      statusRequests[4] = new Variable(new OidPath(vlanConfigOid, 11),
       2, null, configMode, 
       NullBinding.getInstance());

      ownerRequests = new Variable[2];
      // Fetched only when configState is above 1.
      ownerRequests[0] = new Variable(new OidPath(vlanConfigOid, 4),
       2, null, configuredBy, 
       NullBinding.getInstance());
      ownerRequests[1] = new Variable(new OidPath(vlanConfigOid, 12),
       2, null, new UptimeTextBinding(configuredForField), 
       NullBinding.getInstance());

      snmpRequests = new Variable[1];
      // Fetched only when configuredBy is 2.
      snmpRequests[0] = new Variable(new OidPath(vlanConfigOid, 5),
       2, null, snmpStation,
       NullBinding.getInstance());
      stateRequests = new Variable[1];
      // Fetched only when configMode is 2.
      stateRequests[0] = new Variable(new OidPath(vlanConfigOid, 2),
       2, null, configuredFor,
       NullBinding.getInstance());

      // Register for unit information changes.
      context.getDevices().sendRequest(this, 1,
       17179869184L);

      // Initiate SNMP poll.
      setAutoRefresh(false);
   }

  /**
   * Installs the layout manager and adds all the graphical components
   * to their page positions.
   **/
  private void buildLayout()
   {
     // Initialize the AbsoluteLayout manager.
     int height = 346;
     // The layout is fixed at 546 by 346 px.
     layout.setHeight(height);
     int width = 546;
     layout.setWidth(width);
     setLayout(layout);

     // Place the components.
     add(statusField, new Bounds(125, 12, 260, -1));
     add(statusLabel, new Bounds(12, 12, -1, -1));
     add(versionField, new Bounds(125, 42, 120, -1));
     add(versionLabel, new Bounds(12, 42, -1, -1));
     add(unchangedField, new Bounds(125, 72, 120, -1));
     add(unchangedLabel, new Bounds(12, 72, -1, -1));
     add(configuredByField, new Bounds(125, 102, 300, -1));
     add(configuredByLabel, new Bounds(12, 102, -1, -1));
     add(configuredForField, new Bounds(125, 132, 300, -1));
     add(configuredForLabel, new Bounds(12, 132, -1, -1));

     // Make data display textfields non-editable.
     statusField.setEditable(false);
     versionField.setEditable(false);
     unchangedField.setEditable(false);
     configuredByField.setEditable(false);
     configuredForField.setEditable(false);

     // The detail rows stay hidden until a refresh finds configState above 1.
     setDetailsVisible(false);
   }

   /**
    * Reloads the dialog contents.
    **/
   public void refresh()
    throws SnmpMessageException
    {  // Select proper station before retrieval.
       session.setHelpKey(deviceInfo.getAddress());
      
       // Adapt view caption to reflect device.
       if (stackable)
       {
          // The unit name is read at the active index each time, so the caption follows unit
          // switches.
          String unitName = new String(deviceInfo.getDisplayNameAt(deviceInfo.getActiveIndex()));
          setTitle(new StringBuffer("VLAN Status: Configuration Information - ")
           .append(unitName).toString());
       }

      // Null data holders before retrieval.
      Variable.clearAll(statusRequests);
      Variable.clearAll(ownerRequests);
      Variable.clearAll(snmpRequests);
      Variable.clearAll(stateRequests);

      // Perform SNMP retrieval.
      session.get(statusRequests);

      // If retrieved status shows VLAN configuration, display details.
      if (configState.getValue() > 1)
       {  // Requery status with details.
          // For example, state 3 shows the owner rows and state 1 hides them.
          setDetailsVisible(true);
          session.get(ownerRequests);

          // statusText is a field, so a code outside 1 to 7 sets it to an empty text.
          switch ((int)configuredBy.getValue())
           {  
              case 1: statusText = "Local Management";
                 break;
              // Only this case costs an extra request, for the station's value.
              case 2: session.get(snmpRequests);
                 statusText = new String();
                 String snmpHostId = snmpStation.getValue().toString();
                 statusText = new StringBuffer("SNMP management from station ")
                  .append(snmpHostId).toString();
                 break;
              // Codes 3, 5 and 6 share one text.
              case 3: case 5: case 6: statusText = "TFTP transferring";
                 break;
              case 4: statusText = "Internal - Server update";
                 break;
              case 7: statusText = "Internal - Load from FLASH memory";
                 break;
              default: statusText = "";
                 break;
           }

          configuredByField.setText(statusText);
          // Runs only when the owner group was fetched.
          Variable.resetAssigned(ownerRequests);
       }
      else
       setDetailsVisible(false);

      // Determine which state mode currently in effect.
      int stationIsConfigurator = (int)configMode.getValue();
      // Mode 1 takes its text from configState codes 1 to 4; any other mode takes its text from
      // the mode code itself.
      if (stationIsConfigurator == 1) 
       {  // Status taken from the configuration state.
          switch ((int)configState.getValue())
           {  case 1: statusText = "Idle";
                 break;
              case 2: statusText = "Configuration terminating";
                 break;
              case 3: statusText = "Configuration in process";
                 break;
              case 4: statusText = "Configuration interrupted";
                 break;
              default: statusText = "";
                 break;
            }
        }
      else
       {  // Status taken from the mode value.
          switch (stationIsConfigurator)
           {  case 1: statusText = "Idle";
                 break;
              case 2: // Compare the configuring station with this device.
                  // The text comparison is exact, so any difference in how the two addresses are
                  // written counts as a different station.
                  session.get(stateRequests);
                  String snmpHostIP = configuredFor.getValue().toString();
                  
                  if (deviceInfo.getAddress().equals(snmpHostIP))
                   statusText = "Configuration taken place from this switch";
                  else
                   statusText = "Configuration in process";
                  break;
              case 3: statusText = "Configuration initiating";
                 break;
              case 4: statusText = "Configuration terminating";
                 break;
              case 5: statusText = "restarting";
                 break;
              case 6: statusText = "Expecting new VLAN database";
                 break;
              default: statusText = "";
                 break;
            }
       }

      // Overwrites statusText after it has already been copied to configuredByField.
      statusField.setText(statusText);

      // Set unchanged-for field with the ticks since the last change.
      long ticks = elapsedValue.getValue();
      // uptimeValue is divided by 10 before the subtraction: elapsed 50000 and uptime 300000 give
      // 50000 - 30000 = 20000. The result is negative if uptime/10 is larger than elapsed.
      long modTimeTicks = uptimeValue.getValue()/10;
      long unchanged = ticks - modTimeTicks;
      unchangedDisplay.setValue(unchanged);
      unchangedDisplay.reset();

      // Reset SNMP assigned variables.
      Variable.resetAssigned(statusRequests);
    }

   /**
    * Called to dis- or re-enable visibility of field details. 
    **/
   private void setDetailsVisible(boolean visibility)
    {
      // The two detail label and field pairs are toggled together, and doLayout re-lays the page
      // afterwards.
      configuredByField.setVisible(visibility);
      configuredByLabel.setVisible(visibility);
      configuredForField.setVisible(visibility);
      configuredForLabel.setVisible(visibility);
      doLayout();
    }

   /**
    * Empty body: the dialog sends no set requests.
    */
   public void apply()
    throws SnmpMessageException, ValueException
    {
    }

   /**
    * Called on change in registered interests. 
    **/
   public void onRefresh()
    {
      // Single-unit views ignore unit change notifications.
      if (!stackable) return;
      requestRefresh();
    }

 }
