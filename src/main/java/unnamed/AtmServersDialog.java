/*
 * Shows the LANE client state of one server index: its status, a shortcut threshold in packets per
 * second, the client address, and a table of server ATM addresses. The constructor reads the
 * index, title and address from its arguments, builds fields and bindings, and then registers with
 * the device channel. refresh reads a row count and a probe value that decides whether the
 * threshold counters are read. It then reads the main values and the BUS, LES and LECS addresses,
 * with a fallback if the three-address read fails. It fills the table and, when allowed, walks two
 * more tables for MPS rows.
 */
package unnamed;

import java.awt.Label;
import java.awt.TextField;
import java.util.Vector;

public class AtmServersDialog extends BaseDialog {
   public ConfigFields snmp;
   public AbsoluteLayout layout = new AbsoluteLayout();

   public Label statusLabel = new Label("Status:");
   public TextField statusField = new TextField();

   public Label thresholdLabel = new Label("Shortcut threshold:");
   public TextField thresholdField = new TextField();

   public Label clientAddressLabel = new Label("Client address:");
   public TextField clientAddressField = new TextField();

   public String[] columnNames = {"Server", "ATM Address"};
   public RowTable table = new RowTable(columnNames);

   public Variable[] mainBindings;
   public Variable[] addressBindings;
   public Variable[] fallbackBindings;
   public Variable[] syncBindings;
   public Variable[] countBindings;
   public Variable[] laneBindings;
   public Variable[] mpsBindings;

   public ChannelView dialogBridge;

   /**
    * The option string pairs each state label with its number, e.g. Operational with 7.
    */
   public FormattedTextBinding stateMapper = new FormattedTextBinding(statusField, "Unknown(0);Initial(1);LECS Connect(2);Configure(3);Join(4);Initial Registration(5);BUS Connect(6);Operational(7);Unknown(8)");
   public LongValue packetCounter = new LongValue();
   public LongValue intervalCounter = new LongValue();
   public AddressBinding busAddress = new AddressBinding();
   public AddressBinding lesAddress = new AddressBinding();
   public AddressBinding lecsAddress = new AddressBinding();
   public LongValue rowCounter = new LongValue();
   public LongValue laneCounter = new LongValue();
   /**
    * Its reset adds the read address to column 1 of the table.
    */
   public TableAddressBinding shortcutAddress = new TableAddressBinding(table, 1);
   public IntValue indexValue = new IntValue();
   public IntArrayValue atmAddressValue = new IntArrayValue();
   public IntArrayValue serverIndexPair = new IntArrayValue();
   public IntArrayValue peerIndex = new IntArrayValue();
   public boolean atmReady = false;
   public LongValue syncCounter = new LongValue();
   public IntValue syncIndex = new IntValue();
   public int serverIndex = -1;
   public boolean multipleRows = false;
   public String atmAddress;
   public int syncValue = -1;

   /**
    * Values collected in the lane walk; the peer walk adds an MPS row for each match against them.
    */
   public Vector laneIds = new Vector();
   public String title = "ATM Servers";

   /**
    * The same argument contract as the ARP cache dialog. indexValue is set before buildLayout, so
    * every binding that shares it reads this server's row.
    */
   public AtmServersDialog(AppContext appContext, Object[] args) throws StackFailureException {
      super(appContext, "itp.dm.dlg.atmuplink.atmservers");
      snmp = (ConfigFields) this.getSession();
      serverIndex = ((Integer) args[0]).intValue();
      title = "ATM Servers: " + (String) args[1];
      indexValue.setValue(serverIndex);
      atmAddress = args[2].toString();
      snmp.setHelpKey(atmAddress);
      dialogBridge = (ChannelView) appContext.getDevices();

      buildLayout();

      dialogBridge.sendRequest(this, 1, 51539607552L);
      dialogBridge.onReceive((Vector) args[3]);
      dialogBridge.collect(34359738368L, (Vector) args[3], true);
   }

