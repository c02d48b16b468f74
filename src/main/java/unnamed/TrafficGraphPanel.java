/*
 * Draws colour-keyed series as a scrolling line chart, with a value axis on the left, a time axis
 * below and a legend underneath. Callers register a series with addStat, feed it with addSample
 * and call repaintDrawing. A series is known only by its colour, so sample routing, removal and
 * the legend act on the first entry with an equal colour. Each chart paint finds the largest
 * stored sample, rounds it up and passes that range to the axis canvas, so the labels follow the
 * data.
 */
package unnamed;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.LayoutManager;
import java.awt.Panel;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.awt.SystemColor;
import java.text.NumberFormat;
import java.util.Vector;

/**
 * A panel that can draw statistics as timeline-charts and lets you add legend-entries for
 * each line drawn.
 */
public class TrafficGraphPanel extends Panel {
  public static final Font labelFont = new Font("SansSerif",Font.PLAIN,9);

  /**
   * The canvases read these through the getters at the end. getDeltaSteps returns pixelMargin,
   * getPixelMargin returns maxStats and getDeltaLabelStep returns deltaSteps, so the chart has 15
   * delta steps, 3 labelled intervals, a 20-pixel margin and 35 time intervals. deltaSteps is
   * computed once, when the class loads.
   */
  static public int timeSamples            = 35;
  static public int pixelMargin            = 15; // number of steps on the delta axis
  static public int deltaSteps             = pixelMargin / 5; // number of labelled steps on the delta axis
  static public int maxStats               = 20; // margin in pixels

  public DeltaCanvas deltaPanel = new DeltaCanvas();
  public TimeCanvas  timePanel;
  public LegendPanel legendPanel;
  public DrawingCanvas drawingPanel;

  public int statCount;

  /** Creates a panel that displays traffic data. */
  public TrafficGraphPanel() {
    super();
    // 15 is already a multiple of 3, so this range stands until the first chart paint sets one
    // from the data.
    deltaPanel.setDeltaRange(15);
    timePanel = new TimeCanvas();

    drawingPanel = new DrawingCanvas();
    legendPanel = new LegendPanel(null);
    setLayout(new AbsoluteLayout());
    int width = 430;
    int heightGraph = 231;
    int heightTime = 34;
    int heightLegend = 44;

    // The axis column is 265 high, the chart's 231 plus the time strip's 34, which
    // DeltaCanvas.paint relies on to space its ticks like the chart's grid.
    add(deltaPanel, new Bounds(0, 0, 60, 265));
    add(drawingPanel, new Bounds(60, 0, width - 60, heightGraph));
    add(timePanel, new Bounds(60, heightGraph, width - 60, heightTime));
    add(legendPanel, new Bounds(0, 265, width, heightLegend));
  }

  /**
   * The delta axis, the time strip and the legend keep their sizes; the drawing takes the rest of
   * the panel, so the graph fits whatever size its page gives it.
   */
  public void doLayout() {
    Dimension size = getSize();
    // A 430 by 309 panel gives the constructor's 231-pixel chart, and the axis again spans chart
    // plus time strip.
    int heightGraph = size.height - 34 - 44;
    deltaPanel.setBounds(0, 0, 60, heightGraph + 34);
    drawingPanel.setBounds(60, 0, size.width - 60, heightGraph);
    timePanel.setBounds(60, heightGraph, size.width - 60, 34);
    legendPanel.setBounds(0, heightGraph + 34, size.width, 44);
  }

  public boolean addStat(String text,Color c) {
    // The cap of 30 matches getMaxStats; on false neither a line nor a legend entry is added.
    if (statCount >= 30) return false;
    statCount++;
    drawingPanel.addLine(c);
    legendPanel.add(new StatCanvas(text,c));
    return true;
  }

  public void removeStat(Color c) {
    // Only the first line and first legend entry with an equal colour go, and statCount drops only
    // when a legend entry matched; the cast holds while every legend child comes from addStat.
    drawingPanel.removeLine(c);
    Component elems[] = legendPanel.getComponents();
    for (int i=0;i<elems.length;i++) {
      if (((StatCanvas)elems[i]).matches(c)) {
        legendPanel.remove(elems[i]);
        statCount--;
        break;
      }
    }
  }

  public void addSample(long value,Color c) {
    // Reaches only the first line with an equal colour; a colour never registered is dropped, and
    // nothing is redrawn until repaintDrawing.
    drawingPanel.addSample(value,c);
  }

