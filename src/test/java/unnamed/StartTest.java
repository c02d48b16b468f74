package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.Window;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.Vector;
import java.util.function.BooleanSupplier;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

/**
 * The program started as Manager.main starts it, against the stand-in (needs a display: xvfb).
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class StartTest {

    static standin.SwitchStack stack;
    static ManagerBase shell;

    @BeforeAll
    static void start() throws Exception {
        int port;
        try (DatagramSocket probe = new DatagramSocket(0, InetAddress.getByName("127.0.0.1"))) {
            port = probe.getLocalPort();
        }
        stack = new standin.SwitchStack("stubs/stack.txt", port, port + 1);
        stack.start();
        Manager.main(new String[] {"-address", "127.0.0.1", "-port", String.valueOf(port), "-timeout", "1500"});
        for (Frame f : Frame.getFrames()) {
            if (f.getComponentCount() > 0 && f.getComponent(0) instanceof ManagerBase) {
                shell = (ManagerBase) f.getComponent(0);
            }
        }
    }

    @AfterAll
    static void stop() {
        shell.stop();
        shell.destroy();
        stack.stop();
    }

    static void await(BooleanSupplier done) throws Exception {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            // The first discovery asks whether to manage the whole stack: yes.
            for (Window w : Window.getWindows()) {
                if (w instanceof MessageDialog && w.isShowing()) {
                    ((MessageDialog) w).close(6);
                }
            }
            Thread.sleep(100);
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    @Order(1)
    void mainWindowHasTheMenuAndLogsInFromTheLoginPage() throws Exception {
        assertTrue(shell.isShowing());
        Vector groups = new Vector();
        for (Object e : ((DefaultLabelWidget) shell.context.getAgent()).getEntries()) {
            if (e instanceof MenuGroup) {
                groups.add(((MenuGroup) e).getName());
            }
        }
        assertEquals("[System Settings, Configure, Monitor, Update and Reset, Tools, Help]", groups.toString());

        LoginPanel login = (LoginPanel) shell.context.getSettings().getPanel();
        assertEquals("127.0.0.1", login.addressField.getText());
        EventQueue.invokeAndWait(login::login);
        await(() -> shell.context.getSettings().getPanel() instanceof HomePanel);
        await(() -> shell.context.getMonitor().getIndex() == 2 && shell.context.getDevices() instanceof ChannelView
            && ((ChannelView) shell.context.getDevices()).countChannels() == 2);
    }

    @Test
    @Order(2)
    void pageOpenedByIdShows() throws Exception {
        Display pages = shell.context.getSettings();
        assertTrue(pages.execute(4, null, null, null));
        assertTrue(pages.getPanel() instanceof AboutPanel);
        assertTrue(pages.getPanel().isShowing());
        // An id without a page is reported in the page window.
        assertFalse(pages.execute(474, null, null, null));
        assertTrue(pages.getPanel().isShowing());
    }

    @Test
    @Order(3)
    void loginWhereNothingAnswersIsReported() throws Exception {
        String before = shell.context.getMessageBus().getKey();
        assertEquals("No answer from 127.0.0.9.", LoginPanel.connect(shell.context, "127.0.0.9", "public"));
        assertEquals("10.0.0 is not an IP address.", LoginPanel.connect(shell.context, "10.0.0", "public"));
        assertEquals(before, shell.context.getMessageBus().getKey());
        assertTrue(shell.context.getSettings().execute(4, null, null, null));
    }
}
