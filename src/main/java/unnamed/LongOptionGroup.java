package unnamed;

import java.awt.Checkbox;

//
// Plugin for integer-based option group management.
//
// This class is built as an extension of LongValue, such that custom
// components can be linked to options using standard binding methods.
// The following binding class is supported:
//
//    LongOptionGroup(Checkbox[], long[])
//

public class LongOptionGroup extends LongValue
{
  /**
   * Each checkbox pairs with the value at the same index, so checkboxes must be at least as long
   * as values.
   */
  public Checkbox[]        checkboxes;
  public long[]            values;

  public LongOptionGroup(Checkbox[] cs, long[] vs)
  {
    checkboxes = cs;
    values = vs;
  }

  private int findValueIndex(long vx)
  {
    int         vi;

    for (vi=0; vi<values.length; vi++)
      if (values[vi] == vx)
        break;

    // A value not in the list maps to index 0, so reset() then checks the first box.
    return (vi >= values.length) ? 0 : vi;
  }

  public void reset()
  {
    for (int c=0; c<values.length; c++)
      checkboxes[c].setState(false);

    checkboxes[findValueIndex(value)].setState(true);
  }

  public boolean isReady()
  {
    long old;
    boolean r;


    old = value;

    try
    {
      // If several boxes are checked, the last one wins. If none is checked, value keeps its old
      // content.
      for (int c=0; c<values.length; ++c)
      {
        if (checkboxes[c].getState())
          value = values[c];
      }
      r = true;
    }
    catch(NumberFormatException e)
    {
      value = 0;
      r = false;
    }

    if (value != old)
      changed = true;

    return r;
  }
}
