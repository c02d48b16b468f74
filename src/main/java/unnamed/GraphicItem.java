package unnamed;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.util.Enumeration;
import java.util.Vector;

/*
 * The GraphicItem tracks a rectangular object, any of whose children may also be
 * rectangular objects, and repaints the whole tree of items.
 */
public class GraphicItem implements BitmaskEntry
{
   // Repainting is synchronized on this lock, so one repaint completes
   // before the next one begins.
   public static Object lock;

   /**
    * Children are kept in insertion order; findAt, repaint and findByFilter all visit them in that
    * order.
    */
   public Vector children = new Vector();
   public static Vector registry = new Vector();
   public String label;
   public int x;
   public int y;
   public Point location;
   public int width;
   public int height;
   // Each item has a bitmask descriptor of its kind (flags), a mask (filter)
   // and a limit (options), which are compared by equals().
   // Each item can receive or ignore events on its own.
   public boolean enabled = true;
   public static Color defaultColor;
   public Color color = new Color(0x757575);
   public boolean selected;
   public boolean disabled = false;
   public boolean active;
   public int flags;
   public long version;
   public long filter;
   public long options;

   /**
    * Copy constructor that copies kind, mask, limit, version, state, location, label and size,
    * then deep-copies the whole child tree. A null source leaves every field at its default.
    */
   public GraphicItem(GraphicItem source)
   {
      if (source != null)
      {
         flags = source.getKind();
         filter = source.getMask();
         options = source.getLimit();
         setVersion(source.getVersion());
         // setActive runs first because deactivating clears the selection. setSelectedRaw then
         // restores the source's selection, even on a copy that is not active.
         setActive(source.isReadOnly());
         // Both setters may repaint when a background image is set, so the static lock must
         // already be assigned at that point.
         setSelectedRaw(source.isEditable());
         Point loc = source.getLocation();
         if (loc != null)
         {
            setLocation(loc.x, loc.y);
         }
         setLabel(source.getLabel());
         width = source.getSize().width;
         height = source.getSize().height;
         color = source.getColor();
         // Children are copied last, after this item's own fields are set.
         copyChildren(source);
      }
   }

   public GraphicItem()
   {
      // Kind 0, with mask and limit both equal to 0x100000000L, which has only bit 32 set. Such an
      // item matches findByFilter only for masks that include bit 32.
      this(0, 0x100000000L, 0x100000000L);
   }

   public GraphicItem(int kind, long mask, long limit)
   {
      this.flags = kind;
      this.filter = mask;
      this.options = limit;
   }

   public void setLabel(String label)
   {
      this.label = label;
   }

   public String getLabel()
   {
      return label;
   }

   public void setLocation(int x, int y)
   {
      this.x = x;
      this.y = y;
      this.location = new Point(x, y);
   }

   public Point getLocation()
   {
      return location;
   }

   public Dimension getSize()
   {
      return new Dimension(width, height);
   }

   /**
    * This method finds the item under the (x,y) specified.
    * @param pt   the point where to find the item
    * @param onSelect accept any enabled child item, not only active ones
    * @return the item at the given point, or null if none
    */
   public GraphicItem findAt(Point pt, boolean onSelect)
   {
      // Children are searched before this item, so the deepest, earliest-added hit wins over its
      // parents.
      Enumeration e = children.elements();
      GraphicItem item = null;
      while (e.hasMoreElements())
      {
         GraphicItem obj = (GraphicItem)e.nextElement();
         item = obj.findAt(pt, onSelect);
         if (item == null)
         {
            continue;
         }
         else
         {
            // If not enabled, continue searching
            if (!item.isEnabled())
            {
               item = null;
               continue;
            }
         }
         // With onSelect, any enabled hit is accepted. Without it, the hit must also be active and
         // not disabled.
         if (onSelect)
         {
            break;
         }
         else if (item.isReadOnly())
         {
            break;
         }
         // The hit was rejected; the search goes on so a later sibling can still match.
         item = null;
      }
      if (item == null)
      {
         // The fallback to this item checks only containment and enabled, not the active state.
         if (contains(pt) && isEnabled())
         {
            item = this;
         }
      }
      return item;
   }

