/*
 * Canvas that stacks a column of tab rows top to bottom on a dark blue background inside a bevel
 * border. It paints into an offscreen image and then copies that image to the screen. The first
 * and last rows use the FirstTabItem and LastTabItem variants. setRange marks a contiguous run of
 * rows as active, and only that run responds to hover and clicks. selectIndex or a mouse release
 * bolds one row, and only the mouse path fires a property change named selectionChangeEvent
 * carrying the old and new labels.
 */
package unnamed;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

public class TabControl extends Canvas implements MouseListener, MouseMotionListener
{
  public static final Color backgroundColor = new Color(0, 0x00, 0x84);

  public TabItem[] tabs;

  // Border drawn around the control
  public Border border = new BevelBorder2();

  // Text painter instance
  public TabbedTextPainter imageLoader = new WordWrapLayout();

  // Offscreen buffer to avoid flickering
  public Image buffer;

  /**
   * firstIndex..lastIndex is the active run and selectedIndex is the bold row; array order is
   * drawing order.
   */
  public int firstIndex;
  public int lastIndex;
  public int selectedIndex;

  public PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
  public static String selectionEventName = "selectionChangeEvent";

  public TabControl(String[] labels, AppContext2 loader)
  {
    // Load images for tabs
    TabItem.loadImages(this,loader);

    // Event listeners for hover taken care of by tabs
    addMouseMotionListener(this);
    addMouseListener(this);

    createTabs(labels);
  }

  public void createTabs(String[] labels)
  {
    firstIndex = lastIndex = 0;
    selectedIndex = 0;

    // Create tabs
    tabs = new TabItem[labels.length];
    tabs[0] = new FirstTabItem(labels[0],
        imageLoader,this);
    int i;
    // The loop ends with i at the last index, where the LastTabItem goes; e.g. three labels give
    // FirstTabItem, one TabItem, LastTabItem.
    for(i=1; i<tabs.length-1; ++i)
    {
      tabs[i] = new TabItem(labels[i],
          imageLoader,this);
    }
    tabs[i] = new LastTabItem(labels[i],
        imageLoader,this);
  }

  /**
   *    Find the index of the tab by label.
   */
  public int indexOf(String label)
  {
    // Finds the first match by exact, case-sensitive equals, or returns -1, which selectIndex
    // ignores.
    int index = -1;

    for(int i=0; i<tabs.length; ++i)
    {
      if(tabs[i].getLabel().equals(label))
      {
        index = i;
        break;
      }
    }
    return(index);
  }

  /**
   *    Sets the range of the tabs to display.
   */
  public void setRange(int first, int last)
  {
    // Negative or reversed ranges are ignored entirely. Bounds past the end are clamped, e.g.
    // setRange(2, 9) on four tabs gives 2..3.
    if(first<0)
      return;
    if(last<0)
      return;

    if(first>last)
      return;

    // Truncate if necessary
    if(first<tabs.length)
      firstIndex = first;
    else
      firstIndex = tabs.length-1;
    if(last<tabs.length)
      lastIndex = last;
    else
      lastIndex = tabs.length-1;

    // The flag turns on at firstIndex and off after lastIndex, so tabs outside the run are
    // deselected, which also clears their bold.
    boolean active = false;
    for(int i=0; i<tabs.length; ++i)
    {
      // Tab between first & last tab indices is considered active
      if(i==firstIndex)
        active = true;
      tabs[i].setSelected(active);
      if(i==lastIndex)
        active = false;
    }
  }

  public int getLastIndex()
  {
    return(lastIndex);
  }

  public void selectTab(String label)
  {
    selectIndex(indexOf(label));
  }

  public void selectIndex(int index)
  {
    int oldIndex = selectedIndex;

    // A -1 from an unknown label in selectTab stops here and changes nothing.
    if(index<0)
      return;

    // Truncate if necessary
    if(index<tabs.length)
      selectedIndex = index;
    else
      selectedIndex = tabs.length-1;

    tabs[selectedIndex].setBold(true);
    if(oldIndex!=selectedIndex)
      tabs[oldIndex].setBold(false);
  }

  public void addSelectionListener(PropertyChangeListener listener)
  {
    changeSupport.addPropertyChangeListener(listener);
  }

