package unnamed;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Panel;
import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Enumeration;
import java.util.Vector;

/**
 * The global view: a strip with one item per unit of the stack. Choosing an item shows that unit in
 * the device view; the panels registered with add hear of it through updateSelection.
 */
public class ThumbnailGridPanel extends Panel implements ItemList {

    public DeviceContext context;
    public Vector items = new Vector();
    public Vector listeners = new Vector();
    public long timestamp;
    public boolean modified;

    /**
     * One unit of the stack in the strip.
     */
    class UnitItem implements SelectableItem {
        public StackModel unit;
        public int index;
        public boolean selected;
        public Rectangle bounds = new Rectangle();

        UnitItem(StackModel unit) {
            this.unit = unit;
            this.index = unit.getState();
        }

        public int getIndex() {
            return index;
        }

        public void setIndex(int index) {
            this.index = index;
        }

        public int getSlot() {
            return (int) unit.getStackId();
        }

        public StackModel getSwitchInfo() {
            return unit;
        }

        public void setSelected(boolean p) {
            selected = p;
        }

        public boolean isSelected() {
            return selected;
        }

        public Rectangle getBounds() {
            return bounds;
        }

        public void refreshView() {
            repaint();
        }
    }

    public ThumbnailGridPanel(DeviceContext context) {
        this.context = context;
        PaintStyle style = context.getSettings2().getNode(28);
        setBounds(style.getBounds());
        setBackground(style.getBackgroundPaint());
        setForeground(style.getForegroundPaint());
        setFont(DialogFonts.getSansFont());
        addMouseListener(new MouseAdapter() {
            public void mousePressed(MouseEvent e) {
                for (Enumeration en = items.elements(); en.hasMoreElements();) {
                    UnitItem item = (UnitItem) en.nextElement();
                    if (item.getBounds().contains(e.getX(), e.getY())) {
                        select(item);
                        return;
                    }
                }
            }
        });
    }

    /**
     * Lists the units of the stack's model; the first one is selected.
     */
    public void addNode(StackModel root) {
        items.removeAllElements();
        for (Enumeration e = root.getEntries(0x400000000L).elements(); e.hasMoreElements();) {
            items.addElement(new UnitItem((StackModel) e.nextElement()));
        }
        if (!items.isEmpty()) {
            ((UnitItem) items.firstElement()).setSelected(true);
        }
        setModified(true);
        repaint();
    }

    public void select(UnitItem item) {
        for (Enumeration e = items.elements(); e.hasMoreElements();) {
            UnitItem other = (UnitItem) e.nextElement();
            other.setSelected(other == item);
        }
        setModified(true);
        repaint();
        for (Enumeration e = listeners.elements(); e.hasMoreElements();) {
            ((ChannelListener) e.nextElement()).updateSelection();
        }
    }

    /**
     * The number of the selected unit, 1 when none is.
     */
    public int getHeaderBounds() {
        Vector v = getItems();
        return v.isEmpty() ? 1 : ((SelectableItem) v.firstElement()).getIndex();
    }

    public void add(ChannelListener idx) {
        listeners.addElement(idx);
    }

    public void remove(StackModel idx) {
        items.removeAllElements();
        setModified(true);
        repaint();
    }

    public void removeAt(int idx) {
        items.removeElementAt(idx);
        setModified(true);
        repaint();
    }

    /**
     * The selected units.
     */
    public Vector getItems() {
        Vector v = new Vector();
        for (Enumeration e = items.elements(); e.hasMoreElements();) {
            SelectableItem item = (SelectableItem) e.nextElement();
            if (item.isSelected()) {
                v.addElement(item);
            }
        }
        return v;
    }

    public boolean containsAll(Vector match) {
        for (Enumeration e = match.elements(); e.hasMoreElements();) {
            if (!items.contains(e.nextElement())) {
                return false;
            }
        }
        return true;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setModified(boolean modified) {
        this.modified = modified;
        if (modified) {
            timestamp = System.currentTimeMillis();
        }
    }

    public void paint(Graphics g) {
        PaintStyle normal = context.getSettings2().getNode(29);
        PaintStyle chosen = context.getSettings2().getNode(30);
        FontMetrics fm = g.getFontMetrics();
        int w = normal.getBounds().width > 0 ? normal.getBounds().width : 60;
        int h = getSize().height - 4;
        int x = 2;
        for (Enumeration e = items.elements(); e.hasMoreElements();) {
            UnitItem item = (UnitItem) e.nextElement();
            PaintStyle style = item.isSelected() ? chosen : normal;
            item.getBounds().setBounds(x, 2, w, h);
            g.setColor(style.getBackgroundPaint());
            g.fillRect(x, 2, w, h);
            g.setColor(Color.black);
            g.drawRect(x, 2, w - 1, h - 1);
            g.setColor(style.getForegroundPaint());
            String text = "Unit " + item.getIndex();
            g.drawString(text, x + (w - fm.stringWidth(text)) / 2, 2 + (h + fm.getAscent()) / 2 - 1);
            x += w + 4;
        }
    }
}
