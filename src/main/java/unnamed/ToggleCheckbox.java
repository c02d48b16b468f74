/*
 * LongValue bound to a checkbox. reset ticks the box when value equals onValue. isReady writes
 * onValue or offValue back from the box and sets changed only when value differs.
 */
package unnamed;

import java.awt.Checkbox;

public class ToggleCheckbox extends LongValue
{

	public Checkbox checkbox;

	public int offValue;

	public int onValue;

	public ToggleCheckbox(Checkbox c, int offVal, int onVal)
	{
		checkbox = c;
		offValue = offVal;
		onValue = onVal;
	}


	public void reset()
	{
		checkbox.setState(value == onValue);
	}


	public boolean isReady()
	{
		long old = value;

		if (checkbox.getState()) value = onValue;
		else value = offValue;

		if (value != old)
			changed = true;

		return true;
	}
}