  // kill flickering
  public void paint(Graphics gr)
  {
    Dimension size;
    int x, y;
    int width, height;
    Insets insets;

    // Kill flickering
    Graphics buf = getBufferGraphics(gr);

    size = getSize();
    width = size.width;
    height = size.height;
    x = 0;
    y = 0;

    // Draw border
    border.drawBorder(buf, x, y, width, height);

    // Draw background
    insets = border.getInsets();
    x += insets.left;
    y += insets.top;
    width -= insets.left+insets.right;
    height -= insets.top+insets.bottom;
    buf.setColor(backgroundColor);
    buf.fillRect(x, y, width, height);

    // Paint visible tabs
    paintTabs(buf,x,y,width,height);
    buf.dispose();

    // Transfer from offscreen image buffer to device
    size = getSize();
    width = size.width;
    height = size.height;
    gr.drawImage(buffer, 0, 0, width, height, 0, 0, width, height, null);
  }

  private void paintTabs(Graphics pb, int x, int y,
      int width, int height)
  {
    getFontMetrics(getFont());
    int tabHeight;
    int availableHeight = height;
    int nextLocation = y;

    // Each tab reports its drawn height, which moves the next tab down. Drawing stops once the
    // space is used up, so the tab that runs past the bottom is still drawn but none after it.
    for(int i=0; i<tabs.length; ++i)
    {
      tabHeight = tabs[i].drawTab(pb, x, nextLocation,
          width, availableHeight);
      nextLocation += tabHeight;
      availableHeight -= tabHeight;
      if(availableHeight<0)
        return;
    }
  }

  /*******************************************************************
   *    Get offscreen buffer for display drawing.
   *******************************************************************/
  private Graphics getBufferGraphics(Graphics gr)
  {
    Dimension size = getSize();
    int width = size.width;
    int height = size.height;

    // If the offscreen does not exist, create it
    if(buffer==null)
      buffer = createImage(width, height);
    // If the size has changed, re-create a new offscreen
    else if(buffer.getWidth(null)!=width||buffer.getHeight(null)!=height)
    {
      buffer.flush();
      buffer = createImage(width, height);
    }

    // Get graphics pointer out of the offscreen buffer
    Graphics pb = buffer.getGraphics();
    // The offscreen graphics takes the caller's clip, so only the region being repainted is
    // redrawn into the buffer.
    pb.setClip(gr.getClip());

    return(pb);
  }

  public void flushBuffer()
  {
    if(buffer != null)
    {
      buffer.flush();
      buffer = null;
    }
  }

  public void finalize() throws Throwable
  {
    flushBuffer();

    super.finalize();
  }

  //////////////////////////////////////////////////////////////////////////////////////////
  //
  // Event handlers
  //
  //////////////////////////////////////////////////////////////////////////////////////////

  public void mouseClicked(MouseEvent mouseevent)
  {
  }

  public void mousePressed(MouseEvent mouseevent)
  {
  }

  public void mouseReleased(MouseEvent mouseevent)
  {
    int oldSelectedIndex = selectedIndex;

    // The first hovered tab in the active run becomes selected; a release with no tab hovered
    // keeps the old selection and fires nothing.
    for(int i=firstIndex; i<=lastIndex; ++i)
    {
      if(tabs[i].isHovered())
      {
        selectedIndex = i;
        break;
      }
    }

    if(oldSelectedIndex!=selectedIndex)
    {
      tabs[selectedIndex].setBold(true);
      tabs[oldSelectedIndex].setBold(false);
      changeSupport.firePropertyChange(selectionEventName,
          tabs[oldSelectedIndex].getLabel(), tabs[selectedIndex].getLabel());
    }
  }

  public void mouseEntered(MouseEvent mouseevent)
  {
  }

  public void mouseExited(MouseEvent mouseevent)
  {
    // Tab bounds start to the right of the border inset, so (-1, -1) lies outside all of them and
    // clears every hover when the mouse leaves.
    for(int i=firstIndex; i<=lastIndex; ++i)
      tabs[i].updateHover(new Point(-1, -1));
  }

  public void mouseDragged(MouseEvent mouseevent)
  {
    // Dragging is handled as moving so hover keeps tracking while a button is held.
    mouseMoved(mouseevent);
  }

  public void mouseMoved(MouseEvent mouseevent)
  {
    for(int i=firstIndex; i<=lastIndex; ++i)
    {
      tabs[i].updateHover(mouseevent.getPoint());
    }
  }
}
