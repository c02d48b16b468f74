package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.Panel;
import java.awt.Window;
import java.util.Arrays;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

/**
 * Update and Reset: Configuration, Firmware and Reboot against the stand-in (needs a display: xvfb).
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class UpdateTest extends StandInProgram {

    /** The program started and logged in to the stand-in on ports port and port + 1. */
    static void login(int port) throws Exception {
        program(port);
        assertEquals(null, LoginPanel.connect(context, "127.0.0.1", "public"));
        await(() -> titles.contains("Stack Management") && context.getMonitor().getIndex() == 2
            && context.getDevices() instanceof ChannelView && ((ChannelView) context.getDevices()).countChannels() == 2);
        // Managing the whole stack rebuilds the view once more.
        Thread.sleep(1500);
        await(() -> ((ChannelView) context.getDevices()).countChannels() == 2);
    }

    @BeforeAll
    static void start() throws Exception {
        login(17800);
    }

    @Test
    @Order(1)
    void savingToFlashIsReported() throws Exception {
        stack.put(1, ".1.3.6.1.4.1.343.6.1.8.1.1.1", "INTEGER", "4");
        assertTrue(shell.context.getSettings().execute(475, null, null, null));
        ConfigurationPanel page = (ConfigurationPanel) shell.context.getSettings().getPanel();
        assertEquals("Not saved", page.stateLabel.getText());
        page.save();
        assertEquals("1", stack.get(1, ".1.3.6.1.4.1.343.6.1.8.1.1.1"));
        assertEquals("1", stack.get(2, ".1.3.6.1.4.1.343.6.1.8.1.1.1"));
        assertEquals("Saved", page.stateLabel.getText());
    }

    @Test
    @Order(2)
    void firmwareUpdateFromTheServerOrAMissingFile() throws Exception {
        // Saving makes the program read the stack again.
        await(() -> ((ChannelView) shell.context.getDevices()).countChannels() == 2);
        assertTrue(shell.context.getSettings().execute(479, null, null, null));
        FirmwarePanel page = (FirmwarePanel) shell.context.getSettings().getPanel();
        assertEquals("Unit 2 (127.000.000.002): Version 2.63 (stand-in), firmware id 41263", page.units.getItem(1));
        // A server address that is not one is refused before anything is sent.
        page.serverField.setText("10.0.0");
        page.fileField.setText("firmware-2.64.img");
        EventQueue.invokeLater(page::update);
        await(() -> Arrays.stream(Window.getWindows()).anyMatch(w -> w instanceof MessageDialog && w.isShowing()));
        await(() -> Arrays.stream(Window.getWindows()).noneMatch(w -> w instanceof MessageDialog && w.isShowing()));
        assertEquals("1", stack.get(1, ".1.3.6.1.4.1.343.6.1.11.3.0"));
        page.serverField.setText("127.0.0.1");
        page.fileField.setText("firmware-2.64.img");
        EventQueue.invokeAndWait(page::update);
        await(() -> page.updateButton.isEnabled());
        assertEquals("The firmware of 127.000.000.001 is updated.", page.statusLabel.getText());
        page.fileField.setText("missing.img");
        EventQueue.invokeAndWait(page::update);
        await(() -> page.updateButton.isEnabled());
        assertEquals("The firmware update failed: File not found", page.statusLabel.getText());
    }

    @Test
    @Order(3)
    void rebootRestartsTheUptime() throws Exception {
        Thread.sleep(1500);
        long before = Long.parseLong(stack.get(2, ".1.3.6.1.2.1.1.3.0"));
        assertTrue(shell.context.getSettings().execute(478, null, null, null));
        RebootPanel page = (RebootPanel) shell.context.getSettings().getPanel();
        page.stackBox.setState(true);
        EventQueue.invokeLater(page::reboot);
        await(() -> page.statusLabel.getText().length() > 0 && !page.statusLabel.getText().startsWith("Restarting"));
        assertEquals("Restarted.", page.statusLabel.getText());
        assertTrue(Long.parseLong(stack.get(2, ".1.3.6.1.2.1.1.3.0")) < before);
        await(() -> ((ChannelView) shell.context.getDevices()).countChannels() == 2);
    }

    @Test
    @Order(4)
    void firmwareOfAUnitManagedAloneGoesToItsOwnAddress() throws Exception {
        ConfigTable settings = new ConfigTable();
        settings.hasAll(new String[] {"-address", "127.0.0.2", "-port", "17800", "-tftpport", "17801", "-timeout", "1500"});
        Session2 alone = (Session2) new ComponentFactory().createSession(settings);
        Frame window = new Frame();
        Panel main = new Panel();
        window.add(main);
        alone.open(main);
        // OK, not Yes, to the stack question: unit 2 is managed alone, the only unit of the view
        answer = 1;
        try {
            assertEquals(null, LoginPanel.connect(alone, "127.0.0.2", "public"));
            await(() -> alone.getMonitor().getIndex() == 2 && ((ChannelView) alone.getDevices()).countChannels() == 1
                && !((BasePanel) alone.getMonitor()).worker.pending);
            onEdt(() -> alone.getSettings().execute(479, null, null, null));
            FirmwarePanel page = (FirmwarePanel) alone.getSettings().getPanel();
            assertTrue(page.units.getItem(0).contains("(127.000.000.002)"), page.units.getItem(0));
            page.serverField.setText("127.0.0.1");
            page.fileField.setText("firmware-2.64.img");
            EventQueue.invokeAndWait(page::update);
            await(() -> page.updateButton.isEnabled());
            assertEquals("The firmware of 127.000.000.002 is updated.", page.statusLabel.getText());
            assertEquals("4", stack.get(2, ".1.3.6.1.4.1.343.6.1.11.3.0"));
        } finally {
            answer = 6;
            alone.close();
            window.dispose();
        }
    }

    @Test
    @Order(5)
    void aFlashSaveThatFailsAtCloseKeepsTheProgramOpen() throws Exception {
        // a change not saved, and a device that refuses the save command
        stack.put(1, ".1.3.6.1.4.1.343.6.1.8.1.1.1", "INTEGER", "4");
        stack.put(1, ".1.3.6.1.4.1.343.6.1.9.0", "STRING", "busy");
        await(() -> !((DiagnosticsController) context.getLogger2()).isConnected());
        boolean[] goOn = {true};
        Thread closing = new Thread(() -> goOn[0] = FlashMemoryGuard.confirmSave(context));
        messages.clear();
        closing.start();
        // Yes to the question, then OK to what follows
        await(() -> !closing.isAlive());
        stack.put(1, ".1.3.6.1.4.1.343.6.1.9.0", "INTEGER", "1");
        assertFalse(goOn[0]);
        assertTrue(messages.lastElement().contains("could not be saved"), messages.toString());
    }
}
