package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Monitor > VLAN (374-383) against the stand-in (needs a display: xvfb).
 */
class VlanMonitorTest extends StandInProgram {

    static final String P = ".1.3.6.1.4.1.343";

    @BeforeAll
    static void start() throws Exception {
        session(17510);
        // Questions get OK, not Yes.
        answer = 1;
    }

    @Test
    void monitoringListsVlansPortsAndStationsAndTheirDetails() throws Exception {
        VlanMonitoringPanel page = open(374, VlanMonitoringPanel.class);
        assertEquals("[00-A0-C9-11-22-33, 00-A0-C9-44-55-66]", Arrays.toString(page.stationList.getItems()));
        assertEquals(3, page.portList.getItemCount());
        assertTrue(page.portList.getItem(0).startsWith("VLAN 2 Sales"), page.portList.getItem(0));

        page.stationList.select(0);
        onEdt(() -> page.actionPerformed(new java.awt.event.ActionEvent(page.stationButton, 0, "")));
        VlanStationDetailsDialog station = (VlanStationDetailsDialog) context.getSettings().getPanel();
        assertEquals("Lab Sales", station.table.getCellText(0, 0) + " " + station.table.getCellText(1, 0));
        assertEquals(2, station.table.getRowCount());

        VlanMonitoringPanel again = open(374, VlanMonitoringPanel.class);
        again.portList.select(0);
        // The line chosen stays chosen through a poll.
        onEdt(() -> {
            try {
                again.refresh();
            } catch (SnmpException e) {
                throw new RuntimeException(e);
            }
        });
        onEdt(() -> again.actionPerformed(new java.awt.event.ActionEvent(again.portButton, 0, "")));
        VlanPortDetailsDialog port = (VlanPortDetailsDialog) context.getSettings().getPanel();
        assertEquals(1, port.table.getRowCount());
        assertEquals("00-A0-C9-11-22-33 192.168.010.005", port.table.getCellText(0, 0) + " " + port.table.getCellText(0, 1));
    }

    @Test
    void statusPagesShowDomainServerLinksAndTheStationHoldingTheRights() throws Exception {
        VlanDomainStatusDialog domain = open(380, VlanDomainStatusDialog.class);
        assertEquals("Distributed for stack", domain.modeField.getText());
        assertEquals("Engineering", domain.domainField.getText());

        VlanServerInfoDialog server = open(382, VlanServerInfoDialog.class);
        assertEquals("This switch is client", server.stateField.getText());
        assertEquals("Core switch", server.activeServerField.getText());

        VlanLinksDialog links = open(383, VlanLinksDialog.class);
        assertEquals(1, links.table.getRowCount());
        assertEquals("02-00-00-00-02-00", links.table.getCellText(0, 2));

        VlanConfigStatusDialog config = open(381, VlanConfigStatusDialog.class);
        assertEquals("Idle", config.statusField.getText());
        assertFalse(config.configuredByField.isVisible());

        // A station holds the VLAN edit rights: the configuration is in process, from that station.
        stack.put(1, P + ".6.11.4.4.0", "INTEGER", "2");
        stack.put(1, P + ".6.11.4.5.0", "IPADDRESS", "127.0.0.9");
        onEdt(() -> {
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
