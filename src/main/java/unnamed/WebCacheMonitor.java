/*
 * Shows a five-column table filled by walking SNMP table columns. buildUi lays out the table and
 * binds one Variable per column OID, each feeding a value holder or a table action. refresh clears
 * the table, then repeatedly fetches the next entry for all five Variables through the dialog's
 * Session, adding the port and name cells each step. The title gains a device display name when
 * the context holds a matching entry.
 */
package unnamed;

import java.util.Vector;

/**
 * A dialog that lists the URLs polled by a web cache.
 */
public class WebCacheMonitor extends BaseDialog
{
  public AbsoluteLayout layout = new AbsoluteLayout();
  public final String[] columnNames = { "Port", "Name", "IP Address", "Status", "Polling URL" };
  public RowTable table = new RowTable(columnNames);
  public NullIndexer nullIndexer = new NullIndexer();
  public Session poller;

  public LongValue portCounter = new LongValue();
  public StringValue nameSource = new StringValue();
  /**
   * Label list for the LabeledAction on the Status column, written as text(value) pairs separated
   * by semicolons.
   */
  public String statusLabels = " (0);Ok(1);Retrying(2);No response(3)";

  public Variable[] rows;

  public String title = "Web Cache Monitor";

  public WebCacheMonitor(AppContext context) throws StackFailureException
  {
    super(context, "itp.dm.dlg.webcache.webcachemonitor");
    poller = getSession();
    setTitle(title);
    // Runs after the session and base title are set, and the updateTitle call inside it may extend
    // that title.
    buildUi();
  }

  public void buildUi()
  {
    initDialog();
    setLayout(layout);
    add(table, new Bounds(12, 12, 521, 305));

    table.setColumnWidth(0, 70);
    table.setColumnWidth(1, 105);
    table.setColumnWidth(2, 95);
    table.setColumnWidth(3, 80);
    table.setColumnWidth(4, 150);
    table.setColumnComparator(0, ToStringComparator.getInstance());
    table.setColumnComparator(1, ToStringComparator.getInstance());
    table.setColumnComparator(2, ToStringComparator.getInstance());
    table.setColumnComparator(3, ToStringComparator.getInstance());
    table.setColumnComparator(4, ToStringComparator.getInstance());

    // Every Variable shares the NullIndexer binding; port and name go to value holders read back
    // in refreshRows, while columns 2 to 4 go to actions built with the table and their column
    // number.
    rows = new Variable [5];
    rows[0] = new Variable(new OidPath(".1.3.6.1.4.1.343.6.37.2.1.1.4"), 2, null, portCounter , nullIndexer);
    rows[1] = new Variable(new OidPath(".1.3.6.1.4.1.343.6.37.2.1.1.6"), 2, null, nameSource  , nullIndexer);
    rows[2] = new Variable(new OidPath(".1.3.6.1.4.1.343.6.37.2.1.1.2"), 2, null, new IndexAction(table, 2), nullIndexer);
    rows[3] = new Variable(new OidPath(".1.3.6.1.4.1.343.6.37.2.1.1.7"), 2, null, new LabeledAction(table, statusLabels , 3), nullIndexer);
    rows[4] = new Variable(new OidPath(".1.3.6.1.4.1.343.6.37.2.1.1.5"), 2, null, new DeferredAction(table, "", 4), nullIndexer);

    updateTitle();
  }

  public void updateTitle()
  {
    ChannelView nodeConfigView = (ChannelView)context.getDevices();
    // Only the first entry matching this fixed mask is used for the title.
    Vector productivityLevelData = nodeConfigView.getEntriesMatching(17179869184L);
    if (productivityLevelData != null && productivityLevelData.size() >= 1)
    {
      BitmaskEntry productivityLevel = (BitmaskEntry)productivityLevelData.firstElement();
      setTitle(title + ", " + nodeConfigView.getDisplayNameAt(productivityLevel.getKind()));
    }
  }

  public void refresh() throws SnmpMessageException
  {
    table.removeAllRows();
    Variable.clearAll(rows);
    // The walk stops as soon as getNext returns fewer results than there are Variables, such as 4
    // of 5; resetAssigned readies them for the next step.
    while (poller.getNext(rows) == rows.length)
    {
      refreshRows();
      Variable.resetAssigned(rows);
    }
    // A reload is scheduled only while the dialog is not stopped, with the delay given as interval
    // times 1000.
    if (!isStopped()) reloadAfter(interval * 1000);
  }

  public void refreshRows()
  {
    // The second argument is the column index, matching the widths set in buildUi.
    table.addRow(portName(portCounter.getValue(), false), 0);
    table.addRow(nameSource.getText().trim(), 1);
  }

  /**
   * Takes and makes readable a corresponding port name.
   * @param portID The ID of the port.
   * @param numberOnly Indicates if only the short form is needed.
   * @return the port name.
   */
  public static String portName(long portID, boolean numberOnly)
  {
    String name = new String ();
    if (numberOnly == false)
    {
      // Order matters: any ID up to 24, negatives included, becomes "Port N" before the special
      // cases are checked. For example, 105 gives "Port A-6" and 130 gives "Port B-1".
      if (portID == 0)
        name = "Remote port";
      else
      if (portID <= 24)
        name = "Port " + portID;
      else
      if (portID == 45)
        name = "Layer3";
      else
      if (portID == 48)
        name = "Gigabit uplink";
      else
      if (portID == 49)
        name = "Gigabit uplink";
      else
      if (portID == 70)
        name = "ATM uplink";
      else
      if ((portID >= 50 && portID <= 56) || (portID >= 60 && portID <= 66))
        name = "Stack Interface";
      else
      if (portID >= 100 && portID <= 129)
        name = "Port A-" + (portID - 99);
      else
      if (portID >= 130 && portID <= 140)
        name = "Port B-" + (portID - 129);
      else
        name = "Port " + portID;
    }
    else
    {
      // The short form uses the same ranges. 45 is tested last here but still yields "L3", because
      // no earlier range contains it.
      if (portID == 0)
        name = "RP";
      else
      if (portID <= 24)
        name = String.valueOf(portID);
      else
      if (portID == 48)
        name = "GB";
      else
      if (portID == 49)
        name = "GB";
      else
      if (portID == 70)
        name = "ATM";
      else
      if ((portID >= 50 && portID <= 56) || (portID >= 60 && portID <= 66))
        name = "SIM";
      else
      if (portID >= 100 && portID <= 129)
        name = "A-" + (portID - 99);
      else
      if (portID >= 130 && portID <= 140)
        name = "B-" + (portID - 129);
      else
      if (portID == 45)
        name = "L3";
      else
        name = String.valueOf(portID);
    }
    return name;
  }

  /**
   * A Binding that sets the OidPath suffix to null (i.e. turns it into a
   * scalar) while a reset is pending.
   */
  class NullIndexer implements Binding
  {
    public boolean pending = false;

    public void apply(OidPath oidPath, boolean store)
    {
      // The suffix is cleared only on the first apply after pending is set, and pending is then
      // turned off, so later applies leave the path unchanged.
      if (pending)
      {
        oidPath.setSuffix((int[]) null);
        pending = false;
      }
    }

    public void notifyChange(int[] suffix) { }
  }
}
