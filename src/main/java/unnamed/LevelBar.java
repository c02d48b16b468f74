package unnamed;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;

/**
 * LevelBar is a visual component that displays a percentage
 * level as a rectangle filled in.  
 * 
 */
public class LevelBar extends Canvas {
  public AppContext panel;
  public int value;
  public Dimension size;
  public int minValue;
  public int maxValue;
 
  public LevelBar(AppContext panel, Dimension size, int minValue, int maxValue) {
    this.panel = panel;
    this.minValue = minValue;
    this.maxValue = maxValue;
    this.size = size;
    this.setSize(size);
  }
  
  /**
   * Sets value bounded by max level
   * 
   */  
  public void setValue(int value) {
    this.value = value;
    
    // Clamps to [minValue, maxValue]. The minimum is applied last, so it wins if minValue exceeds
    // maxValue.
    if (this.value > maxValue) 
      this.value = maxValue;
    if (this.value < minValue)
      this.value = minValue;
    
    repaint();
  }

  /**
   * Draws 3D-rectangle proportionally to pending level
   * 
   */  
  public void paint(Graphics gra) {
    Color gray;
    
    // Draw black/white beveled border
    gra.setColor(Color.black);
    // Edges come from the size given to the constructor, not from the component's current size.
    gra.drawLine(0, 0, size.width - 1, 0);
    gra.drawLine(0, 0, 0, size.height - 1);
    gra.setColor(Color.white);
    gra.drawLine(0, size.height - 1, size.width - 1, size.height - 1);
    gra.drawLine(size.width - 1, 0, size.width - 1, size.height - 1);
    
    // Fill in box proportionally to level
    gray = panel.getColors().getNode(11).getBackgroundPaint();
    gra.setColor(gray);
    // Width is (width - 4) * value / maxValue inside a 2 px inset. E.g. width 104, value 50 and
    // max 100 give 50 px. maxValue must be nonzero.
    gra.fillRect(2, 2, ((size.width - 4) * value) / maxValue, size.height - 4);

    // Set drawing color based on level
    if (value < maxValue / 2) 
      gra.setColor(gray);
    else
      gra.setColor(panel.getColors().getNode(11).getForegroundPaint());
  }
}
