package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.EventQueue;
import java.util.Vector;
import java.util.function.BooleanSupplier;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Monitor > Port against the stand-in, the pages opened from the menu's topics (needs a display:
 * xvfb): they act on the port chosen in the device view; the polled ones read its counters.
 */
class MonitorPortTest extends StandInProgram {

    static SwitchMenu menu;

    @BeforeAll
    static void start() throws Exception {
        program(17610);
        EventQueue.invokeAndWait(((LoginPanel) shell.context.getSettings().getPanel())::login);
        BooleanSupplier shown = () -> shell.context.getDevices() instanceof ChannelView
            && ((ChannelView) shell.context.getDevices()).countChannels() == 2
            && ((ChannelView) shell.context.getDevices()).getDisplayNameAt(2).equals("Switch 2")
            && ((ChannelView) shell.context.getDevices()).getEntriesMatching(68719476736L).size() > 40;
        await(() -> titles.contains("Stack Management") && shown.getAsBoolean());
        // Managing the whole stack rebuilds the view once more.
        Thread.sleep(1500);
        await(shown);
        menu = (SwitchMenu) shell.context.getStore();
    }

    /** Opens a topic of Monitor > Port and chooses port of unit in the device view. */
    static AlternativePanel topic(int entry, int unit, int port) throws Exception {
        EventQueue.invokeAndWait(() -> ((TopicMenuItem) menu.portMenu[entry]).activate(shell.context, null));
        choose(unit, port);
        return (AlternativePanel) shell.context.getSettings().getPanel();
    }

    /** Chooses the port in the device view (again, where a rebuild of the view cleared it); false. */
    static boolean choose(int unit, int port) {
        Vector chosen = new Vector();
        chosen.add(port);
        EventQueue.invokeLater(() -> ((ChannelView) shell.context.getDevices()).applyToChannel(unit, chosen, true));
        return false;
    }

    static ConfigBase tab(AlternativePanel topic, String name) throws Exception {
        EventQueue.invokeAndWait(() -> {
            topic.header.choice.select(name);
            topic.header.itemStateChanged(null);
        });
        return topic.content;
    }

    static long number(String text) {
        return Long.parseLong(text.replaceAll("[^0-9]", ""));
    }

    static long words(String packed, int from, int to) {
        String[] w = packed.trim().split(" +");
        long sum = 0;
        for (int i = from; i <= to; i++) {
            sum += Long.parseLong(w[i]);
        }
        return sum;
    }

    @Test
    void portDetailsAndActivityReadTheChosenPort() throws Exception {
        AlternativePanel details = topic(0, 2, 3);
        PortStatusDialog status = (PortStatusDialog) details.content;
        await(() -> status.speedField.getText().equals("100 Mbps auto") || choose(2, 3));
        assertEquals("Port Details: Status for Port 3 - Switch 2", status.getTitle());
        assertEquals("Forwarding", status.stpStateField.getText());

        // One poll reads the port's counters: between the stand-in's values before and after.
        PortPerformanceDialog performance = (PortPerformanceDialog) tab(details, "Performance");
        long before = Long.parseLong(stack.get(2, "1.3.6.1.2.1.16.1.1.1.5.3"));
        performance.refresh();
        long shown = number(performance.getModel().getCellText(0, 1));
        assertTrue(before <= shown && shown <= Long.parseLong(stack.get(2, "1.3.6.1.2.1.16.1.1.1.5.3")), before + " " + shown);
        PortFaultsDialog faults = (PortFaultsDialog) tab(details, "Faults");
        assertEquals("Rx out of pools", faults.getModel().getCellText(9, 0));
        assertTrue(number(faults.getModel().getCellText(9, 1)) > 0);

        AlternativePanel activity = topic(1, 2, 3);
        PortActivityRxDialog rx = (PortActivityRxDialog) tab(activity, "Rx Packets");
        String oid = "1.3.6.1.4.1.343.6.10.3.2.1.59.3";
        before = words(stack.get(2, oid), 5, 40);
        rx.refresh();
        shown = number(rx.getModel().getCellText(0, 1));
        assertTrue(before <= shown && shown <= words(stack.get(2, oid), 5, 40), before + " " + shown);
    }

    @Test
    void aRxCountAboveTwoBillionIsShownWhole() throws Exception {
        // one word of the counters from 0x80000000 on: read as a signed int, it would turn the total negative
        String oid = "1.3.6.1.4.1.343.6.10.3.2.1.59.3";
        String[] w = stack.get(2, oid).split(" ");
        w[5] = "2200000000";
        stack.put(2, oid, "WORDS", String.join(" ", w));
        AlternativePanel activity = topic(1, 2, 3);
        PortActivityRxDialog rx = (PortActivityRxDialog) tab(activity, "Rx Packets");
        await(() -> rx.getTitle().equals("Port Activity: Rx Packets for Port 3 - Switch 2") || choose(2, 3));
        long before = words(stack.get(2, oid), 5, 40);
        rx.refresh();
        long shown = number(rx.getModel().getCellText(0, 1));
        assertTrue(before <= shown && shown <= words(stack.get(2, oid), 5, 40), before + " " + shown);
    }

    @Test
    void portActivityReadsEachNewlyChosenPortUnderItsTitle() throws Exception {
        AlternativePanel activity = topic(1, 1, 2);
        PortActivityTxDialog tx = (PortActivityTxDialog) activity.content;
        for (int port : new int[] {2, 3}) {
            String oid = "1.3.6.1.4.1.343.6.10.3.1.1.37." + port;
            long before = words(stack.get(1, oid), 3, 20);
            await(() -> tx.getTitle().equals("Port Activity: Tx Packets for Port " + port + " - Switch 1")
                && number(tx.getModel().getCellText(0, 1)) >= before
                && number(tx.getModel().getCellText(0, 1)) <= words(stack.get(1, oid), 3, 20) || choose(1, port));
        }
    }

    @Test
    void portVlansAndMacTableOpenTheirDetails() throws Exception {
        AlternativePanel vlans = topic(2, 1, 2);
        PortVlansPanel page = (PortVlansPanel) vlans.content;
        // The port chosen in the device view is read on the page's next refresh.
        await(() -> page.table.getRowCount() == 2);
        assertEquals("Lab", page.table.getCellText(1, 1));
        page.table.select(1);
        EventQueue.invokeAndWait(page::showDetails);
        PortStationTableDialog stations = (PortStationTableDialog) shell.context.getSettings().getPanel();
        assertEquals("VLAN Details - Port 2 - Lab on Switch 1", stations.getTitle());
        assertEquals("00-A0-C9-11-22-33", stations.table.getCellText(0, 0));

        // Monitor > Port > Port Monitoring > Port VLANs: the same topic as id 100.
        EventQueue.invokeAndWait(() -> menu.portMonitoringItems[2].activate(shell.context, null));
        vlans = (AlternativePanel) shell.context.getSettings().getPanel();
        PortMacTablePanel macs = (PortMacTablePanel) tab(vlans, "Port MAC Table");
        assertEquals(1, macs.table.getRowCount());
        EventQueue.invokeAndWait(macs::showDetails);
        PortVlanTableDialog station = (PortVlanTableDialog) shell.context.getSettings().getPanel();
        assertEquals(2, station.table.getRowCount());
        assertEquals("Sales", station.table.getCellText(1, 0));
    }
}
