/*
 * Holds raw bytes and on reset appends them to a fixed table column as uppercase hex, two digits
 * per byte.
 */
package unnamed;

public class HexAddressCell extends ByteArrayValue {
    
    public RowTable model;
    public int column;
    
    public HexAddressCell (RowTable model, int column) {
	this.model = model;
	this.column = column;
    }
    
    public void reset () { model.addRow(toString(), column); }
    
    public String toString () {
	String hex = new String();
	
	for (int i = 0; i < super.data.length; i++) {
	    String digit = Integer.toHexString(super.data[i] & 0xFF);
	    // Pads one-digit values: byte 10 gives "0A", not "A".
	    if (digit.length() == 1) hex += "0";
	    hex += digit;
	}
	return hex.toUpperCase();
    }
}
