package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.util.Enumeration;
import java.util.Vector;
import java.util.function.BooleanSupplier;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

/**
 * The device view of the program started as Manager.main starts it, against the stand-in's two
 * units (needs a display: xvfb): discovery, LEDs, selection, menu rules, diagnostics, page 113.
 */
@TestMethodOrder(MethodOrderer.MethodName.class)
class DeviceViewTest {

    static final String P = ".1.3.6.1.4.1.343";
    static standin.SwitchStack stack;
    static ManagerBase shell;
    static Session2 ctx;
    static Vector<String> messages = new Vector<>();

    @BeforeAll
    static void start() throws Exception {
        stack = new standin.SwitchStack("stubs/stack.txt", 17200, 17201);
        stack.start();
        Manager.main(new String[] {"-address", "127.0.0.1", "-port", "17200", "-timeout", "1500"});
        for (Frame f : Frame.getFrames()) {
            if (f.isShowing() && f.getComponentCount() > 0 && f.getComponent(0) instanceof ManagerBase) {
                shell = (ManagerBase) f.getComponent(0);
            }
        }
        ctx = (Session2) shell.context;
        EventQueue.invokeAndWait(((LoginPanel) ctx.getSettings().getPanel())::login);
        await(() -> ctx.getMonitor().getIndex() == 2 && view().countChannels() == 2);
    }

    @AfterAll
    static void stop() {
        shell.stop();
        shell.destroy();
        stack.stop();
    }

    static ChannelManager view() {
        return ctx.getDevices() instanceof ChannelManager ? (ChannelManager) ctx.getDevices() : null;
    }

    /** Waits for done; answers the stack question with yes, other message boxes with OK. */
    static void await(BooleanSupplier done) throws Exception {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            for (Window w : Window.getWindows()) {
                if (w instanceof MessageDialog && w.isShowing()) {
                    messages.add(((MessageDialog) w).getTitle());
                    ((MessageDialog) w).close(((MessageDialog) w).getTitle().equals("Stack Management") ? 6 : 1);
                }
            }
            Thread.sleep(100);
        }
        assertTrue(done.getAsBoolean());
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
        assertEquals(2, ((ThumbnailGridPanel) ctx.getFilter()).items.size());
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
        SwitchMenu menu = (SwitchMenu) ctx.getStore();
        assertEquals(347, menu.deviceMenu[3].getId());
        assertFalse(menu.deviceMenu[3].isEnabled(ctx));
        assertTrue(menu.deviceMenu[2].isEnabled(ctx));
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
        DiagnosticsController diagnostics = (DiagnosticsController) ctx.getLogger2();
        diagnostics.requestRefresh();
        await(() -> diagnostics.statusView.state == 64 && !diagnostics.statusView.steady);

        EventQueue.invokeAndWait(() -> diagnostics.statusView.onAction(null));
        TablePanel page = (TablePanel) ctx.getSettings().getPanel();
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
        EventQueue.invokeAndWait(() -> ctx.getSettings().execute(113, null, null, null));
        ManagedView page = (ManagedView) ctx.getSettings().getPanel();
        assertEquals(1, page.table.getSelectedIndex());
        page.addressField.setText("127.0.0");
        Thread t = new Thread(page::finish);
        t.start();
        await(() -> !t.isAlive());
        assertEquals("Error", messages.lastElement());
        assertEquals("192.0.2.1", stack.get(1, address));
        page.addressField.setText("127.0.0.2");
        EventQueue.invokeAndWait(page::finish);
        assertEquals("127.0.0.2", stack.get(1, address));
        EventQueue.invokeAndWait(page::close);
    }
}
