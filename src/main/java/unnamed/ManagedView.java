package unnamed;

import java.awt.Button;
import java.awt.Label;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Stack address page (id 113): the units of the stack with their addresses from the stack table
 * (.343.6.10.8.2.1). StackManager opens it when a unit still has the default address
 * 192.000.002.001; the chosen unit gets the address typed here (column 8 of its row).
 */
public class ManagedView extends BaseDialog implements ActionListener {

    public static final String DEFAULT_ADDRESS = "192.000.002.001";

    public RowTable table = new RowTable(new String[] {"Unit", "IP address", "Subnet mask"});
    public Label addressLabel = new Label("New IP address:");
    public TextField addressField = new TextField(15);
    public Button setButton = new Button("Set");

    public IntArrayValue rowIndex = new IntArrayValue();
    public ValueHolder address = new ValueHolder();
    public ValueHolder mask = new ValueHolder();
    public Variable[] rows = {
        new Variable(new OidPath(".1.3.6.1.4.1.343.6.10.8.2.1.8"), 2, null, address, rowIndex),
        new Variable(new OidPath(".1.3.6.1.4.1.343.6.10.8.2.1.9"), 2, null, mask, rowIndex)};

    public IntArrayValue unitIndex = new IntArrayValue();
    public ValueHolder newAddress = new ValueHolder();
    public Variable[] write = {
        new Variable(new OidPath(".1.3.6.1.4.1.343.6.10.8.2.1.8"), 1, null, newAddress, unitIndex)};

    public ManagedView(AppContext context) {
        super(context, "itp.dm.dlg.stackaddress");
        setTitle("Stack Addresses");
        initDialog();
        setLayout(new AbsoluteLayout());
        table.setColumnWidths(new int[] {60, 140, -1});
        add(table, new Bounds(12, 12, 400, 160));
        add(addressLabel, new Bounds(12, 184, -1, -1));
        add(addressField, new Bounds(120, 184, 140, -1));
        add(setButton, new Bounds(272, 184, 60, -1));
        setButton.addActionListener(this);
    }

    /**
     * Reads the stack table; the first unit that still has the default address is selected.
     */
    public void refresh() throws SnmpException {
        table.removeAllRows();
        rowIndex.assignValues(new int[] {0, 0});
        int selected = -1;
        while (getSession().getNext(rows) == rows.length) {
            IpAddress ip = address.getValue();
            if (ip.isZero()) {
                continue;
            }
            int[] index = rowIndex.getValues();
            table.addRow("Unit " + index[1], 0);
            table.addRow(ip.toString(), 1);
            int row = table.addRow(mask.getValue().toString(), 2);
            table.setRowValue(row, new int[] {index[0], index[1]});
            if (selected < 0 && ip.toString().equals(DEFAULT_ADDRESS)) {
                selected = row;
            }
        }
        if (selected >= 0) {
            table.select(selected);
        }
    }

    public void actionPerformed(ActionEvent e) {
        finish();
    }

    /**
     * Gives the selected unit the typed address.
     */
    public void apply() throws SnmpException {
        int row = table.getSelectedIndex();
        if (row < 0) {
            showError("Select the unit to give an address.");
            return;
        }
        IpAddress ip;
        try {
            ip = new IpAddress(addressField.getText().trim());
        } catch (AddressFormatException e) {
            showError(addressField.getText() + " is not an IP address.");
            return;
        }
        unitIndex.assignValues((int[]) table.getRowValueAt(row));
        newAddress.setValue(ip);
        getSession().set(write, true);
        refresh();
    }
}
