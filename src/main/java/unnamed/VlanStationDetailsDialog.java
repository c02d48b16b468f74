package unnamed;

/**
 * Lists the names of the VLANs whose first column parses as this station's MAC address.
 */
public class VlanStationDetailsDialog extends BasePage
 {

  public final String vlanNameOid = new StringBuffer(
   String.valueOf(context.getPageFactory().getType())).append(".6.11.2.10.1").toString();
  public final String[] columnHeaders = {"VLAN Name"};
  public final int[] columnWidths = {501};

  public ConfigFields session;
  public Variable[] requests;
  public MacAddress stationDevice;

  // Layout controls.
  public AbsoluteLayout layout = new AbsoluteLayout();
  public RowTable table = new RowTable(columnHeaders, 0);
  public OctetStringValue vlanSelector = new OctetStringValue();

  /**
   * Contructor called on view entry creation.
   */
  public VlanStationDetailsDialog(AppContext context, Object[] parameters)
   throws StackFailureException
   {  // Must call the superclass constructor.
      super(context, "itp.dm.dlg.vlanmonitoring.vlanstationdetails");

      // Set focus to this view.
      focusView();

      // Append the description only when one is given.
      if (parameters[3].toString().length() == 0)
      {
         setTitle(new StringBuffer("VLAN Details: ")
          .append("VLANs for station ").append(parameters[1]).toString());
      }
      else
      {
         setTitle(new StringBuffer("VLAN Details: ").append("VLANs for station ")
          .append(parameters[1]).append(" - ").append(parameters[3]).toString());
      }

      try
      {
         // If parameters[1] is not a valid MAC, the constructor returns early, with no session,
         // layout, requests or polling set up.
         stationDevice = new MacAddress((String)parameters[1]);
      }
      catch (AddressFormatException nameError)
      {
         return;
      }

      session = (ConfigFields)getSession();
      session.setHelpKey((String)parameters[2]);

      buildLayout();

      // Build the SNMP requests.
      requests = new Variable[2];
      requests[0] = new Variable(new OidPath(vlanNameOid, 1),
       2, null, vlanSelector, NullColumnListener.getInstance());
      // Rows reach the table only through this DeferredAction binding on the third column.
      requests[1] = new Variable(new OidPath(vlanNameOid, 3),
       2, null, new DeferredAction(table, "", 0), NullColumnListener.getInstance());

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
      table.setColumnWidths(columnWidths);
      add(table, new Bounds(12, 12, (width - 25), (height - 16)));
    }

   /**
    * Reloads the table contents.
    **/
   public void refresh()
    throws SnmpMessageException
    {
      table.removeAllRows();

      // Zero the managed data values.
      Variable.clearAll(requests);
      // Get next row.
      while (session.getNext(requests) == requests.length)
      {
         // Assigned values are reset only for rows of this station.
         if (stationDevice.isEqualTo(vlanSelector.getValue()))
            Variable.resetAssigned(requests);
      }

   }

   public void apply()
    throws SnmpMessageException, ValueException
    {
    }

 }
