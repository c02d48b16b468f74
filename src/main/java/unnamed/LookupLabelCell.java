/*
 * Turns a long value into a label looked up by its decimal text and, on reset, appends that label
 * to a fixed table column.
 */
package unnamed;

import java.util.Hashtable;

public class LookupLabelCell extends LongValue {
    
    public RowTable model;
    public int column;
    
    public LookupLabelCell (RowTable model, String key[][], int column) {
	this.model = model;
	this.column = column;
	// A repeated key keeps its last label.
	for (int i = 0; i < key.length; i++) labels.put(key[ i ][ 0 ], key[ i ][ 1 ]);
    }
    
    public void reset () { model.addRow(toString(), column); }
    
    public String toString () { return labelFor(super.value);  }
    
    public String labelFor (long value) {
	String label = (String)labels.get(String.valueOf(value));
	// An unmapped 7 gives "Unknown 7".
	if (label == null) label = "Unknown " + value;
	return label;
    }
    
    public Hashtable labels = new Hashtable();
}
