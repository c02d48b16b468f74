/*
 * AWT canvas that draws a two-pixel etched line of the given length, a shadow line with a
 * highlight line one pixel beside it, vertical by default.
 */
package unnamed;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.SystemColor;

public class Separator extends Canvas
{
  public static int horizontal = 1;
  public static int vertical = 2;

  public int orientation = vertical;
  public Color shadowColor;
  public Color highlightColor;
  /**
   * Set once at construction: the length along the line and 2 pixels across.
   */
  public Dimension size;
  public int length = 20;

  public Separator(int length) {
    this(length, vertical);
  }

  public Separator(int length, int orientation)
  {
    // Defaults to the system highlight and shadow colors.
    this(length, orientation, SystemColor.controlLtHighlight, SystemColor.controlShadow);
  }

  public Separator(int length, int orientation, Color highlight, Color shadow) {
    this.length = length;
    this.orientation = orientation;
    this.highlightColor = highlight;
    this.shadowColor = shadow;

    if (orientation == horizontal)
      this.size = new Dimension(length, 2);
    else {
      this.size = new Dimension(2, length);
    }
  }

  public Dimension getPreferredSize()
  {
    return this.size;
  }

  public void paint(Graphics g) {
    if (this.orientation == vertical) {
      g.setColor(this.shadowColor);
      // Shadow at x = 0, highlight at x = 1; the horizontal branch does the same along y.
      g.drawLine(0, 0, 0, this.length);
      g.setColor(this.highlightColor);
      g.drawLine(1, 0, 1, this.length);
    } else {
      g.setColor(this.shadowColor);
      g.drawLine(0, 0, this.length, 0);
      g.setColor(this.highlightColor);
      g.drawLine(0, 1, this.length, 1);
    }
  }
}
