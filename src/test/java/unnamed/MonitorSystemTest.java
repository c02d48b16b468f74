package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.EventQueue;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.util.Arrays;
import java.util.Vector;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Monitor > Hardware, Logs and ATM pages opened by id through the page host, against the stand-in
 * (needs a display: xvfb), with a unit chosen in the device view.
 */
class MonitorSystemTest extends StandInProgram {

    @BeforeAll
    static void start() throws Exception {
        session(17710);
        assertNull(LoginPanel.connect(context, "127.0.0.1", "public"));
        await(() -> ((ChannelView) context.getDevices()).countChannels() == 2);
        // Managing the whole stack rebuilds the view once more.
        Thread.sleep(1500);
        await(() -> ((ChannelView) context.getDevices()).countChannels() == 2);
    }

    /** Opens page id with these units selected in the device view. */
    static Panel open(int id, Integer... units) throws Exception {
        ChannelManager view = (ChannelManager) context.getDevices();
        view.collect(0x400000000L, new Vector(Arrays.asList(1, 2)), false);
        view.collect(0x400000000L, new Vector(Arrays.asList(units)), true);
        return open(id, Panel.class);
    }

    @Test
    void errorLogIsFetchedOverTftpAndCleared() throws Exception {
        stack.put(1, "errlog", "STRING", "00:01:02  Module 2: ATM uplink restarted");
        ErrorLogDialog log = (ErrorLogDialog) open(404, 1);
        await(() -> log.logArea.getText().contains("Module 2: ATM uplink restarted"));
        // every unit of the stack is asked, whichever is chosen
        await(() -> log.logArea.getText().contains("Stack interface 50: 3 CRC errors"));
        assertTrue(log.logArea.getText().contains("Device: Switch 1, 127.0.0.1"), log.logArea.getText());
        assertFalse(log.logArea.getText().contains("Cold start"));

        EventQueue.invokeAndWait(() -> log.actionPerformed(new ActionEvent(log.clearButton, 0, "Clear")));
        assertEquals("", stack.get(1, "errlog"));
        await(() -> log.logArea.getText().contains("End of device log")
            && !log.logArea.getText().contains("ATM uplink restarted"));
    }

    @Test
    void hardwarePageListsEveryUnitOfTheStack() throws Exception {
        HardwareInfoPage page = (HardwareInfoPage) open(225, 2);
        assertEquals("Switch 1 | 02-00-00-00-01-00 | 3 | 8 MB | 2 MB | 24 | 2\n"
            + "Switch 2 | 02-00-00-00-02-00 | 3 | 8 MB | 2 MB | 24 | 2\n", rows(page.stackTable));
    }

    @Test
    void atmStatisticsShowTheTransmittedPdusDelta() throws Exception {
        AtmStatisticsDialog page = (AtmStatisticsDialog) open(446, 1);
        assertEquals("AAL5 PDUs Transmitted", page.getModel().getCellText(0, 0));
        page.interval = 1;
        page.requestRefresh();
        // about 53 a second at the stand-in's rate; read twice at once it showed 0 or 1
        await(() -> Long.parseLong(page.getModel().getCellText(0, 2).replaceAll("[^0-9]", "")) > 10);
    }

    @Test
    void elanTableOpensTheServersOfAnElan() throws Exception {
        ElanTablePanel elans = (ElanTablePanel) open(451, 1);
        assertEquals("1 | ELAN1 | Operational\n2 | Engineering | Join\n", rows(elans.table));

        elans.table.select(0);
        EventQueue.invokeAndWait(elans::showDetails);
        AlternativePanel topic = (AlternativePanel) context.getSettings().getPanel();
        AtmServersDialog servers = (AtmServersDialog) topic.content;
        assertEquals("ATM Servers: ELAN1 - 127.000.000.001", servers.getTitle());
        assertEquals("Operational", servers.statusField.getText());
        assertEquals("1000 PPS", servers.thresholdField.getText());
        assertTrue(rows(servers.table).contains("LES | 39.840F8001BC72000100000000.00A0C9000003.00"), rows(servers.table));

        topic.header.choice.select("ARP Cache");
        EventQueue.invokeAndWait(() -> topic.header.itemStateChanged(null));
        ArpCacheDialog cache = (ArpCacheDialog) topic.content;
        assertTrue(rows(cache.table).startsWith("LANE Data VC | 00-A0-C9-11-22-33 | 39.840F8001BC72000100000000.00A0C9112233.00"),
            rows(cache.table));
    }

    @Test
    void atmServersListTheMpsOfTheElansOwnLanes() throws Exception {
        // lane 6 of server 1 and lane 5 of server 2, each with an MPS: only the first is listed
        String lane = ".1.3.6.1.4.1.353.5.8.1.1.1.15.1.2.", mps = ".1.3.6.1.4.1.353.5.8.1.1.1.8.1.2.";
        stack.put(1, lane + "1.4", "INTEGER", "6");
        stack.put(1, lane + "2.4", "INTEGER", "5");
        stack.put(1, mps + "6.1", "HEX", "39 84 0f 80 01 bc 72 00 01 00 00 00 00 00 a0 c9 00 00 07 00");
        stack.put(1, mps + "5.1", "HEX", "39 84 0f 80 01 bc 72 00 01 00 00 00 00 00 a0 c9 00 00 08 00");
        ElanTablePanel elans = (ElanTablePanel) open(451, 1);
        elans.table.select(0);
        EventQueue.invokeAndWait(elans::showDetails);
        AtmServersDialog servers = (AtmServersDialog) ((AlternativePanel) context.getSettings().getPanel()).content;
        assertTrue(rows(servers.table).endsWith("LECS | 47.007900000000000000000000.00A03E000001.00\n"
            + "MPS | 39.840F8001BC72000100000000.00A0C9000007.00\n"), rows(servers.table));
    }
}
