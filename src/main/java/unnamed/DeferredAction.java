package unnamed;

public class DeferredAction extends CounterValue {
  public StatModel target;
  public String name;
  public int value;
	/**
	* Constructor for DeferredAction
	* @param target the StatModel object corresponding to the MIB object
	* @param name the object identifier
	* @param value the new value of the object
	*/
  public DeferredAction(StatModel target, String name, int value) {
    this.target = target;
    this.name = name;
    this.value = value;
  }
	/**
	* Write the value for the object identifier that this class was created
	* with, or for the text of this value if it is set.
	* @see unnamed.CounterValue#reset
	*/
  public void reset() {
    // A non-null text replaces name as the key passed to target.setValue; value is sent either
    // way.
    if (super.text == null) target.setValue(name, value);
    else target.setValue(super.text, value);
  }
}
