package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.EventQueue;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Monitor > Device against the stand-in, each page opened by its id as the menu opens it (needs a
 * display: xvfb): the counter pages poll the stand-in's growing counters, a checked row feeds the
 * graph until the pause box stops the polls; spanning tree, access overview and port overview.
 */
class MonitorDeviceTest extends StandInProgram {

    static ChannelView view;

    @BeforeAll
    static void start() throws Exception {
        program(17620);
        EventQueue.invokeAndWait(((LoginPanel) shell.context.getSettings().getPanel())::login);
        await(() -> shell.context.getDevices() instanceof ChannelView
            && ((ChannelView) shell.context.getDevices()).countChannels() == 2
            && ((ChannelView) shell.context.getDevices()).getDisplayNameAt(2).equals("Switch 2"));
        view = (ChannelView) shell.context.getDevices();
    }

    static BaseDialog open(int id) throws Exception {
        EventQueue.invokeAndWait(() -> assertTrue(shell.context.getSettings().execute(id, null, null, null)));
        return (BaseDialog) shell.context.getSettings().getPanel();
    }

    static long total(RowTable table, int row) {
        return Long.parseLong("0" + table.getCellText(row, 1).replaceAll("[^0-9]", ""));
    }

    /** A click on a row of the table, on the event thread as the click comes. */
    static void press(RowTable table, int row, int x) throws Exception {
        SelectableGrid body = table.body;
        EventQueue.invokeAndWait(() -> body.mousePressed(
            new MouseEvent(body, MouseEvent.MOUSE_PRESSED, 0, 0, x, row * body.rowHeight + 1, 1, false)));
    }

    @Test
    void counterPagesPollTheGrowingCountersOfEachUnit() throws Exception {
        String[] firstRows = {"Packets transmitted from Switch 1 to Switch 2", "Packets for Switch 1",
            "Tx unicast packets for Switch 1", "Rx unicast packets for Switch 1", "Collisions for Switch 1"};
        int[] ids = {222, 228, 229, 230, 231};
        for (int i = 0; i < ids.length; i++) {
            BaseDialog page = open(ids[i]);
            assertEquals(firstRows[i], page.getModel().getCellText(0, 0));
            long first = total(page.getModel(), 0);
            assertTrue(first > 0, ids[i] + ": " + first);
            page.interval = 1;
            page.requestRefresh();
            await(() -> total(page.getModel(), 0) > first, "page " + ids[i] + " from " + first);
            // The last row is the second unit's (222: the way back, sent on unit 2's own stack port).
            assertTrue(total(page.getModel(), page.getModel().getRowCount() - 1) > 0, "page " + ids[i]);
        }
    }

    @Test
    void checkedRowFeedsTheGraphUntilThePauseBoxStopsThePolls() throws Exception {
        BaseDialog page = open(229);
        Window window = SwingUtilities.getWindowAncestor(page);
        int width = window.getWidth();
        Rectangle table = page.getModel().getBounds(), graph = page.getGraphPanel().getBounds();
        press(page.getModel(), 1, 2);
        assertTrue(page.getModel().isRowChecked(1));
        assertEquals(1, page.getGraphPanel().statCount);
        // The gauge gets room of its own: the table and the graph keep theirs.
        assertTrue(page.gaugePane.isVisible());
        assertEquals(table, page.getModel().getBounds());
        assertEquals(graph, page.getGraphPanel().getBounds());
        page.interval = 1;
        page.requestRefresh();
        Vector lines = page.getGraphPanel().drawingPanel.lines;
        await(() -> ((TrafficGraphPanel.StatLine) lines.elementAt(0)).count >= 2);

        page.pauseBox.setState(true);
        Thread.sleep(1500);
        long paused = total(page.getModel(), 1);
        Thread.sleep(1500);
        assertEquals(paused, total(page.getModel(), 1));
        // The row sums two sample rows a poll; its gauge's needle is the row's Delta.
        long delta = Long.parseLong(page.getModel().getCellText(1, 2).replaceAll("[^0-9]", ""));
        assertTrue(delta > 0);
        assertEquals(delta, ((GaugeCanvas) page.getContentPanel().getComponent(0)).prevValue);

        press(page.getModel(), 1, 2);
        assertEquals(width, window.getWidth());
    }

    @Test
    void spanningTreeAndAccessOverviewShowTheUnitsValues() throws Exception {
        SpanningTreeGeneralPanel general = (SpanningTreeGeneralPanel) open(233);
        assertEquals("4096", general.rootPriorityField.getText());
        assertEquals("00-A0-C9-01-02-03", general.rootAddressField.getText());
        assertEquals("1", general.rootPortField.getText());
        BridgeStpAdvancedDialog advanced = (BridgeStpAdvancedDialog) open(234);
        assertEquals("2", advanced.helloTimeField.getText());
        assertEquals("300", advanced.agingTimeField.getText());
        assertEquals("35", advanced.topologyChangeTimeField.getText());

        // Both units' records, one row per address and protocol.
        AccessOverviewDialog access = (AccessOverviewDialog) open(237);
        assertEquals(3, access.accessTable.getRowCount());
        assertEquals("192.168.001.012", access.accessTable.getCellText(2, 0));
        assertEquals("Read only", access.accessTable.getCellText(2, 3));
    }

    @Test
    void portOverviewListsThePortsAndChoosingOneSelectsItInTheDeviceView() throws Exception {
        PortOverviewPanel page = (PortOverviewPanel) open(320);
        RowTable table = page.portTable;
        assertEquals(26, table.getRowCount());
        assertEquals("Down", table.getCellText(23, 2));
        assertEquals("Stack Interface", table.getCellText(25, 1));

        press(table, 4, 40);
        Vector chosen = view.getActiveEntries(68719476736L);
        assertEquals(5, ((BitmaskEntry) chosen.firstElement()).getKind());
        assertEquals(1, view.findParentEntry((BitmaskEntry) chosen.firstElement()).getKind());
    }
}
