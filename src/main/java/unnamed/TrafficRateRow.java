/*
 * Counter row that keeps the change between successive readings of a type 7 binding. On reset it
 * writes a rate into column 1 of its row in the RowTable. The rate combines this row's difference
 * with the differences of two ReceiveRateCounter objects and the TickCounter's value, so those
 * should be loaded before reset is called.
 */
package unnamed;

public class TrafficRateRow extends CounterRow
{   public TickCounter timer;
    public ReceiveRateCounter packetRate;
    public ReceiveRateCounter octetRate;
    public int rowIndex2;
    public RowTable display;

    public TrafficRateRow (String rowName,
                           StatsHost host,
                           RowTable display,
                           int rowIndex,
                           TickCounter timer,
                           ReceiveRateCounter packetRate,
                           ReceiveRateCounter octetRate)
   {
      super (rowName, host, 0, 0, 0, 0, true);
      this.display  = display;
      this.rowIndex2 = rowIndex;
      this.timer     = timer;
      this.packetRate  = packetRate;
      this.octetRate = octetRate;
      // Clears column 2 of this row at construction, which requires display to be non-null.
      this.display.setCell ("", rowIndex2, 2, true);
   }

   public void load (VarBind2 vb) throws VarBindException
   {  long nextCurrent;
      if (vb.getType () == 7)
      {  nextCurrent = vb.getLongValue ();
         // The first reading only sets the baseline. Later readings record the absolute change:
         // 100 then 130 gives a difference of 30.
         if (!firstReading)
            difference = Math.abs (current - nextCurrent);
         else
          firstReading = false;
          current = vb.getLongValue ();
      }
      else
      {
         // A binding of any other type zeroes both values before throwing.
         difference =
         current    = 0;
         throw new VarBindException (vb);
      }
   }

   public void reset ()
   {  String average;
      // Passes difference * 10 as delta, and octet difference plus 20 times packet difference as
      // rate.
      average = formatRate (difference * 10,
                            octetRate.getDifference () + 20L * packetRate.getDifference (),
                            timer.getValue ());
      display.setCell (average, rowIndex2, 1, true);
   }

  //... internal methods
  private String formatRate (long delta, long rate, long delay)
  {
    float fNewRate;
    String newRate;
    int index;
    String result;
    // A zero delta or delay yields "-" instead of dividing by zero.
    if (delta == 0 || delay == 0)
      result = "-";
    else
    {
      // Computed in float, left to right. With difference 5, octet difference 1000, packet
      // difference 10 and timer 100: 800000 * 1200 / 50 / 100 = 192000. Results under 0.001 are
      // shown as 0.
      fNewRate = 800000.0f * rate / delta / delay;
      if (fNewRate < .001f)
        fNewRate = 0;
      newRate = String.valueOf (fNewRate);
      // cut to three decimal places
      index = newRate.indexOf (".");
      // Keeps at most three digits after the point, so 0.12345 becomes 0.123.
      if (index >= 0 && newRate.length () > index + 4)
        newRate = newRate.substring (0, index + 4);
      result = newRate;
    }
    return result;
  }
}
