package unnamed;

import java.awt.Label;
import java.awt.TextField;

/**
 * Wizard page "Add VLAN": the new VLAN's name; the VLAN gets the lowest id that no VLAN has.
 */
public class AddVlanPage extends MenuEntry2 {
    public VlanWizardPage wizard;
    public TextField nameField = new TextField();
    public Label idLabel = new Label("");

    public AddVlanPage(VlanWizardPage wizard) {
        super(wizard.context, "itp.dm.dlg.vlan.wizardaddvlan", wizard.getTabControl());
        this.wizard = wizard;
        setTitle("Add VLAN");
        setLayout(new AbsoluteLayout());
        add(new Label("Enter the name of the new VLAN."), new Bounds(12, 12, -1, -1));
        add(new Label("VLAN name:"), new Bounds(12, 42, -1, -1));
        add(nameField, new Bounds(150, 42, 200, -1));
        add(idLabel, new Bounds(12, 72, 300, -1));
    }

    public void onInit() {
        int id = 1;
        for (int i = 0; i < VlanRoutingPanel.vlanChanges.size(); i++) {
            if (((VlanChange) VlanRoutingPanel.vlanChanges.elementAt(i)).getId() == id) {
                id++;
                i = -1;
            }
        }
        VlanRoutingPanel.newVlanId = id;
        idLabel.setText("VLAN id: " + id);
        wizard.setFlag(128, true);
        wizard.setFlag(256, false);
    }

    /**
     * An empty name or the name of an existing VLAN (in any case) is refused.
     */
    public String getHint() {
        String name = nameField.getText().trim();
        String error = null;
        if (name.length() == 0) {
            error = "Enter a name for the VLAN.";
        } else if (SwitchVlanUtils.containsNameIgnoreCase(VlanRoutingPanel.vlanChanges, name)) {
            error = "A VLAN named " + name + " already exists.";
        }
        if (error != null) {
            new MessageDialog(context, "Error Message", error, 1).display();
            return "";
        }
        VlanWizardPage.vlanName = name;
        return "Add Policy";
    }
}
