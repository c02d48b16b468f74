package unnamed;

/**
 * A name / value association. This specialized Variable holds a string
 * (typically the name of a counter) and a long integer (typically the counter
 * value). The name is stored in the leading row element, and its value in the
 * trailing column element. For example, the entry "Transmitted Packets"/1000
 * would appear in a RowTable as a row with "Transmitted Packets" in its first
 * column field and "1000" in its second column field.
 */
public class CounterEntry extends Variable
{
  /** A Property that binds directly to a RowTable column. */
  public static int typeCounter = 1;

  /** a Property that will graph the incoming packet rate. */
  public static int typeGauge = 2;

  /** a Property that will graph the outgoing packet rate. */
  public static int typeSwitch = 3;

  /** A label. */
  public static int typeLabel = 4;

  public static int typeIndexed = 5;

  public static int typeText = 6;
    
  public CounterEntry(OidPath oidBase, Property property, Binding binding)
  {
    // The property and binding are given explicitly.
    super(oidBase, 2);
    this.bind(property, null, binding);
  }

  public CounterEntry(OidPath oidBase, StatsHost host, String label, int type,
          Binding bindingCollapsed, long minValue, long maxValue,
          long warnValue, long critValue, boolean graphDifference)
  {
    super(oidBase, 2);
    // The type chooses the property class. Any other type, including typeIndexed and typeText,
    // leaves the property null, and that null is still bound. The limits and graphDifference are
    // used only by the three counter types.
    Property rowProperty = null;
    if (type == typeCounter)
    {
      rowProperty = new CounterRow(label, host, minValue, maxValue, warnValue, critValue, graphDifference);
    }
    else if (type == typeGauge)
    {
      rowProperty = new ReceiveRateCounter(label, host, minValue, maxValue, warnValue, critValue, graphDifference);
    }
    else if (type == typeSwitch)
    {
      rowProperty = new TransmitRateCounter(label, host, minValue, maxValue, warnValue, critValue, graphDifference);
    }
    else if (type == typeLabel)
    {
      rowProperty = new LabelRow(label, host);
    }
    this.bind(rowProperty, null, bindingCollapsed);
  }


  
  public CounterEntry(OidPath oidBase, StatsHost host, String label, int type)
  {
    // Defaults are NullBinding, zero limits, and graphing of the difference. With zero limits a
    // CounterRow sets both thresholds to maxValue (0).
    this(oidBase, host, label, type, NullBinding.getInstance(), 0, 0, 0, 0, true);
  }

  public CounterEntry(OidPath oidBase, StatsHost host, String label, int type, Binding bindingCollapsed)
  {
    this(oidBase, host, label, type, bindingCollapsed, 0, 0, 0, 0, true);
  }





  public void setListener(ToggleListener listener)
  {
    // These forwarders act only when the property is a CounterRow. For any other property,
    // including null, they do nothing.
    if (this.getProperty() instanceof CounterRow)
      ((CounterRow)this.getProperty()).setListener(listener);
  }
  
  public void clearAddress()
  {
    // reset2 clears the readings, so the next load records no difference.
    if (this.getProperty() instanceof CounterRow)
      ((CounterRow)this.getProperty()).reset2();
  }
  
  public void setDeltaMode(boolean d)
  {
    // The counter's baseline becomes its current reading.
    if (this.getProperty() instanceof CounterRow)
      ((CounterRow)this.getProperty()).setDeltaMode(d);
  }
}
