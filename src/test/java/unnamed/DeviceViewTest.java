package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.EventQueue;
import java.awt.event.MouseEvent;
import java.util.Enumeration;
import java.util.Vector;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

/**
 * The device view of the program started as Manager.main starts it, against the stand-in's two
 * units (needs a display: xvfb): discovery, LEDs, selection, menu rules, diagnostics, page 113.
 */
@TestMethodOrder(MethodOrderer.MethodName.class)
class DeviceViewTest extends StandInProgram {

    static final String P = ".1.3.6.1.4.1.343";

    @BeforeAll
    static void start() throws Exception {
        program(17200);
        EventQueue.invokeAndWait(((LoginPanel) context.getSettings().getPanel())::login);
        await(() -> context.getMonitor().getIndex() == 2 && view().countChannels() == 2);
    }

    static ChannelManager view() {
        return context.getDevices() instanceof ChannelManager ? (ChannelManager) context.getDevices() : null;
    }

    static GraphicItem port(int unit, int number) {
        for (Enumeration e = view().getEntriesMatching(0x1000000000L).elements(); e.hasMoreElements();) {
            GraphicItem p = (GraphicItem) e.nextElement();
            if (p.getKind() == number && view().findParentEntry(p).getKind() == unit) {
                return p;
            }
        }
        return null;
    }

    /** The LED colour index a port shows (its first byte), -1 while the view is being rebuilt. */
    static long led(int unit, int number) {
        GraphicItem p = port(unit, number);
        return p == null ? -1 : p.getVersion() & 0xFF;
    }

    @Test
    void discoveryPutsBothUnitsInTheViewAndTheGrid() {
        assertEquals("127.000.000.001", view().getChannelAddress(1));
        assertEquals("127.000.000.002", view().getChannelAddress(2));
        assertEquals(2, ((ThumbnailGridPanel) context.getFilter()).items.size());
        assertTrue(port(1, 24) != null && port(2, 24) != null);
    }

    @Test
    void aPortSetDownInTheDeviceShowsDownAfterTheNextCycle() throws Exception {
        await(() -> led(1, 7) == 2);
        stack.put(1, ".1.3.6.1.2.1.2.2.1.8.7", "INTEGER", "2");
        await(() -> led(1, 7) == 1);
        stack.put(1, ".1.3.6.1.2.1.2.2.1.8.7", "INTEGER", "1");
    }

    @Test
    void aClickOnAPortMakesItTheEntryThePageReads() throws Exception {
        ChannelListener page = new ChannelListener() {
            public void updateSelection() {
            }
        };
        await(() -> led(1, 5) == 2);
        view().sendRequest(page, 1, 0x1000000000L);
        GraphicItem p = port(1, 5);
        Component canvas = view().getModel();
        EventQueue.invokeAndWait(() -> canvas.dispatchEvent(new MouseEvent(canvas, MouseEvent.MOUSE_PRESSED,
            System.currentTimeMillis(), MouseEvent.BUTTON1_MASK, p.x + 3, p.y + 3, 1, false, MouseEvent.BUTTON1)));
        Vector selected = view().getReadyEntries();
        assertEquals(1, selected.size());
        assertEquals(5, ((BitmaskEntry) selected.firstElement()).getKind());
        view().processRequest(page);
    }

    @Test
    void aRuleForOtherUnitTypesDisablesItsMenuEntry() {
        SwitchMenu menu = (SwitchMenu) context.getStore();
        assertEquals(347, menu.deviceMenu[3].getId());
        assertFalse(menu.deviceMenu[3].isEnabled(context));
        assertTrue(menu.deviceMenu[2].isEnabled(context));
    }

    @Test
    void anErrorAlarmTurnsTheStatusToErrorAndIsListedAndAcknowledged() throws Exception {
        String a = P + ".6.4.1.4.1.";
        stack.put(1, a + "1.5", "INTEGER", "5");
        stack.put(1, a + "2.5", "INTEGER", "64");
        stack.put(1, a + "3.5", "INTEGER", String.valueOf(620 << 16));
        stack.put(1, a + "4.5", "INTEGER", "3");
        stack.put(1, a + "5.5", "TIMETICKS", "0");
        stack.put(1, a + "6.5", "STRING", "Bridge loop");
        stack.put(1, a + "7.5", "STRING", "Check the cabling");
        stack.put(1, a + "8.5", "INTEGER", "1");
        stack.put(1, a + "9.5", "HEX", "00 00 00 00 00 00 00 00 00 00");
        stack.put(1, P + ".6.4.1.3.0", "TIMETICKS", "200");
        DiagnosticsController diagnostics = (DiagnosticsController) context.getLogger2();
        diagnostics.requestRefresh();
        await(() -> diagnostics.statusView.state == 64 && !diagnostics.statusView.steady);

        EventQueue.invokeAndWait(() -> diagnostics.statusView.onAction(null));
        TablePanel page = (TablePanel) context.getSettings().getPanel();
        DeviceStatus error = null;
        for (int i = 0; i < page.table.getRowCount(); i++) {
            if ("Bridge loop".equals(((DeviceStatus) page.table.getRowValueAt(i)).getDescription())) {
                error = (DeviceStatus) page.table.getRowValueAt(i);
                assertEquals("Error", page.table.getCellText(i, 1));
            }
        }
        DeviceStatus listed = error;
        assertTrue(listed != null);
        EventQueue.invokeAndWait(() -> page.acknowledge(listed));
        assertNull(stack.get(1, a + "2.5"));
        await(() -> diagnostics.statusView.state == 32);
        EventQueue.invokeAndWait(page::close);
    }

    @Test
    void theStackAddressPageGivesTheUnitWithTheDefaultAddressANewOne() throws Exception {
        String address = P + ".6.10.8.2.1.8.1.2";
        stack.put(1, address, "IPADDRESS", "192.0.2.1");
        EventQueue.invokeAndWait(() -> context.getSettings().execute(113, null, null, null));
        ManagedView page = (ManagedView) context.getSettings().getPanel();
        assertEquals(1, page.table.getSelectedIndex());
        page.addressField.setText("127.0.0");
        Thread t = new Thread(page::finish);
        t.start();
        await(() -> !t.isAlive());
        assertEquals("Error", titles.lastElement());
        assertEquals("192.0.2.1", stack.get(1, address));
        page.addressField.setText("127.0.0.2");
        EventQueue.invokeAndWait(page::finish);
        assertEquals("127.0.0.2", stack.get(1, address));
        EventQueue.invokeAndWait(page::close);
    }
}