  public void repaintDrawing() {
    drawingPanel.repaint();
  }

  public void setTimeLabel(String scale) {
    timePanel.setLabel(scale);
  }

  public void clearSamples() {
    drawingPanel.clear();
  }

  class DrawingCanvas extends Canvas {
    public Vector lines;
    public int deltaLabelStep;
    public Image buffer;
    public Graphics bufferGraphics;
    public Dimension bufferSize;

    public DrawingCanvas() {
      super();
      lines = new Vector(getMaxStats(),1);
      deltaLabelStep = getDeltaLabelStep();
    }

    // Paint the line data.
    public void paint(Graphics g) {
      Dimension size = this.getSize();
      StatLine line;
      long maxValue;
      double deltaDraw;
      double timeDraw;
      double deltaStep;

      g.setColor(Color.white);
      g.fillRect(0,0,size.width,size.height);

      // find maximal sample value
      maxValue = maxSample();
      // Rounds the largest sample up to a multiple of 3, so the axis's three labelled intervals
      // come out whole: 100 becomes 102, and an empty or all-zero chart gets 3.
      if ((maxValue % getDeltaLabelStep()) != 0) {
         maxValue = (long)((maxValue / getDeltaLabelStep())+1) * getDeltaLabelStep();
      }
      if (maxValue == 0) maxValue = getDeltaLabelStep();
      // notify Delta-Panel about required display-range
      getDeltaCanvas(TrafficGraphPanel.this).setDeltaRange((int)maxValue);
      // With range 102 each of the 15 steps is worth 6.8. A 370 by 231 canvas gives 350/35 = 10
      // pixels per time interval and -211/15, about -14.07, pixels per step, negative because
      // values rise from the bottom edge; 20 pixels stay free at the right and top.
      deltaStep = (double)maxValue / getDeltaSteps();
      timeDraw = (double)(size.width - TrafficGraphPanel.getPixelMargin()) / getTimeSamples();
      deltaDraw = -(double)(size.height - TrafficGraphPanel.getPixelMargin()) / getDeltaSteps();
      // paint grid points:
      g.setColor(SystemColor.control.darker());
      for (int y=0;y<=getDeltaSteps();y++) {
        for (int x=0;x<=getTimeSamples();x++) {
          g.drawLine(-1 + (int)(x * timeDraw),
                     size.height + (int)Math.rint(y * deltaDraw),
                     -1 + (int)(x * timeDraw),
                     size.height + (int)Math.rint(y * deltaDraw));
        }
      }

      for (int pos=0;pos<lines.size();pos++) {
        line = (StatLine)lines.elementAt(pos);
        // Every line is scaled by the same step worth, so all series share one axis.
        line.draw(g,-1,size.height,timeDraw,deltaDraw,deltaStep);
      }
    }

    // paint through an offscreen buffer to avoid flicker
    public final synchronized void update(Graphics g) {
      Dimension s = getSize();

      // The offscreen image is rebuilt only when missing or when the canvas size changed,
      // releasing the old graphics context first.
      if (buffer == null || s.width != bufferSize.width || s.height != bufferSize.height) {
        if (bufferGraphics != null) bufferGraphics.dispose();
        buffer        = createImage(s.width,s.height);
        bufferSize    = s;
        bufferGraphics = buffer.getGraphics();
        bufferGraphics.setFont(getFont());
      }

      // Painting into the image and copying it in one drawImage skips the clear that AWT's default
      // update does before paint.
      paint(bufferGraphics);
      g.drawImage(buffer,0,0,null);
    }

    public void addLine(Color c) {
      lines.addElement(new StatLine(c));
    }

    public void removeLine(Color c) {
      StatLine line;
      int pos;

      for (pos=0;pos<lines.size();pos++) {
        line = (StatLine)lines.elementAt(pos);
        if (line.matches(c)) {
          lines.removeElementAt(pos);
          break;
        }
      }
    }

    public long maxSample() {
      // Starting at 0 means negative samples never raise the range.
      long highest = 0;
      StatLine line;
      long samp;
      for (int i=0;i<lines.size();i++) {
        line = (StatLine)lines.elementAt(i);
        samp = line.maxValue();
        if (samp > highest) highest = samp;
      }
      return highest;
    }

    public void addSample(long val,Color c) {
      StatLine line;

      for (int i=0;i<lines.size();i++) {
        line = (StatLine)lines.elementAt(i);
        if (line.matches(c)) {
          line.addSample(val);
          break;
        }
      }

    }

