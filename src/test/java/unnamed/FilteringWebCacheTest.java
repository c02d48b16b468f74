package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Frame;
import java.awt.Panel;
import java.util.Arrays;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Configure > IP Filtering (347, 349) and Configure > WebCache (340-346) against the stand-in
 * (needs a display: xvfb).
 */
class FilteringWebCacheTest extends StandInProgram {

    static final String P = ".1.3.6.1.4.1.343";

    @BeforeAll
    static void start() throws Exception {
        session(17500);
    }

    @Test
    void memberConnectionsAreListedAndFilteringIsSwitchedOff() throws Exception {
        IpFilteringPanel page = open(347, IpFilteringPanel.class);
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
        TcpCapturePanel capture = open(340, TcpCapturePanel.class);
        assertEquals(3, capture.rows.length);
        ((java.awt.Checkbox) capture.rows[1].component).setState(true);
        onEdt(capture::finish);
        assertEquals("1", stack.get(1, P + ".6.37.1.1.1.2.2"));

        WebCacheForwardingPanel forwarding = open(344, WebCacheForwardingPanel.class);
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
        WebCacheMonitor monitor = open(346, WebCacheMonitor.class);
        assertEquals("Cache C", monitor.table.getCellText(2, 1));
        assertEquals("Retrying", monitor.table.getCellText(2, 3));
        assertEquals("No response", monitor.table.getCellText(1, 3));
        await(() -> monitor.table.getRowCount() == 3 && "Ok".equals(monitor.table.getCellText(2, 3)));
    }

    @Test
    void webCacheTopicShowsOnlyForTheRoutingUnitManagedAlone() throws Exception {
        // Unit 3 is an 8-port routing switch on its own with the web cache port: the topic shows.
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
            // A switch on its own: no stack question.
            assertFalse(titles.contains("Stack Management"), titles.toString());
        } finally {
            alone.close();
            window.dispose();
        }
    }
}
