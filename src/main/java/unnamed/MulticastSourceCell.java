package unnamed;

/**
 * Display the type of route for this ip network.
 */
public class MulticastSourceCell extends IndexAction {
	public MulticastSourceCell(RowTable t,int i) {
		super(t,i);
	}
	/**
	 * A route without an upstream address (0.0.0.0) writes "Static" into this cell's column; any
	 * other address falls back to the superclass.
	 */
	public void reset() {

		if (value.isZero()) {
			owner.addRow("Static",index);
		} else
			super.reset();
	}
}
