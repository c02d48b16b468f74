/*
 * Shows the LANE data VCs and MPOA shortcuts of one server index in a three-column table read over
 * SNMP. The constructor takes the index, the title text and the ATM address from its arguments,
 * builds the table and bindings, and then registers with the device channel. refresh clears the
 * table and probes an entry status and a VC count to decide whether shortcuts may be read. It then
 * walks the address table and, only when both probes succeeded, the shortcut table, adding rows
 * while each returned index still starts with the server index.
 */
package unnamed;

import java.util.Vector;

public class ArpCacheDialog extends BaseDialog {
   public ConfigFields snmp;

   public AbsoluteLayout layout = new AbsoluteLayout();
   public static final String[] columnNames = {"Type", "Address", "ATM Address"};
   public RowTable table = new RowTable(columnNames);

   public Variable[] addressBindings;
   public Variable[] entryBindings;
   public Variable[] shortcutBindings;
   public Variable[] countBindings;

   public ChannelView dialogBridge;

   /**
    * Its reset adds the bound ATM address to column 2 of the table.
    */
   public TableAddressBinding atmAddressColumn = new TableAddressBinding(table, 2);
   public ArpColumnRefresher typeColumn = new ArpColumnRefresher(table, 1);
   /**
    * Index holder for the address walk; refresh seeds it with the server index alone, and the walk
    * reads each returned row's index back from it.
    */
   public IntArrayValue lookupAddress = new IntArrayValue();
   public LongValue vcCount = new LongValue();
   public IntValue vcIndex = new IntValue();
   public LongValue shortcutFlag = new LongValue();
   public OctetStringValue shortcutAtm = new OctetStringValue();
   public TableAddressBinding mpoaColumn = new TableAddressBinding(table, 2);
   public IntArrayValue shortcutIndex = new IntArrayValue();
   public LongValue entryStatus = new LongValue();
   public IntValue arpIndex = new IntValue();

   /**
    * The first index part that every walked row must match.
    */
   public int serverIndex = -1;
   public boolean vcValid = false;
   public int vcNumber = -1;
   public boolean arpValid = false;
   public String atmAddress;

   public String title = "ARP Cache ";

   /**
    * args must hold an Integer index, a title String, an object whose text is the ATM address, and
    * a Vector for the device channel; a wrong type throws ClassCastException. buildLayout runs
    * before registration so the bindings exist before the channel is used.
    */
   public ArpCacheDialog(AppContext appContext, Object[] args) throws StackFailureException {
      super(appContext, "itp.dm.dlg.atmuplink.arpcache");
      snmp = (ConfigFields) this.getSession();

      dialogBridge = (ChannelView) appContext.getDevices();

      serverIndex = ((Integer) args[0]).intValue();
      title = "ARP Cache: " + (String) args[1];
      atmAddress = args[2].toString();
      snmp.setHelpKey(atmAddress);
      buildLayout();
      dialogBridge.sendRequest(this, 1, 51539607552L);
      dialogBridge.onReceive((Vector) args[3]);
      dialogBridge.collect(34359738368L, (Vector) args[3], true);

   }

   /**
    * Each binding pairs a column OID with a value holder and an index holder; bindings sharing one
    * index holder read the same row.
    */
   public void buildLayout() {
      setTitle(title + " - " + atmAddress);
      setLayout(layout);
      initDialog();

      table.setColumnWidth(0, 95);
      table.setColumnWidth(1, 125);
      table.setColumnWidth(2, 282);

      table.setColumnComparator(0, ToStringComparator.getInstance());
      table.setColumnComparator(1, ToStringComparator.getInstance());
      table.setColumnComparator(2, ToStringComparator.getInstance());

      add(table, new Bounds(12, 12, 521, 303));

      addressBindings = new Variable[1];
      addressBindings[0] = new Variable(new OidPath(".1.3.6.1.4.1.353.5.3.1.1.9.1.2"), 2, null, atmAddressColumn, lookupAddress);

      entryBindings = new Variable[1];
      entryBindings[0] = new Variable(new OidPath(".1.3.6.1.4.1.353.5.8.1.1.1.7.1.2"), 2, null, vcCount, vcIndex);

      shortcutBindings = new Variable[3];
      shortcutBindings[0] = new Variable(new OidPath(".1.3.6.1.4.1.353.5.8.1.1.1.15.1.2"), 2, null, shortcutFlag, shortcutIndex);
      shortcutBindings[1] = new Variable(new OidPath(".1.3.6.1.4.1.353.5.8.1.1.1.15.1.3"), 2, null, shortcutAtm, shortcutIndex);
      shortcutBindings[2] = new Variable(new OidPath(".1.3.6.1.4.1.353.5.8.1.1.1.15.1.10"), 2, null, mpoaColumn, shortcutIndex);

      countBindings = new Variable[1];
      countBindings[0] = new Variable(new OidPath(".1.3.6.1.4.1.353.5.3.1.1.2.1.8"), 2, null, entryStatus, lookupAddress);
   }

