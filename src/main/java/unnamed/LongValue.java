package unnamed;

/**
 * A simple Property container for INTEGER values. changed is set when setValue gives a new value
 * and cleared by a good load.
 */
public class LongValue implements Property
{
  public long value = 0;
  public boolean changed = false;

  public LongValue()
  {
  }

  public LongValue(long value)
  {
    this.value = value;
  }

  /**
   * Only type 1 is accepted. Any other type zeroes the value before throwing.
   */
  public void load(VarBind2 varBind) throws VarBindException
  {
    if (varBind.getType() == 1)
    {
      value = varBind.getLongValue();
      changed = false;
    }
    else
    {
      value = 0;
      throw new VarBindException(varBind);
    }
  }

  public VarBind2 encode(OidPath oidPath)
  {
    return new VarBind2(oidPath, 1, value);
  }

  public void reset() { }

  public boolean isReady()
  {
    return true;
  }

  public boolean isModified()
  {
    return changed;
  }

  public long getValue()
  {
    return value;
  }

  public void setValue(long value)
  {
    if (this.value != value)
    {
      this.value = value;
      changed = true;
    }
  }
}
