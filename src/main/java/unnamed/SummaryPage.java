package unnamed;

import java.awt.Label;
import java.awt.TextArea;

/**
 * Wizard page "Summary": what Finish will write.
 */
public class SummaryPage extends MenuEntry2 {
    public VlanWizardPage wizard;
    public TextArea summary = new TextArea("", 8, 60, TextArea.SCROLLBARS_VERTICAL_ONLY);

    public SummaryPage(VlanWizardPage wizard) {
        super(wizard.context, "itp.dm.dlg.vlan.wizardsummary", wizard.getTabControl());
        this.wizard = wizard;
        setTitle("Summary");
        setLayout(new AbsoluteLayout());
        add(new Label("Click Finish to create the VLAN:"), new Bounds(12, 12, -1, -1));
        summary.setEditable(false);
        add(summary, new Bounds(12, 36, 500, 180));
    }

    public void onInit() {
        StringBuffer text = new StringBuffer("VLAN " + VlanRoutingPanel.newVlanId + ": " + VlanWizardPage.vlanName + "\n");
        for (int i = 0; i < VlanRoutingPanel.vlanPolicies.size(); i++) {
            VlanPolicy p = (VlanPolicy) VlanRoutingPanel.vlanPolicies.elementAt(i);
            if (p.getIndex() == VlanRoutingPanel.newVlanId) {
                text.append("Policy: " + VlanRoutingPanel.member(p) + "\n");
            }
        }
        if (VlanWizardPage.ipNeeded) {
            text.append("Routed, router link " + VlanWizardPage.ipAddress + " mask " + VlanWizardPage.ipNetwork + "\n");
        }
        summary.setText(text.toString());
        wizard.setFlag(128, false);
        wizard.setFlag(256, true);
    }
}
