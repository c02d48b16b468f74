package unnamed;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Polygon;
import java.awt.SystemColor;
import java.text.NumberFormat;

/**
 * A semicircular dial of fixed size, painted through an offscreen buffer in update.
 */
public class GaugeCanvas extends Canvas
{
//------------------------------------------------------------------------------------------------- Constants - Gauges

  /** The fixed size of a gauge. */
  public static int gaugeWidth = 210, gaugeHeight = 130;

  /** Horizontal margin of the dial, as a fraction of the width. */
  public static double radiusRatio = 0.17708333333333334;

  /** Height below the dial centre, as a fraction of the height. */
  public static double centerRatio = 0.2;

  /** Width of each bevel line group. */
  public static int borderWidth = 2;

//-------------------------------------------------------------------------------------------------- Instance Variables

  /** The graphics objects needed for effective Double Buffering. */
  public Image bufferImage;
  public Graphics bufferGraphics;
  public Dimension bufferSizeDimension;

  public String labelString;
  public long minValue, maxValue, warnValue, critValue;
  /**
   * In delta mode the needle shows prevValue, the change between the last two samples, while the
   * text shows value.
   */
  public long value, prevValue;
  public boolean delta;

//-------------------------------------------------------------------------------------------------------- Instance Mods

  /** The preferred size of this component. */
  public static Dimension preferredSize = new Dimension(gaugeWidth, gaugeHeight);
  
  /**
   * ft1 is used for the label; ft2 is used for the value and the scale numbers.
   */
  public static final Font ft1 = new Font("SansSerif", Font.BOLD, 10);
  public static final Font ft2 = new Font("SansSerif", Font.PLAIN, 9);

//-------------------------------------------------------------------------------------------------------- Constructors

  public GaugeCanvas(String label, long min, long max, long warn, long crit, boolean delta)
  {
    labelString = label;
    minValue = min;
    // minValue must already be set because roundRange subtracts it. Example: min 0 and max 10 give
    // 12.
    maxValue = minValue + roundRange(max);
    warnValue = warn;
    critValue = crit;
    this.delta = delta;
    if (this.delta)
    {
      // Delta mode discards the given limits and starts at 0 to 4, with both thresholds at the
      // top; setValue grows the scale from there.
      maxValue = 4; /* starting arbitrary */
      warnValue = 4;
      critValue = 4;
      minValue = 0;
      labelString += " [delta]";
      prevValue = 0;
      firstSample = true;
    }
  }

  /**
   * Rounds up the range of the gauge meter to the nearest multiple of 4.
   * The result is a range, so it serves as a maximum only when the minimum is 0.
   */
  private long roundRange(long maxRange)
  {
    // Example: min 0 and max 10 give (10 + 3) / 4 * 4 = 12, while a max of 8 stays 8.
    return (maxRange - minValue + 3) / 4 * 4;
  }

  public boolean firstSample;
  public void reset()
  {
    // Only delta mode restores the starting scale; otherwise the scale is kept. firstSample makes
    // the next setValue show a change of 0.
    if (delta)
    {
      maxValue = 4;  /* starting arbitrary */
      warnValue = 4;
      critValue = 4;
    }
    prevValue = 0;
    value = 0;
    firstSample = true;
  }

  //--------------------------------------------------------------------------------------------------------- Overrides

