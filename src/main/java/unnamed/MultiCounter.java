package unnamed;

/**
 * A CounterRow that gets its input from a matrix of values (a 2-dimensional
 * array).
 */
public class MultiCounter extends CounterRow
{
  public MultiCounter[] children;

  /** The array from which this counter takes its values. */
  public long[][] values;

  /** The grid coordinates of this counter in the values array. */
  public int row, column;

  public MultiCounter(String name, StatsHost host, long[][] values, int row, int column)
  {
    // Zero limits make CounterRow set both thresholds to maxValue (0). Readings always graph the
    // difference.
    super(name, host, 0, 0, 0, 0, true);
    this.values = values;
    this.row = row;
    this.column = column;
  }

  public MultiCounter(String name, StatsHost host, long[][] values, int row, int column, MultiCounter[] children)
  {
    this(name, host, values, row, column);
    this.children=children;
  }

  public void load(VarBind2 varBind) throws VarBindException
  {
    if (children!=null)
    {
      // Children load first, so an exception from a child stops this counter from updating.
      for (int i=0; i<children.length; i++)
      {
        children[i].load(varBind);
      }
    }

    // The varbind is used only for its type. The reading comes from values[row][column], so the
    // matrix must be filled before load.
    if (varBind.getType() == 1)
    {
      // the first reading records no difference
      long value = values[row][column];
      if (firstReading)
        firstReading = false;
      else
        difference = Math.abs(current - value);
      current = value;
    }
    else
    {
      difference = 0;
      current = 0;
      throw new VarBindException(varBind);
    }
  }

  /**
   * Updates all children, then this counter.
   */
  public void reset()
  {
    if (children!=null)
    {
      for (int i=0; i<children.length; i++)
      {
        children[i].reset();
      }
    }
    super.reset();
  }
}
