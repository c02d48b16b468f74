package unnamed;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Panel;
import java.awt.Window;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;
import java.util.function.BooleanSupplier;

import org.junit.jupiter.api.AfterAll;

/**
 * The stand-in stack and the program started on it, for the test class that extends this (one at a
 * time; needs a display: xvfb); stopped after the class's tests.
 */
class StandInProgram {

    static standin.SwitchStack stack;
    static Session2 context;
    static ManagerBase shell;
    static Frame frame;
    /** The answer to a question box (the first discovery asks whether to manage the whole stack). */
    static int answer;
    /** Titles and texts of the message boxes closed so far. */
    static Vector<String> titles = new Vector<>(), messages = new Vector<>();

    /** The stand-in started on port (a free one for 0) and port + 1 (TFTP); the program's arguments. */
    static String[] start(int port) throws Exception {
        if (port == 0) {
            try (DatagramSocket probe = new DatagramSocket(0, InetAddress.getByName("127.0.0.1"))) {
                port = probe.getLocalPort();
            }
        }
        stack = new standin.SwitchStack("stubs/stack.txt", port, port + 1);
        stack.start();
        shell = null;
        answer = 6;
        titles.clear();
        messages.clear();
        return new String[] {"-address", "127.0.0.1", "-port", String.valueOf(port), "-tftpport",
            String.valueOf(port + 1), "-timeout", "1500"};
    }

    /** The program's context on the stand-in, shown in a frame of its own; not logged in. */
    static Session2 session(int port) throws Exception {
        ConfigTable settings = new ConfigTable();
        settings.hasAll(start(port));
        context = new ComponentFactory().createSession(settings);
        frame = new Frame();
        Panel main = new Panel();
        frame.add(main);
        context.open(main);
        return context;
    }

    /** The program started as Manager.main starts it on the stand-in; not logged in. */
    static ManagerBase program(int port) throws Exception {
        List<Frame> before = Arrays.asList(Frame.getFrames());
        Manager.main(start(port));
        for (Frame f : Frame.getFrames()) {
            if (!before.contains(f) && f.getComponentCount() > 0 && f.getComponent(0) instanceof ManagerBase) {
                shell = (ManagerBase) f.getComponent(0);
            }
        }
        context = shell.context;
        return shell;
    }

    @AfterAll
    static void stop() {
        if (shell != null) {
            shell.stop();
            shell.destroy();
        } else {
            context.close();
            frame.dispose();
        }
        stack.stop();
    }

    static void await(BooleanSupplier done) throws Exception {
        await(done, "");
    }

    /** Waits up to 30 s for done; message boxes shown meanwhile are read and closed (questions with answer). */
    static void await(BooleanSupplier done, String what) throws Exception {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            for (Window w : Window.getWindows()) {
                if (w instanceof MessageDialog && w.isShowing()) {
                    titles.add(((MessageDialog) w).getTitle());
                    messages.add(text((Container) w));
                    ((MessageDialog) w).close(((MessageDialog) w).type >= 4 ? answer : 1);
                }
            }
            Thread.sleep(100);
        }
        assertTrue(done.getAsBoolean(), what);
    }

    static String text(Container c) {
        StringBuilder b = new StringBuilder();
        for (Component k : c.getComponents()) {
            b.append(k instanceof Label ? ((Label) k).getText() + " " : k instanceof Container ? text((Container) k) : "");
        }
        return b.toString();
    }

    /** Runs r on the event thread and waits for it, closing the message boxes it shows. */
    static void onEdt(Runnable r) throws Exception {
        boolean[] done = {false};
        EventQueue.invokeLater(() -> {
            try {
                r.run();
            } finally {
                done[0] = true;
            }
        });
        await(() -> done[0]);
    }

    /** Opens page id through the page host. */
    static <T> T open(int id, Class<T> type) throws Exception {
        onEdt(() -> context.getSettings().execute(id, null, null, null));
        return type.cast(context.getSettings().getPanel());
    }

    static String rows(RowTable table) {
        StringBuilder b = new StringBuilder();
        synchronized (table.lock) { // a poll may refill the table meanwhile
            for (int r = 0; r < table.getRowCount(); r++) {
                for (int c = 0; c < table.getColumnWidths().length; c++) {
                    b.append(c == 0 ? "" : " | ").append(table.getCellText(r, c));
                }
                b.append("\n");
            }
        }
        return b.toString();
    }
}
