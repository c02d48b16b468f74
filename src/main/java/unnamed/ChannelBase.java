package unnamed;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Enumeration;
import java.util.Vector;

/**
 * Root of the device view's item tree, and the channel source that pages ask for entries. The items
 * draw into one offscreen image; the view is the canvas that shows that image and takes the clicks.
 */
public class ChannelBase extends GraphicItem implements ChannelSource, ItemUpdater {

    public int index = 1;
    public DeviceContext root;
    public Component view;
    public VgRegistry context = new VgRegistry();
    public GraphicItem selectedItem;
    public SelectionController scheduler;

    public ChannelBase(DeviceContext context) {
        super();
        this.root = context;
        this.view = new ChannelCanvas();
        this.scheduler = new SelectionController(context, this.context);
    }

    /**
     * The canvas of the view: draws the offscreen image and passes clicks on.
     */
    class ChannelCanvas extends Canvas {
        ChannelCanvas() {
            addMouseListener(new MouseAdapter() {
                public void mousePressed(MouseEvent e) {
                    click(e);
                }
            });
        }

        public void update(Graphics g) {
            paint(g);
        }

        public void paint(Graphics g) {
            if (GraphicItem.background == null) {
                refreshView();
            }
            if (GraphicItem.background != null) {
                g.drawImage(GraphicItem.background, 0, 0, this);
            }
        }

        public Dimension getPreferredSize() {
            return getSize();
        }
    }

    /**
     * A left click chooses the item under the mouse among those the pages made choosable; any other
     * button chooses it and hands it to the menu pad, which opens the popup menu for it.
     */
    public void click(MouseEvent e) {
        GraphicItem item = findAt(new Point(e.getX(), e.getY()), true);
        if (item == null || item == this) {
            return;
        }
        boolean popup = e.isPopupTrigger() || (e.getModifiers() & (MouseEvent.BUTTON2_MASK | MouseEvent.BUTTON3_MASK)) != 0;
        if (popup) {
            // The popup's entries act on the item: it can be chosen whatever the pages asked for.
            updateActiveStates(item.getMask());
        }
        Vector v = new Vector();
        if ((item.getMask() & 0x400000000L) != 0) {
            v.addElement(new Integer(item.getKind()));
        } else {
            v.addElement(item);
        }
        collect(item.getMask(), v, true);
        if (popup) {
            root.getAgent().handleMouse(view, e, item);
        }
    }

    public Component getModel() {
        return view;
    }

    public VgRegistry getContext() {
        return context;
    }

    public void clearState() {
        selectedItem = null;
    }

    public void rebuild() {
        removeChildren();
        selectedItem = null;
    }

    /**
     * Clears the offscreen image and draws the item tree into it. The image is made at the view's
     * size once the view can make images.
     */
    public void refreshView() {
        Dimension d = view.getSize();
        if (d.width <= 0 || d.height <= 0) {
            return;
        }
        Image image = GraphicItem.background;
        if (image == null || image.getWidth(null) != d.width || image.getHeight(null) != d.height) {
            image = view.createImage(d.width, d.height);
            if (image == null) {
                return;
            }
            GraphicItem.setBackgroundImage(image);
        }
        if (GraphicItem.getDefaultColor() == null) {
            GraphicItem.setDefaultColor(root.getSettings2().getNode(17).getBackgroundPaint());
        }
        Graphics g = image.getGraphics();
        g.setColor(view.getBackground() != null ? view.getBackground() : Color.lightGray);
        g.fillRect(0, 0, d.width, d.height);
        g.dispose();
        repaint();
    }

    /**
     * Shows the unit whose kind is n and hides the others; the unit shown is the one chosen, inside
     * which a port click chooses (ChannelManager.applyChannels).
     */
    public void selectIndex(int n) {
        index = n;
        for (Enumeration e = getEntriesMatching(0x400000000L).elements(); e.hasMoreElements();) {
            GraphicItem unit = (GraphicItem) e.nextElement();
            unit.setEnabled(unit.getKind() == n);
            unit.setSelectedRaw(unit.getKind() == n);
        }
        refreshView();
        view.repaint();
    }

    /**
     * Makes the entries of mask active, so that they can be chosen; the page that asked for entries
     * hears of the unit chosen meanwhile (the unit tabs).
     */
    public void setMask(long mask) {
        updateActiveStates(mask);
        scheduler.handleSelectionChange();
        refreshView();
        view.repaint();
    }

    /**
     * Called when item has been selected: the pages that asked for entries hear of it.
     */
    public void copyChildren(GraphicItem item) {
        scheduler.handleSelectionChange();
    }

    public void apply(StackModel m, int reason) {
        applyNodeAction(m, reason);
    }

    public void applyNodeAction(StackModel m, int reason) {
    }

