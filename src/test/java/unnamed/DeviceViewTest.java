package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.EventQueue;
import java.awt.Menu;
import java.awt.MenuItem;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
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
    void aUnitLedAtAHighLevelLeavesItsOtherLedsAsTheyAre() throws Exception {
        String leds = P + ".7.3.1.1.13.1.1";
        stack.put(1, leds, "HEX", "80 02 01 02");
        long[] shown = {-1};
        await(() -> {
            GraphicItem p = port(1, 1);
            shown[0] = p == null ? -1 : ((GraphicItem) view().findParentEntry(p)).getVersion();
            return (shown[0] & 0xFF) == 0x80;
        });
        stack.put(1, leds, "HEX", "02 02 01 02");
        assertEquals(0x02010280L, shown[0]);
    }

    @Test
    void aClickOnAPortMakesItTheEntryThePageReads() throws Exception {
        ChannelListener page = new ChannelListener() {
            public void updateSelection() {
            }
        };
        await(() -> led(1, 5) == 2);
        view().sendRequest(page, 1, 0x1000000000L);
        press(port(1, 5), 1);
        Vector selected = view().getReadyEntries();
        assertEquals(1, selected.size());
        assertEquals(5, ((BitmaskEntry) selected.firstElement()).getKind());
        // a click on another port replaces the choice
        press(port(1, 7), 1);
        selected = view().getReadyEntries();
        assertEquals(1, selected.size());
        assertEquals(7, ((BitmaskEntry) selected.firstElement()).getKind());
        view().processRequest(page);
    }

    @Test
    void aPortOfUnit2ClickedAfterItsTabIsThePortDetailsPort() throws Exception {
        PortStatusDialog page = open(311, PortStatusDialog.class);
        await(() -> page.getTitle().endsWith("Port 12 - Switch 2") || tabAndPress(2, 12), page.getTitle());
        Vector units = view().getActiveEntries(0x400000000L);
        assertEquals(1, units.size());
        assertEquals(2, ((BitmaskEntry) units.firstElement()).getKind());
        tab(1);
    }

    @Test
    void aPermanentEntryIsAddedOnThePortChosenOnUnit2() throws Exception {
        PermanentEntriesPanel list = open(135, PermanentEntriesPanel.class);
        onEdt(() -> list.addButton.dispatchEvent(new ActionEvent(list.addButton, ActionEvent.ACTION_PERFORMED, "")));
        PermanentEntryDialog add = (PermanentEntryDialog) context.getSettings().getPanel();
        await(() -> add.portField.getText().equals("Port 7") && add.switchField.getText().equals("Switch 2")
            || tabAndPress(2, 7), add.switchField.getText() + " " + add.portField.getText());
        add.macField.setText("00:a0:c9:01:02:03");
        add.apply();
        assertEquals("7", stack.get(2, "1.3.6.1.4.1.343.6.10.7.1.1.2.0.160.201.1.2.3"));
        tab(1);
    }

    @Test
    void portConfigurationOfTheRightClickedPortOpensItsGeneralPage() throws Exception {
        await(() -> context.getEventBus().getTitle().startsWith("General for Port 2 - Switch 1")
            || rightClick(2, "Port Configuration"), context.getEventBus().getTitle());
    }

    @Test
    void portMonitoringOfTheRightClickedPortOffersPortDetails() throws Exception {
        await(() -> context.getEventBus().getTitle().endsWith("Status for Port 4 - Switch 1")
            || rightClick(4, "Port Monitoring", "Port Details"), context.getEventBus().getTitle());
    }

    /** A press of mouse button 1 or 3 on item in the device view. */
    static void press(GraphicItem item, int button) throws Exception {
        Component canvas = view().getModel();
        EventQueue.invokeAndWait(() -> canvas.dispatchEvent(new MouseEvent(canvas, MouseEvent.MOUSE_PRESSED,
            System.currentTimeMillis(), button == 1 ? MouseEvent.BUTTON1_MASK : MouseEvent.BUTTON3_MASK,
            item.x + 3, item.y + 3, 1, false, button)));
    }

    /** A click on the tab of unit in the strip above the device view. */
    static void tab(int unit) throws Exception {
        ThumbnailGridPanel grid = (ThumbnailGridPanel) context.getFilter();
        Rectangle r = ((SelectableItem) grid.items.elementAt(unit - 1)).getBounds();
        EventQueue.invokeAndWait(() -> grid.dispatchEvent(new MouseEvent(grid, MouseEvent.MOUSE_PRESSED,
            System.currentTimeMillis(), MouseEvent.BUTTON1_MASK, r.x + 5, r.y + 5, 1, false, MouseEvent.BUTTON1)));
    }

    /** Clicks the tab of unit, then the port (again, where a rebuild of the view cleared them); false. */
    static boolean tabAndPress(int unit, int number) {
        try {
            tab(unit);
            press(port(unit, number), 1);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        return false;
    }

    /** A right-click on port number of unit 1, then path in its popup menu (again, where a rebuild
     * of the view cleared the port); false. */
    static boolean rightClick(int number, String... path) {
        try {
            press(port(1, number), 3);
            popup(path);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        return false;
    }

    /** Chooses the entries of path in the popup menu that the device view opened. */
    static void popup(String... path) throws Exception {
        Menu menu = ((TooltipFactory) context.getTaskRunner()).popup;
        MenuItem item = null;
        for (String name : path) {
            for (int i = 0; i < menu.getItemCount(); i++) {
                if (menu.getItem(i).getLabel().equals(name)) {
                    item = menu.getItem(i);
                }
            }
            if (item instanceof Menu) {
                menu = (Menu) item;
            }
        }
        MenuItem chosen = item;
        onEdt(() -> chosen.dispatchEvent(new ActionEvent(chosen, ActionEvent.ACTION_PERFORMED, "")));
    }

    @Test
    void aRuleForOtherUnitTypesDisablesItsMenuEntry() {
        SwitchMenu menu = (SwitchMenu) context.getStore();
        assertFalse(menu.deviceMenu[3].isEnabled(context));
        assertTrue(menu.deviceMenu[2].isEnabled(context));
    }

    @Test
    void anAlarmOfAnUnknownComponentNamesItsSourceUnknown() throws Exception {
        putAlarm(6, 32, -65536, 0, "Fan stopped", "Replace the fan");
        stack.put(1, P + ".6.4.1.3.0", "TIMETICKS", "100");
        DiagnosticsController diagnostics = (DiagnosticsController) context.getLogger2();
        EventQueue.invokeAndWait(() -> diagnostics.statusView.onAction(null));
        TablePanel page = (TablePanel) context.getSettings().getPanel();
        diagnostics.requestRefresh();
        await(() -> rows(page.table).contains("Fan stopped"), rows(page.table));
        String listed = rows(page.table);
        EventQueue.invokeAndWait(page::close);
        assertTrue(listed.contains("Warning | Unknown | N/A | Fan stopped"), listed);
    }

    @Test
    void anErrorAlarmTurnsTheStatusToErrorAndIsListedAndAcknowledged() throws Exception {
        String a = P + ".6.4.1.4.1.";
        putAlarm(5, 64, 620 << 16, 3, "Bridge loop", "Check the cabling");
        stack.put(1, P + ".6.4.1.3.0", "TIMETICKS", "200");
        DiagnosticsController diagnostics = (DiagnosticsController) context.getLogger2();
        diagnostics.requestRefresh();
        await(() -> diagnostics.statusView.state == 64 && !diagnostics.statusView.steady);

        EventQueue.invokeAndWait(() -> diagnostics.statusView.onAction(null));
        TablePanel page = (TablePanel) context.getSettings().getPanel();
        DeviceStatus[] error = new DeviceStatus[1];
        await(() -> {
            synchronized (page.table.lock) {
                for (int i = 0; i < page.table.getRowCount(); i++) {
                    DeviceStatus row = (DeviceStatus) page.table.getRowValueAt(i);
                    if ("Bridge loop".equals(row.getDescription()) && "Error".equals(page.table.getCellText(i, 1))) {
                        error[0] = row;
                    }
                }
            }
            return error[0] != null;
        }, "no Error row for Bridge loop");
        DeviceStatus listed = error[0];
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

    /** Unit 1's alarm table row: code, severity, component, detail, time 0, texts, kind 1, no status. */
    static void putAlarm(int row, int severity, int component, int detail, String text, String advice) {
        String a = P + ".6.4.1.4.1.";
        stack.put(1, a + "1." + row, "INTEGER", String.valueOf(row));
        stack.put(1, a + "2." + row, "INTEGER", String.valueOf(severity));
        stack.put(1, a + "3." + row, "INTEGER", String.valueOf(component));
        stack.put(1, a + "4." + row, "INTEGER", String.valueOf(detail));
        stack.put(1, a + "5." + row, "TIMETICKS", "0");
        stack.put(1, a + "6." + row, "STRING", text);
        stack.put(1, a + "7." + row, "STRING", advice);
        stack.put(1, a + "8." + row, "INTEGER", "1");
        stack.put(1, a + "9." + row, "HEX", "00 00 00 00 00 00 00 00 00 00");
    }
}
