package unnamed;

/**
 * Shows the MAC and IP addresses of stations on one port in one VLAN. It walks the VLAN table for
 * rows whose second column equals ifIndex, then fetches the port row for that MAC and keeps it
 * only when its VLAN id matches vlanId.
 */
public class VlanPortDetailsDialog extends BasePage
 {

  public final String vlanNameOid = new StringBuffer(
   String.valueOf(context.getPageFactory().getType())).append(".6.11.2.10.1").toString();
  public final String portVlanOid = new StringBuffer(
   String.valueOf(context.getPageFactory().getType())).append(".6.11.2.9.1").toString();
  public final String[] columnHeaders = {"MAC Address", "IP Address"};
  public final int[] columnWidths = {251, 250};

  public ConfigFields session;
  public Variable[] vlanRequests, portRequests;

  // Values matched against the retrieved rows.
  public int vlanId, ifIndex;

  // Layout controls.
  public AbsoluteLayout layout = new AbsoluteLayout();
  public RowTable table = new RowTable(columnHeaders, 0, 1);
  public OctetStringValue selectedPort = new OctetStringValue();
  public LongValue portIfIndex = new LongValue(), portVlanId = new LongValue();
  public IntArrayValue portRowSource = new IntArrayValue();

  /**
   * Contructor called on view entry creation.
   */
  public VlanPortDetailsDialog(AppContext context, Object[] parameters)
   throws StackFailureException
   {  // Must call the superclass constructor.
      super(context, "itp.dm.dlg.vlanmonitoring.vlanportdetails");

      // Set focus to this view.
      focusView();

      // Store VLAN and port's ifIndex.
      vlanId = ((Integer)parameters[1]).intValue();
      // parameters must hold at least seven entries, and entries 1 and 2 must be Integers. Entries
      // 3 to 6 feed the caption and help key.
      ifIndex = ((Integer)parameters[2]).intValue();

      // Show 'Internal' as 'Layer 3'.
      if (parameters[4].equals("Internal")) parameters[4] = "Layer 3";

      // Append the description only when one is given.
      if (parameters[6].toString().length() == 0)
      {
         setTitle(new StringBuffer("VLAN Details: ").append(parameters[3])
          .append(" on ").append(parameters[4]).toString());
      }
      else
      {
         setTitle(new StringBuffer("VLAN Details: ").append(parameters[3])
          .append(" on ").append(parameters[4]).append(" - ")
          .append(parameters[6]).toString());
      }

      session = (ConfigFields)getSession();
      session.setHelpKey(parameters[5].toString());

      buildLayout();

      // Build the SNMP requests.
      vlanRequests = new Variable[2];
      vlanRequests[0] = new Variable(new OidPath(vlanNameOid, 1),
       2, null, selectedPort, NullColumnListener.getInstance());
      // The second column is read as the port ifIndex that refresh compares with ifIndex.
      vlanRequests[1] = new Variable(new OidPath(vlanNameOid, 2),
       2, null, portIfIndex, NullColumnListener.getInstance());

      portRequests = new Variable[3];
      // All three port columns are indexed by portRowSource, which holds the current row's MAC
      // bytes.
      portRequests[0] = new Variable(new OidPath(portVlanOid, 1),
       2, null, new ArpColumnRefresher(table, 0), portRowSource);
      portRequests[1] = new Variable(new OidPath(portVlanOid, 3),
       2, null, portVlanId, portRowSource);
      portRequests[2] = new Variable(new OidPath(portVlanOid, 4),
       2, null, new IndexAction(table, 1), portRowSource);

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
      Variable.clearAll(vlanRequests);
      // Both request sets are cleared so that no value from the previous walk is matched again.
      Variable.clearAll(portRequests);
      // Get next row.
      while (this.session.getNext(vlanRequests) == vlanRequests.length)
      {
         // Determine if port ifIndex is table row's ifIndex.
         if (ifIndex == portIfIndex.getValue())
         {
            // Extract MAC from the row.
            MacAddress mac = selectedPort.getValue();
            // Store MAC into selection variable.
            portRowSource.assignValues(mac.getUnsignedBytes());
            // Get designated port row, by mac.
            this.session.get(portRequests);
            // If VLAN id is table row's, reset assigned values.
            if (portVlanId.getValue() == vlanId) Variable.resetAssigned(portRequests);
         }
      }

   }

   public void apply()
    throws SnmpMessageException, ValueException
    {
    }

 }