   public void refresh() throws SnmpMessageException {
      int[] oid = {serverIndex};

      // Seeded here for the status query, whose binding indexes by it, and seeded again before the
      // walk so the walk starts at the server index.
      lookupAddress.assignValues(oid);

      table.removeAllRows();
      try {
         arpIndex.setValue(serverIndex);
         snmp.get(countBindings);

         // A status above 1 marks the entry usable; an SNMP failure only clears the flag instead
         // of ending the refresh.
         arpValid = entryStatus.getValue() > 1;
      }
      catch (SnmpMessageException snmpEx) {
         arpValid = false;
      }

      try {
         vcIndex.setValue(serverIndex);
         snmp.get(entryBindings);

         // A failed count read only clears vcValid, which later blocks the shortcut walk.
         vcNumber = (int) vcCount.getValue();
         vcValid = true;
      }
      catch (SnmpMessageException snmpEx) {
         vcValid = false;
      }

      lookupAddress.assignValues(oid);

      // Walk the entries while they stay within the server's index
      while (snmp.getNext(addressBindings) == addressBindings.length && serverIndex == lookupAddress.getValues()[0]) {
         // The index is the server index followed by six address parts, e.g. {3, 0, 160, 201, 1,
         // 2, 3} adds a row and {3, 255, 255, 255, 255, 255, 255} does not.
         if (hasAddress(lookupAddress)) {
            table.addRow("LANE Data VC", 0);
            table.addRow(formatAtmAddress(lookupAddress), 1);
            Variable.resetAssigned(addressBindings);
         }
      }

      // Shortcuts are read only when both probes succeeded; a failure during the walk keeps the
      // rows already added.
      if (vcValid && arpValid) {
         try {
            shortcutIndex.assignValues(new int[] {serverIndex});

            while (snmp.getNext(shortcutBindings) == shortcutBindings.length && serverIndex == shortcutIndex.getValues()[0]) {
               // Rows whose flag value is not 1 add nothing.
               if (shortcutFlag.getValue() == 1) {
                  table.addRow("MPOA Shortcut", 0);
                  table.addRow(shortcutAtm.getValue().toString(), 1);
                  Variable.resetAssigned(shortcutBindings);
               }
            }
         }
         catch (SnmpMessageException snmpEx) {
         }
      }

   }

   /**
    * Accepts only a seven-part index whose last six parts are not all 255; the first part is not
    * checked here.
    */
   public boolean hasAddress(IntArrayValue address) {
      if (address.getValues().length != 7)
         return false;

      // An index whose address bytes are all 255 carries no address
      int[] array = address.getValues();
      if (array[1] == 255 && array[2] == 255 && array[3] == 255 &&
          array[4] == 255 && array[5] == 255 && array[6] == 255)
         return false;

      return true;
   }

   /**
    * Needs a seven-part index, as hasAddress ensures. Parts 1 to 6 are cast to bytes, so a value
    * above 255 keeps only its low 8 bits; for example, 256 becomes 0.
    */
   public String formatAtmAddress(IntArrayValue address) {
      byte[] temp = new byte[6];

      // skip the first byte
      temp[0] = (byte) address.getValues()[1];
      temp[1] = (byte) address.getValues()[2];
      temp[2] = (byte) address.getValues()[3];
      temp[3] = (byte) address.getValues()[4];
      temp[4] = (byte) address.getValues()[5];
      temp[5] = (byte) address.getValues()[6];

      MacAddress mac = new MacAddress(temp);
      return mac.toString();
   }
}