   public void buildLayout() {
      setTitle(title + " - " + atmAddress);
      setLayout(layout);

      initDialog();

      table.setColumnWidth(0, 120);
      table.setColumnWidth(1, 382);

      table.setColumnComparator(0, ToStringComparator.getInstance());
      table.setColumnComparator(1, ToStringComparator.getInstance());

      add(statusField, new Bounds(130, 12, 120, -1));
      add(statusLabel, new Bounds(12, 12, -1, -1));
      add(thresholdField, new Bounds(130, 42, 120, -1));
      add(thresholdLabel, new Bounds(12, 42, -1, -1));
      add(clientAddressField, new Bounds(130, 72, 300, -1));
      add(clientAddressLabel, new Bounds(12, 72, -1, -1));

      add(table, new Bounds(12, 102, 521, 220));

      thresholdField.setEditable(false);
      statusField.setEditable(false);
      clientAddressField.setEditable(false);

      // Every main binding indexes by indexValue, the server index.
      mainBindings = new Variable[4];
      mainBindings[0] = new Variable(new OidPath(".1.3.6.1.4.1.353.5.3.1.1.2.1.4"), 2, null, stateMapper, indexValue);
      mainBindings[1] = new Variable(new OidPath(".1.3.6.1.4.1.353.5.8.1.1.1.3.1.4"), 2, null, packetCounter, indexValue);
      mainBindings[2] = new Variable(new OidPath(".1.3.6.1.4.1.353.5.8.1.1.1.3.1.5"), 2, null, intervalCounter, indexValue);
      mainBindings[3] = new Variable(new OidPath(".1.3.6.1.4.1.353.5.3.1.1.2.1.2"), 2, null, new TextAddressBinding(clientAddressField), indexValue);

      addressBindings = new Variable[3];
      // Only this binding uses atmAddressValue, the seven-part index that refresh seeds.
      addressBindings[0] = new Variable(new OidPath(".1.3.6.1.4.1.353.5.3.1.1.9.1.2"), 2, null, busAddress, atmAddressValue);
      addressBindings[1] = new Variable(new OidPath(".1.3.6.1.4.1.353.5.3.1.1.2.1.15"), 2, null, lesAddress, indexValue);
      addressBindings[2] = new Variable(new OidPath(".1.3.6.1.4.1.353.5.3.1.1.2.1.10"), 2, null, lecsAddress, indexValue);

      // The same LES and LECS bindings without the BUS entry, read when the three-binding request
      // fails.
      fallbackBindings = new Variable[2];
      fallbackBindings[0] = new Variable(new OidPath(".1.3.6.1.4.1.353.5.3.1.1.2.1.15"), 2, null, lesAddress, indexValue);
      fallbackBindings[1] = new Variable(new OidPath(".1.3.6.1.4.1.353.5.3.1.1.2.1.10"), 2, null, lecsAddress, indexValue);

      syncBindings = new Variable[1];
      syncBindings[0] = new Variable(new OidPath(".1.3.6.1.4.1.353.5.8.1.1.1.7.1.2"), 2, null, syncCounter, syncIndex);

      countBindings = new Variable[1];
      countBindings[0] = new Variable(new OidPath(".1.3.6.1.4.1.353.5.3.1.1.2.1.8"), 2, null, rowCounter, indexValue);

      laneBindings = new Variable[1];
      laneBindings[0] = new Variable(new OidPath(".1.3.6.1.4.1.353.5.8.1.1.1.15.1.2"), 2, null, laneCounter, serverIndexPair);

      mpsBindings = new Variable[1];
      mpsBindings[0] = new Variable(new OidPath(".1.3.6.1.4.1.353.5.8.1.1.1.8.1.2"), 2, null, shortcutAddress, peerIndex);

      setReady(true);
   }

