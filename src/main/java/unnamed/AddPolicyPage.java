package unnamed;

import java.awt.Choice;
import java.awt.Label;
import java.awt.TextField;

/**
 * Wizard page "Add Policy": what makes a station a member of the new VLAN: a switch port
 * ("unit/port", or "port"), a MAC address, an IP address, an IP net (on the next page, where the
 * device routes) or none yet.
 */
public class AddPolicyPage extends MenuEntry2 {
    public VlanWizardPage wizard;
    public Choice kindChoice = new Choice();
    public TextField valueField = new TextField();
    public static final String[] kinds = {"Switch port", "MAC address", "IP address", "IP net", "None"};

    public AddPolicyPage(VlanWizardPage wizard) {
        super(wizard.context, "itp.dm.dlg.vlan.wizardaddpolicy", wizard.getTabControl());
        this.wizard = wizard;
        setTitle("Add Policy");
        setLayout(new AbsoluteLayout());
        for (int i = 0; i < kinds.length; i++) {
            kindChoice.add(kinds[i]);
        }
        add(new Label("Select the kind of policy and enter its value."), new Bounds(12, 12, -1, -1));
        add(new Label("Policy:"), new Bounds(12, 42, -1, -1));
        add(kindChoice, new Bounds(150, 42, 200, -1));
        add(new Label("Value:"), new Bounds(12, 72, -1, -1));
        add(valueField, new Bounds(150, 72, 200, -1));
    }

    public void onInit() {
        wizard.setFlag(128, true);
        wizard.setFlag(256, false);
    }

    /**
     * The policy entered becomes the only one of this wizard: one left by a cancelled wizard or
     * by an earlier Next of this one is dropped first.
     */
    public String getHint() {
        int kind = kindChoice.getSelectedIndex();
        String next = VlanRoutingPanel.extendedMode ? "Use Routing" : "Summary";
        VlanRoutingPanel.vlanPolicies.removeAllElements();
        if (kind == 3) {
            return VlanRoutingPanel.extendedMode ? "Add IP Net" : "";
        } else if (kind == 4) {
            return next;
        }
        VlanPolicy policy = policy(kind, valueField.getText().trim(), VlanRoutingPanel.newVlanId);
        if (policy == null) {
            return refuse();
        }
        VlanRoutingPanel.vlanPolicies.addElement(policy);
        return next;
    }

    /**
     * The policy of VLAN id that text gives for kind (0 switch port, 1 MAC address, 2 IP address),
     * or null where text is none. On the stack a port is "unit/port" of a unit of the stack.
     */
    public static VlanPolicy policy(int kind, String text, int id) {
        try {
            if (kind == 0) {
                int slash = text.indexOf('/');
                int unit = slash < 0 ? 0 : Integer.parseInt(text.substring(0, slash));
                int port = Integer.parseInt(text.substring(slash + 1));
                boolean known = !VlanRoutingPanel.extendedVlans;
                for (int i = 0; i < VlanRoutingPanel.vlanMembers.size(); i++) {
                    known |= ((FdbEntry) VlanRoutingPanel.vlanMembers.elementAt(i)).getPort() == unit;
                }
                return port < 1 || port > 56 || !known ? null : new VlanPolicy(16, id, port, unit);
            } else if (kind == 1) {
                return new VlanPolicy(1, id, new MacAddress(text));
            }
            return new VlanPolicy(4, id, new IpAddress(text));
        } catch (NumberFormatException e) {
            return null;
        } catch (AddressFormatException e) {
            return null;
        }
    }

    public String refuse() {
        new MessageDialog(context, "Error Message", "Illegal value entered for the policy.", 1).display();
        return "";
    }
}
