package unnamed;

public class DeferredAction extends StringValue {
  public RowTable target;
  public String name;
  public int value;
	/**
	* Constructor for DeferredAction
	* @param target the RowTable the value is written into
	* @param name the object identifier
	* @param value the new value of the object
	*/
  public DeferredAction(RowTable target, String name, int value) {
    this.target = target;
    this.name = name;
    this.value = value;
  }
	/**
	* Write the value for the object identifier that this class was created
	* with, or for the text of this value if it is set.
	* @see unnamed.StringValue#reset
	*/
  public void reset() {
    // A non-null text replaces name as the key passed to target.addRow; value is sent either
    // way.
    if (super.text == null) target.addRow(name, value);
    else target.addRow(super.text, value);
  }
}
