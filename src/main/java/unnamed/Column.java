/*
 * Holds one column's display and sorting settings: a title, two optional measurers, a comparator,
 * a sort direction and colors. The measuring methods adopt the caller's measurer when none is set
 * yet, then measure the title with the given component's font metrics and read the result back
 * from the measurer. RowSorter reads the comparator and sort direction when it places rows.
 */
package unnamed;

import java.awt.Color;
import java.awt.Component;
import java.awt.FontMetrics;

/**
 * Per-column metadata.
 */
public class Column {
  public int minWidth = -1;
  public boolean visible = true;
  public String title;
  public TabbedTextPainter widthMeasurer;
  public TabbedTextPainter cellMeasurer;
  public ValueComparator comparator;
  /**
   * Starts at 1; RowSorter reverses comparisons only when this is -1, so any other value sorts
   * ascending.
   */
  public int sortDirection = 1;
  public Color headerColor;
  public Color selectedColor;
  public Color foregroundColor, backgroundColor;
  /**
   * Leaves both measurers null, so the first measure call keeps whatever measurer the caller
   * passes in.
   */
  public Column(String title) { this(title, null, null); }

  public Column(String title,
                TabbedTextPainter widthMeasurer,
                TabbedTextPainter cellMeasurer) {
    setWidthMeasurer(widthMeasurer);
    setCellMeasurer(cellMeasurer);
    this.title = title;
  }

  /* dependencies around width measurer */
  public int measureWidthWithin(Component component,
                                TabbedTextPainter measurer, int width) {
    // The passed measurer is adopted only while none is set, and it is kept for later calls, so a
    // different measurer passed afterwards is ignored; if both are null the next call throws
    // NullPointerException.
    if (widthMeasurer == null) { widthMeasurer = measurer; }
    FontMetrics metrics = component.getFontMetrics(component.getFont());
    // The height limit is Short.MAX_VALUE and only the width is bounded, and the answer is read
    // from the measurer's state afterwards, so measureString must run before getLineHeight.
    widthMeasurer.measureString(metrics, title, 0, 0, width, Short.MAX_VALUE);
    return widthMeasurer.getLineHeight();
  }

  public int measureWidth(Component component, TabbedTextPainter measurer) {
    if (widthMeasurer == null) { widthMeasurer = measurer; }
    FontMetrics metrics = component.getFontMetrics(component.getFont());
    // Both limits are Short.MAX_VALUE here, and getTextWidth reads what this call left in the
    // measurer.
    widthMeasurer.measureString(metrics, title, 0, 0, Short.MAX_VALUE,
                                Short.MAX_VALUE);
    return widthMeasurer.getTextWidth();
  }

  public String getTitle() { return (title); }

  public TabbedTextPainter getCellMeasurer() { return (cellMeasurer); }

  public TabbedTextPainter getWidthMeasurer() { return (widthMeasurer); }

  public void setCellMeasurer(TabbedTextPainter measurer) {
    cellMeasurer = measurer;
  }

  public void setWidthMeasurer(TabbedTextPainter measurer) {
    widthMeasurer = measurer;
  }

  public boolean isVisible() { return (visible); }

  public ValueComparator getComparator() { return (comparator); }

  public void setComparator(ValueComparator comparator) {
    this.comparator = comparator;
  }

  public int getSortDirection() { return (sortDirection); }

  public void setSortDirection(int direction) {
    sortDirection = direction;
  }

  public Color getForegroundColor() { return (foregroundColor); }

  public Color getBackgroundColor() { return (backgroundColor); }

  public Color getHeaderColor() { return (headerColor); }

  public Color getSelectedColor() { return (selectedColor); }
}
