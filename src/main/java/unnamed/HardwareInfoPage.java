/*
 * Builds a read-only dialog of switch hardware details and fills it from device reads. The
 * constructor picks stack or single-device mode from the device's channel count, builds one
 * Variable per hardware value around shared value holders, and lays out either a seven-column
 * table or six labelled text fields. refresh reads all bindings through the session and copies the
 * holder values into the chosen widgets, once per selected unit in stack mode. The isStack flag is
 * set in the constructor and must be in place before layoutComponents and refresh run, since both
 * branch on it.
 */
package unnamed;

import java.awt.Label;
import java.awt.TextField;
import java.util.Enumeration;

public class HardwareInfoPage extends BaseDialog
{
  public ConfigFields session;
  public Variable bindings[];
  public AbsoluteLayout layout = new AbsoluteLayout();
  public ChannelView device;
  public boolean isStack;

  /**
   * Built from the MIB base during field initialization, so context must already be set by the
   * super constructor.
   */
  public final String switchOid =
    context.getPageFactory().getType() + ".7.3.1.1";

  /**
   * Column order here must match the addRow indexes used in refresh and the widths and comparators
   * set in layoutComponents.
   */
  public String[] columnNames =
  {
    "Switch",
    "MAC Address",
    "Hw. Version",
    "RAM Size",
    "Flash Memory",
    "Port Count",
    "Max. Media Modules"
  };

  public RowTable stackTable = new RowTable(columnNames);

  public Label macLabel = new Label("MAC address:");
  public Label hwVersionLabel = new Label("Hardware version:");
  public Label ramLabel = new Label("RAM size:");
  public Label flashLabel = new Label("Flash memory:");
  public Label portCountLabel = new Label("Number of ports:");
  public Label mediaLabel = new Label("Max. media modules:");
  public TextField macField = new TextField();
  public TextField hwVersionField = new TextField();
  public TextField ramField = new TextField();
  public TextField flashField = new TextField();
  public TextField portCountField = new TextField();
  public TextField mediaField = new TextField();

  /**
   * Value holders shared by the bindings: each session.get overwrites them, so refresh reads them
   * right after each get and before the next unit's read.
   */
  public StringValue stackSource = new StringValue();
  public OctetStringValue macSource = new OctetStringValue();
  public LongValue hwVersionSource = new LongValue();
  public LongValue ramSizeSource = new LongValue();
  public LongValue flashSizeSource = new LongValue();
  public LongValue portCountSource = new LongValue();
  public LongValue mediaModuleSource = new LongValue();

  public HardwareInfoPage(AppContext context)
    throws StackFailureException
  {
    super(context, "itp.dm.dlg.monitoring.stackhardwareinfo");

    device = (ChannelView)context.getDevices();
    setTitle("Hardware Information - " + PortUtils.deviceName(device, false, true));

    getSession();
    session = (ConfigFields)getSession();

    // More than one channel means a stack: a seventh binding reads the Switch column value from
    // sub-identifier 5 under a fixed prefix into stackSource, and the page shows a table instead
    // of fields.
    if(device.countChannels() > 1)
    {
      isStack = true;
      bindings = new Variable[7];

      bindings[6] =
        new Variable(new OidPath(".1.3.6.1.2.1.1", 5),
                     2,
                     stackTable,
                     stackSource,
                     NullBinding.getInstance());
    }
    else
      bindings = new Variable[6];

    // Bindings 0 to 5 are the same in both modes; each reads one value under switchOid with the
    // same two-element index {1,1} and a label naming it.
    bindings[0] =
      new Variable(new OidPath(switchOid, 18),
                   2,
                   macLabel,
                   macSource,
                   new IntArrayValue(new int[]{1,1}));

    bindings[1] =
      new Variable(new OidPath(switchOid, 21),
                   2,
                   hwVersionLabel,
                   hwVersionSource,
                   new IntArrayValue(new int[]{1,1}));

    bindings[2] =
      new Variable(new OidPath(switchOid, 10),
                   2,
                   ramLabel,
                   ramSizeSource,
                   new IntArrayValue(new int[]{1,1}));

    bindings[3] =
      new Variable(new OidPath(switchOid, 12),
                   2,
                   flashLabel,
                   flashSizeSource,
                   new IntArrayValue(new int[]{1,1}));

    bindings[4] =
      new Variable(new OidPath(switchOid, 5),
                   2,
                   portCountLabel,
                   portCountSource,
                   new IntArrayValue(new int[]{1,1}));

    bindings[5] =
      new Variable(new OidPath(switchOid, 6),
                   2,
                   mediaLabel,
                   mediaModuleSource,
                   new IntArrayValue(new int[]{1,1}));

    // Called last because it branches on isStack, which is only settled above.
    layoutComponents();
  }

