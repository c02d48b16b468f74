package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static unnamed.VlanRoutingTest.hex;
import static unnamed.VlanRoutingTest.shown;

import java.awt.Frame;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The routing sub-dialogs of the VLAN/Routing page against the stand-in (needs a display: xvfb):
 * a static route added, listed and removed, a next hop outside the link's subnets refused; a
 * tunnel's TTL changed, one out of range refused; a stack address changed, a duplicate refused.
 */
class RoutingDialogsTest extends StandInProgram {

    static VlanRoutingPanel page;
    static final String P = ".1.3.6.1.4.1.343";

    @BeforeAll
    static void start() throws Exception {
        session(17102);
        // Logged in, so that the stack's switches are known (Stack IP Addresses lists them).
        onEdt(() -> LoginPanel.connect(context, "127.0.0.1", "public"));
        await(() -> context.getDevices() instanceof ChannelView && ((ChannelView) context.getDevices()).countChannels() == 2);
        page = open(156, VlanRoutingPanel.class);
    }

    /** Writes the dialog's values and closes it, as its OK button does. */
    static void applyAndClose(BaseDialog dialog) throws Exception {
        onEdt(() -> {
            try {
                dialog.apply();
            } catch (SnmpException e) {
                throw new IllegalStateException(e);
            }
            dialog.close();
        });
    }

    @Test
    void staticRouteAddedListedAndRemovedNextHopOutsideTheLinkRefused() throws Exception {
        onEdt(() -> page.pressed(page.addRouteButton));
        StaticRouteDialog dialog = shown(StaticRouteDialog.class);
        dialog.networkField.setText("192.168.50.0");
        dialog.maskField.setText("255.255.255.0");
        dialog.vlanChoice.select(0);
        dialog.nextHopField.setText("10.9.0.1");
        VlanException refused = assertThrows(VlanException.class, dialog::apply);
        assertTrue(refused.getMessage().contains("does not match"), refused.getMessage());

        dialog.nextHopField.setText("10.2.0.200");
        applyAndClose(dialog);
        // The dialog's title, now an edit's, is its own window's; the page's window keeps the page's.
        assertEquals("Edit IP Static Route : " + VlanRoutingPanel.deviceLabel, ((Frame) dialog.getParent()).getTitle());
        assertEquals("VLAN/Routing", ((Frame) page.getParent()).getTitle());
        assertEquals("10.2.0.200", stack.get(1, P + ".6.21.1.4.1.4.0.0.1.44.192.168.50.0"));
        await(() -> page.routeList.getItemCount() == 2);
        assertEquals("192.168.50.0/255.255.255.0 via 10.2.0.200 metric 1 link 300", page.routeList.getItem(1));

        page.routeList.select(1);
        onEdt(() -> page.pressed(page.removeRouteButton));
        assertNull(stack.get(1, P + ".6.21.1.4.1.4.0.0.1.44.192.168.50.0"));
        await(() -> page.routeList.getItemCount() == 1);
    }

    @Test
    void anEditedRouteMovesToTheRowOfItsNewLink() throws Exception {
        page.routeList.select(0);
        onEdt(() -> page.pressed(page.editRouteButton));
        StaticRouteDialog dialog = shown(StaticRouteDialog.class);
        assertTrue(new IpAddress(dialog.networkField.getText()).matchesString("172.16.0.0"));
        // The same destination on the other link (301): the route's row is keyed by the new link.
        dialog.vlanChoice.select(1);
        dialog.nextHopField.setText("10.3.0.254");
        dialog.apply();
        assertEquals("301", stack.get(1, P + ".6.21.1.4.1.1.0.0.1.45.172.16.0.0"));
        assertNull(stack.get(1, P + ".6.21.1.4.1.1.0.0.1.44.172.16.0.0"));
        // A new destination and link at once: the row of the old link goes, the new link's is written.
        dialog.networkField.setText("172.17.0.0");
        dialog.vlanChoice.select(0);
        dialog.nextHopField.setText("10.2.0.254");
        applyAndClose(dialog);
        assertNull(stack.get(1, P + ".6.21.1.4.1.1.0.0.1.45.172.16.0.0"));
        assertEquals("300", stack.get(1, P + ".6.21.1.4.1.1.0.0.1.44.172.17.0.0"));
        assertEquals("10.2.0.254", stack.get(1, P + ".6.21.1.4.1.4.0.0.1.44.172.17.0.0"));
        await(() -> page.routeList.getItemCount() == 1 && page.routeList.getItem(0).endsWith("metric 2 link 300")
            && page.routeList.getItem(0).startsWith("172.17.0.0/"));
    }

    @Test
    void tunnelTtlChangedOutOfRangeRefused() throws Exception {
        page.tunnelList.select(0);
        onEdt(() -> page.pressed(page.editTunnelButton));
        DvmrpTunnelDialog dialog = shown(DvmrpTunnelDialog.class);
        assertEquals("Multicast Tunnel", dialog.nameField.getText());
        assertTrue(new IpAddress(dialog.remoteChoice.getSelectedItem()).matchesString("10.2.0.1"));
        dialog.ttlField.setText("0");
        assertThrows(VlanException.class, dialog::apply);
        dialog.ttlField.setText("32");
        applyAndClose(dialog);
        assertEquals("32", stack.get(1, P + ".6.21.1.1.1.22.340"));
        await(() -> page.tunnelList.getItem(0).contains("TTL 32 metric 3  enabled"));
    }

    @Test
    void aLongTunnelNameIsCutToItsField() throws Exception {
        onEdt(() -> page.pressed(page.addTunnelButton));
        DvmrpTunnelDialog dialog = shown(DvmrpTunnelDialog.class);
        int remotes = dialog.remoteChoice.getItemCount();
        dialog.refresh();
        assertEquals(remotes, dialog.remoteChoice.getItemCount());
        String name = "Multicast tunnel to the lab, second floor east";
        dialog.nameField.setText(name);
        dialog.remoteField.setText("192.0.2.88");
        dialog.apply();
        onEdt(dialog::close);
        await(() -> page.tunnelList.getItemCount() == 2);
        // The new tunnel takes the first free id, 341; its name field holds 30 bytes.
        assertEquals(name.substring(0, 30), new String(hex(stack.get(1, P + ".6.21.1.1.1.23.341")), "ISO-8859-1"));
        assertEquals("192.0.2.88", stack.get(1, P + ".6.21.1.1.1.25.341"));
    }

    @Test
    void stackAddressChangedDuplicateRefused() throws Exception {
        onEdt(() -> page.pressed(page.stackIpButton));
        VlanIpRoutingDialog dialog = shown(VlanIpRoutingDialog.class);
        dialog.ipText2.setText("127.0.0.1");
        ValueException twice = assertThrows(ValueException.class, dialog::apply);
        assertEquals("The same IP address is entered twice.", twice.getMessage());
        dialog.ipText2.setText("127.0.0.2");
        dialog.maskText2.setText("255.255.0.0");
        applyAndClose(dialog);
        assertEquals("255.255.0.0", stack.get(1, P + ".6.10.8.2.1.9.1.2"));
        assertEquals("127.0.0.2", stack.get(1, P + ".6.10.8.2.1.8.1.2"));
    }
}
