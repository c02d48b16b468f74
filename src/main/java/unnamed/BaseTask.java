package unnamed;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

/**
 * The device-poll worker of the view, on a thread of its own. After a login (the agent settings
 * take an address), each cycle asks refreshPorts whether the model must be rebuilt; if so it runs
 * initialize, then suspend (the per-unit refresh) and publishes the model to the monitor. Another
 * login or the setting "ts" starts discovery again.
 */
public abstract class BaseTask implements Runnable, PropertyChangeListener {

    /** Time between two cycles, in ms. */
    public static final int CYCLE = 5000;

    public DeviceContext settings;
    public Session session;
    public StackModel root;
    public Thread thread;
    public boolean running = true;
    public boolean paused;
    public boolean wake;
    public boolean failed;
    /** Set by a login: the next cycle starts discovery with a new session. */
    public boolean renew;
    public boolean loggedIn;
    /** Set by a login until the discovery that it starts has published the model. */
    public boolean pending;

    public BaseTask(DeviceContext context) {
        this.settings = context;
        context.getMessageBus().addListener(this);
        if (context.getConfigTree() instanceof ConfigTable) {
            ((ConfigTable) context.getConfigTree()).changeSupport.addPropertyChangeListener(this);
        }
    }

    public abstract boolean refreshPorts() throws SnmpMessageException;

    public abstract void initialize() throws SnmpMessageException;

    public abstract boolean takeRefreshFlag();

    public abstract void reset();

    public boolean isSupported() throws SnmpMessageException {
        return true;
    }

    /**
     * Refreshes the units of the model; the subclass reads the device here.
     */
    public void suspend() throws SnmpMessageException {
    }

    public void start() {
        thread = new Thread(this, "device poll");
        thread.setDaemon(true);
        thread.start();
    }

    public synchronized void pause() {
        paused = true;
    }

    /**
     * Ends a pause and runs the next cycle now.
     */
    public synchronized void resume() {
        paused = false;
        wake = true;
        notifyAll();
    }

    public synchronized void setRunning(boolean b) {
        running = b;
        if (b) {
            resume();
        }
    }

    public void propertyChange(PropertyChangeEvent e) {
        handlePropertyChange(e);
    }

    public void handlePropertyChange(PropertyChangeEvent e) {
        // A login sets the agent's address; the setting "ts" comes from the settings.
        boolean login = "address".equals(e.getPropertyName()) && e.getSource() == settings.getMessageBus();
        if (login || "ts".equals(e.getPropertyName())) {
            synchronized (this) {
                loggedIn |= login;
                pending |= login;
                renew = true;
                resume();
            }
        }
    }

    public void run() {
        while (true) {
            synchronized (this) {
                while (!running || paused || !loggedIn) {
                    try {
                        wait();
                    } catch (InterruptedException e) {
                        return;
                    }
                }
                wake = false;
            }
            cycle();
            synchronized (this) {
                if (!wake) {
                    try {
                        wait(CYCLE);
                    } catch (InterruptedException e) {
                        return;
                    }
                }
            }
        }
    }

    /**
     * One poll of the device. A device that does not answer empties the view and the monitor
     * leaves the managed state until the next cycle reaches it again.
     */
    public void cycle() {
        try {
            if (renew) {
                renew = false;
                failed = false;
                reset();
                if (session != null) {
                    session.close();
                    session = null;
                }
            }
            if (session == null) {
                session = ((SessionService) settings.getTasks()).createSession((ConfigEntry) settings.getMessageBus());
            }
            if (!isSupported()) {
                return;
            }
            if (refreshPorts()) {
                settings.getMonitor().setIndex(2);
                initialize();
                suspend();
                // The slots exist only after the first suspend, so the model goes out again.
                settings.getMonitor().setItem(root, 0x42);
                pending = false;
            } else {
                suspend();
                settings.getMonitor().setItem(root, takeRefreshFlag() ? 0x42 : 0x10);
            }
            failed = false;
        } catch (SnmpMessageException e) {
            System.out.println("Device poll: " + e.getMessage());
            reset();
            if (!failed) {
                failed = true;
                settings.getMonitor().setIndex(0);
                settings.getMonitor().setItem(null, 8);
            }
        } catch (RuntimeException e) {
            // The worker goes on with the next cycle.
            e.printStackTrace();
            reset();
        }
    }
}
