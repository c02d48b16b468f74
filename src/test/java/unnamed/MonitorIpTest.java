package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.EventQueue;
import java.util.Arrays;
import java.util.Vector;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Monitor > IP and Monitor > IPX pages opened by id through the page host, against the stand-in
 * (needs a display: xvfb). Unit 2 is made a routing unit (stack table kind 3), which the IP pages
 * and the IP menu rule ask for, and is selected in the device view.
 */
class MonitorIpTest extends StandInProgram {

    @BeforeAll
    static void start() throws Exception {
        session(17700);
        for (int unit = 1; unit <= 2; unit++) {
            stack.put(unit, ".1.3.6.1.4.1.343.6.10.8.2.1.4.1.2", "INTEGER", "3");
        }
        assertNull(LoginPanel.connect(context, "127.0.0.1", "public"));
        await(() -> ((ChannelView) context.getDevices()).countChannels() == 2);
        // Managing the whole stack rebuilds the view once more.
        Thread.sleep(1500);
        await(() -> ((ChannelView) context.getDevices()).countChannels() == 2);
        ((ChannelManager) context.getDevices()).collect(0x400000000L, new Vector(Arrays.asList(2)), true);
    }

    @Test
    void aLinkOpensItsDetailsAsATopicWhosePagesShareTheLinkInfo() throws Exception {
        IpLinksPanel links = open(239, IpLinksPanel.class);
        assertEquals("300 | VLAN Sales | 010.002.000.001 | 255.255.255.000 | Up\n"
            + "301 | VLAN Lab | 010.003.000.001 | 255.255.255.000 | Down\n"
            + "340 | Multicast Tunnel | 000.000.000.000 | 000.000.000.000 | Up\n", rows(links.table));

        links.table.select(1);
        EventQueue.invokeAndWait(links::showDetails);
        AlternativePanel topic = (AlternativePanel) context.getSettings().getPanel();
        IpLinkSetupDialog setup = (IpLinkSetupDialog) topic.content;
        assertEquals("IP Link Parameters - VLAN Lab - 127.000.000.002", setup.getTitle());
        assertEquals("VLAN Lab", setup.connectionNameField.getText());
        // RIP-1 sent triggered (version 2)
        assertEquals("Triggered RIP-1", setup.routingField.getText());

        topic.header.choice.select("ARP Table");
        EventQueue.invokeAndWait(() -> topic.header.itemStateChanged(null));
        ArpTableDialog arp = (ArpTableDialog) topic.content;
        arp.refresh();
        // only the ARP entries of this link's interface
        assertEquals(1, arp.table.getRowCount(), rows(arp.table));
        assertTrue(rows(arp.table).startsWith("010.003.000.009 | 00-A0-C9-77-88-99"), rows(arp.table));
    }

    @Test
    void theMulticastTunnelShowsItsAddresses() throws Exception {
        IpLinksPanel links = open(239, IpLinksPanel.class);
        IpLinkMulticastDialog multicast = (IpLinkMulticastDialog) linkPage(links.table, links::showDetails, 2, "Multicast");
        assertEquals("Enabled 5 16 010.002.000.001 192.000.002.077", multicast.multicastField.getText() + " "
            + multicast.metricField.getText() + " " + multicast.tresholdField.getText() + " "
            + multicast.srcAddrField.getText() + " " + multicast.dstAddrField.getText());
    }

    @Test
    void aLinkPageWhoseFirstReadFailsIsBuiltByTheNextRefresh() throws Exception {
        // the link type comes back as text once, so the first read fails
        String linkType = ".1.3.6.1.4.1.343.6.21.2.1.1.2.340";
        putOnBothUnits(linkType, "STRING", "busy");
        IpLinksPanel links = open(239, IpLinksPanel.class);
        IpLinkMulticastDialog multicast = (IpLinkMulticastDialog) linkPage(links.table, links::showDetails, 2, "Multicast");
        putOnBothUnits(linkType, "INTEGER", "3");
        multicast.refresh();
        assertEquals("Enabled 192.000.002.077", multicast.multicastField.getText() + " " + multicast.dstAddrField.getText());

        // the same with the IPX format word, read before the counters are built
        String format = ".1.3.6.1.4.1.343.6.10.1.12.0";
        putOnBothUnits(format, "STRING", "busy");
        IpxLinksPanel ipxLinks = open(255, IpxLinksPanel.class);
        IpxLinkTrafficDialog traffic = (IpxLinkTrafficDialog) linkPage(ipxLinks.table, ipxLinks::showDetails, 0, "Traffic");
        putOnBothUnits(format, "INTEGER", "0");
        traffic.refresh();
        assertEquals("Rx total", traffic.getModel().getCellText(0, 0));
    }

    /** The page chosen in the topic that Details... opens for row of a links page's table. */
    static ConfigBase linkPage(RowTable table, Runnable showDetails, int row, String page) throws Exception {
        table.select(row);
        EventQueue.invokeAndWait(showDetails);
        AlternativePanel topic = (AlternativePanel) context.getSettings().getPanel();
        topic.header.choice.select(page);
        EventQueue.invokeAndWait(() -> topic.header.itemStateChanged(null));
        return topic.content;
    }

    static void putOnBothUnits(String oid, String type, String value) {
        for (int unit = 1; unit <= 2; unit++) {
            stack.put(unit, oid, type, value);
        }
    }

    @Test
    void countersArePolledFromTheSelectedUnit() throws Exception {
        stack.put(2, "1.3.6.1.2.1.4.3.0", "COUNTER32", "4321");
        IpCountersDialog page = open(244, IpCountersDialog.class);
        assertEquals("IP Protocol Counters For All Connections: IP - 127.000.000.002", page.getTitle());
        assertEquals("Rx total", page.getModel().getCellText(0, 0));
        long total = Long.parseLong(page.getModel().getCellText(0, 1).replaceAll("[^0-9]", ""));
        // unit 1 counts from 250000
        assertTrue(total >= 4321 && total < 5000, "" + total);
    }

    @Test
    void tablesListTheDevicesRows() throws Exception {
        IpxServicesTable services = open(257, IpxServicesTable.class);
        assertEquals("fileServer | FS1 | 00000A02:00A0C9123456:0451 | VLAN Sales | Static | 1 | -\n"
            + "printServer7 | PRINTSRV | 00000A09:00A0C9778899:8111 | VLAN Lab | SAP | 2 | 42\n", rows(services.model));

        // route types: local routes are direct or static; a RIP route sent triggered
        IpNetworkTableDialog routes = open(240, IpNetworkTableDialog.class);
        String text = rows(routes.table);
        assertTrue(text.contains("Direct | 010.002.000.000 | 255.255.255.000 | 010.002.000.001 | VLAN Sales | 1 | -"), text);
        assertTrue(text.contains("Static | 172.016.000.000 | 255.255.000.000 | 010.002.000.254 | VLAN Sales | 2 | -"), text);
        assertTrue(text.contains("Triggered RIP-1 | 192.168.020.000 | 255.255.255.000 | 010.003.000.009 | VLAN Lab | 3 | 30"), text);

        // the outgoing and incoming connections of a multicast route
        MulticastForwardingPanel forwarding = open(252, MulticastForwardingPanel.class);
        assertTrue(rows(forwarding.table).contains("224.001.001.001 | 0d 00:15:00 | VLAN Sales | VLAN Lab"), rows(forwarding.table));
    }
}
