package unnamed;

import java.awt.Checkbox;
import java.awt.Label;

/**
 * Wizard page "Use Routing": whether the device routes IP for the new VLAN.
 */
public class UseRoutingPage extends MenuEntry2 {
    public VlanWizardPage wizard;
    public Checkbox routeBox = new Checkbox("Route IP for this VLAN");

    public UseRoutingPage(VlanWizardPage wizard) {
        super(wizard.context, "itp.dm.dlg.vlan.wizardrouting", wizard.getTabControl());
        this.wizard = wizard;
        setTitle("Use Routing");
        setLayout(new AbsoluteLayout());
        add(new Label("The switch can route IP traffic between this VLAN and the others."), new Bounds(12, 12, -1, -1));
        add(routeBox, new Bounds(12, 42, -1, -1));
    }

    public void onInit() {
        wizard.setFlag(128, true);
        wizard.setFlag(256, false);
    }

    public String getHint() {
        VlanWizardPage.ipNeeded = false;
        return routeBox.getState() ? "Routing" : "Summary";
    }
}