    public void deactivateMatching(long mask) {
        for (Enumeration e = getEntriesMatching(mask).elements(); e.hasMoreElements();) {
            ((GraphicItem) e.nextElement()).setSelectedRaw(false);
        }
    }

    public void updateActiveStates(long mask) {
        for (Enumeration e = getEntriesMatching(-1L).elements(); e.hasMoreElements();) {
            GraphicItem en = (GraphicItem) e.nextElement();
            if (en.matchesFilter(mask)) {
                en.setActive(true);
            } else if ((context.getStart() & en.getMask()) == 0L) {
                en.setActive(false);
            }
        }
    }

    public boolean sendRequest(ChannelListener listener, int pollType, long entryMask) {
        return sendRequest(listener, pollType, entryMask, 0);
    }

    public boolean sendRequest(ChannelListener listener, int pollType, long entryMask, int initialFlags) {
        if ((context.getFlags() & 2) != 0) {
            deactivateMatching(context.getStart());
        }
        boolean result = context.setEntry(listener, pollType, entryMask, initialFlags);
        updateActiveStates(context.getStart());
        // The menu follows at once; the requester reads the selection itself.
        if (root.getAgent() instanceof Component) {
            ((Component) root.getAgent()).repaint();
        }
        refreshView();
        view.repaint();
        return result;
    }

    public PendingRequest processRequest(ChannelListener listener) {
        PendingRequest req = null;
        try {
            req = context.takeEntry(listener);
        } catch (java.util.NoSuchElementException e) {
            return null;
        }
        if (req != null && (req.version & 2) != 0) {
            deactivateMatching(req.timeout);
        }
        updateActiveStates(context.getStart());
        refreshView();
        view.repaint();
        return req;
    }

    public void onTick(long deltaMillis) {
    }

    /**
     * A page hands over the entries (Integer kinds) that its request is about: they are kept with
     * the request, and of the request's entries below the unit level only these stay choosable.
     */
    public void onReceive(Vector data) {
        if (data == null) {
            return;
        }
        context.setValues(data);
        for (Enumeration e = getEntriesMatching(context.getStart() & ~0x400000000L).elements(); e.hasMoreElements();) {
            GraphicItem en = (GraphicItem) e.nextElement();
            if ((en.getMask() & 0x400000000L) == 0 && !data.contains(new Integer(en.getKind()))) {
                en.setActive(false);
            }
        }
        refreshView();
        view.repaint();
    }

    public Vector getReadyEntries() {
        return getActiveEntries(context.getStart());
    }

    /**
     * The selected entries among those of mask, in tree order.
     */
    public Vector getActiveEntries(long mask) {
        Vector v = new Vector();
        for (Enumeration e = getEntriesMatching(mask).elements(); e.hasMoreElements();) {
            BitmaskEntry en = (BitmaskEntry) e.nextElement();
            if (en.isEditable()) {
                v.addElement(en);
            }
        }
        return v;
    }

    /**
     * Selects the entries of mask named in items, by Integer kind or by the entry, in place of the
     * others (or deselects them), as ChannelManager.applyChannels does inside the chosen unit.
     */
    public void collect(long mask, Vector items, boolean enable) {
        if (items == null) {
            return;
        }
        for (Enumeration e = getEntriesMatching(mask).elements(); e.hasMoreElements();) {
            GraphicItem item = (GraphicItem) e.nextElement();
            if (enable) {
                item.setSelected(false);
            }
            for (int i = 0; i < items.size(); i++) {
                Object o = items.elementAt(i);
                if ((o instanceof Integer && ((Integer) o).intValue() == item.getKind())
                        || (o instanceof BitmaskEntry && o.equals(item))) {
                    item.setSelected(enable);
                    selectedItem = item;
                    break;
                }
            }
        }
        scheduler.handleSelectionChange();
        refreshView();
        view.repaint();
    }

    public void collectInto(long mask, Vector target) {
        for (Enumeration e = getEntriesMatching(mask).elements(); e.hasMoreElements();) {
            target.addElement(e.nextElement());
        }
    }

    public void cancelEntries(Vector pending) {
        for (Enumeration e = pending.elements(); e.hasMoreElements();) {
            Object o = e.nextElement();
            if (o instanceof GraphicItem) {
                ((GraphicItem) o).setSelectedRaw(false);
            }
        }
        refreshView();
        view.repaint();
    }

    public Vector getEntriesMatching(long mask) {
        Vector v = findByFilter(mask);
        if (!v.isEmpty() && v.firstElement() == this) {
            v.removeElementAt(0);
        }
        return v;
    }

    public void setPaused(boolean paused) {
        view.setEnabled(!paused);
    }

    public ChannelSource attach(DeviceContext ctx) {
        return this;
    }

    public void addEntry(BitmaskEntry entry) {
        context.addHandler(entry);
    }
}
