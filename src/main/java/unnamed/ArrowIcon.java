package unnamed;

import java.awt.Color;
import java.awt.Graphics;

/**
 * Draws small arrows pointing up or down.
 **/
public class ArrowIcon {

  /**
   * Paint an arrow into <code>graphics</code> that points up or down,
   * centered in the area with the upper left corner at <code>(x,y)</code> that
   * is <code>width</code> x <code>height</code> large.
   * @param up true for an arrow pointing up, false for one pointing down
   **/
  public static void paintArrow(Graphics graphics, boolean up,
                                int x, int y, int width, int height,
                                boolean isPressed) {
    // The arrow is a fixed 8 by 7 pixel glyph centered in the area. With width 20 and height 15 it
    // is drawn at (x+6, y+4). An area smaller than the glyph gives a negative offset.
    int iconWidth  = 8;
    int iconHeight = 7;
    // translate graphics to be at x,y
    x += (width  - iconWidth)  / 2;
    y += (height - iconHeight) / 2;
    graphics.translate(x,y);
    Color color = graphics.getColor();
    Color brighter = color.brighter();
    Color darker = color.darker();

    // edges at an angle
    if (!up) {
      // Pressed swaps the light and dark edges, so the arrow looks sunken instead of raised.
      graphics.setColor(isPressed ? darker : brighter);
      graphics.drawLine(7, 0, 4, 6);
      graphics.setColor(isPressed ? brighter : darker);
      graphics.drawLine(0, 0, 3, 6);
      graphics.drawLine(1, 0, 6, 0);
    }
    else {
      graphics.setColor(isPressed ? brighter : darker);
      graphics.drawLine(0, 6, 3, 0);
      graphics.setColor(isPressed ? darker : brighter);
      graphics.drawLine(7, 6, 4, 0);
      graphics.drawLine(1, 6, 6, 6);
    }
    graphics.setColor(color);   // restore the original color
    // Undo the translation so the caller's coordinate system is left unchanged.
    graphics.translate(-x, -y);
  }
}
