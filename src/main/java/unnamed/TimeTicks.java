package unnamed;

/**
 * A simple Property container for TimeTicks values
 */
public class TimeTicks implements Property
{
  public long value = 0;

  /**
   * Only type 7 is accepted. Any other type zeroes the value before throwing, so a failed load
   * never keeps the previous reading.
   */
  public void load(VarBind2 varBind) throws VarBindException
  {
    if (varBind.getType() == 7)
      value = varBind.getLongValue();
    else
    {
      value = 0;
      throw new VarBindException(varBind);
    }
  }

  public VarBind2 encode(OidPath oidPath)
  {
    // Encodes with the same type 7 that load requires.
    return new VarBind2(oidPath, 7, value);
  }

  public void reset() { }

  public boolean isReady()
  {
    return true;
  }

  public boolean isModified()
  {
    return false;
  }

  public long getValue()
  {
    return value;
  }

  public void setValue(long value)
  {
    this.value = value;
  }

  /**
   * Formats a 1/100th of a second time tick value in point form.
   * @param time The time in 1/100th of a second.
   * @return "Nd hh:mm:ss" (days, hours:mins:secs).
   */
  public String format(long time)
  {
    // Formats the argument, not the stored value. Integer division drops the leftover hundredths
    // and days are not padded. Example: 9,006,100 ticks is 90,061 s, which gives "1d 01:01:01".
    StringBuffer replacement = new StringBuffer();
    time = time / 100; // first you must convert to seconds

    // handle days
    int days = (int)(time / 86400);
    time = time % 86400;

    // handle hours
    int hours = (int)(time / 3600);
    time = time % 3600;

    // handle mins
    int mins = (int)(time / 60);
    time = time % 60;

    int secs = (int)time;

    // insert to buffer, padding hours, minutes and seconds to two digits
    replacement.append(days + "d ");
    replacement.append(twoDigits(hours) + ":");
    replacement.append(twoDigits(mins) + ":");
    replacement.append(twoDigits(secs));

    // return result
    return replacement.toString();
  }

  /**
   * Checks if the given inputted int value is one digit or two digits (if one
   * then pad in an extra 0).
   * @param t The int digit to be checked.
   * @return The time (hour, min or sec) but with the pad 0 inserted.
   */
  private static String twoDigits(int t)
  {
    String time = String.valueOf(t);
    if (time.length() < 2)
      time = "0" + time;
    return time;
  }
}
