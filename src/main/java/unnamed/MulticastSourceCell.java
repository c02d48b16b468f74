package unnamed;

/**
 * Display the type of route for this ip network.
 */
public class MulticastSourceCell extends IndexAction {
	public MulticastSourceCell(RowTable t,int i) {
		super(t,i);
	}
	/**
	 * A valid value writes "Static" into this cell's column; anything else falls back to the
	 * superclass.
	 */
	public void reset() {

		if (value.isValid()) {
			owner.addRow("Static",index);
		} else
			super.reset();
	}
}