   public void refresh() throws SnmpMessageException {
      // {server, 255 six times} selects the BUS row; server 3 gives 3.255.255.255.255.255.255.
      int[] zeroAddress = {indexValue.getValue(), 255, 255, 255, 255, 255, 255};

      laneIds.removeAllElements();

      atmAddressValue.assignValues(zeroAddress);

      snmp.get(countBindings);
      // More than one row is required for the MPS walk later on.
      multipleRows = rowCounter.getValue() > 1;
      table.removeAllRows();

      // A failure of this probe is caught and only turns atmReady off.
      try {
         syncIndex.setValue(serverIndex);
         snmp.get(syncBindings);
         syncValue = (int) syncCounter.getValue();
         atmReady = true;
      } catch (SnmpMessageException e) {
         atmReady = false;
      }

      // The counter bindings get status 1 after a good probe and 3 otherwise. The BUS binding is
      // set back to 1 because a previous refresh may have left it at 3.
      mainBindings[1].setStatus(atmReady ? 1 : 3);
      mainBindings[2].setStatus(atmReady ? 1 : 3);
      addressBindings[0].setStatus(1);
      // Unlike the other reads, a failure here is not caught and ends refresh with the exception.
      snmp.get(mainBindings);

      boolean found = true;

      try {
         snmp.get(addressBindings);
      } catch (SnmpMessageException e) {
         found = false;
      }

      // Without the BUS entry, read only the LES and LECS addresses
      if (!found) {
         addressBindings[0].setStatus(3);
         snmp.get(fallbackBindings);
      }

      Variable.resetAssigned(mainBindings);

      // Long division truncates, e.g. 1000 packets over an interval value of 4 shows 250 PPS; a
      // zero interval shows a placeholder instead of dividing by zero.
      if (atmReady) {
         if (intervalCounter.getValue() != 0)
            thresholdField.setText((int) (packetCounter.getValue() / intervalCounter.getValue()) + " PPS");
         else
            thresholdField.setText("<missing data>");
      }
      else {
         thresholdField.setText("<missing data>");
      }

      table.addRow("BUS", 0);
      // Without the BUS read, the row shows an all-zero address in the same dotted layout that
      // toString produces.
      table.addRow(found ? busAddress.copyValue().toString() : "00.000000000000000000000000.000000000000.00", 1);

      table.addRow("LES", 0);
      table.addRow(lesAddress.copyValue().toString(), 1);

      table.addRow("LECS", 0);
      table.addRow(lecsAddress.copyValue().toString(), 1);

      //
      // MPS column
      //
      try {
         // The MPS walks run only when the probe succeeded and the row count exceeded 1.
         if (atmReady && multipleRows) {
            // The lane walk starts from the pair (serverIndex, serverIndex). It goes on while
            // getNext answers every binding with a row of this server.
            serverIndexPair.assignValues(new int[] {serverIndex, serverIndex});

            while (snmp.getNext(laneBindings) == laneBindings.length && serverIndex == serverIndexPair.getValues()[0]) {
               laneIds.addElement(new Integer((int) laneCounter.getValue()));
            }

            // The peer walk has no server-index bound; it runs until getNext stops answering every
            // binding, and each row is matched against laneIds.
            peerIndex.assignValues(null);

            while (snmp.getNext(mpsBindings) == mpsBindings.length) {
               for (int i = 0, n = laneIds.size(); i < n; ++i) {
                  // One MPS row is added for each lane id equal to the peer index's first part, so
                  // duplicate ids give duplicate rows.
                  if (peerIndex.getValues()[0] == ((Integer) laneIds.elementAt(i)).longValue()) {
                     table.addRow("MPS", 0);
                     Variable.resetAssigned(mpsBindings);
                  }
               }

            }
         }
      }
      catch (SnmpMessageException snmpEx) {
      }

      onLoaded();
   }

   /**
    * Empty hook.
    */
   public void onPollError() throws SnmpMessageException, IllegalValueException {
   }

   /**
    * Empty hook, called at the end of every refresh that gets this far.
    */
   public void onLoaded() {
   }

}