    public void clear() {
      int i;
      StatLine l;
      // Empties every window but keeps the lines, their colours and the legend.
      for (i=0;i<lines.size();i++) {
        l = (StatLine)lines.elementAt(i);
        l.reset();
      }
      repaint();
    }

  }

  /**
   * Draws the time axis under the chart, labelling past ticks in the unit set by setLabel.
   */
  class TimeCanvas extends Canvas {
    public String unit;
    public int    factor; // factor to multiply unit with to obtain correct display

    public TimeCanvas() {
      super();
    }

    public void paint(Graphics g) {
      Dimension size = this.getSize();
      FontMetrics fm;
      double offset;
      String str;

      g.drawLine(0,0,size.width-10,0);

      // Same spacing as the chart's time interval, and both canvases start at x 60 with equal
      // widths, so ticks sit under the grid columns.
      offset = (double)(size.width - getPixelMargin()) / getTimeSamples();
      for (int i=0;i<=getTimeSamples();i++) {
        if ((i % 5) != 0) // display smaller lines between 5 units
          g.drawLine((int)(i * offset)-1,0,(int)(i * offset)-1,2);
        else
          g.drawLine((int)(i * offset)-1,0,(int)(i * offset)-1,6);
      }

      g.setFont(labelFont);
      fm = g.getFontMetrics(labelFont);
      // Labels every fifth tick from 5 to 30 as a time back from now: with factor 2 and unit sec,
      // tick 5 reads -60 sec and tick 30 reads -10 sec. Before the first setLabel, factor is 0 and
      // unit null.
      for (int i=5;i<=(getTimeSamples()-5);i+=5) {
        str = (((i-getTimeSamples())*factor) + " " + unit);
        g.drawString(str,
                     (int)(i * offset) - fm.stringWidth(str) / 2,
                     8 + fm.getAscent()
                    );
      }

      // now print "now"
      str = "now";
      g.drawString(str,
                   (int)(getTimeSamples() * offset) - fm.stringWidth(str) / 2,
                   8 + fm.getAscent());

      str = "Time";
      g.drawString(str,
                   size.width - fm.stringWidth(str) - 1,
                   size.height - fm.getDescent() - 2);

      // draw the "filled" triangle
      Polygon arrow = new Polygon();
      arrow.addPoint(size.width,0);
      arrow.addPoint(size.width-10,0);
      arrow.addPoint(size.width-10,6);

      g.fillPolygon(arrow);
    }

    public void setLabel(String lbl) {
      // Only the first word is parsed as a number and only the last becomes the unit: "2 sec"
      // gives 2 and sec, "5 min per tick" gives 5 and tick. Without a space substring(0, -1)
      // throws; that and a non-numeric first word fall back to an empty unit and factor 1.
      try {
        // extract the last word (which is the label)
        unit = lbl.substring(lbl.lastIndexOf(" ")+1,lbl.length());
        // extract the number
        factor = (Integer.valueOf(lbl.substring(0,lbl.indexOf(" "))));
      } catch (NumberFormatException e) { unit = ""; factor = 1; } // invalid string
        catch (StringIndexOutOfBoundsException ex) { unit = ""; factor = 1; }
      repaint();
    }
  }

  class DeltaCanvas extends Canvas {
    public int deltaRange;

    public DeltaCanvas() { super(); }

