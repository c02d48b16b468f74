package unnamed;

import java.awt.Choice;
import java.awt.Label;
import java.awt.TextField;

/**
 * Wizard page "Routing": the new VLAN's router link address, mask and routing protocol, checked
 * against the device's IP interfaces as AddIpNetPage checks them.
 */
public class RoutingPage extends MenuEntry2 {
    public VlanWizardPage wizard;
    public TextField addressField = new TextField(), maskField = new TextField();
    public Choice protocolChoice = new Choice();
    public ChoiceField protocolList = new ChoiceField(protocolChoice, "None/static(1);RIP v1(2);RIP v2(3)");

    public RoutingPage(VlanWizardPage wizard) {
        super(wizard.context, "itp.dm.dlg.vlan.wizardroutingip", wizard.getTabControl());
        this.wizard = wizard;
        setTitle("Routing");
        setLayout(new AbsoluteLayout());
        add(new Label("Router link address:"), new Bounds(12, 12, -1, -1));
        add(addressField, new Bounds(150, 12, 140, -1));
        add(new Label("Mask:"), new Bounds(12, 42, -1, -1));
        add(maskField, new Bounds(150, 42, 140, -1));
        add(new Label("Protocol:"), new Bounds(12, 72, -1, -1));
        add(protocolChoice, new Bounds(150, 72, 140, -1));
    }

    public void onInit() {
        protocolChoice.select(1);
        wizard.setFlag(128, true);
        wizard.setFlag(256, false);
    }

    public String getHint() {
        IpAddress address, mask;
        try {
            address = new IpAddress(addressField.getText());
            mask = new IpAddress(maskField.getText());
        } catch (AddressFormatException e) {
            return refuse("Illegal value entered for the router link address or mask.");
        }
        protocolList.isReady();
        int protocol = (int) protocolList.getValue();
        String error = SwitchVlanUtils.validateAddress(address, mask, protocol, VlanRoutingPanel.ipInterfaces, 1,
            "router link", -1);
        if (error.length() > 0) {
            return refuse(error);
        }
        VlanWizardPage.ipAddress = address;
        VlanWizardPage.ipNetwork = mask;
        VlanWizardPage.ipPolicyState = protocol;
        VlanWizardPage.ipNeeded = true;
        return "Summary";
    }

    public String refuse(String message) {
        new MessageDialog(context, "Error Message", message, 1).display();
        return "";
    }
}
