package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Panel;
import java.awt.Window;
import java.util.Arrays;
import java.util.Vector;
import java.util.function.BooleanSupplier;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Configure > IP Filtering (347, 349) and Configure > WebCache (340-346) against the stand-in
 * (needs a display: xvfb).
 */
class FilteringWebCacheTest {

    static standin.SwitchStack stack;
    static Session2 context;
    static Frame frame;
    static final String P = ".1.3.6.1.4.1.343";
    static Vector<String> messages = new Vector<>();

    @BeforeAll
    static void start() throws Exception {
        stack = new standin.SwitchStack("stubs/stack.txt", 17500, 17501);
        stack.start();
        ConfigTable settings = new ConfigTable();
        settings.hasAll(new String[] {"-address", "127.0.0.1", "-port", "17500", "-timeout", "1500"});
        context = (Session2) new ComponentFactory().createSession(settings);
        frame = new Frame();
        Panel main = new Panel();
        frame.add(main);
        context.open(main);
    }

    @AfterAll
    static void stop() {
        context.close();
        frame.dispose();
        stack.stop();
    }

    static Panel open(int id) throws Exception {
        onEdt(() -> context.getSettings().execute(id, null, null, null));
        return context.getSettings().getPanel();
    }

    /** Runs r on the event thread and waits for it; message boxes shown meanwhile are read and closed. */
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

    static void await(BooleanSupplier condition) throws Exception {
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            for (Window w : Window.getWindows()) {
                if (w instanceof MessageDialog && w.isShowing()) {
                    messages.add(text((Container) w));
                    ((MessageDialog) w).close(1);
                }
            }
            Thread.sleep(50);
        }
        assertTrue(condition.getAsBoolean());
    }

    static String text(Container c) {
        StringBuilder b = new StringBuilder();
        for (Component k : c.getComponents()) {
            b.append(k instanceof Label ? ((Label) k).getText() + " " : k instanceof Container ? text((Container) k) : "");
        }
        return b.toString();
    }

    @Test
    void memberConnectionsAreListedAndFilteringIsSwitchedOff() throws Exception {
        IpFilteringPanel page = (IpFilteringPanel) open(347);
        assertEquals("[192.168.10.5 : 192.168.10.1, 10.3.0.7 : 10.3.0.1, Other Hosts]",
            Arrays.toString(page.hostList.getItems()));
        assertTrue(page.filteringBox.getState());

        page.filteringBox.setState(false);
        onEdt(page::finish);
        assertEquals("2", stack.get(1, P + ".6.34.4.4.0"));

        // The host 192.168.10.5 shares group 1 with the other hosts, FTP and HTTP, not Telnet.
        onEdt(() -> page.showConnections(2, page.hosts.elementAt(0)));
        MemberConnectionsPage connections = (MemberConnectionsPage) context.getSettings().getPanel();
        assertEquals("Other Hosts", connections.hostList.getCellText(0, 0));
        assertEquals(1, connections.hostList.getRowCount());
        assertEquals(2, connections.portList.getRowCount());
        assertEquals("FTP HTTP", connections.portList.getCellText(0, 0) + " " + connections.portList.getCellText(1, 0));
        assertEquals("Connection information for 192.168.010.005 (192.168.010.001)", connections.getTitle());
    }

    @Test
    void captureIsWrittenAndAForwardingServerIsAddedThenPolledToOk() throws Exception {
        TcpCapturePanel capture = (TcpCapturePanel) open(340);
        assertEquals(3, capture.rows.length);
        ((java.awt.Checkbox) capture.rows[1].component).setState(true);
        onEdt(capture::finish);
        assertEquals("1", stack.get(1, P + ".6.37.1.1.1.2.2"));

        WebCacheForwardingPanel forwarding = (WebCacheForwardingPanel) open(344);
        assertEquals(2, forwarding.table.getRowCount());
        forwarding.addressField.setText("192.168.10");
        forwarding.portField.setText("7");
        forwarding.nameField.setText("Cache C");
        forwarding.urlField.setText("http://cache-c/alive");
        onEdt(() -> forwarding.actionPerformed(null));
        assertTrue(messages.lastElement().contains("IP address:"), messages.toString());
        assertNull(stack.get(1, P + ".6.37.2.1.1.2.3"));

        forwarding.addressField.setText("192.168.10.82");
        onEdt(() -> forwarding.actionPerformed(null));
        assertEquals(3, forwarding.table.getRowCount());
        assertEquals("192.168.10.82", stack.get(1, P + ".6.37.2.1.1.2.3"));

        // The monitor lists the new server as retrying; polled, it turns to Ok once the cache answers.
        WebCacheMonitor monitor = (WebCacheMonitor) open(346);
        assertEquals("Cache C", monitor.table.getCellText(2, 1));
        assertEquals("Retrying", monitor.table.getCellText(2, 3));
        assertEquals("No response", monitor.table.getCellText(1, 3));
        await(() -> monitor.table.getRowCount() == 3 && "Ok".equals(monitor.table.getCellText(2, 3)));
    }

    @Test
    void webCacheTopicShowsOnlyForTheRoutingUnitManagedAlone() throws Exception {
        // Unit 3 is an 8-port routing switch with the web cache port; managed alone, the topic shows.
        ConfigTable settings = new ConfigTable();
        settings.hasAll(new String[] {"-address", "127.0.0.3", "-port", "17500", "-timeout", "1500"});
        Session2 alone = (Session2) new ComponentFactory().createSession(settings);
        Frame window = new Frame();
        Panel main = new Panel();
        window.add(main);
        alone.open(main);
        try {
            MenuCommand webCache = ((SwitchMenu) alone.getStore()).deviceMenu[4];
            assertNull(LoginPanel.connect(alone, "127.0.0.3", "public"));
            await(() -> alone.getMonitor().getIndex() == 2 && ((ChannelView) alone.getDevices()).countChannels() == 1);
            await(() -> webCache.isEnabled(alone));
        } finally {
            alone.close();
            window.dispose();
        }
    }
}
