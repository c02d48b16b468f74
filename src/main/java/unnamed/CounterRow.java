package unnamed;

import java.awt.Color;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.text.NumberFormat;

public class CounterRow extends LongValue implements ItemListener
{
  /**
   * The host whose table and graph panel this row reports to.
   */
  public StatsHost host;

  /** The index of the row in the host's RowTable that holds this counter. */
  public int rowIndex = -1;

  /** true if readings should be displayed relative to the baseline,
      false if the most recent reading should be displayed. */
  public boolean useDelta = false;
  public boolean firstReading = true;

  /** The base value against which subsequent readings are displayed
      (only used while useDelta is true). */
  public long baseline;

  /** The most recent reading. */
  public long current;
  
  /** The difference between the two most recent readings. */
  public long difference;

  /** true if difference should be graphed, false for current value. */
  public boolean graphDifference;

  /** The meter displaying the reading for this row. */
  public GaugeCanvas gauge;

  /** The minimum value defined for the gauge. */
  public long minValue;

  /** The maximum value defined for the gauge. */
  public long maxValue;

  /** The minimum value which triggers an alarm condition. */
  public long warnValue;

  /** The minimum value which triggers a critical alarm condition. */
  public long critValue;
  
  /** This counter's assigned color while its row is selected. */
  public Color color;

  /**
   * The ToggleListener this row must inform of changes in its selection
   * state.
   */
  public ToggleListener listener;

  public RowTable table;
  /**
   * Constructor. 
   * @param name The name of this counter row.
   * @param host The host to which this row will respond.
   * @param minValue The minimum value for the gauge.
   * @param maxValue The maximum value for the gauge.
   * @param warnValue The minimum value that will trigger an alarm condition.
   * @param critValue The minimum value that will trigger a critical alarm condition.
   * @param graphDifference true to graph the difference between successive readings,
   *        false to graph the most recent reading.
   */
  public CounterRow(String name, StatsHost host, long minValue, long maxValue, long warnValue, long critValue, boolean graphDifference)
  {
    this.host = host;
    this.table = this.host.getModel();
    this.minValue = minValue;
    this.maxValue = maxValue;
    // When both thresholds are 0 they default to maxValue, leaving no separate warning range on
    // the gauge.
    if (warnValue == critValue && warnValue == 0)
      warnValue = critValue = maxValue;
    this.warnValue = warnValue;
    this.critValue = critValue;
    this.graphDifference = graphDifference;
    current = 0;
    difference = 0;
    // The row's columns are name, current reading and difference; reset later rewrites columns 1
    // and 2.
    table.addRow(name, 0);
    table.addRow("0", 1);
    table.addRow("0", 2);
    table.indexOfRow(this);
    rowIndex = table.getInsertedIndex();
    table.setRowColor(rowIndex, (Color)null);

    gauge = new GaugeCanvas(name, minValue, maxValue, warnValue, critValue, graphDifference);
  }

  public void load(VarBind2 varBind) throws VarBindException
  {
    // Only type 1 is accepted. The first reading sets current without recording a difference. The
    // difference is absolute, so 500 followed by 350 gives 150. On any other type both values are
    // zeroed before throwing.
    if (varBind.getType() == 1)
    {
      if (!firstReading)
      {
        difference = Math.abs(current - varBind.getLongValue());
      }
      else
      {
        firstReading = false;
      }
      
      current = varBind.getLongValue();
    }
    else
    {
      difference = 0;
      current = 0;
      throw new VarBindException(varBind);
    }
  }

  /**
   * Performs all the final update actions for this counter: updates the table
   * row and, if the row is selected, the gauge and the graph.
   */
  public void reset()
  {
    // Column 2 shows the difference, or 0 while in delta mode with current still at the baseline.
    // Column 1 shows current minus baseline in delta mode: a baseline of 1000 and a current of
    // 1250 show 250. The gauge and graph are only updated for a selected row.
    RowTable table = host.getModel();

    // this is the total
    if (useDelta && current == baseline)
      table.setCell(NumberFormat.getNumberInstance().format(0), rowIndex, 2, false);
    else
      table.setCell(NumberFormat.getNumberInstance().format(difference), rowIndex, 2, false);

    // this is the current
    if (useDelta)
      table.setCell(NumberFormat.getNumberInstance().format(current - baseline), rowIndex, 1, true);
    else
      table.setCell(NumberFormat.getNumberInstance().format(current), rowIndex, 1, true);

    if (table.isRowChecked(rowIndex))
    {
      gauge.setValue(current);
      // The sample uses the color assigned at selection.
      host.getGraphPanel().addSample(graphDifference ? difference : current, color);
    }
  }

  public boolean isReady()
  {
    return true;
  }

  public VarBind2 encode(OidPath oidPath)
  {
    // Returns null because this row only receives readings.
    return null;
  }

  public long getValue()
  {
    return current;
  }

  public long getDifference()
  {
    return difference;
  }

  public void setValue(long value)
  {
    current = value;
  }

  public boolean isModified()
  {
    return false;
  }

  /**
   * Handles a change in selection state.
   */
  public void itemStateChanged(ItemEvent event)
  {
    // Ignore changes to any row but the one we are interested in.
    if (host.getModel().indexOfRow(event.getItem()) != rowIndex)
      return;

    // The user is asking to select a row.
    if (event.getStateChange() == 11)
    {
      // Selecting takes the palette color for this row index and adds the gauge and a graph series
      // named from column 0. Deselecting removes the series by that same color, so color must stay
      // unchanged while the row is selected. setListener must have been called before any
      // selection event arrives.
      color = ColorPalette.colorAt(rowIndex);
      table.setRowColor(rowIndex, color);
      host.getContentPanel().add(gauge);
      host.getGraphPanel().addStat((String)table.getCell(rowIndex, 0), color);
      listener.setActive(true);
    }

    // The user is asking to de-select a row.
    else if (event.getStateChange() == 13)
    {
      table.setRowColor(rowIndex, (Color)null);
      host.getContentPanel().remove(gauge);
      host.getGraphPanel().removeStat(color);
      listener.setActive(false);
    }
  }

  /**
   * Sets a listener to be informed of subsequent changes in this counter's
   * selection state.
   */
  public void setListener(ToggleListener listener)
  {
    this.listener = listener;
  }
  
  /**
   * Cleans the old information from before for reset.
   */
  public void reset2()
  {
    // Clears the readings and restores first-reading state, so the next load records no
    // difference. The baseline and the table are left as they are.
    current  = 0;
    difference = 0;
    firstReading = true;
    gauge.reset();
  }

  /**
   * Sets this counter to display either the current reading or the difference
   * between the current and baseline readings, taking the current reading as
   * the new baseline.
   * @param useDelta true to display the difference from the baseline,
   *        false to display the most recent reading.
   */
  public void setDeltaMode(boolean useDelta)
  {
    // The baseline is the reading at the moment of the switch. reset then redraws immediately, so
    // in delta mode column 1 shows 0 until the next reading.
    this.useDelta = useDelta;
    baseline = current;
    reset();
  }
}
