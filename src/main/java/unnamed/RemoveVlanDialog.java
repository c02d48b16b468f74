package unnamed;

import java.awt.Label;
import java.util.Vector;

/**
 * Dialog 164 of the VLAN/Routing page: removes the chosen VLAN, its policies first, once the rules
 * allow it: not a VLAN through whose port this station reaches the device, not a routed VLAN.
 * Opened with {VlanRoutingPanel page, VlanChange vlan}.
 */
public class RemoveVlanDialog extends BaseDialog {
    public VlanRoutingPanel page;
    public VlanChange vlan;

    public RemoveVlanDialog(AppContext context, Object[] info) {
        super(context, "itp.dm.dlg.vlan.vlanrouting");
        page = (VlanRoutingPanel) info[0];
        vlan = (VlanChange) info[1];
        setTitle("Remove VLAN");
        setLayout(new AbsoluteLayout());
        add(new Label("Click OK to remove VLAN " + vlan.getId() + " (" + vlan.getName() + ") with its members."),
            new Bounds(12, 12, -1, -1));
    }

    public void apply() throws SnmpException {
        int id = vlan.getId(), system = SwitchVlanUtils.findSystemId(VlanRoutingPanel.vlanChanges);
        Vector chosen = new Vector();
        chosen.addElement(new Integer(id));
        if (!SwitchVlanUtils.canRemoveInterface(VlanRoutingPanel.vlanMembers, VlanRoutingPanel.vlanChanges,
            VlanRoutingPanel.policies, VlanRoutingPanel.routeLinks, VlanRoutingPanel.ipInterfaces, chosen, system, id,
            VlanRoutingPanel.extendedVlans, VlanRoutingPanel.portIndex)) {
            throw new VlanException("VLAN " + id + " holds the port through which this station reaches the device, so it cannot be removed.");
        }
        if (!SwitchVlanUtils.canRemoveInterface(VlanRoutingPanel.vlanMembers, VlanRoutingPanel.vlanChanges,
            VlanRoutingPanel.policies, VlanRoutingPanel.routeLinks, VlanRoutingPanel.ipInterfaces, chosen, system, 0,
            VlanRoutingPanel.extendedVlans, VlanRoutingPanel.portIndex)) {
            IpInterface routed = SwitchVlanUtils.findRoutingInterface(VlanRoutingPanel.routeLinks, VlanRoutingPanel.ipInterfaces, id);
            throw new VlanException("VLAN " + id + " is routed through the IP interface " + routed.getAuthKey().toPlainString()
                + ", so it cannot be removed.");
        }
        for (int i = VlanRoutingPanel.policies.size() - 1; i >= 0; i--) {
            VlanPolicy policy = (VlanPolicy) VlanRoutingPanel.policies.elementAt(i);
            if (policy.getIndex() == id && !SwitchVlanUtils.deleteVlanPolicy(this, page, context, getSession(), policy)) {
                return;
            }
        }
        VlanRoutingPanel.writing = true;
        getSession().set(new Variable[] {new Variable(new OidPath(page.base + ".6.11.1.9.1", 4), 3, null, new LongValue(1),
            new IntArrayValue(new int[] {id}))}, true);
        page.reloadAfter(1500);
    }
}
