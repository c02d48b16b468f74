package unnamed;

import java.awt.Button;

/**
 * Monitor > IP > Links: the device's IP links from the IP interface table (name, address and
 * mask, state). Choosing a link (double click or Details...) opens its details as topic 286 over
 * the five link pages, all given {Integer link index, String name, String unit address}.
 */
public class IpLinksPanel extends ProtocolTableDialog {

    public final String linkOid = context.getPageFactory().getType() + ".6.21.1.1.1";
    public final String stateOid = context.getPageFactory().getType() + ".6.21.2.1.1";

    public String[] columnTitles = {"Link", "Name", "IP Address", "Mask", "State"};
    public RowTable table = new RowTable(columnTitles);
    public Button detailsButton = new Button("Details...");
    public AbsoluteLayout layout = new AbsoluteLayout();

    /**
     * The pages of a link's details, in the order of their ids.
     */
    public MenuItem[] linkItems = {
        new MenuItem("Setup", 278),
        new MenuItem("Multicast", 279),
        new MenuItem("ARP Table", 280),
        new MenuItem("Packet Traffic", 281),
        new MenuItem("Errors", 282)
    };

    public ByteArrayValue address = new ByteArrayValue();
    public IntArrayValue rowIndex = new IntArrayValue();
    public IntValue link = new IntValue();
    public StringValue name = new StringValue();
    public LongValue state = new LongValue();
    public OptionList stateNames = new OptionList("Unknown(0);Down(1);Up(2);Negotiation(3)");

    public IpLinksPanel(AppContext context) throws StackFailureException {
        super(context, "itp.dm.dlg.monitoring.iplinks", "IP Links");
        layout.setHeight(357);
        layout.setWidth(549);
        setLayout(layout);
        table.setColumnWidths(new int[] {50, 170, 110, 110, 70});
        addTable(table, detailsButton);
    }

    public void refresh() throws SnmpMessageException {
        table.removeAllRows();
        rowIndex.assignValues(null);
        Variable[] walk = {new Variable(new OidPath(linkOid, 2), 2, table, address, rowIndex)};
        Variable[] info = {new Variable(new OidPath(linkOid, 23), 2, table, name, link)};
        Variable[] status = {new Variable(new OidPath(stateOid, 3), 2, table, state, link)};
        while (tableModel.getNext(walk) == 1) {
            int index = rowIndex.getValues()[0];
            link.setValue(index);
            byte[] b = address.getData();
            String text = "", mask = "";
            if (b.length >= 8) {
                text = new IpAddress(new byte[] {b[0], b[1], b[2], b[3]}).toString();
                mask = new IpAddress(new byte[] {b[4], b[5], b[6], b[7]}).toString();
            }
            table.addRow(String.valueOf(index), 0);
            table.addRow(read(info) ? name.getText() : "", 1);
            table.addRow(text, 2);
            table.addRow(mask, 3);
            table.addRow(read(status) ? stateNames.labelFor(state.getValue()) : "Unknown", 4);
            Variable.resetAssigned(walk);
        }
    }

    /**
     * A column a link may lack (a link made without a name or a state) reads as absent.
     */
    public boolean read(Variable[] vars) throws SnmpMessageException {
        try {
            tableModel.get(vars);
            return true;
        } catch (SnmpErrorException e) {
            return false;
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
        context.getSettings().execute(286, info, linkItems, linkItems[0]);
    }
}