  /**
   * Paints this component.
   */
  public void paint(Graphics g)
  {
    // Fill background
    g.setColor(SystemColor.control);
    Dimension gaugeRect = getSize();
    g.fillRect(0, 0, gaugeRect.width, gaugeRect.height);
    drawBevel(g, gaugeRect);
    // The bevel is drawn on the full size. The drawing area then loses 2 * borderWidth on each
    // side, so 210x130 becomes 202x122.
    gaugeRect.width -= 4 * borderWidth;
    gaugeRect.height -= 4 * borderWidth;

    int originX = 2*borderWidth, originY = 2*borderWidth; //  Retrieve the origin of the gauge bounding rectangle, which is also the origin of the ClientRect minus the slight
    // inset.

    // Blank background.
    g.setColor(SystemColor.controlText);
    // With a width of 202, the margin is (int)35.77 = 35 and the radius is 101 - 35 = 66. The
    // backdrop spans x 39 to 171, centred on focusX = 105, and its centre y is 98 + 4 = 102 =
    // focusY.
    int radius = gaugeRect.width / 2 - (int)(gaugeRect.width * radiusRatio);
    g.fillArc((int)(radiusRatio * gaugeRect.width) + originX,
            gaugeRect.height - (int)(centerRatio * gaugeRect.height) - radius + originY, radius * 2,
            radius * 2, 180, -180);

    // Draw the green, yellow and red sections of gauge
    radius = gaugeRect.width/2 - (int)(gaugeRect.width*radiusRatio) - 2; // shrink so arcs sit on top of backdrop

    int x = gaugeRect.width / 2 - radius + originX,
            y = gaugeRect.height - (int)(gaugeRect.height * centerRatio) - radius + originY;

    // Arcs start at the left (180 degrees) and sweep clockwise. When crit >= warn, the bands are
    // green up to warn, yellow up to crit, then red. Otherwise red comes first. maxValue must
    // differ from minValue, since long division by zero throws. Example: 0 to 100 with warn 60 and
    // crit 80 gives 108, 36 and 36 degrees.
    if (critValue >= warnValue)
    {
      int warnAngle = (int)(180 * (warnValue - minValue) / (maxValue - minValue));
      int critAngle = (int)(180 * (critValue - warnValue) / (maxValue - minValue));
      g.setColor(Color.green);  g.fillArc(x, y, 2 * radius, 2 * radius, 180, -warnAngle);
      g.setColor(Color.yellow); g.fillArc(x, y, 2 * radius, 2 * radius, 180 - warnAngle, -critAngle);
      g.setColor(Color.red);    g.fillArc(x, y, 2 * radius, 2 * radius, 180 - warnAngle - critAngle, -180 + warnAngle + critAngle);
    }
    else
    {
      int critAngle  = (int)(180 * (critValue - minValue) / (maxValue - minValue));
      int warnAngle = (int)(180 * (warnValue - critValue) / (maxValue - minValue));
      g.setColor(Color.red); g.fillArc(x, y, 2 * radius, 2 * radius, 180, -critAngle);
      g.setColor(Color.yellow); g.fillArc(x, y, 2 * radius, 2 * radius, 180 - critAngle, -warnAngle);
      g.setColor(Color.green); g.fillArc(x, y, 2 * radius, 2 * radius, 180 - critAngle - warnAngle, -180 + critAngle + warnAngle);
   }

    // Draw tick marks around the clock face.
    // Every 5th tick is long.
    g.setColor(SystemColor.controlText);
    radius = gaugeRect.width / 2 - (int)(gaugeRect.width * radiusRatio) - 2;
    int offset = radius - 5;
    // With a width of 202 this is (int)7.15 = 7. Long ticks reach this much further inward.
    int inc = (int)(gaugeRect.width * radiusRatio / 5.0);
    int tick = 1;
    int longTick = 1;
    int focusX = gaugeRect.width / 2 + originX;
    int focusY = gaugeRect.height - (int)(centerRatio * gaugeRect.height) + originY;
    // Steps of PI/20 from 0 to PI/2. Each step draws a mirrored pair of ticks, one on the left and
    // one on the right.
    for (double angle = 0; 2 * angle <= Math.PI; angle += (Math.PI / 20))
    {
      double sinAngle = Math.sin(angle); // cache sine, cosine results
      double cosAngle = Math.cos(angle);
      g.drawLine(focusX - (int)Math.rint(radius * cosAngle), focusY - (int)Math.rint(radius * sinAngle),
                 focusX - (int)Math.rint((offset - longTick * inc) * cosAngle), focusY - (int)Math.rint((offset - longTick * inc) * sinAngle));
      g.drawLine(focusX + (int)Math.rint(radius * cosAngle),focusY - (int)Math.rint(radius * sinAngle),
                 focusX + (int)Math.rint((offset - longTick * inc) * cosAngle), focusY - (int)Math.rint((offset - longTick * inc) * sinAngle));

      // tick cycles 2, 3, 4, 0, 1, so the ticks at 0, 45 and 90 degrees are long. These match the
      // scale labels.
      tick = ++tick % 5;
      longTick = tick == 1 ? 1 : 0;
    }

    // Draw the gauge hub
    radius = gaugeRect.width / 2 - (int)(gaugeRect.width*radiusRatio);
    g.setColor(SystemColor.control);
    // The hub is a half disc of radius/3 (22 for a radius of 66), painted in the background color
    // over the centre.
    g.fillArc((focusX - radius / 3), (focusY - radius / 3), 2 * radius / 3, 2 * radius / 3, 180, -180);
    FontMetrics fontMetricsUnderlined = g.getFontMetrics(ft1);
    FontMetrics fontMetrics = g.getFontMetrics(ft2);

    g.setFont(ft2); // Draw gauge value
    String valueString = NumberFormat.getNumberInstance().format(this.value);
    g.setColor(SystemColor.controlText);
    g.fillRect((originX + (gaugeRect.width - fontMetrics.stringWidth(valueString)) / 2 - 1),
      (focusY - radius / 2 - fontMetrics.getAscent()),
       (fontMetrics.stringWidth(valueString) + 1), (2 + fontMetrics.getAscent()));
    g.setColor(SystemColor.controlLtHighlight);
    g.drawString(valueString, (originX + (gaugeRect.width - fontMetrics.stringWidth(valueString)) / 2),
            (focusY - radius / 2));

    // Draw the gauge needle.
    double needleAngle = needleAngle();
    // The needle is 15/20 of the dial radius: 66 * 15 / 20 = 49.
    int needleLength = 15 * (gaugeRect.width / 2 - (int)(gaugeRect.width * radiusRatio)) / 20;
    Polygon needlePolygon = new Polygon();
    needlePolygon.addPoint(focusX, focusY);
    // The needle base is 4 pixels either side of the hub. The tip spans one degree either side of
    // the needle angle. Angle 0 points left (the minimum) and PI points right (the maximum).
    needlePolygon.addPoint((int)Math.rint(focusX - 4 * Math.cos(needleAngle - Math.PI / 2.0)), (int)Math.rint(focusY - 4 * Math.sin(needleAngle - Math.PI / 2.0)));
    needlePolygon.addPoint((int)Math.rint(focusX - needleLength * Math.cos(needleAngle - Math.PI / 180.0)), (int)Math.rint(focusY - needleLength * Math.sin(needleAngle -Math.PI / 180.0)));
    needlePolygon.addPoint((int)Math.rint(focusX - needleLength * Math.cos(needleAngle + Math.PI / 180.0)), (int)Math.rint(focusY - needleLength * Math.sin(needleAngle + Math.PI / 180.0)));
    needlePolygon.addPoint((int)Math.rint(focusX - 4 * Math.cos(needleAngle + Math.PI / 2.0)), (int)Math.rint(focusY - 4 * Math.sin(needleAngle + Math.PI / 2.0)));
    g.setColor(Color.blue);
    g.fillPolygon(needlePolygon);

    // Draw the label
    g.setColor(SystemColor.controlText);
    g.setFont(ft1);
    // The fitted label is stored back, so a shortened label stays shortened on later paints.
    labelString = fitText(labelString, fontMetricsUnderlined, (gaugeRect.width - 2*originX));
    g.drawString(labelString, ((gaugeRect.width - fontMetricsUnderlined.stringWidth(labelString))/2 + originX), (fontMetricsUnderlined.getAscent() + originY));

    // Draw scaling labels to clock face.
    g.setColor(SystemColor.controlShadow);
    g.setFont(ft2);
    radius = gaugeRect.width / 2 - (int)(gaugeRect.width * radiusRatio);
    // Labels: the minimum at the left end, the maximum at the right end, the quarter marks at 45
    // and 135 degrees, and the half mark at the top. Example: 0 to 12 shows 3, 9 and 6.
    String numberStr = NumberFormat.getNumberInstance().format(minValue);
    g.drawString(numberStr, ((int)(gaugeRect.width * radiusRatio) - fontMetrics.stringWidth(numberStr) / 2 + originX), (focusY + fontMetrics.getAscent() + 2));
    numberStr = NumberFormat.getNumberInstance().format(maxValue);
    g.drawString(numberStr, ((gaugeRect.width-(int)(gaugeRect.width*radiusRatio) - fontMetrics.stringWidth(numberStr)/2 + originX)),(focusY + fontMetrics.getAscent() + 2));
    numberStr = NumberFormat.getNumberInstance().format(minValue + (maxValue - minValue) / 4);
    g.drawString(numberStr, (focusX - (int)(radius * Math.cos(Math.PI / 4)) - fontMetrics.stringWidth(numberStr)), (focusY - (int)(radius * Math.sin(Math.PI / 4)) - fontMetrics.getDescent()));
    g.drawString(NumberFormat.getNumberInstance().format(minValue + 3 * (maxValue - minValue) / 4), (focusX - (int)(radius * Math.cos(3 * Math.PI / 4))), (focusY - (int)(radius * Math.sin(3 * Math.PI / 4)) - fontMetrics.getDescent()));
    numberStr = NumberFormat.getNumberInstance().format(minValue + (maxValue - minValue) / 2);
    g.drawString(numberStr, (focusX - fontMetrics.stringWidth(numberStr)/2), (focusY - radius - fontMetrics.getDescent()));
  }

