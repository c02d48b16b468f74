package unnamed;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Vector;

/**
 * The menu pad: the groups of the context's menu, each with its entries. A click on a group opens
 * it; a click on an enabled entry activates it. Each entry is enabled by its rule, which is asked
 * again whenever the pad is drawn. The device view hands it items for their popup menu.
 */
public class DefaultLabelWidget extends Canvas implements MouseHandler, ItemUpdater {

    public static final int ROW = 18;

    public DeviceContext context;
    public MenuGroup[] groups;
    public int openGroup = 0;
    /** Every entry, the entries of a topic right after the topic. */
    public Vector entries = new Vector();
    /** What is drawn on each row: a MenuGroup or a MenuCommand. */
    public Vector rows = new Vector();

    public DefaultLabelWidget(DeviceContext context) {
        this.context = context;
        groups = context.getStore().getItems();
        for (int g = 0; g < groups.length; g++) {
            entries.addElement(groups[g]);
            addEntries(groups[g].getChildren());
        }
        PaintStyle pad = context.getSettings2().getNode(1);
        setBounds(pad.getBounds());
        setBackground(pad.getBackgroundPaint());
        setForeground(pad.getForegroundPaint());
        setFont(DialogFonts.getSansFont());
        addMouseListener(new MouseAdapter() {
            public void mousePressed(MouseEvent e) {
                click(e.getX(), e.getY());
            }
        });
    }

    private void addEntries(MenuCommand[] commands) {
        for (int i = 0; i < commands.length; i++) {
            entries.addElement(commands[i]);
            if (commands[i] instanceof TopicMenuItem) {
                MenuItem[] items = ((TopicMenuItem) commands[i]).getItems();
                for (int j = 0; j < items.length; j++) {
                    entries.addElement(items[j]);
                }
            } else if (commands[i] instanceof PopupMenuItem) {
                addEntries(((PopupMenuItem) commands[i]).getSubItems());
            }
        }
    }

    public Vector getEntries() {
        return entries;
    }

    private void layoutRows() {
        rows.removeAllElements();
        for (int g = 0; g < groups.length; g++) {
            rows.addElement(groups[g]);
            if (g == openGroup) {
                MenuCommand[] commands = groups[g].getChildren();
                for (int i = 0; i < commands.length; i++) {
                    rows.addElement(commands[i]);
                }
            }
        }
    }

    /**
     * Opens the group or activates the entry on row y.
     */
    public void click(int x, int y) {
        layoutRows();
        int row = y / ROW;
        if (row < 0 || row >= rows.size()) {
            return;
        }
        Object o = rows.elementAt(row);
        if (o instanceof MenuGroup) {
            for (int g = 0; g < groups.length; g++) {
                if (groups[g] == o) {
                    openGroup = g;
                }
            }
            repaint();
            return;
        }
        MenuCommand command = (MenuCommand) o;
        if (!command.getName().equals("-") && command.isEnabled(context)) {
            command.activate(context, new Point(getSize().width, row * ROW));
        }
    }

    public void update(Graphics g) {
        paint(g);
    }

    public void paint(Graphics g) {
        layoutRows();
        AppContext2 skin = context.getSettings2();
        PaintStyle topic = skin.getNode(6);
        PaintStyle command = skin.getNode(2);
        Dimension d = getSize();
        g.setColor(getBackground());
        g.fillRect(0, 0, d.width, d.height);
        FontMetrics fm = g.getFontMetrics();
        int base = (ROW + fm.getAscent()) / 2 - 1;
        for (int r = 0; r < rows.size(); r++) {
            int y = r * ROW;
            Object o = rows.elementAt(r);
            if (o instanceof MenuGroup) {
                MenuGroup group = (MenuGroup) o;
                g.setColor(topic.getBackgroundPaint());
                g.fillRect(0, y, d.width, ROW - 1);
                g.setColor(group.isEnabled(context) ? topic.getForegroundPaint() : Color.lightGray);
                g.drawString(group.getName(), 4, y + base);
                continue;
            }
            MenuCommand entry = (MenuCommand) o;
            if (entry.getName().equals("-")) {
                g.setColor(Color.gray);
                g.drawLine(8, y + ROW / 2, d.width - 8, y + ROW / 2);
                continue;
            }
            Image bullet = entry.getLabel() == null ? null : skin.getImage(skin.getName(), entry.getLabel());
            if (bullet != null) {
                g.drawImage(bullet, 8, y + (ROW - bullet.getHeight(this)) / 2, this);
            }
            boolean enabled = entry.isEnabled(context);
            g.setColor(enabled ? command.getForegroundPaint() : Color.gray);
            g.drawString(entry.getName().trim(), 22, y + base);
        }
    }

    /**
     * Opens the popup menu of the entries that apply to item.
     */
    public void handleMouse(Component owner, MouseEvent me, GraphicItem obj) {
        ToolBarBuilder popup = context.getTaskRunner();
        popup.removeAll();
        for (int g = 0; g < groups.length; g++) {
            addAvailable(popup, groups[g].getChildren(), obj);
        }
        if (popup.size() > 0) {
            popup.insert(owner, me.getX(), me.getY());
        }
    }

    private void addAvailable(ToolBarBuilder popup, MenuCommand[] commands, GraphicItem obj) {
        AppContext2 skin = context.getSettings2();
        for (int i = 0; i < commands.length; i++) {
            MenuCommand c = commands[i];
            if (c instanceof PopupMenuItem) {
                addAvailable(popup, ((PopupMenuItem) c).getSubItems(), obj);
            } else if (c instanceof TopicMenuItem && c.getId() == -1) {
                // A topic with no page of its own offers its entries as a sub-menu.
                if (c.isEnabled(context) && c.isAvailable(obj)) {
                    ToolBarBuilder sub = popup.createChild(context, popup, 2);
                    MenuItem[] items = ((TopicMenuItem) c).getItems();
                    for (int j = 0; j < items.length; j++) {
                        if (items[j].isEnabled(context) && items[j].isAvailable(obj)) {
                            sub.addItem(items[j].getName());
                            sub.setActionListener(sub.size() - 1, new ActionDispatcher(context, items[j]));
                        }
                    }
                    popup.addItem(c.getName());
                    popup.attachTo(popup.size() - 1, sub);
                }
            } else if (!c.getName().equals("-") && c.isEnabled(context) && c.isAvailable(obj)) {
                popup.addItem(c.getName(), c.getLabel() == null ? null : skin.getImage(skin.getName(), c.getLabel()));
                popup.setActionListener(popup.size() - 1, new ActionDispatcher(context, c));
            }
        }
    }

    /**
     * Activates the entry whose id is topic.
     */
    public void handleCommand(int topic) {
        for (int i = 0; i < entries.size(); i++) {
            MenuEntry e = (MenuEntry) entries.elementAt(i);
            if (e.getId() == topic && !(e instanceof MenuGroup)) {
                e.activate(context, new Point(getSize().width, 0));
                return;
            }
        }
    }

    /**
     * The monitor's state decides the entries' rules: the pad is drawn again.
     */
    public void apply(StackModel item, int index) {
        repaint();
    }
}
