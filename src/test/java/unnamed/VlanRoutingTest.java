package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Frame;
import java.awt.event.ActionEvent;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Configure > VLAN/Routing (id 156) against the stand-in (needs a display: xvfb): the page lists
 * the device's VLANs; the Add VLAN wizard refuses a duplicate name and a port without its unit and
 * creates a VLAN with only its own port policy, which the connection check then confirms; a VLAN's
 * members are added and removed, and a VLAN removed, where the VLAN rules allow it; rights held by another station lead to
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

        // A wizard cancelled after its policy leaves nothing to the next one.
        wizard.addVlanPage.nameField.setText("Ops");
        onEdt(wizard::next);
        wizard.addPolicyPage.valueField.setText("1/9");
        onEdt(wizard::next);
        onEdt(() -> wizard.actionPerformed(new ActionEvent(wizard.cancelButton, 0, "Cancel")));
        onEdt(() -> page.pressed(page.addVlanButton));
        VlanWizardPage next = shown(VlanWizardPage.class);
        next.addVlanPage.nameField.setText("Guest");
        onEdt(next::next);
        // On the stack a port without its unit is refused.
        next.addPolicyPage.valueField.setText("7");
        onEdt(next::next);
        assertTrue(messages.lastElement().contains("Illegal value"), messages.toString());
        next.addPolicyPage.valueField.setText("1/7");
        onEdt(next::next);
        assertTrue(next.current == next.useRoutingPage);
        onEdt(next::next);
        assertEquals("VLAN 4: Guest\nPolicy: port 1/7\n", next.summaryPage.summary.getText());
        // The other VLANs' policy rows are not written again.
        stack.put(1, P + ".6.11.1.13.1.4.3.10.3.0.0", "HEX", "ff ff 00 00");
        onEdt(() -> next.actionPerformed(new ActionEvent(next.finishButton, 0, "Finish")));

        assertEquals("Guest", new String(hex(stack.get(1, P + ".6.11.1.9.1.3.4")), "ISO-8859-1"));
        assertEquals("ff ff 00 00", stack.get(1, P + ".6.11.1.13.1.4.3.10.3.0.0"));
        assertNotNull(stack.get(1, P + ".6.11.1.24.1.4.4.2.0.0.0.1.0.7"), messages.toString());
        // The reload runs the connection check, which acknowledges the change, and lists the VLAN.
        await(() -> "5".equals(stack.get(1, P + ".6.11.1.18.0")) && page.vlanList.getItemCount() == 4);
        assertTrue(page.vlanList.getItem(3).startsWith("4  Guest  port 1/7"), page.vlanList.getItem(3));
    }

    @Test
    void membersOfAVlanAddedAndRemovedAndAVlanRemoved() throws Exception {
        stack.put(1, P + ".6.11.1.9.1.3.9", "STRING", "Temp");
        stack.put(1, P + ".6.11.1.24.1.4.9.2.0.0.0.2.0.9", "HEX", "");
        VlanRoutingPanel page = open(156, VlanRoutingPanel.class);
        page.vlanList.select(2);
        onEdt(() -> page.pressed(page.membersButton));
        VlanMembersDialog members = shown(VlanMembersDialog.class);
        // A port of another VLAN is refused; a free one is written and listed.
        members.valueField.setText("1/5");
        onEdt(() -> members.actionPerformed(new ActionEvent(members.addButton, 0, "Add")));
        assertTrue(messages.lastElement().contains("another VLAN"), messages.toString());
        members.valueField.setText("2/3");
        onEdt(() -> members.actionPerformed(new ActionEvent(members.addButton, 0, "Add")));
        assertNotNull(stack.get(1, P + ".6.11.1.24.1.4.3.2.0.0.0.2.0.3"));
        await(() -> page.vlanList.getItem(2).endsWith(", port 2/3"));
        members.memberList.select(2);
        onEdt(() -> members.actionPerformed(new ActionEvent(members.removeButton, 0, "Remove")));
        assertEquals(null, stack.get(1, P + ".6.11.1.24.1.4.3.2.0.0.0.2.0.3"));
        await(() -> !page.vlanList.getItem(2).contains("port 2/3"));
        onEdt(members::close);

        // The last member stays; a routed VLAN stays; VLAN 9 is removed with its member.
        page.vlanList.select(page.vlanList.getItemCount() - 1);
        onEdt(() -> page.pressed(page.membersButton));
        VlanMembersDialog last = shown(VlanMembersDialog.class);
        last.memberList.select(0);
        onEdt(() -> last.actionPerformed(new ActionEvent(last.removeButton, 0, "Remove")));
        assertTrue(messages.lastElement().contains("at least one member"), messages.toString());
        onEdt(last::close);
        page.vlanList.select(2);
        onEdt(() -> page.pressed(page.removeVlanButton));
        VlanException refused = assertThrows(VlanException.class, shown(RemoveVlanDialog.class)::apply);
        assertTrue(refused.getMessage().contains("routed"), refused.getMessage());
        onEdt(shown(RemoveVlanDialog.class)::close);
        page.vlanList.select(page.vlanList.getItemCount() - 1);
        onEdt(() -> page.pressed(page.removeVlanButton));
        RemoveVlanDialog remove = shown(RemoveVlanDialog.class);
        remove.apply();
        assertEquals(null, stack.get(1, P + ".6.11.1.9.1.3.9"));
        assertEquals(null, stack.get(1, P + ".6.11.1.24.1.4.9.2.0.0.0.2.0.9"));
        await(() -> !String.join("|", page.vlanList.getItems()).contains("Temp"));
        onEdt(remove::close);
    }

    @Test
    void rightsHeldByAnotherStationLeadTo348AndRetrySucceedsOnceFree() throws Exception {
        stack.put(1, P + ".6.11.4.4.0", "INTEGER", "2");
        stack.put(1, P + ".6.11.4.5.0", "IPADDRESS", "127.0.0.9");
        VlanRoutingPanel page = open(156, VlanRoutingPanel.class);
        onEdt(() -> page.pressed(page.stpButton));
        VlanEditRightsDialog refused = shown(VlanEditRightsDialog.class);
        assertNotNull(refused);
        assertEquals("127.0.0.9", refused.ownerLabel.getText());
        assertTrue(shown(VlanStpDialog.class) == null);

        // The other station's rights end 3 s after the refusal; then trying again succeeds.
        Thread.sleep(3200);
        onEdt(() -> refused.answer(5));
        assertTrue(shown(VlanEditRightsDialog.class) == null);
        assertNotNull(shown(VlanStpDialog.class));
        assertTrue(page.rightsHeld);
        onEdt(() -> shown(VlanStpDialog.class).close());
    }

    @Test
    void aRouterLinkWithAllOnesInItsHostOrNetworkPartIsRefused() throws Exception {
        VlanRoutingPanel page = open(156, VlanRoutingPanel.class);
        onEdt(() -> page.pressed(page.addVlanButton));
        VlanWizardPage wizard = shown(VlanWizardPage.class);
        wizard.addVlanPage.nameField.setText("Routed");
        onEdt(wizard::next);
        wizard.addPolicyPage.valueField.setText("1/8");
        onEdt(wizard::next);
        wizard.useRoutingPage.routeBox.setState(true);
        onEdt(wizard::next);
        assertTrue(wizard.current == wizard.routingPage);
        wizard.routingPage.maskField.setText("255.255.255.0");
        wizard.routingPage.addressField.setText("10.5.0.255");
        onEdt(wizard::next);
        assertTrue(wizard.current == wizard.routingPage, "10.5.0.255 accepted");
        assertTrue(messages.lastElement().contains("host part of the router link 1 address is all ones"), messages.toString());
        wizard.routingPage.addressField.setText("255.255.255.1");
        onEdt(wizard::next);
        assertTrue(wizard.current == wizard.routingPage, "255.255.255.1 accepted");
        assertTrue(messages.lastElement().contains("network part of the router link 1 address is all ones"), messages.toString());
        onEdt(() -> wizard.actionPerformed(new ActionEvent(wizard.cancelButton, 0, "Cancel")));
    }

    @Test
    void stpIsOfferedAgainOnceThePoliciesAllowIt() throws Exception {
        VlanRoutingPanel page = open(156, VlanRoutingPanel.class);
        onEdt(() -> page.pressed(page.stpButton));
        VlanStpDialog stp = shown(VlanStpDialog.class);
        // The MAC and IP policies of the device's VLANs grey the box out.
        assertTrue(!stp.enabledBox.isEnabled());
        // Once the VLANs with those policies are gone, the next refresh offers the box again.
        VlanRoutingPanel.policies.removeAllElements();
        stp.refresh();
        assertTrue(stp.enabledBox.isEnabled(), "still greyed out after the refresh");
        onEdt(stp::close);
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
