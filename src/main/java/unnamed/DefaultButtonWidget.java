package unnamed;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Panel;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * The page host: opens the page of an id, built by the context's ItemExecutor with its info,
 * children and default child, and shows it in a window of its own, sized by the look's Dialog
 * node. One page is shown at a time; opening another replaces it.
 */
public class DefaultButtonWidget implements Display {

    public DeviceContext context;
    public ComponentFactory2 factory;
    public Frame window;
    public Panel current;
    public int currentId;

    public DefaultButtonWidget(DeviceContext context, ComponentFactory2 factory) {
        this.context = context;
        this.factory = factory;
    }

    /**
     * True when the page of that id is the one shown.
     */
    public boolean isEnabled(int mode) {
        return current != null && currentId == mode;
    }

    /**
     * Opens the page of id row. An id that has no page, or a page that fails to build, is
     * reported in the window instead, and false is returned.
     */
    public boolean execute(int row, Object[] keys, MenuItem[] selected, MenuItem current) {
        Object page;
        String problem = null;
        context.getEventBus().setTitle("");
        try {
            page = context.getStore().execute(row, context, keys, selected, current);
        } catch (SnmpBaseException e) {
            page = null;
            problem = e.getMessage();
        } catch (RuntimeException e) {
            page = null;
            problem = e.toString();
        }
        if (this.current != null) {
            removeObject(this.current);
        }
        if (!(page instanceof Panel)) {
            String text = problem == null
                ? "There is no page for id " + row + "."
                : "The page of id " + row + " could not be opened: " + problem;
            System.out.println(text);
            Panel report = new Panel(new BorderLayout());
            report.add(new Label(text), BorderLayout.CENTER);
            show(report, row, "Page not available");
            return false;
        }
        addObject(page);
        currentId = row;
        return true;
    }

    public boolean isEmpty() {
        return current == null;
    }

    public boolean isModified() {
        return false;
    }

    public Panel getPanel() {
        return current;
    }

    /**
     * Shows panel as the current page.
     */
    public void addObject(Object panel) {
        if (current != null && current != panel) {
            removeObject(current);
        }
        Panel page = (Panel) panel;
        if (page instanceof ConfigBase) {
            ConfigBase config = (ConfigBase) page;
            context.getEventBus().setEnabled((config.getFlags() & 8) != 0);
            page.setBackground(context.getColors().getNode(20).getBackgroundPaint());
        }
        show(page, 0, context.getEventBus().getTitle());
        if (page instanceof ConfigBase) {
            ConfigBase config = (ConfigBase) page;
            config.activate();
            config.showPage();
            try {
                config.refresh();
            } catch (Exception e) {
                System.out.println("Page refresh: " + e.getMessage());
            }
        }
    }

    /**
     * Closes panel if it is the current page.
     */
    public void removeObject(Object panel) {
        if (panel instanceof Component && panel != current && ((Component) panel).getParent() instanceof Window
            && ((Component) panel).getParent() != window) {
            // A sub-dialog shown in a window of its own beside its page: the window goes with it.
            ((Window) ((Component) panel).getParent()).dispose();
        }
        if (panel == null || panel != current) {
            return;
        }
        current = null;
        currentId = 0;
        if (panel instanceof BaseDialog) {
            // The page closes its own session.
            ((BaseDialog) panel).close();
        } else if (panel instanceof ConfigBase) {
            ((ConfigBase) panel).hidePage();
        }
        if (panel instanceof ConfigBase) {
            ((ConfigBase) panel).deactivate();
        }
        if (window != null) {
            window.removeAll();
            window.setVisible(false);
        }
    }

    public void setTitle(String title) {
        if (window != null && title != null) {
            window.setTitle(title);
        }
    }

    private void show(Panel page, int id, String title) {
        current = page;
        currentId = id;
        if (window == null) {
            window = new Frame();
            // Below the main window, so that the device view stays in sight.
            Component main = context.getContainer();
            while (main != null && !(main instanceof Window)) {
                main = main.getParent();
            }
            if (main != null) {
                window.setLocation(main.getX(), main.getY() + main.getHeight());
            }
            window.setLayout(new BorderLayout());
            window.addWindowListener(new WindowAdapter() {
                public void windowClosing(WindowEvent e) {
                    removeObject(current);
                    window.setVisible(false);
                }
            });
        }
        window.removeAll();
        window.add(page, BorderLayout.CENTER);
        if (page instanceof ConfigBase && (((ConfigBase) page).getFlags() & 16) != 0) {
            // Flag 16: the page writes its values with the host's Apply.
            final ConfigBase config = (ConfigBase) page;
            Panel bar = new Panel();
            Button apply = new Button("Apply");
            apply.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    config.finish();
                }
            });
            bar.add(apply);
            window.add(bar, BorderLayout.SOUTH);
        }
        window.setTitle(title == null ? "" : title);
        Rectangle node = context.getColors().getNode(20).getBounds();
        window.pack();
        Dimension size = window.getSize();
        if (node.width > 0 && node.height > 0) {
            window.setSize(node.width + window.getInsets().left + window.getInsets().right,
                node.height + window.getInsets().top + window.getInsets().bottom);
        } else if (size.width < 200) {
            window.setSize(Math.max(size.width, 400), Math.max(size.height, 150));
        }
        window.validate();
        window.setVisible(true);
        window.toFront();
    }
}