  /**
   * Trims a given string to a maximum length while leaving room for an ellipsis.
   * @param s The string to be trimmed.
   * @param fm Font metrics for the string.
   * @param width The maximum allowable length for the string.
   * @return The trimmed string.
   */
  private String fitText(String s, FontMetrics fm, int width)
  {
    // if text fits, return it
    if (fm.stringWidth(s) < width) return s;

    // reserve space for ellipsis
    String ellipsis = "...";
    int ellipsisLength = fm.stringWidth(ellipsis);

    // compare the decreasing text
    try
    {
      // Tries ever shorter prefixes and returns the first that fits with the ellipsis added. If
      // none fits, only the ellipsis is returned.
      for (int i = s.length(); i > 0; i--)
      {
        String subString = s.substring(0, i);
        int subWidth = fm.stringWidth(subString);
        if (subWidth < width - ellipsisLength) return subString+ellipsis;
      }
    }
    catch (StringIndexOutOfBoundsException e) { }

    // return just the ellipsis otherwise
    return ellipsis;
  }

  /**
   * Draws a double bevelling effect along the inner perimeter of a given client rectangle.
   * @param g Graphics object to be used for drawing
   * @param clientRect The rectangle in which the drawing will occur.
   */
  private void drawBevel(Graphics g, Dimension clientRect)
  {
    int i;
    
    // Draw main light bevel along top and left edges.
    g.setColor(SystemColor.controlLtHighlight);
    for(i = 0; i < borderWidth; i++)
    {
      // Two lines each, inset by borderWidth. The dark lines below are drawn over the ends of
      // these.
      g.drawLine(borderWidth, (i + borderWidth), ((clientRect.width - borderWidth) - 1), (i + borderWidth));
      g.drawLine((i + borderWidth), borderWidth, (i + borderWidth), ((clientRect.height - borderWidth) - 1));
    }
    
    // Draw outer dark bevel along bottom and right edges.
    g.setColor(SystemColor.controlDkShadow);
    for (i = 0; i < borderWidth; i++)
    {
      g.drawLine(borderWidth, ((clientRect.height - borderWidth) - i - 1), ((clientRect.width - borderWidth) - 1), ((clientRect.height - borderWidth) - i - 1));
      g.drawLine(((clientRect.width - borderWidth) - i - 1), borderWidth, ((clientRect.width - borderWidth) - i - 1), ((clientRect.height - borderWidth) - 1));
    }
    
    // Draw inner dark bevel along bottom and right edges.
    g.setColor(SystemColor.controlShadow);
    for (i = 0; i < borderWidth; i++)
    {
      g.drawLine((2 * borderWidth), ((clientRect.height - (2 * borderWidth)) - i - 1), (clientRect.width - (2 * borderWidth) - 1), ((clientRect.height - (2 * borderWidth)) - i - 1));
      g.drawLine((clientRect.width - (2 * borderWidth) - i - 1), (2 * borderWidth), ((clientRect.width - (2 * borderWidth) - i - 1)), (clientRect.height - (2 * borderWidth) - 1));
    }
  }

