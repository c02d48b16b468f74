package unnamed;

import java.awt.Button;

/**
 * Monitor > ATM > ELAN Table: the emulated LANs that the LAN emulation clients of the ATM uplink
 * have joined (ELAN name, client state). Choosing one (double click or Details...) opens its
 * details as topic 447 over ATM Servers (452) and ARP Cache (455), both given {Integer client
 * index, String ELAN name, unit address, Vector of the uplink's module kind}.
 */
public class ElanTablePanel extends AtmInfoDialog {

    public final String configOid = ".1.3.6.1.4.1.353.5.3.1.1.1.1";
    public final String statusOid = ".1.3.6.1.4.1.353.5.3.1.1.2.1";

    public String[] columnTitles = {"Client", "ELAN Name", "State"};
    public RowTable table = new RowTable(columnTitles);
    public Button detailsButton = new Button("Details...");
    public AbsoluteLayout layout = new AbsoluteLayout();

    /**
     * The pages of an ELAN's details.
     */
    public MenuItem[] elanItems = {
        new MenuItem("ATM Servers", 452),
        new MenuItem("ARP Cache", 455)
    };

    public IntArrayValue rowIndex = new IntArrayValue();
    public IntValue client = new IntValue();
    public StringValue name = new StringValue();
    public LongValue state = new LongValue();
    public OptionList stateNames = new OptionList("Unknown(0);Initial(1);LECS Connect(2);Configure(3);Join(4);Initial Registration(5);BUS Connect(6);Operational(7)");

    public ElanTablePanel(AppContext context) throws StackFailureException {
        super(context, "itp.dm.dlg.atmuplink.elantable", "ELAN Table");
        layout.setHeight(357);
        layout.setWidth(549);
        setLayout(layout);
        table.setColumnWidths(new int[] {60, 300, 160});
        addTable(table, detailsButton);
    }

    public void refresh() throws SnmpMessageException {
        table.removeAllRows();
        rowIndex.assignValues(null);
        Variable[] walk = {new Variable(new OidPath(configOid, 7), 2, table, name, rowIndex)};
        Variable[] status = {new Variable(new OidPath(statusOid, 4), 2, table, state, client)};
        while (valueDisplay.getNext(walk) == 1) {
            int index = rowIndex.getValues()[0];
            client.setValue(index);
            valueDisplay.get(status);
            table.addRow(String.valueOf(index), 0);
            table.addRow(name.getText(), 1);
            table.addRow(stateNames.labelFor(state.getValue()), 2);
            Variable.resetAssigned(walk);
        }
    }

    /**
     * Opens the selected ELAN's details in place of this page.
     */
    public void showDetails() {
        int row = table.getSelectedIndex();
        if (row < 0) {
            return;
        }
        Object[] info = {Integer.valueOf(table.getCellText(row, 0)), table.getCellText(row, 1), currentValue, indexValues};
        context.getSettings().execute(447, info, elanItems, elanItems[0]);
    }
}