    //                             /***************************\
    //                             * 60 pixels horizontal      *
    //                             *                           *
    //                             *      Delta   (Label text) *
    //                             *                           *
    //                             *               4000 +---   *
    //                             *                    |      *
    //                             *               3600 +---   *
    //                             * Delta values       |      *
    //                             *               ...  Delta  *
    //                             *                    axis   *
    //                             *                250 +---   *
    //                             *                    |      *
    //                             *                  0 +---   *
    //                             \***************************/
    public void paint(Graphics g) {
      Dimension size = this.getSize();
      Dimension timeSize = getTimeCanvas(TrafficGraphPanel.this).getSize();
      FontMetrics fm;
      String s;
      double offset; // number of pixels between delta steps
      int    off=10;
      Polygon arrow;

      g.drawLine(size.width-1,getPixelMargin()-off,size.width-1,(size.height-timeSize.height)+off-4);

      // With height 265 this is (265 - 34 - 20) / 15 = 211/15, the chart's step, so ticks meet the
      // grid rows only while this canvas is as tall as chart plus time strip.
      offset = (double)(size.height - timeSize.height - TrafficGraphPanel.getPixelMargin()) / (double)getDeltaSteps();
      // paint separators:
      for (int i=0;i<=getDeltaSteps();i++) {
        // With height 265, tick 0 lands at y 231, the chart's bottom, and tick 15 at y 20; every
        // fifth tick is long, and those carry the labels.
        int y = (int)Math.rint((getDeltaSteps()-i) * offset) + TrafficGraphPanel.getPixelMargin();
        if ((i % 5) != 0) {
          g.drawLine(size.width-3,y,size.width-1,y);
        }
        else {
          g.drawLine(size.width-6,y,size.width-1,y);
        }
      }

      // now add labels beside separating lines
      g.setFont(TrafficGraphPanel.getLabelFont());
      fm = g.getFontMetrics(TrafficGraphPanel.getLabelFont());
      // Four labels, (3 - i) * range / 3 in integer arithmetic, exact because range is a multiple
      // of 3: range 102 reads 102, 68, 34 and 0 from the top. NumberFormat adds the locale's
      // grouping.
      for (int i=0;i<=getDeltaLabelStep();i++) {
        s = String.valueOf(NumberFormat.getNumberInstance().format((getDeltaLabelStep()-i)*deltaRange/(getDeltaSteps()/5)));
        int y = (int)(offset * 5 * (double)i) + TrafficGraphPanel.getPixelMargin();
        // Right-aligned 7 pixels left of the axis, with the baseline two thirds of the ascent
        // below the tick to centre the digits on it.
        g.drawString(s,
                     size.width-7-fm.stringWidth(s),
                     y+(2*fm.getAscent())/3);
      }

      // now draw the name of the axis:
      s = "Delta";
      g.drawString(s,
                   size.width-10-fm.stringWidth(s),
                   fm.getAscent()+1);
      // draw the "filled" triangle on top:
      arrow = new Polygon();
      arrow.addPoint(size.width,0);
      arrow.addPoint(size.width,off);
      arrow.addPoint(size.width-6,off);
      g.fillPolygon(arrow);
    }

    public void setDeltaRange(int range) {
      // Rounds up to a multiple of 3, 10 becoming 12; an unchanged range skips the repaint, so
      // routine chart paints leave the axis alone.
      if ((range % getDeltaLabelStep()) != 0) {
        range = ((int)(range / getDeltaLabelStep())+1) * getDeltaLabelStep();
      }
      if (range == deltaRange) return;
      deltaRange = range;
      repaint();
    }


  }

  /**
   * Holds the newest samples of one series, oldest first; count says how many slots are valid.
   */
  class StatLine {
    public long samples[];
    public int count;
    public Color color;
    public boolean first; // get rid of bad values at display-start

    public StatLine(Color c) {
      super();
      samples  = new long[getTimeSamples()+1];
      color    = c;
      first    = true;
    }

    public void reset() { count = 0; first = true; };

    public void addSample(long value) {
      // The first sample after creation or reset is stored as 0.
      if (first) { value = 0; first = false; }
      // When full, shift drops the oldest: the 37th sample leaves count 35 and lands in slot 35.
      if (count == (getTimeSamples()+1)) shift();
      samples[count++] = value;
    }

    public void draw(Graphics g,int offX,int offY,double offsetX,double offsetY,double timeDeltaRel) {
      g.setColor(color);
      int lastX,lastY;
      int thisX,thisY;
      for (int i=0;i<(count-1);i++) {
        // Sample i sits at tick 35 - count + i + 1, so the newest lands on now and a full window
        // begins at tick 0. Height is the value over the step worth times the negative step: 102
        // with worth 6.8 is 15 steps up, the top row. Fewer than two samples draw nothing.
        lastX = offX + (int)(offsetX * (double)(getTimeSamples() - count + i + 1));
        lastY = offY + (int)(((double)samples[i] / (double)timeDeltaRel) * offsetY);
        thisX = offX + (int)(offsetX * (double)(getTimeSamples() - count + i + 1 + 1));
        thisY = offY + (int)(((double)samples[i+1] / (double)timeDeltaRel) * offsetY);
        g.drawLine(lastX,lastY,thisX,thisY);
      }
    }

    public long maxValue() {
      long maxVal = 0;
      for (int i=0;i<count;i++) {
        if (maxVal < samples[i]) maxVal = samples[i];
      }
      return maxVal;
    }

    public boolean matches(Color c) {
      return color.equals(c);
    }

    private void shift() {
      for (int i=0;i<getTimeSamples();i++)
        samples[i] = samples[i+1];
      count--;
    }
  }