  /**
   * Calculates the angle (in radians) that should be used when drawing the needle.
   * @return The angle to be used when drawing the needle.
   */
  private double needleAngle()
  {
    // Values outside the scale pin the needle at an end instead of sweeping past it.
    long testValue = delta? prevValue : value;
    
    // Return the correct angle while making bullet-proof against illegal or bogus values.
    if (testValue > maxValue) return Math.PI;
    else if (testValue < minValue) return 0.0;
    else return ((double)(testValue - minValue) / (maxValue - minValue) * Math.PI);
  }

  public void setBounds(int x, int y, int width, int height)
  {
    // The requested size is ignored, so layouts can only move a gauge.
    super.setBounds(x, y, gaugeWidth, gaugeHeight);
  }

  /**
   * All three sizes return the same shared static Dimension.
   */
  public Dimension getPreferredSize() { return preferredSize; }
  public Dimension getMinimumSize() { return getPreferredSize(); }
  public Dimension getMaximumSize() { return getPreferredSize(); }

  /**
   * Sets the displayed value; in delta mode the needle shows the change from
   * the previous value and the scale grows to fit it.
   */
  public void setValue(long val)
  {
    if (delta)
    {
      if (firstSample)
      {
        prevValue = 0;
      }
      else
      {
        // Example: samples 100 and then 110 give 10. With min 0 this exceeds a max of 4, so the
        // max and both thresholds become roundRange(10) = 12. The scale only grows until reset.
        prevValue = Math.abs(val - value);
      }
      firstSample = false;
      if (prevValue > maxValue)
      {
        long maxRange = roundRange(prevValue);
        warnValue = maxRange;
        critValue = maxRange;
        maxValue = maxRange;
      }
    }
    value = val;
    repaint();
  }


//--------------------------------------------------------------------------------------------------------- Overrides II

  /**
   * Overidden to allow Double Buffering.
   */
  public final synchronized void update(Graphics g)
  {
    Dimension thisDim = this.getSize();

    // The buffer is rebuilt on first use or after a resize. The null test must come first, because
    // bufferSizeDimension is null until then.
    if (
            bufferImage == null ||
                    thisDim.width != bufferSizeDimension.width ||
                    thisDim.height != bufferSizeDimension.height)
    {
      bufferImage = this.createImage(thisDim.width, thisDim.height);
      bufferSizeDimension = thisDim;
      bufferGraphics = bufferImage.getGraphics();
      bufferGraphics.setFont(getFont());
    }

    // No clearing is needed, since paint fills the whole background first.
    paint(bufferGraphics);
    g.drawImage(bufferImage, 0, 0, null);
  }
}
