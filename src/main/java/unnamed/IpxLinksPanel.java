package unnamed;

import java.awt.Button;

/**
 * Monitor > IPX > Links: the device's IPX links (connection, network number, frame type, state).
 * Choosing a link (double click or Details...) opens its details as topic 287 over the three IPX
 * link pages, all given {Integer link index, String connection name, String unit address}.
 */
public class IpxLinksPanel extends ProtocolTableDialog {

    public final String setupOid = context.getPageFactory().getType() + ".6.22.3.1.1";
    public final String linkOid = context.getPageFactory().getType() + ".6.22.2.1.1";

    public String[] columnTitles = {"Link", "Connection", "Network", "Frame Type", "State"};
    public RowTable table = new RowTable(columnTitles);
    public Button detailsButton = new Button("Details...");
    public AbsoluteLayout layout = new AbsoluteLayout();

    /**
     * The pages of a link's details, in the order of their ids.
     */
    public MenuItem[] linkItems = {
        new MenuItem("Setup", 283),
        new MenuItem("Traffic", 284),
        new MenuItem("Errors", 285)
    };

    public IntArrayValue rowIndex = new IntArrayValue();
    public IntValue link = new IntValue();
    public LongValue state = new LongValue();
    public LongValue netType = new LongValue();
    public LongValue frameType = new LongValue();
    public ByteArrayValue net = new ByteArrayValue();
    public OptionList stateNames = new OptionList("Unknown(0);Down(1);Up(2);Negotiation(3)");
    public OptionList frameNames = new OptionList("Ethernet II - TYPE(1);Ethernet 802.2(2);Ethernet SNAP(4);Ethernet 802.3(5);WAN(6)");

    public IpxLinksPanel(AppContext context) throws StackFailureException {
        super(context, "itp.dm.dlg.monitoring.ipxlinks", "IPX Links");
        layout.setHeight(357);
        layout.setWidth(549);
        setLayout(layout);
        table.setColumnWidths(new int[] {50, 170, 90, 130, 70});
        addTable(table, detailsButton);
        rows[0] = new Variable(new OidPath(".1.3.6.1.2.1.2.2.1.2"), 2, table, stringSource, radix);
    }

    public void refresh() throws SnmpMessageException {
        table.removeAllRows();
        rowIndex.assignValues(null);
        Variable[] walk = {new Variable(new OidPath(setupOid, 2), 2, table, countField, rowIndex)};
        Variable[] info = {
            new Variable(new OidPath(setupOid, 3), 2, table, state, link),
            new Variable(new OidPath(linkOid, 3), 2, table, netType, link),
            new Variable(new OidPath(linkOid, 4), 2, table, net, link),
            new Variable(new OidPath(linkOid, 5), 2, table, frameType, link)};
        while (tableModel.getNext(walk) == 1) {
            int index = rowIndex.getValues()[0];
            link.setValue(index);
            tableModel.get(info);
            String network = "Unnumbered";
            if (netType.getValue() == 2) {
                network = "";
                byte[] b = net.getData();
                for (int i = 0; i < b.length; i++) {
                    network += Integer.toHexString((b[i] & 255) + 256).substring(1).toUpperCase();
                }
            }
            table.addRow(String.valueOf(index), 0);
            table.addRow(getSummary(), 1);
            table.addRow(network, 2);
            table.addRow(frameNames.labelFor(Math.min(frameType.getValue(), 6)), 3);
            table.addRow(stateNames.labelFor(state.getValue()), 4);
            Variable.resetAssigned(walk);
            Variable.resetAssigned(info);
        }
    }

    /**
     * Opens the selected link's details in place of this page.
     */
    public void showDetails() {
        int row = table.getSelectedIndex();
        if (row < 0) {
            return;
        }
        Object[] info = {Integer.valueOf(table.getCellText(row, 0)), table.getCellText(row, 1), currentValue};
        context.getSettings().execute(287, info, linkItems, linkItems[0]);
    }
}