   public boolean contains(Point pt)
   {
      // Bounds are half-open. An item at x=10 with width 5 covers 10 to 14, so a point at x=15 is
      // outside.
      if ((pt.x < x) || (pt.x >= (x + width)) || (pt.y < y) || (pt.y >= (y + height)))
      {
         return false;
      }
      return true;
   }

   public void addChild(GraphicItem child)
   {
      if (child != null)
      {
         // The parent is set before the child is stored, because equals walks the parent chain
         // through getNext.
         child.setParent(this);
         children.addElement(child);
      }
   }

   public BitmaskEntry parent;
   public void setParent(BitmaskEntry parent) { this.parent = parent; }
   /**
    * getNext returns the parent, not a sibling.
    */
   public BitmaskEntry getNext() { return parent; }

   public void removeChildren()
   {
      children.removeAllElements();
   }

   public void onUpdate() {}

   /*
    * Updates the drawing of this item and that of all its children.
    * Recursive.
    */
   public final void repaint()
   {
      // All items share one static monitor. Java monitors are reentrant, so the recursive repaint
      // of children re-enters it freely. If lock is null, this line throws NullPointerException.
      synchronized(lock)
      {
         // A disabled item skips only its own onUpdate. Its children are still visited, since a
         // child may have been enabled on its own afterwards.
         if (isEnabled())
         {
            onUpdate();
         }
         Enumeration e = children.elements();
         while (e.hasMoreElements())
         {
            GraphicItem obj = (GraphicItem)e.nextElement();
            obj.repaint();
         }
      }
   }

   public static Image background;

   /*
    * Assigns the Image whose graphics are used when repainting items.
    */
   public static void setBackgroundImage(Image background)
   {
      GraphicItem.background = background;
   }

   /*
    * Returns the Graphics to be rendered upon.
    */
   public static Graphics getBackgroundGraphics()
   {
      Graphics g = null;
      if (background != null)
      {
         g = background.getGraphics();
      }
      return g;
   }

   public void setEnabled(boolean value)
   {
      // The value cascades to every descendant and overrides any setting they had.
      enabled = value;
      Enumeration e = children.elements();
      while (e.hasMoreElements())
      {
         ((GraphicItem)e.nextElement()).setEnabled(value);
      }
   }

   public boolean isEnabled()
   {
      return enabled;
   }

   public int getKind()
   {
      return flags;
   }

   public long getMask()
   {
      return filter;
   }

   public long getLimit()
   {
      return options;
   }

   /*
    * Changes the selection state. Only items that are active and not
    * disabled can be selected. Returns true if the state changed.
    */
   public final boolean setSelected(boolean value)
   {
      // Only items that are active and not disabled may change selection. Others return false and
      // do not repaint.
      if (!isReadOnly())
      {
         return false;
      }
      if (value != selected)
      {
         selected = value;
         // The Graphics is taken only to test that a background image exists and is disposed at
         // once. Repainting happens only when there is a background.
         Graphics g = getBackgroundGraphics();
         if (g != null)
         {
            g.dispose();
            repaint();    // draw this object and its descendents, into graphics...
         }
         return true;
      }
      return false;
   }

   /**
    * Same as setSelected but without the active check. The copy constructor relies on this.
    */
   public final boolean setSelectedRaw(boolean value)
   {
      if (value != selected)
      {
         selected = value;
         Graphics g = getBackgroundGraphics();
         if (g != null)
         {
            g.dispose();
            repaint();    // draw this object and its descendents, into graphics...
         }
         return true;
      }
      return false;
   }

   public final boolean isEditable()
   {
      return selected;
   }

   /*
    * Changes the active state; deactivating also clears the selection.
    */
   public final boolean setActive(boolean value)
   {
      // The comparison is against isReadOnly(), not the active field. A disabled item therefore
      // always counts as a change when value is true.
      if (value != isReadOnly())
      {
         active = value;
         // Deactivating clears the selection; activating keeps it as it was.
         selected = value && selected;
         Graphics g = getBackgroundGraphics();
         if (g != null)
         {
            g.dispose();
            repaint();    // draw this object and its descendents, into graphics...
         }
         return true;
      }
      return false;
   }