  public void refresh()
    throws SnmpMessageException
  {
    Enumeration selectedUnits;
    long selectedMask;
    if(isStack)
    {
      // Rows are cleared first so each refresh rebuilds the table from scratch.
      stackTable.removeAllRows();
      // The 1L literal keeps the shift in 64-bit arithmetic; 1 << 34 on an int would shift by 34
      // mod 32 and give 4.
      selectedMask = (1L << 34);
      selectedUnits = device.getEntriesMatching(selectedMask).elements();

      for(; selectedUnits.hasMoreElements();)
      {
        BitmaskEntry entry = (BitmaskEntry)selectedUnits.nextElement();

        // The unit's channel address becomes the session's help key before the read, so each get
        // in this loop runs after its own unit's key is set.
        String unitPrefix = device.getChannelAddress(entry.getKind());
        session.setHelpKey(unitPrefix);

        // One get fills all seven holders for this unit, including stackSource through
        // bindings[6].
        session.get(bindings);
        
        String switchNo = stackSource.getText();
        String macAddr = macSource.getValue().toString();
        String hwVersion = String.valueOf(hwVersionSource.getValue());
        String ramSize = formatSize(ramSizeSource.getValue());
        String flashSize = formatSize(flashSizeSource.getValue());
        String portCount = String.valueOf(portCountSource.getValue());
        String moduleCount = String.valueOf(mediaModuleSource.getValue());

        // The seven values go to addRow with indexes 0 to 6, in columnNames order.
        stackTable.addRow(switchNo, 0);
        stackTable.addRow(macAddr, 1);
        stackTable.addRow(hwVersion, 2);
        stackTable.addRow(ramSize, 3);
        stackTable.addRow(flashSize, 4);
        stackTable.addRow(portCount, 5);
        stackTable.addRow(moduleCount, 6);
      }
    }
    else
    {
      // Single device: one read fills the six holders, which are then copied into the text fields.
      session.get(bindings);
      
      String macAddr = macSource.getValue().toString();
      String hwVersion = String.valueOf(hwVersionSource.getValue());
      String ramSize = formatSize(ramSizeSource.getValue());
      String flashSize = formatSize(flashSizeSource.getValue());
      String portCount = String.valueOf(portCountSource.getValue());
      String moduleCount = String.valueOf(mediaModuleSource.getValue());

      macField.setText(macAddr);
      hwVersionField.setText(hwVersion);
      ramField.setText(ramSize);
      flashField.setText(flashSize);
      portCountField.setText(portCount);
      mediaField.setText(moduleCount);
    }
  }

  /**
   * Picks the largest unit the size reaches and divides with integer truncation: 3500000 gives 3
   * MB, 1536 gives 1 KB, and 500 gives plain 500 with no unit.
   */
  public String formatSize(long size)
  {
    String retValue = null;

    if(size >= 1048576)
      retValue = (size / 1048576) + " MB";
    else if(size >= 1024)
      retValue = (size / 1024) + " KB";
    else
      retValue = String.valueOf(size);

    return retValue;
  }

  public void layoutComponents()
  {
    layout.setHeight(357);
    layout.setWidth(545);
    setLayout(layout);

    if(isStack)
    {
      // The widths add up to 516, which fits inside the 521-pixel table bounds set below.
      int[] columnWidths = {100, 120, 58, 57, 57, 57, 67};

      stackTable.setColumnWidths(columnWidths);

      for(int i = 0; i < columnWidths.length; i++)
      {
        // Column 5 holds port counts, compared zero-padded so 9 sorts before 12; every other
        // column compares by plain text.
        if(i == 5)
          stackTable.setColumnComparator(i, ZeroPadComparator.getInstance());
        else
          stackTable.setColumnComparator(i, ToStringComparator.getInstance());
      }

      add(stackTable, new Bounds(12, 12, 521, 285));
    }
    else
    {
      // Fields are only displayed, so they are made read-only; labels sit at x 12 and 327, left of
      // the two field columns at x 122 and 452, in rows 30 pixels apart.
      macField.setEditable(false);
      hwVersionField.setEditable(false);
      ramField.setEditable(false);
      flashField.setEditable(false);
      portCountField.setEditable(false);
      mediaField.setEditable(false);

      add(macField, new Bounds(122, 12, 165, -1));
      add(hwVersionField, new Bounds(122, 42, 165, -1));
      add(ramField, new Bounds(122, 72, 165, -1));

      add(flashField, new Bounds(452, 12, 75, -1));
      add(portCountField, new Bounds(452, 42, 75, -1));
      add(mediaField, new Bounds(452, 72, 75, -1));

      add(macLabel, new Bounds(12, 12, -1, -1));
      add(hwVersionLabel, new Bounds(12, 42, -1, -1));
      add(ramLabel, new Bounds(12, 72, -1, -1));
      add(flashLabel, new Bounds(327, 12, -1, -1));
      add(portCountLabel, new Bounds(327, 42, -1, -1));
      add(mediaLabel, new Bounds(327, 72, -1, -1));
    }
  }
}
