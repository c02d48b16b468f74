package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.Vector;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Configure > Port and Configure > ATM pages opened by id through the page host, against the
 * stand-in (needs a display: xvfb), on the port or unit selected in the device view.
 */
class ConfigurePortTest extends StandInProgram {

    static final String P = "1.3.6.1.4.1.343";

    @BeforeAll
    static void start() throws Exception {
        session(17410);
        assertNull(LoginPanel.connect(context, "127.0.0.1", "public"));
        // the modules are known once the slots of the units are read
        await(() -> context.getDevices() instanceof ChannelView && ((ChannelView) context.getDevices()).hasHdChannel());
    }

    /** Opens page id with port of unit selected in the device view, as clicks on them do. */
    static <T> T open(int id, Class<T> type, int unit, int port) throws Exception {
        T page = open(id, type);
        ChannelManager view = (ChannelManager) context.getDevices();
        view.collect(0x400000000L, new Vector(Arrays.asList(unit)), true);
        if (port > 0) {
            view.applyToChannel(unit, new Vector(Arrays.asList(port)), true);
        }
        // the page reads again on the selection change, in the background: let that end first
        Thread.sleep(500);
        ((ConfigBase) page).refresh();
        return page;
    }

    @Test
    void portDisabledThroughGeneralReadsBackDisabled() throws Exception {
        PortGeneralDialog page = open(194, PortGeneralDialog.class, 2, 6);
        assertTrue(page.enabledBox.getState());
        page.enabledBox.setState(false);
        page.descriptionField.setText("Printer");
        page.apply();
        assertEquals("2", stack.get(2, "1.3.6.1.2.1.2.2.1.7.6"));
        assertEquals("Printer", stack.get(2, P + ".6.10.2.4.1.4.1.1.6"));
        assertEquals("1", stack.get(1, "1.3.6.1.2.1.2.2.1.7.6"));
        page.refresh();
        assertFalse(page.enabledBox.getState());
    }

    @Test
    void portModeAndSpanningTreeAreWrittenAndRangesChecked() throws Exception {
        PortModePanel mode = open(195, PortModePanel.class, 1, 3);
        assertEquals("100 Mbps auto", mode.speedChoice.getSelectedItem());
        mode.speedChoice.select("10 Mbps");
        mode.duplexChoice.select("Half");
        mode.apply();
        assertEquals("1", stack.get(1, P + ".6.10.2.4.1.13.1.1.3"));
        // a port without link has no speed to write
        PortModePanel none = open(195, PortModePanel.class, 1, 24);
        assertEquals("N/A", none.speedChoice.getSelectedItem());
        assertThrows(ValueException.class, none::apply);

        PortSpanningTreePanel stp = open(201, PortSpanningTreePanel.class, 1, 4);
        assertEquals("Forwarding", stp.stateField.getText());
        stp.priorityField.setText("256");
        assertThrows(ValueException.class, stp::apply);
        stp.priorityField.setText("64");
        stp.costField.setText("100");
        stp.apply();
        assertEquals("64", stack.get(1, "1.3.6.1.2.1.17.2.15.1.2.4"));
        assertEquals("100", stack.get(1, "1.3.6.1.2.1.17.2.15.1.5.4"));
    }

    @Test
    void mirrorPortIsSetButNotToTheMirroredPort() throws Exception {
        PortMirroringPanel page = open(198, PortMirroringPanel.class, 1, 0);
        assertEquals("Port 24", page.mirrorChoice.getSelectedItem());
        page.sourceChoice.select("Port 3");
        page.mirrorChoice.select("Port 3");
        assertThrows(ValueException.class, page::apply);
        page.mirrorChoice.select("Port 20");
        page.enabledBox.setState(true);
        page.apply();
        assertEquals("20", stack.get(1, P + ".6.10.6.2.0"));
        assertEquals("1", stack.get(1, P + ".6.10.6.3.0"));
    }

    @Test
    void uplinkModeAndAtmPagesWriteTheModules() throws Exception {
        UplinkModePanel uplink = open(449, UplinkModePanel.class, 1, 0);
        assertTrue(uplink.modeChoice.isEnabled(), uplink.moduleLabel.getText());
        uplink.modeChoice.select("Backup");
        uplink.apply();
        assertEquals("2", stack.get(1, P + ".6.10.9.1.1.1.2.1"));

        AtmPortModeDialog atm = open(450, AtmPortModeDialog.class, 1, 0);
        assertTrue(atm.sonetOption.getState());
        atm.sdhOption.setState(true);
        atm.apply();
        assertEquals("2", stack.get(1, "1.3.6.1.4.1.326.2.10.2.1.2.1.0"));

        LanePanel lane = open(453, LanePanel.class, 1, 0);
        assertEquals("ELAN1", lane.nameField.getText());
        assertEquals("Operational", lane.stateField.getText());
        lane.lesField.setText("39.84");
        assertThrows(ValueException.class, lane::apply);
        lane.refresh();
        lane.modeChoice.select("Manual");
        lane.nameField.setText("Sales");
        lane.apply();
        assertEquals("2", stack.get(1, "1.3.6.1.4.1.353.5.3.1.1.1.1.4.1"));
        assertEquals("Sales", stack.get(1, "1.3.6.1.4.1.353.5.3.1.1.1.1.7.1"));
    }

    @Test
    void uplinkModeInTheAtmTopicIsTheAtmUplinks() throws Exception {
        SwitchMenu menu = (SwitchMenu) context.getStore();
        onEdt(() -> context.getSettings().execute(454, null, menu.atmUplinkItems, menu.atmUplinkItems[0]));
        UplinkModePanel uplink = (UplinkModePanel) ((AlternativePanel) context.getSettings().getPanel()).content;
        uplink.refresh();
        assertEquals("ATM uplink module in slot 2 of Switch 1", uplink.moduleLabel.getText());
        uplink.modeChoice.select("Backup");
        uplink.apply();
        assertEquals("2", stack.get(1, P + ".6.10.9.1.1.1.2.2"));
    }
}
