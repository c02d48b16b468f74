package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Frame;
import java.awt.Panel;
import java.util.Arrays;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Monitor > VLAN (374-383) against the stand-in (needs a display: xvfb).
 */
class VlanMonitorTest {

    static standin.SwitchStack stack;
    static Session2 context;
    static Frame frame;
    static final String P = ".1.3.6.1.4.1.343";

    @BeforeAll
    static void start() throws Exception {
        stack = new standin.SwitchStack("stubs/stack.txt", 17510, 17511);
        stack.start();
        ConfigTable settings = new ConfigTable();
        settings.hasAll(new String[] {"-address", "127.0.0.1", "-port", "17510", "-timeout", "1500"});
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
        FilteringWebCacheTest.onEdt(() -> context.getSettings().execute(id, null, null, null));
        return context.getSettings().getPanel();
    }

    @Test
    void monitoringListsVlansPortsAndStationsAndTheirDetails() throws Exception {
        VlanMonitoringPanel page = (VlanMonitoringPanel) open(374);
        assertEquals("[00-A0-C9-11-22-33, 00-A0-C9-44-55-66]", Arrays.toString(page.stationList.getItems()));
        assertEquals(3, page.portList.getItemCount());
        assertTrue(page.portList.getItem(0).startsWith("VLAN 2 Sales"), page.portList.getItem(0));

        page.stationList.select(0);
        FilteringWebCacheTest.onEdt(() -> page.actionPerformed(new java.awt.event.ActionEvent(page.stationButton, 0, "")));
        VlanStationDetailsDialog station = (VlanStationDetailsDialog) context.getSettings().getPanel();
        assertEquals("Lab Sales", station.table.getCellText(0, 0) + " " + station.table.getCellText(1, 0));
        assertEquals(2, station.table.getRowCount());

        VlanMonitoringPanel again = (VlanMonitoringPanel) open(374);
        again.portList.select(0);
        FilteringWebCacheTest.onEdt(() -> again.actionPerformed(new java.awt.event.ActionEvent(again.portButton, 0, "")));
        VlanPortDetailsDialog port = (VlanPortDetailsDialog) context.getSettings().getPanel();
        assertEquals(1, port.table.getRowCount());
        assertEquals("00-A0-C9-11-22-33 192.168.010.005", port.table.getCellText(0, 0) + " " + port.table.getCellText(0, 1));
    }

    @Test
    void statusPagesShowDomainServerLinksAndTheStationHoldingTheRights() throws Exception {
        VlanDomainStatusDialog domain = (VlanDomainStatusDialog) open(380);
        assertEquals("Distributed for stack", domain.modeField.getText());
        assertEquals("Engineering", domain.domainField.getText());

        VlanServerInfoDialog server = (VlanServerInfoDialog) open(382);
        assertEquals("This switch is client", server.stateField.getText());
        assertEquals("Core switch", server.activeServerField.getText());

        VlanLinksDialog links = (VlanLinksDialog) open(383);
        assertEquals(1, links.table.getRowCount());
        assertEquals("02-00-00-00-02-00", links.table.getCellText(0, 2));

        VlanConfigStatusDialog config = (VlanConfigStatusDialog) open(381);
        assertEquals("Idle", config.statusField.getText());
        assertFalse(config.configuredByField.isVisible());

        // A station holds the VLAN edit rights: the configuration is in process, from that station.
        stack.put(1, P + ".6.11.4.4.0", "INTEGER", "2");
        stack.put(1, P + ".6.11.4.5.0", "IPADDRESS", "127.0.0.9");
        FilteringWebCacheTest.onEdt(() -> {
            try {
                config.refresh();
            } catch (SnmpException e) {
                throw new RuntimeException(e);
            }
        });
        assertEquals("Configuration in process", config.statusField.getText());
        assertEquals("SNMP management from station 127.000.000.009", config.configuredByField.getText());
        stack.put(1, P + ".6.11.4.4.0", "INTEGER", "1");
    }
}
