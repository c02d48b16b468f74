/*
 * Address binding whose reset adds the current address to a fixed column of a RowTable.
 */
package unnamed;

public class TableAddressBinding extends AddressBinding {
   public RowTable table;
   public int column;

   public TableAddressBinding(RowTable table, int column) {
      this.table = table;
      this.column = column;
   }

   public void reset() {
      table.addRow(address, column);
   }
}
