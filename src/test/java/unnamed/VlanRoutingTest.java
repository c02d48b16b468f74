package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Frame;
import java.awt.event.ActionEvent;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Configure > VLAN/Routing (id 156) against the stand-in (needs a display: xvfb): the page lists
 * the device's VLANs; the Add VLAN wizard refuses a duplicate name and creates a VLAN with a port
 * policy, which the connection check then confirms; rights held by another station lead to
 * dialog 348, and trying again once they are free opens the sub-dialog.
 */
class VlanRoutingTest extends StandInProgram {

    static final String P = ".1.3.6.1.4.1.343";

    @BeforeAll
    static void start() throws Exception {
        session(17100);
    }

    /** The sub-dialog of that class shown in a window of its own. */
    static <T> T shown(Class<T> type) {
        for (Frame f : Frame.getFrames()) {
            if (f.isShowing() && f.getComponentCount() > 0 && type.isInstance(f.getComponent(0))) {
                return type.cast(f.getComponent(0));
            }
        }
        return null;
    }

    @Test
    void pageListsVlansAndTheWizardAddsOne() throws Exception {
        VlanRoutingPanel page = open(156, VlanRoutingPanel.class);
        String vlans = String.join("|", page.vlanList.getItems());
        assertTrue(vlans.contains("2  Sales  IP 192.168.10.5, port 1/5"), vlans);
        assertTrue(vlans.contains("3  Lab  MAC 00-A0-C9-11-22-33, IP net 10.3.0.0/255.255.255.0"), vlans);

        onEdt(() -> page.pressed(page.addVlanButton));
        VlanWizardPage wizard = shown(VlanWizardPage.class);
        assertNotNull(wizard);
        // A name that a VLAN has already (in another case) is refused.
        wizard.addVlanPage.nameField.setText("lab");
        onEdt(wizard::next);
        assertTrue(messages.lastElement().contains("already exists"), messages.toString());
        assertTrue(wizard.current == wizard.addVlanPage);

        wizard.addVlanPage.nameField.setText("Guest");
        onEdt(wizard::next);
        wizard.addPolicyPage.valueField.setText("1/7");
        onEdt(wizard::next);
        assertTrue(wizard.current == wizard.useRoutingPage);
        onEdt(wizard::next);
        assertTrue(wizard.current == wizard.summaryPage);
        onEdt(() -> wizard.actionPerformed(new ActionEvent(wizard.finishButton, 0, "Finish")));

        assertEquals("Guest", new String(hex(stack.get(1, P + ".6.11.1.9.1.3.4")), "ISO-8859-1"));
        assertNotNull(stack.get(1, P + ".6.11.1.24.1.4.4.2.0.0.0.1.0.7"), messages.toString());
        // The reload runs the connection check, which acknowledges the change, and lists the VLAN.
        await(() -> "5".equals(stack.get(1, P + ".6.11.1.18.0")) && page.vlanList.getItemCount() == 4);
        assertTrue(page.vlanList.getItem(3).startsWith("4  Guest  port 1/7"), page.vlanList.getItem(3));
    }

    @Test
    void rightsHeldByAnotherStationLeadTo348AndRetrySucceedsOnceFree() throws Exception {
        stack.put(1, P + ".6.11.4.4.0", "INTEGER", "2");
        stack.put(1, P + ".6.11.4.5.0", "IPADDRESS", "127.0.0.9");
        VlanRoutingPanel page = open(156, VlanRoutingPanel.class);
        onEdt(() -> page.pressed(page.stpButton));
        FilterPanel348 refused = shown(FilterPanel348.class);
        assertNotNull(refused);
        assertEquals("127.0.0.9", refused.ownerLabel.getText());
        assertTrue(shown(VlanStpDialog.class) == null);

        // The other station's rights end 3 s after the refusal; then trying again succeeds.
        Thread.sleep(3200);
        onEdt(() -> refused.answer(5));
        assertTrue(shown(FilterPanel348.class) == null);
        assertNotNull(shown(VlanStpDialog.class));
        assertTrue(page.rightsHeld);
        onEdt(() -> shown(VlanStpDialog.class).close());
    }

    static byte[] hex(String text) {
        String[] parts = text.trim().split(" ");
        byte[] b = new byte[parts.length];
        for (int i = 0; i < parts.length; i++) {
            b[i] = (byte) Integer.parseInt(parts[i], 16);
        }
        return b;
    }
}
