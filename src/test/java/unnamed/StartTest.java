package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.EventQueue;
import java.util.Vector;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

/**
 * The program started as Manager.main starts it, against the stand-in (needs a display: xvfb).
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class StartTest extends StandInProgram {

    @BeforeAll
    static void start() throws Exception {
        program(0);
    }

    @Test
    @Order(1)
    void mainWindowHasTheMenuAndLogsInFromTheLoginPage() throws Exception {
        assertTrue(shell.isShowing());
        Vector groups = new Vector();
        for (Object e : ((DefaultLabelWidget) shell.context.getAgent()).getEntries()) {
            if (e instanceof MenuGroup) {
                groups.add(((MenuGroup) e).getName());
            }
        }
        assertEquals("[System Settings, Configure, Monitor, Update and Reset, Tools, Help]", groups.toString());

        LoginPanel login = (LoginPanel) shell.context.getSettings().getPanel();
        assertEquals("127.0.0.1", login.addressField.getText());
        EventQueue.invokeAndWait(login::login);
        await(() -> shell.context.getSettings().getPanel() instanceof HomePanel);
        await(() -> shell.context.getMonitor().getIndex() == 2 && shell.context.getDevices() instanceof ChannelView
            && ((ChannelView) shell.context.getDevices()).countChannels() == 2);
        // Home opens once the stack question is answered: titled with the stack, in the stack layout.
        SystemInfoPage home = (SystemInfoPage) ((HomePanel) shell.context.getSettings().getPanel()).content;
        assertEquals("System Information - Lab stack", home.getTitle());
        assertTrue(home.isStack);
        // Each line of the question on a line of its own.
        assertTrue(messages.lastElement().contains(" stack: 127.000.000.001 127.000.000.002 Do you"), messages.toString());
    }

    @Test
    @Order(4)
    void anotherConnectAsksTheStackQuestionAgain() throws Exception {
        int asked = messages.size();
        answer = 7;
        assertTrue(shell.context.getSettings().execute(1, null, null, null));
        EventQueue.invokeAndWait(((LoginPanel) shell.context.getSettings().getPanel())::login);
        await(() -> shell.context.getSettings().getPanel() instanceof HomePanel);
        assertEquals(asked + 1, messages.size());
        assertEquals(1, ((ChannelView) shell.context.getDevices()).countChannels());
        assertFalse(((SystemInfoPage) ((HomePanel) shell.context.getSettings().getPanel()).content).isStack);
    }

    @Test
    @Order(5)
    void scriptedLogonOpensHomeAsConnectDoes() throws Exception {
        // As in a page that logs in by script: no page shown before the logon.
        answer = 6;
        onEdt(() -> shell.context.getSettings().removeObject(shell.context.getSettings().getPanel()));
        new Thread(() -> shell.setLogonParams("-htmllogon true -address 127.0.0.1 -community public")).start();
        await(() -> shell.context.getSettings().getPanel() instanceof HomePanel);
        assertEquals(2, ((ChannelView) shell.context.getDevices()).countChannels());
    }

    @Test
    @Order(2)
    void pageOpenedByIdShows() throws Exception {
        Display pages = shell.context.getSettings();
        assertTrue(pages.execute(4, null, null, null));
        assertTrue(pages.getPanel() instanceof AboutPanel);
        assertTrue(pages.getPanel().isShowing());
    }

    @Test
    @Order(3)
    void loginWhereNothingAnswersIsReported() throws Exception {
        String before = shell.context.getMessageBus().getKey();
        assertEquals("No answer from 127.0.0.9.", LoginPanel.connect(shell.context, "127.0.0.9", "public"));
        assertEquals("10.0.0 is not an IP address.", LoginPanel.connect(shell.context, "10.0.0", "public"));
        assertEquals(before, shell.context.getMessageBus().getKey());
        assertTrue(shell.context.getSettings().execute(4, null, null, null));
    }
}
