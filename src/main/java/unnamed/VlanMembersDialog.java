package unnamed;

import java.awt.Button;
import java.awt.Choice;
import java.awt.Label;
import java.awt.List;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

/**
 * Dialog 165 of the VLAN/Routing page: the members (policies) of the chosen VLAN. Add writes a
 * policy that no other VLAN has; Remove deletes the chosen one, but not the VLAN's last one nor
 * the one through which this station reaches the System VLAN. Opened with {VlanRoutingPanel page,
 * VlanChange vlan}.
 */
public class VlanMembersDialog extends BaseDialog implements ActionListener {
    public VlanRoutingPanel page;
    public VlanChange vlan;
    public List memberList = new List(6);
    public Vector shown = new Vector();
    public Choice kindChoice = new Choice();
    public TextField valueField = new TextField();
    public Button addButton = new Button("Add"), removeButton = new Button("Remove");

    public VlanMembersDialog(AppContext context, Object[] info) {
        super(context, "itp.dm.dlg.vlan.vlanrouting");
        page = (VlanRoutingPanel) info[0];
        vlan = (VlanChange) info[1];
        setTitle("Members of VLAN " + vlan.getId() + " (" + vlan.getName() + ")");
        setLayout(new AbsoluteLayout());
        for (int i = 0; i < 3; i++) {
            kindChoice.add(AddPolicyPage.kinds[i]);
        }
        add(new Label("Members:"), new Bounds(12, 12, -1, -1));
        add(memberList, new Bounds(12, 32, 300, 110));
        add(removeButton, new Bounds(320, 32, 80, -1));
        add(new Label("Policy:"), new Bounds(12, 152, -1, -1));
        add(kindChoice, new Bounds(100, 152, 150, -1));
        add(new Label("Value:"), new Bounds(12, 182, -1, -1));
        add(valueField, new Bounds(100, 182, 150, -1));
        add(addButton, new Bounds(260, 182, 80, -1));
        addButton.addActionListener(this);
        removeButton.addActionListener(this);
    }

    /**
     * Lists the VLAN's policies as the page read them.
     */
    public void refresh() {
        memberList.removeAll();
        shown.removeAllElements();
        for (int i = 0; i < VlanRoutingPanel.policies.size(); i++) {
            VlanPolicy p = (VlanPolicy) VlanRoutingPanel.policies.elementAt(i);
            if (p.getIndex() == vlan.getId()) {
                shown.addElement(p);
                memberList.add(VlanRoutingPanel.member(p));
            }
        }
    }

    public void actionPerformed(ActionEvent e) {
        String refused = e.getSource() == addButton ? addMember() : removeMember(memberList.getSelectedIndex());
        if (refused != null) {
            showError(refused);
        }
    }

    /**
     * Writes the policy entered; the text of a refusal, else null.
     */
    public String addMember() {
        VlanPolicy p = AddPolicyPage.policy(kindChoice.getSelectedIndex(), valueField.getText().trim(), vlan.getId());
        if (p == null) {
            return "Illegal value entered for the policy.";
        }
        Vector all = (Vector) VlanRoutingPanel.policies.clone();
        all.addElement(p);
        if (!SwitchVlanUtils.isUniqueAssignment(VlanRoutingPanel.vlanMembers, VlanRoutingPanel.vlanChanges, all, vlan.getId(),
            VlanRoutingPanel.portIndex, VlanRoutingPanel.extendedVlans, true)) {
            return VlanRoutingPanel.member(p) + " is a member of another VLAN already.";
        }
        if (SwitchVlanUtils.writeVlanPolicy(this, page, context, getSession(), p, false)) {
            VlanRoutingPanel.policies.addElement(p);
            changed();
        }
        return null;
    }

    /**
     * Deletes the policy at line i of the list, as the page has read it by now; the text of a
     * refusal, else null.
     */
    public String removeMember(int i) {
        String chosen = i < 0 ? null : memberList.getItem(i);
        refresh();
        i = VlanMonitoringPanel.indexOf(memberList, chosen);
        if (i < 0) {
            return null;
        }
        VlanPolicy p = (VlanPolicy) shown.elementAt(i);
        if (shown.size() == 1) {
            return "A VLAN keeps at least one member: remove the VLAN instead.";
        }
        if (SwitchVlanUtils.isPolicyAmbiguous(page, VlanRoutingPanel.policies.indexOf(p))) {
            return "This station reaches the device through " + VlanRoutingPanel.member(p) + " of the System VLAN, so it is not removed.";
        }
        if (SwitchVlanUtils.deleteVlanPolicy(this, page, context, getSession(), p)) {
            VlanRoutingPanel.policies.removeElement(p);
            changed();
        }
        return null;
    }

    /**
     * After a change the list shows the VLAN's members and the page reads the device again, with
     * the connection check first.
     */
    public void changed() {
        refresh();
        VlanRoutingPanel.writing = true;
        page.reloadAfter(1500);
    }
}
