package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.EventQueue;
import java.util.Arrays;
import java.util.Vector;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Configure > Device pages opened by id through the page host, against the stand-in (needs a
 * display: xvfb): each writes what it shows and refuses the mistake it checks for.
 */
class ConfigureDeviceTest extends StandInProgram {

    static final String P = "1.3.6.1.4.1.343";

    @BeforeAll
    static void start() throws Exception {
        session(17400);
        assertNull(LoginPanel.connect(context, "127.0.0.1", "public"));
        // as the home page does, the pages wait for the discovery's last build of the view
        await(() -> context.getDevices() instanceof ChannelView && ((ChannelView) context.getDevices()).countChannels() == 2
            && !((BasePanel) context.getMonitor()).worker.pending);
    }

    @Test
    void bridgePriorityIsWrittenAndAForwardDelayOutOfRangeRefused() throws Exception {
        SpanningTreePanel page = open(134, SpanningTreePanel.class);
        assertEquals("32768", page.priorityField.getText());
        assertEquals("15", page.delayField.getText());
        page.priorityField.setText("4096");
        page.delayField.setText("31");
        assertThrows(ValueException.class, page::apply);
        assertEquals("32768", stack.get(1, "1.3.6.1.2.1.17.2.2.0"));
        // max age 20 s needs a forward delay of 11 s at least
        page.delayField.setText("10");
        assertThrows(ValueException.class, page::apply);
        page.delayField.setText("12");
        page.apply();
        assertEquals("4096", stack.get(1, "1.3.6.1.2.1.17.2.2.0"));
        assertEquals("1200", stack.get(1, "1.3.6.1.2.1.17.2.14.0"));
        page.refresh();
        assertEquals("4096", page.priorityField.getText());
    }

    @Test
    void switchForwardModeReachesThePorts() throws Exception {
        SwitchingPanel page = open(132, SwitchingPanel.class);
        assertEquals("Cut-through", page.modeChoice.getSelectedItem());
        page.modeChoice.select("Store-and-forward");
        page.apply();
        assertEquals("5", stack.get(1, P + ".6.10.2.4.1.16.1.1.7"));
        page.advancedButton.dispatchEvent(new java.awt.event.ActionEvent(page.advancedButton, 1001, ""));
        assertTrue(context.getSettings().getPanel() instanceof AdvancedSwitchingDialog);
    }

    @Test
    void aWrongAdvancedSwitchingNumberIsToldInOneBox() throws Exception {
        AdvancedSwitchingDialog page = open(133, AdvancedSwitchingDialog.class);
        page.enterErrorsField.setText("abc");
        messages.clear();
        onEdt(page::finish);
        assertEquals("[Illegal value entered for variable Number of errors to enter Store-and-forward: ]", messages.toString());
    }

    @Test
    void permanentEntryAddedThroughItsDialogIsListedAndRemoved() throws Exception {
        PermanentEntriesPanel list = open(135, PermanentEntriesPanel.class);
        assertEquals(2, list.entryList.getItemCount());
        EventQueue.invokeAndWait(() -> list.addButton.dispatchEvent(new java.awt.event.ActionEvent(list.addButton, 1001, "")));
        PermanentEntryDialog add = (PermanentEntryDialog) context.getSettings().getPanel();
        ChannelManager view = (ChannelManager) context.getDevices();
        Vector port = new Vector(Arrays.asList(9));
        view.applyToChannel(1, port, true);
        add.macField.setText("ff:ff:ff:ff:ff:ff");
        assertThrows(ValueException.class, add::apply);
        add.macField.setText("00:a0:c9:11:22:33");
        assertThrows(ValueException.class, add::apply);
        add.macField.setText("00:a0:c9:77:88:99");
        add.apply();
        assertEquals("9", stack.get(1, P + ".6.10.7.1.1.2.0.160.201.119.136.153"));
        // a second Apply with nothing changed writes nothing: the configuration stays saved
        stack.put(1, P + ".6.1.8.1.1.1", "INTEGER", "1");
        add.apply();
        assertEquals("1", stack.get(1, P + ".6.1.8.1.1.1"));

        PermanentEntriesPanel again = open(135, PermanentEntriesPanel.class);
        assertEquals(3, again.entryList.getItemCount());
        int i = Arrays.asList(again.entryList.getItems()).indexOf("Switch 1   00-A0-C9-77-88-99   Port 9");
        assertTrue(i >= 0, Arrays.toString(again.entryList.getItems()));
        again.entryList.select(i);
        again.pressed(again.removeButton);
        assertEquals(2, again.entryList.getItemCount());
        assertNull(stack.get(1, P + ".6.10.7.1.1.2.0.160.201.119.136.153"));
    }

    @Test
    void editedPermanentEntryKeepsItsPort() throws Exception {
        PermanentEntriesPanel list = open(135, PermanentEntriesPanel.class);
        list.entryList.select(Arrays.asList(list.entryList.getItems()).indexOf("Switch 1   00-A0-C9-11-22-33   Port 5"));
        onEdt(() -> list.editButton.dispatchEvent(new java.awt.event.ActionEvent(list.editButton, 1001, "")));
        PermanentEntryDialog edit = (PermanentEntryDialog) context.getSettings().getPanel();
        assertEquals("Port 5", edit.portField.getText());
        edit.apply();
        assertEquals("5", stack.get(1, P + ".6.10.7.1.1.2.0.160.201.17.34.51"));
    }

    @Test
    void aggregationGroupOfOnePortIsRefused() throws Exception {
        LinkAggregationPanel page = open(196, LinkAggregationPanel.class);
        assertEquals(24, page.portList.getItemCount());
        page.setGroup(0, 2);
        assertThrows(ValueException.class, page::apply);
        page.setGroup(1, 2);
        page.apply();
        assertEquals("2", stack.get(1, P + ".6.10.5.1.1.2.2"));
    }

    @Test
    void redundantMatrixAddressIsWrittenToTheUnitWithTheModule() throws Exception {
        // the modules are known once the slots of the units are read
        await(() -> ((ChannelView) context.getDevices()).hasHdChannel());
        RedundantMatrixPanel page = open(202, RedundantMatrixPanel.class);
        assertEquals(2, page.matrixList.getItemCount());
        assertEquals("127.000.000.002", page.ipField.getText());
        page.gatewayField.setText("127.0.0.254");
        page.priorityField.setText("0");
        assertThrows(ValueException.class, page::apply);
        page.priorityField.setText("3");
        page.apply();
        assertEquals("127.0.0.254", stack.get(2, P + ".6.10.8.4.1.7.2.1"));
        assertEquals("3", stack.get(2, P + ".6.10.8.4.1.3.2.1"));
    }
}
