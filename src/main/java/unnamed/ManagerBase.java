package unnamed;

import java.applet.Applet;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * The program's shell. It is an applet, so the same class runs in a browser and standalone:
 * launch reads the command line, hosts the applet in a window and starts it.
 */
public class ManagerBase extends Applet {

    public ConfigTable settings = new ConfigTable();
    public Session2 context;
    public Frame frame;
    /** Set by the first start: a later start (a browser's return to the page) only resumes. */
    public boolean open;

    /**
     * Runs the program standalone with the command line's "-name value" settings.
     */
    public static void launch(String[] args) {
        final ManagerBase shell = new Manager();
        shell.settings.hasAll(args);
        shell.frame = new Frame();
        shell.frame.add(shell);
        shell.frame.addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                shell.close();
            }
        });
        shell.init();
        shell.frame.setTitle(shell.context.getPageFactory().getDescription());
        shell.frame.pack();
        shell.frame.setVisible(true);
        shell.start();
    }

    /**
     * Builds the parts. In a browser the settings come from the applet's parameters.
     */
    public void init() {
        if (settings.lookup("standalone") == null) {
            settings.attachTo(this);
        }
        context = new ComponentFactory().createSession(settings);
        context.open(this);
    }

    /**
     * Shows the login page, unless the page logs in by script (htmllogon) in a browser.
     */
    public void start() {
        context.getMonitor().setActive(true);
        if (open) {
            return;
        }
        open = true;
        if (Boolean.FALSE.equals(settings.lookup("standalone")) && "true".equals(settings.lookup("htmllogon"))) {
            return;
        }
        context.getSettings().removeObject(context.getSettings().getPanel());
        context.getSettings().execute(1, null, null, null);
    }

    public void stop() {
        if (context != null) {
            context.getMonitor().setActive(false);
        }
    }

    public void destroy() {
        if (context != null) {
            context.close();
        }
    }

    /**
     * Takes the settings of the string ("-address a -community c") and, for a page that logs in by
     * script (htmllogon), logs in with them and opens the home page, as Connect does.
     */
    public void setLogonParams(String loginclass) {
        settings.has(loginclass);
        if ("true".equals(settings.lookup("htmllogon"))
            && LoginPanel.connect(context, (String) settings.lookup("address"), (String) settings.lookup("community")) == null) {
            LoginPanel.openHome(context);
        }
    }

    /**
     * Asks about unsaved changes first; stops the parts and ends when the user goes on.
     */
    public void close() {
        if (!FlashMemoryGuard.confirmSave(context)) {
            return;
        }
        stop();
        destroy();
        if (frame != null) {
            frame.dispose();
        }
        System.exit(0);
    }

    /**
     * Large enough for every part that the look places.
     */
    public Dimension getPreferredSize() {
        Rectangle r = new Rectangle();
        Component[] parts = getComponents();
        for (int i = 0; i < parts.length; i++) {
            r = r.union(parts[i].getBounds());
        }
        Insets in = getInsets();
        return new Dimension(r.x + r.width + in.right, r.y + r.height + in.bottom);
    }
}
