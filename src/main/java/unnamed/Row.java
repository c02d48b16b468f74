/*
 * Holds one grid row: its cell values, a client data object, optional per-cell foreground and
 * background colors, and a row color that defaults to SystemColor.control. The per-cell color
 * arrays are created on first use with one slot per value.
 */
package unnamed;

import java.awt.Color;
import java.awt.SystemColor;

/**
 * Data object for row-col model
 */
public class Row {
  public Object[] values;
  public Object data;  // for use by client
  public Color[] foregrounds;
  public Color[] backgrounds;
  public Color rowColor = SystemColor.control;
  public Row(Object[] values) { this(values, null); }

  public Row(Object[] values, Object data) {
    this.values = values;
    this.data = data;
  }

  public Object[]  getValues() { return (values); }

  public void setValue(Object value, int itemIndex) {
    // Indexes at or past the end are ignored without error; a negative index still throws
    // ArrayIndexOutOfBoundsException.
    if (itemIndex >= values.length) { return; }
    values[itemIndex] = value;
  }

  public Object getData() { return (data); }

  public void setData(Object data) { this.data = data; }

  public Color[] getForegrounds() { return (foregrounds); }

  public void setForeground(Color color, int itemIndex) {
    // Allocated on first use with the length of values, so unset cells stay null; there is no
    // bounds check here, so a bad index throws.
    if (foregrounds == null) { foregrounds = new Color[values.length]; }
    foregrounds[itemIndex] = color;
  }

  public Color[] getBackgrounds() { return (backgrounds); }

  /**
   * The array is stored as given, and its length need not match values.
   */
  public void setBackgrounds(Color[] backgrounds) {
    this.backgrounds = backgrounds;
  }

  public void setBackground(Color color, int itemIndex) {
    if (backgrounds == null) { backgrounds = new Color[values.length]; }
    backgrounds[itemIndex] = color;
  }

  public Color getColor() { return (rowColor); }

  public void setColor(Color rowColor) {
    this.rowColor = rowColor;
  }
}