   public final boolean isReadOnly()
   {
      // True only when active is set and disabled is not.
      return active && !disabled;
   }

   public boolean matchesFilter(long mask)
   {
      // Any shared bit is a match, so a zero mask never matches. With filter 0x6, mask 0x2 matches
      // and mask 0x1 does not.
      if (((mask & filter) == 0L))
      {
         return false;
      }
      return true;
   }

   public Vector findByFilter(long mask)
   {
      // Pre-order, depth first: this item comes before its descendants.
      Vector v = new Vector();
      if (matchesFilter(mask))
      {
         v.addElement((Object)this);
      }
      Enumeration e = children.elements();
      while (e.hasMoreElements())
      {
         GraphicItem item = (GraphicItem)e.nextElement();
         Vector vv = item.findByFilter(mask);
         Enumeration ee = vv.elements();
         if (ee != null)
         {
            while (ee.hasMoreElements())
            {
               v.addElement(ee.nextElement());
            }
         }
      }
      return v;
   }

   public Vector getChildren()
   {
      return children;
   }

   public static void setDefaultColor(Color value)
   {
      defaultColor = value;
   }

   public static Color getDefaultColor()
   {
      return defaultColor;
   }

   public Color getColor()
   {
      return color;
   }

   public boolean applyState(StackModel model)
   {
      boolean changes = false;
      if (model != null)
      {
         // A timestamp that differs from the current version counts as a change.
         if (this.setVersion(model.getTimeStamp()))
         {
            changes = true;
         }
         // Each entry is passed on to the children of matching kind and mask.
         Vector bindings = model.getEntries(-1L);
         Enumeration bindEn = bindings.elements();
         while (bindEn.hasMoreElements())
         {
            StackModel variable = (StackModel)bindEn.nextElement();
            Enumeration kids = children.elements();
            while (kids.hasMoreElements())
            {
               GraphicItem child = (GraphicItem)kids.nextElement();
               // A child receives an entry only if both its kind equals the entry's state and its
               // mask equals the entry's mask. Several children may receive the same entry.
               if (child.getKind() == variable.getState())
               {
                  if (child.getMask() == variable.getMask())
                  {
                     if (child.applyState(variable))
                     {
                        changes = true;
                     }
                  }
               }
            }
         }
      }
      // True if this item or any descendant reached by the recursion took a new version.
      return changes;
   }

   public final boolean setVersion(long value)
   {
      if (value != version)
      {
         this.version = value;
         return true;
      }
      return false;
   }

   public final long getVersion()
   {
      return version;
   }

   /**
    * Equality uses kind, mask, limit and the parent chain only. Label, location, state, version
    * and children are ignored.
    */
   public boolean equals(Object obj)
   {
      if (obj == null) return false;
      if ((obj instanceof GraphicItem) || (obj instanceof BitmaskEntry))
      {
         BitmaskEntry other = (obj instanceof GraphicItem) ? (BitmaskEntry)obj : (BitmaskEntry)obj;
         boolean nextEq;
         BitmaskEntry next = this.getNext();
         BitmaskEntry otherNext = other.getNext();
         nextEq = (otherNext == null);
         if (next == null && otherNext == null)
         {
            nextEq = true;
         }
         // When this item has no parent, the parent check passes only if the other item has no
         // parent either.
         if (next != null)
         {
            nextEq = next.equals(otherNext);
         }
         if ((other.getMask() == this.getMask()) && (other.getLimit() == this.getLimit()) && (other.getKind() == this.getKind()) && nextEq)
         {
            return true;
         }
         return false;
      }
      // Objects that are not BitmaskEntry fall back to Object.equals.
      return super.equals(obj);
   }

   private void copyChildren(GraphicItem source)
   {
      if (source == null)
      {
         return;
      }
      Enumeration e = source.getChildren().elements();
      while (e.hasMoreElements())
      {
         GraphicItem child = (GraphicItem)e.nextElement();
         // Each child is copied and reparented to this item, so the source tree is never shared.
         this.addChild(new GraphicItem(child));
      }
   }
}
