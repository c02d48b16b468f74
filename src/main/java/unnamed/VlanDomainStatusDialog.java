package unnamed;

import java.awt.Label;
import java.awt.TextField;

/**
 * Shows the VLAN mode and domain name of the selected unit.
 */
public class VlanDomainStatusDialog extends BasePage
 {

  public final String vlanModeOid = new StringBuffer(
   String.valueOf(context.getPageFactory().getType())).append(".6.11.1").toString();

  public ConfigFields session;
  public ChannelView deviceInfo;
  public Variable[] requests;
  public boolean stackable = false;

  // Layout controls.
  public AbsoluteLayout layout = new AbsoluteLayout();
  public Label modeLabel = new Label("VLAN mode:"),
  domainLabel = new Label("Domain name:");

  public TextField modeField = new TextField(),
  domainField = new TextField();

  // Viewdata holders.
  public LongValue modeValue = new LongValue();

  /**
   * Contructor called on view entry creation.
   */
  public VlanDomainStatusDialog(AppContext context)
   throws StackFailureException
   {  // Must call the superclass constructor.
      super(context, "itp.dm.dlg.vlanmonitoring.vlanstatusdomain");

      // Set focus to this view.
      focusView();

      setTitle("VLAN Status: Domain Information");

      session = (ConfigFields)getSession();
      deviceInfo = (ChannelView)context.getDevices();

      // Show the unit name in the caption if more than one unit is available.
      if (deviceInfo.countChannels() > 1) stackable = true;

      buildLayout();

      // Build the SNMP requests.
      requests = new Variable[2];
      // Index 4 holds the numeric mode, translated in refresh. Index 1 writes the domain name
      // directly into its field.
      requests[0] = new Variable(new OidPath(vlanModeOid, 4),
       2, null, modeValue, NullBinding.getInstance());
      requests[1] = new Variable(new OidPath(vlanModeOid, 1),
       2, null, new TextFieldBinding(domainField), NullBinding.getInstance());

      // Register for unit information changes.
      context.getDevices().sendRequest(this, 1, 17179869184L);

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
     layout.setHeight(height);
     int width = 546;
     layout.setWidth(width);
     setLayout(layout);
     // Place the components.
     add(modeField, new Bounds(125, 12, 180, -1));
     add(modeLabel, new Bounds(12, 12, -1, -1));
     add(domainField, new Bounds(125, 42, 180, -1));
     add(domainLabel, new Bounds(12, 42, -1, -1));

     // Make data display textfields non-editable.
     modeField.setEditable(false);
     domainField.setEditable(false);
   }

   /**
    * Reloads the dialog contents.
    **/
   public void refresh()
    throws SnmpMessageException
    {
      // Select proper station before retrieval.
      session.setHelpKey(deviceInfo.getAddress());

      // Adapt view caption to reflect device.
      if (stackable)
      {
         // The unit name is copied into a new String for the caption.
         String unitName = new String(deviceInfo.getDisplayNameAt(deviceInfo.getActiveIndex()));
         setTitle(new StringBuffer("VLAN Status: Domain Information - ")
          .append(unitName).toString());
      }

      // Null data holders before retrieval.
      Variable.clearAll(requests);

      // Perform SNMP retrieval.
      session.get(requests);

      // Mode values outside 1 to 4 leave the field empty.
      String modeText = new String();
      // Set some textfield numerics to text definitions.
      switch ((int)modeValue.getValue())
      {
         case 1: modeText = "Distributed";
            break;
         case 2: modeText = "Standalone";
            break;
         case 3: modeText = "Distributed for stack";
            break;
         case 4: modeText = "Standalone for stack";
            break;
      }
      modeField.setText(modeText);
      
      // Reset SNMP assigned variables.
      Variable.resetAssigned(requests);
    }

   public void apply()
    throws SnmpMessageException, ValueException
    {
    }

   /**
    * Called on change in registered interests. 
    **/
   public void onRefresh()
    {
      // With a single unit there is nothing to switch, so change notifications are ignored.
      if (!stackable) return;
      requestRefresh();
    }

 }