  /**
   * Legend entry: a colour square, then "-" and the label shortened to fit.
   */
  class StatCanvas extends Canvas {
    public Color color;
    public String label;
    public String prefix = new String("-");
    public String ellipsis = new String("...");;

    public StatCanvas(String label,Color c) {
      super();
      color = c;
      this.label = label;
    }

    public void paint(Graphics g) {
      Dimension size = this.getSize();
      g.setFont(getLabelFont());
      FontMetrics fm = g.getFontMetrics(getLabelFont());
      // The square's side is the font's line height, inset 2 pixels; the text starts right after
      // it.
      int rectSize = fm.getAscent() + fm.getDescent();
      String s = fitText(label,fm,size.width-rectSize-fm.stringWidth(prefix)-2);

      g.setColor(color);
      g.fillRect(2,2,rectSize-4,rectSize-4);

      g.setColor(SystemColor.controlText);
      g.drawString(prefix + s,rectSize,fm.getAscent());
    }

    private String fitText(String text,FontMetrics fm,int width) {
      String dummy;
      // Tries ever shorter prefixes, longest first, until prefix plus "..." fits; if even one
      // character does not, only "..." is returned.
      if (fm.stringWidth(text) < width) return text;
      // not very fast implementation!
      try {
        int w;
        int ellipsisWidth;
        w = fm.stringWidth(ellipsis);

        ellipsisWidth=w;

        for (int p=text.length();p>0;p--) {
          dummy = text.substring(0,p);
          if (fm.stringWidth(dummy) < width-ellipsisWidth) return (dummy + ellipsis);
        }
      } catch (StringIndexOutOfBoundsException ex) {}
      // if we couldn't fit a portion of the text into the available space, return
      // at least the ellipsis.
      return ellipsis;
    }

    public boolean matches(Color c) {
      return color.equals(c);
    }

  }

  /**
   * Has a null layout, so entry positions come from layoutItems, run after every setBounds, add
   * and remove.
   */
  public class LegendPanel extends Panel {
    public LegendPanel(LayoutManager mgr) {
      super(mgr);
    }

    public void setBounds(int x,int y,int width,int height) {
      super.setBounds(x,y,width,height);
      layoutItems();
    }

    public Component add(Component comp) {
      super.add(comp);
      layoutItems();
      return comp;
    }

    public void remove(Component comp) {
      super.remove(comp);
      layoutItems();
    }

    public Dimension getPreferredSize() {
      return new Dimension(150,1*9+18);
    }

    // distribute the legend items vertically:
    private void layoutItems() {
      Rectangle   bounds;
      Dimension   size;
      Component   elems[] = getComponents();

      if (elems == null) return;
      size = getSize();
      // Three rows per column, filled top to bottom then left to right, in (n - 1) / 3 + 1
      // columns: 7 entries give 3 columns each a third wide, 30 give 10, and a 44-pixel height
      // gives 14-pixel rows. With no entries -1/3 truncates to 0, giving one column.
      size.height /= 3;
      size.width = size.width / ((elems.length-1) / 3 + 1);

      bounds = new Rectangle(0,0,size.width,size.height);

      for (int i=0;i<elems.length;i++) {
        elems[i].setBounds(bounds);
        // advance position:
        bounds.y += size.height;
        if (bounds.y >= size.height*3) {
          bounds.y = 0;
          bounds.x += size.width;
        }
      }
    }
  }

  public Dimension getPreferredSize() {
    return super.getPreferredSize();
  }

  static public TimeCanvas getTimeCanvas(TrafficGraphPanel panel) {
    return panel.timePanel;
  }

  static public DeltaCanvas getDeltaCanvas(TrafficGraphPanel panel) {
    return panel.deltaPanel;
  }

  /**
   * Returns deltaSteps, 3: the labelled intervals on the value axis and the multiple every range
   * is rounded up to.
   */
  static public int getDeltaLabelStep() {
    return deltaSteps;
  }

  /**
   * Returns pixelMargin, 15: the step count of both the grid and the axis ticks.
   */
  static public int getDeltaSteps() {
    return pixelMargin;
  }

  static public int getTimeSamples() {
    return timeSamples;
  }

  /**
   * Returns maxStats, 20: the pixels left free at the top of chart and axis and at the right of
   * chart and time strip.
   */
  static public int getPixelMargin() {
    return maxStats;
  }


  static public int getMaxStats() {
    return 30;
  }
  static public Font getLabelFont() {
    return labelFont;
  }
}
