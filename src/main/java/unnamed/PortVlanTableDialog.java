package unnamed;

/**
 * Lists the VLAN names for one station. Each VLAN table row whose first column matches stationKey
 * triggers a membership retrieve keyed by that row's VLAN id.
 */
public class PortVlanTableDialog extends BasePage
 {
  public final String vlanNameOid = new StringBuffer(
   String.valueOf(context.getPageFactory().getType())).append(".6.11.2.10.1").toString();
  public final String vlanMemberOid = new StringBuffer(
   String.valueOf(context.getPageFactory().getType())).append(".6.11.2.12.1").toString();
  public final String[] columnHeaders = {"VLAN Name"};
  public final int[] columnWidths = {500};

  public ConfigFields session;
  public Variable[] pollRequests, applyRequests;
  public String stationName, stationKey;
  // Layout controls.
  public AbsoluteLayout layout = new AbsoluteLayout();
  public RowTable table = new RowTable(columnHeaders, 0);
  public OctetStringValue selectedVlan = new OctetStringValue();
  public LongValue vlanIdValue = new LongValue();
  public IntArrayValue portVlanList = new IntArrayValue();

  ///////////////////////////////////////////////////////////////////////////
  // STARTUP ROUTINES ///////////////////////////////////////////////////////
  ///////////////////////////////////////////////////////////////////////////
  public PortVlanTableDialog(AppContext context, Object[] parameters)
   throws StackFailureException
   {  // Must call the superclass constructor.
      super(context, "itp.dm.dlg.portmonitoring.portvlantable");
      // Set focus to this view.
      focusView();
      // Extract station values from passed parameters.
      stationName = (String)parameters[1];
      // parameters must hold at least three entries, and entries 1 and 2 must be Strings. Entry 0
      // is used only in the caption.
      stationKey = (String)parameters[2];
      // Set view caption from parameters.
      setTitle(new StringBuffer("VLAN Details - ").append(parameters[0])
       .append(" - VLANs for station ").append(parameters[2]).toString());
      // Get the SNMP session of this view.
      session = (ConfigFields)getSession();
      // Pass station name to the session.
      session.setHelpKey(stationName);

      // Install layout to allow explicit table size.
      buildLayout();

      // Membership request, keyed by the stored VLAN id.
      applyRequests = new Variable[1];
      // This variable takes its index from portVlanList, so the list has to be assigned before
      // every retrieve. The value reaches the table through the DeferredAction binding.
      applyRequests[0] = new Variable(new OidPath(vlanMemberOid, 2),
       2, null, new DeferredAction(table, "", 0), portVlanList);
      // VLAN table rows: station key and VLAN id.
      pollRequests = new Variable[2];
      pollRequests[0] = new Variable(new OidPath(vlanNameOid, 1),
       2, null, selectedVlan, NullColumnListener.getInstance());
      pollRequests[1] = new Variable(new OidPath(vlanNameOid, 2),
       2, null, vlanIdValue, NullColumnListener.getInstance());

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


   ///////////////////////////////////////////////////////////////////////////
   // PUBLIC METHODS /////////////////////////////////////////////////////////
   ///////////////////////////////////////////////////////////////////////////
   /**
    * Reloads the table contents.
    **/
   public void refresh()
    throws SnmpMessageException
    {
      // Clear existing table rows.
      table.removeAllRows();
      // Zero the request values.
      Variable.clearAll(applyRequests);
      // Zero the managed data values.
      Variable.clearAll(pollRequests);
      // Get next row.
      while (session.getNext(pollRequests) == pollRequests.length)
      {
         // stationKey is compared with the string form of the first column. Rows for other
         // stations are skipped and add nothing to the table.
         if (stationKey.equals(selectedVlan.getValue().toString()))
         {  // Allocate an array for the VLAN id.
            // The membership row is indexed by the VLAN id alone, hence a one-element index array.
            int[] vlanIds = new int[1];
            // Store id for the membership request.
            vlanIds[0] = (int)vlanIdValue.getValue();
            // The long id is narrowed to int before it is stored as the index.
            portVlanList.assignValues(vlanIds);
            try
             {  // Perform SNMP retrieve.
                // resetAssigned runs only when the retrieve succeeds.
                session.get(applyRequests);
                // Reset the assigned values for the next row.
                Variable.resetAssigned(applyRequests);
             }
            // Absorb error status 2, otherwise re-throw.
            catch (SnmpErrorException error)
             {
               // Error status 2 skips this VLAN and the walk continues. Any other status ends
               // refresh with only the rows collected so far in the table.
               if (error.getErrorStatus()!= 2) throw(error);
             }
         }
      };
      // Reselect the first row in the table (default).
      if (table.getRowCount() > 0) table.select(0);
    }

   public void apply()
    throws SnmpMessageException, ValueException
    {
    }

}
