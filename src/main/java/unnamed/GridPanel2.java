/*
 * Lays components out in a two-column grid and keeps its preferred size at two gauge widths by
 * enough gauge heights for every row, recomputed after each single-argument add or remove.
 */
package unnamed;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Panel;

public class GridPanel2 extends Panel {
  public Dimension preferredSize;

  public GridPanel2() {
    super();
    preferredSize = new Dimension(2*GaugeCanvas.gaugeWidth,
                                  2*GaugeCanvas.gaugeHeight);
    setLayout(new GridLayout(0,2));
  }

  private void updateSize() {
    // Rows round up: five components give (5+1)/2 = 3 gauge heights.
    preferredSize = new Dimension(2*GaugeCanvas.gaugeWidth,
                                  ((getComponentCount()+1)/2) * GaugeCanvas.gaugeHeight);
    setSize(preferredSize);
  }

  public Component add(Component comp) {
    super.add(comp);
    updateSize();
    return comp;
  }

  public void remove(Component comp) {
    super.remove(comp);
    updateSize();
  }

  public Dimension getPreferredSize() {
    return preferredSize;
  }
}
