package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

/**
 * The table screens: each refresh clears the table and adds the rows cell by cell; rows land in
 * the order of the sort columns.
 */
class RowTableTest {

    static void add(RowTable table, String a, String b) {
        table.addRow(a, 0);
        table.addRow(b, 1);
    }

    static String column(RowTable table, int col) {
        String s = "";
        for (int i = 0; i < table.getRowCount(); i++) {
            s += table.getCellText(i, col);
        }
        return s;
    }

    @Test
    void refreshKeepsRowsSorted() {
        RowTable table = new RowTable(new String[] {"Port", "Address"}, 0, 1);
        table.setColumnWidths(new int[] {60, 60});
        add(table, "old", "x");
        table.removeAllRows();
        add(table, "b", "2");
        add(table, "c", "1");
        add(table, "a", "3");
        assertEquals("abc", column(table, 0));

        table.sortByColumn(1);
        assertEquals("cba", column(table, 0));
    }

    @Test
    void unsortedTableAppendsAndReportsTheNewRow() {
        RowTable table = new RowTable(new String[] {"Counter", "Total", "Delta"});
        table.setColumnWidths(new int[] {60, 60, 60});
        table.addRow("Rx", 0);
        table.addRow("0", 1);
        assertEquals(-1, table.getInsertedIndex());
        table.addRow("0", 2);
        table.addRow("Tx", 0);
        table.addRow("0", 1);
        table.addRow("0", 2);
        assertEquals(1, table.getInsertedIndex());
        assertEquals("RxTx", column(table, 0));
    }
}
