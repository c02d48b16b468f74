package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.Window;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

/**
 * Update and Reset: Configuration, Firmware and Reboot against the stand-in (needs a display: xvfb).
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class UpdateTest {

    static standin.SwitchStack stack;
    static ManagerBase shell;

    /** The program started and logged in to the stand-in on ports port and port + 1. */
    static ManagerBase login(int port) throws Exception {
        List<Frame> before = Arrays.asList(Frame.getFrames());
        Manager.main(new String[] {"-address", "127.0.0.1", "-port", String.valueOf(port),
            "-tftpport", String.valueOf(port + 1), "-timeout", "1500"});
        ManagerBase started = null;
        for (Frame f : Frame.getFrames()) {
            if (!before.contains(f) && f.getComponentCount() > 0 && f.getComponent(0) instanceof ManagerBase) {
                started = (ManagerBase) f.getComponent(0);
            }
        }
        ManagerBase s = started;
        assertEquals(null, LoginPanel.connect(s.context, "127.0.0.1", "public"));
        StartTest.await(() -> s.context.getMonitor().getIndex() == 2 && s.context.getDevices() instanceof ChannelView
            && ((ChannelView) s.context.getDevices()).countChannels() == 2);
        return s;
    }

    @BeforeAll
    static void start() throws Exception {
        stack = new standin.SwitchStack("stubs/stack.txt", 17800, 17801);
        stack.start();
        shell = login(17800);
    }

    @AfterAll
    static void stop() {
        shell.stop();
        shell.destroy();
        stack.stop();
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
        StartTest.await(() -> ((ChannelView) shell.context.getDevices()).countChannels() == 2);
        assertTrue(shell.context.getSettings().execute(479, null, null, null));
        FirmwarePanel page = (FirmwarePanel) shell.context.getSettings().getPanel();
        assertEquals("Unit 2 (127.000.000.002): Version 2.63 (stand-in), firmware id 41263", page.units.getItem(1));
        // A server address that is not one is refused before anything is sent.
        page.serverField.setText("10.0.0");
        page.fileField.setText("firmware-2.64.img");
        EventQueue.invokeLater(page::update);
        StartTest.await(() -> Arrays.stream(Window.getWindows()).anyMatch(w -> w instanceof MessageDialog && w.isShowing()));
        StartTest.await(() -> Arrays.stream(Window.getWindows()).noneMatch(w -> w instanceof MessageDialog && w.isShowing()));
        assertEquals("1", stack.get(1, ".1.3.6.1.4.1.343.6.1.11.3.0"));
        page.serverField.setText("127.0.0.1");
        page.fileField.setText("firmware-2.64.img");
        EventQueue.invokeAndWait(page::update);
        StartTest.await(() -> page.updateButton.isEnabled());
        assertEquals("The firmware of 127.000.000.001 is updated.", page.statusLabel.getText());
        page.fileField.setText("missing.img");
        EventQueue.invokeAndWait(page::update);
        StartTest.await(() -> page.updateButton.isEnabled());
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
        StartTest.await(() -> page.statusLabel.getText().length() > 0 && !page.statusLabel.getText().startsWith("Restarting"));
        assertEquals("Restarted.", page.statusLabel.getText());
        assertTrue(Long.parseLong(stack.get(2, ".1.3.6.1.2.1.1.3.0")) < before);
        StartTest.await(() -> ((ChannelView) shell.context.getDevices()).countChannels() == 2);
    }
}
