package unnamed;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager2;
import java.util.Hashtable;

/**
 * Places each child at the Bounds it was added with, measured from the container's insets.
 * A width or height below 0 takes the child's preferred size. Children added without Bounds keep
 * the bounds they were given.
 */
public class AbsoluteLayout implements LayoutManager2 {

    public Hashtable constraints = new Hashtable();

    /**
     * Preferred size of the container; below 0 it is the extent of the children.
     */
    public int width = -1;
    public int height = -1;

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void addLayoutComponent(Component comp, Object constraint) {
        if (constraint instanceof Bounds) {
            constraints.put(comp, constraint);
        }
    }

    public void addLayoutComponent(String name, Component comp) {
    }

    public void removeLayoutComponent(Component comp) {
        constraints.remove(comp);
    }

    /**
     * Invisible children are placed too, so they show in place when made visible.
     */
    public void layoutContainer(Container parent) {
        Insets in = parent.getInsets();
        Component[] comps = parent.getComponents();
        for (int i = 0; i < comps.length; i++) {
            Bounds b = (Bounds) constraints.get(comps[i]);
            if (b != null) {
                Dimension d = sizeOf(comps[i], b);
                comps[i].setBounds(in.left + b.x, in.top + b.y, d.width, d.height);
            }
        }
    }

    private Dimension sizeOf(Component c, Bounds b) {
        if (b.width >= 0 && b.height >= 0) {
            return new Dimension(b.width, b.height);
        }
        Dimension pref = c.getPreferredSize();
        return new Dimension(b.width < 0 ? pref.width : b.width, b.height < 0 ? pref.height : b.height);
    }

    public Dimension preferredLayoutSize(Container parent) {
        Insets in = parent.getInsets();
        int w = 0;
        int h = 0;
        Component[] comps = parent.getComponents();
        for (int i = 0; i < comps.length; i++) {
            Bounds b = (Bounds) constraints.get(comps[i]);
            if (b != null) {
                Dimension d = sizeOf(comps[i], b);
                w = Math.max(w, b.x + d.width);
                h = Math.max(h, b.y + d.height);
            }
        }
        return new Dimension(width >= 0 ? width : in.left + w + in.right,
                             height >= 0 ? height : in.top + h + in.bottom);
    }

    public Dimension minimumLayoutSize(Container parent) {
        return preferredLayoutSize(parent);
    }

    public Dimension maximumLayoutSize(Container parent) {
        return new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE);
    }

    public float getLayoutAlignmentX(Container parent) {
        return 0.5f;
    }

    public float getLayoutAlignmentY(Container parent) {
        return 0.5f;
    }

    public void invalidateLayout(Container parent) {
    }
}
