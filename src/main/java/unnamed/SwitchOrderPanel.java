package unnamed;

import java.awt.Button;
import java.awt.Label;
import java.awt.List;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

/**
 * Tools > Switch Order (id 540): the order of the units in the stack, their place in the stack
 * table P.6.10.8.2.1 (column 2, the row's address in column 8), shown and changed; Apply writes
 * each unit's new place.
 */
public class SwitchOrderPanel extends BaseDialog implements ActionListener {

    public static final String TABLE = ".1.3.6.1.4.1.343.6.10.8.2.1.";
    /** One row a unit: {index (IntArrayValue binding), place, address}, in the order shown. */
    public Vector rows = new Vector();
    public List order = new List(8);
    public Button upButton = new Button("Move Up");
    public Button downButton = new Button("Move Down");
    public Button applyButton = new Button("Apply");

    public SwitchOrderPanel(AppContext host) {
        super(host, "itp.dm.dlg.tools.switchorder");
        setTitle("Switch Order");
        setLayout(new AbsoluteLayout());
        add(new Label("Units in stack order:"), new Bounds(12, 8, 300, 20));
        add(order, new Bounds(12, 30, 300, 140));
        add(upButton, new Bounds(325, 30, 90, -1));
        add(downButton, new Bounds(325, 62, 90, -1));
        add(applyButton, new Bounds(325, 140, 90, -1));
        upButton.addActionListener(this);
        downButton.addActionListener(this);
        applyButton.addActionListener(this);
    }

    /**
     * Walks the stack table and lists the units by their place.
     */
    public void refresh() throws SnmpException {
        rows.removeAllElements();
        IntArrayValue index = new IntArrayValue(new int[] {0, 0});
        LongValue place = new LongValue();
        ValueHolder address = new ValueHolder();
        Variable[] walk = {
            new Variable(new OidPath(TABLE + "2"), 1, null, place, index),
            new Variable(new OidPath(TABLE + "8"), 2, null, address, index)};
        while (getSession().getNext(walk) == walk.length) {
            Object[] row = {new IntArrayValue((int[]) index.getValues().clone()), new LongValue(place.getValue()),
                address.getValue().toString()};
            int at = 0;
            while (at < rows.size() && ((LongValue) ((Object[]) rows.elementAt(at))[1]).getValue() <= place.getValue()) {
                at++;
            }
            rows.insertElementAt(row, at);
        }
        showRows(0);
    }

    public void showRows(int selected) {
        order.removeAll();
        for (int i = 0; i < rows.size(); i++) {
            order.add((i + 1) + ". " + ((Object[]) rows.elementAt(i))[2]);
        }
        if (rows.size() > 0) {
            order.select(Math.max(0, Math.min(selected, rows.size() - 1)));
        }
    }

    /**
     * Moves the selected unit one place up (-1) or down (1).
     */
    public void move(int by) {
        int from = order.getSelectedIndex();
        int to = from + by;
        if (from < 0 || to < 0 || to >= rows.size()) {
            return;
        }
        Object row = rows.elementAt(from);
        rows.removeElementAt(from);
        rows.insertElementAt(row, to);
        showRows(to);
    }

    /**
     * Writes each unit's place as it is shown.
     */
    public void apply() throws SnmpException {
        Variable[] places = new Variable[rows.size()];
        for (int i = 0; i < rows.size(); i++) {
            Object[] row = (Object[]) rows.elementAt(i);
            ((LongValue) row[1]).setValue(i + 1);
            places[i] = new Variable(new OidPath(TABLE + "2"), 1, null, (LongValue) row[1], (IntArrayValue) row[0]);
        }
        getSession().set(places, true);
        refresh();
    }

    public void actionPerformed(ActionEvent e) {
        if (e.getSource() == upButton) {
            move(-1);
        } else if (e.getSource() == downButton) {
            move(1);
        } else {
            finish();
        }
    }
}
