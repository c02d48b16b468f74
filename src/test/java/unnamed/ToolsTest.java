package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.EventQueue;
import java.awt.Frame;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Tools: the Synchronization Manager wizard and Switch Order against the stand-in (needs xvfb).
 */
class ToolsTest extends StandInProgram {

    static final String CLOCK = ".1.3.6.1.4.1.343.6.1.5.0", NAME = ".1.3.6.1.2.1.1.5.0";

    @BeforeAll
    static void start() throws Exception {
        UpdateTest.login(17810);
    }

    /** The wizard opened from its menu id and led to its results page, from the first unit. */
    static SyncWizard synchronize() throws Exception {
        // A save makes the program read the stack again.
        await(() -> ((ChannelView) shell.context.getDevices()).countChannels() == 2);
        assertTrue(shell.context.getSettings().execute(521, null, null, null));
        SyncWizard wizard = (SyncWizard) shell.context.getSettings().getPanel();
        EventQueue.invokeAndWait(wizard::next);
        assertTrue(wizard.checkPage.resultLabel.getText().startsWith("All switches have the same firmware"));
        EventQueue.invokeAndWait(wizard::next);
        assertEquals("127.000.000.001", wizard.selectionPage.switchChoice.getSelectedItem());
        EventQueue.invokeAndWait(wizard::next);
        await(() -> wizard.nextButton.isEnabled());
        EventQueue.invokeAndWait(wizard::next);
        assertTrue(wizard.current == wizard.completedPage);
        assertFalse(wizard.nextButton.isEnabled());
        return wizard;
    }

    @Test
    void synchronizationMakesTheSecondUnitTakeTheFirstsSettings() throws Exception {
        stack.put(1, CLOCK, "INTEGER", "946684800");
        SyncWizard wizard = synchronize();
        assertFalse(wizard.completedPage.failed);
        assertTrue(wizard.completedPage.completedLabel.isShowing());
        assertEquals("Switch 2", stack.get(2, NAME));
        assertTrue(Math.abs(Long.parseLong(stack.get(2, CLOCK)) - Long.parseLong(stack.get(1, CLOCK))) < 5);
        EventQueue.invokeAndWait(() -> wizard.finishButton.dispatchEvent(
            new java.awt.event.ActionEvent(wizard.finishButton, java.awt.event.ActionEvent.ACTION_PERFORMED, "")));
        assertEquals("1", stack.get(2, ".1.3.6.1.4.1.343.6.1.8.1.1.1"));
    }

    @Test
    void aFlashSaveRefusedAtFinishIsShownInAnErrorBox() throws Exception {
        SyncWizard wizard = synchronize();
        // the device refuses the save command: its command object takes no number now
        stack.put(1, ".1.3.6.1.4.1.343.6.1.9.0", "STRING", "busy");
        messages.clear();
        onEdt(() -> wizard.finishButton.dispatchEvent(
            new java.awt.event.ActionEvent(wizard.finishButton, java.awt.event.ActionEvent.ACTION_PERFORMED, "")));
        stack.put(1, ".1.3.6.1.4.1.343.6.1.9.0", "INTEGER", "1");
        assertTrue(messages.toString().contains("The command could not be completed on the device"), messages.toString());
        assertEquals("Error", titles.lastElement());
    }

    @Test
    void aGroupRefusedIsReportedFailed() throws Exception {
        stack.put(2, ".1.3.6.1.2.1.1.6.0", "INTEGER", "0");
        SyncWizard wizard = synchronize();
        assertEquals("[4, -1, -1, -1, -1, -1]", java.util.Arrays.toString(wizard.getStackIndices()));
        assertTrue(wizard.completedPage.failed);
        EventQueue.invokeAndWait(() -> wizard.completedPage.actionPerformed(
            new java.awt.event.ActionEvent(wizard.completedPage.detailsButton, 0, "")));
        String details = null;
        for (Frame f : Frame.getFrames()) {
            for (Component c : f.getComponents()) {
                if (c instanceof SyncDetailsDialog && f.isShowing()) {
                    details = ((SyncDetailsDialog) c).text.getText();
                }
            }
        }
        assertTrue(details.contains("System failed-> Not able to change parameter. Bad value\nDate/Time OK"), details);
        assertEquals("Synchronization Manager", ((Frame) wizard.getParent()).getTitle());
        EventQueue.invokeAndWait(() -> wizard.actionPerformed(new java.awt.event.ActionEvent(wizard.cancelButton, 0, "")));
        assertFalse(wizard.completedPage.dialog.isShowing());
        stack.put(2, ".1.3.6.1.2.1.1.6.0", "STRING", "Lab rack 3");
    }

    @Test
    void clocksApartListAStackErrorWhoseAutoFixOpensTheWizard() throws Exception {
        stack.put(1, CLOCK, "INTEGER", String.valueOf(Long.parseLong(stack.get(2, CLOCK)) + 100000));
        assertTrue(context.getSettings().execute(500, null, null, null));
        TablePanel page = (TablePanel) context.getSettings().getPanel();
        int[] row = {-1};
        await(() -> {
            // the poll may refill the table between the count and the read: a row gone reads null
            for (int i = 0; i < page.table.getRowCount(); i++) {
                DeviceStatus status = (DeviceStatus) page.table.getRowValueAt(i);
                if (status != null && status.isStackError()) {
                    row[0] = i;
                }
            }
            return row[0] >= 0;
        });
        assertEquals("Unsynchronized stack! Different time settings.", ((DeviceStatus) page.table.getRowValueAt(row[0])).getDescription());
        // a refill between the select and the update clears the selection: select again
        await(() -> {
            page.table.select(row[0]);
            page.update();
            return page.autoFixButton.isEnabled();
        });
        EventQueue.invokeAndWait(() -> page.actionPerformed(new java.awt.event.ActionEvent(page.autoFixButton, 0, "")));
        assertTrue(context.getSettings().getPanel() instanceof SyncWizard);
    }

    @Test
    void newSwitchOrderIsWritten() throws Exception {
        assertTrue(shell.context.getSettings().execute(540, null, null, null));
        SwitchOrderPanel page = (SwitchOrderPanel) shell.context.getSettings().getPanel();
        assertEquals("2. 127.000.000.002", page.order.getItem(1));
        page.order.select(1);
        page.move(-1);
        page.apply();
        assertEquals("2", stack.get(1, ".1.3.6.1.4.1.343.6.10.8.2.1.2.1.1"));
        assertEquals("1", stack.get(1, ".1.3.6.1.4.1.343.6.10.8.2.1.2.1.2"));
        assertEquals("1. 127.000.000.002", page.order.getItem(0));
    }
}
