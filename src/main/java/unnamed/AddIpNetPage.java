/*
 * Wizard page that takes an IP net, mask, router link address and routing protocol for a new VLAN.
 * onInit resets the form and moves the tab control to its second step. getHint parses the three
 * addresses and has SwitchVlanUtils check the router address against the mask. Only then does it
 * write the results into static fields of VlanWizardPage and VlanRoutingPanel and return
 * "Summary". Any failure shows an error dialog and returns an empty string before that shared
 * state is touched.
 */
package unnamed;

import java.awt.Checkbox;
import java.awt.Choice;
import java.awt.Label;
import java.awt.TextField;

public class AddIpNetPage extends MenuEntry2 {

	public ChannelView device;
	public VlanWizardPage	wizard;

	// layout and UI components
	public AbsoluteLayout layout = new AbsoluteLayout();
	public Label descriptionLabel = new Label("Enter the IP net and mask. Devices on this net will be learned into this VLAN.");
	public Label hintLabel = new Label("This only applies to devices on ports with IP traffic only.");
	public Label netLabel = new Label("Net:");
	public TextField netField = new TextField();
	public Label maskLabel = new Label("Mask:");
	public TextField maskField = new TextField();
	public Label policyLabel = new Label("The policy will be created from the net and mask you have entered.");
	public Label routerLabel = new Label("Router link address:");
	public TextField routerField = new TextField();
	public Label protocolLabel = new Label("Protocol:");
	public Choice protocolChoice = new Choice();

	public Checkbox ipLearningBox = new Checkbox("Enable IP learning on all ports");
	public ChoiceField protocolList = new ChoiceField(protocolChoice, "None/static(1);RIP v1(2);RIP v2(3)");

	public AddIpNetPage(VlanWizardPage wizard) {
		super(wizard.context,"itp.dm.dlg.vlan.wizardaddipnet", wizard.getTabControl());

		this.wizard = wizard;
		setTitle("Add IP Net");
		// The context's devices object is cast to ChannelView, so the context must supply one or
		// construction fails with ClassCastException.
		device = (ChannelView) context.getDevices();
		layoutFields();
	}

	// adds all components to the layout
	private void layoutFields() {
		layout.setHeight(252);
		layout.setWidth(549);
		setLayout(layout);

		add(descriptionLabel, new Bounds(12, 12, -1, -1));
		add(hintLabel, new Bounds(12, 32, -1, -1));

		add(netField, new Bounds(150, 62, 140, -1));
		add(netLabel, new Bounds(12, 62, -1, -1));
		add(maskField, new Bounds(150, 92, 140, -1));
		add(maskLabel, new Bounds(12, 92, -1, -1));
		add(policyLabel, new Bounds(12, 122, -1, -1));
		add(routerField, new Bounds(150, 152, 140, -1));
		add(routerLabel, new Bounds(12, 152, -1, -1));
		add(protocolChoice, new Bounds(150, 182, 140, -1));
		add(protocolLabel, new Bounds(12, 182, -1, -1));

		add(ipLearningBox, new Bounds(12, 212, -1, -1));
	}

	public void onInit() {
		// Marks tabs 0 and 1 as the active run and bolds tab 1.
		wizard.getTabControl().setRange(0, 1);

		wizard.getTabControl().selectIndex(1);

		netField.setText("");
		maskField.setText("");
		ipLearningBox.setState(true);
		routerField.setText("");
		// Preselects the second entry of the protocol list each time the page is initialised.
		protocolChoice.select(1);

	}

	public void onOpen() {
	}

	public void onClose() {

	}


	public void onRefresh() {

	}

	public String getHint() {
		IpAddress net = null;
		IpAddress mask = null;
		IpAddress router = null;
		try {
			// Each address is parsed on its own so the error names the field that failed; the
			// first bad field ends the method.
			net = new IpAddress(netField.getText());
		} catch (AddressFormatException ex) {
			String message ="Illegal value entered for variable " + netLabel.getText();
			MessageDialog messageBox = new MessageDialog(context,"Error Message",message, 1);
			messageBox.display();
			return new String("") ;
		}
		try {
			mask = new IpAddress(maskField.getText());
		} catch (AddressFormatException ex) {
			String message ="Illegal value entered for variable " + maskLabel.getText();
			MessageDialog messageBox = new MessageDialog(context,"Error Message",message, 1);
			messageBox.display();
			return new String("") ;
		}
		try {
			router = new IpAddress(routerField.getText());
		} catch (AddressFormatException ex) {
			String message ="Illegal value entered for variable " + routerLabel.getText();
			MessageDialog messageBox = new MessageDialog(context,"Error Message",message, 1);
			messageBox.display();
			return new String("") ;
		}


		protocolList.isReady();
		int routerProtocol = (int) protocolList.getValue();

		// check Router Link subnet and mask
		String name = new String("router link");
		// validateAddress returns an empty string when the router address and mask pass, otherwise
		// the message shown to the user.
		String errorMessage = SwitchVlanUtils.validateAddress(router, mask,
				routerProtocol, VlanRoutingPanel.ipInterfaces, 1, name, -1);
		if (errorMessage.compareTo("") != 0) {
			MessageDialog messageBox = new MessageDialog(context,"Error Message",errorMessage, 1);
			messageBox.display();
			return new String("") ;
		}
		// Written only after every check has passed; note that ipNetwork receives the mask, not
		// the net.
		VlanWizardPage.ipAddress = new IpAddress(router.toBytes());
		VlanWizardPage.ipNetwork = new IpAddress(mask.toBytes());
		VlanWizardPage.ipPolicyState = routerProtocol;
		VlanWizardPage.ipNeeded = true;

		String baseName = new String("Net-"+net.toString());
		String tempName = new String("");
		boolean unique = false;
		int num = 0;

		// Appends " #n", with n counting from 1, until no existing VLAN change uses the name,
		// ignoring case; e.g. if the base name and base + " #1" are both taken, the VLAN gets base
		// + " #2".
		while (!unique) {

			if (num > 0)
				tempName = baseName + " #" + num;
			else
				tempName = baseName;
			if (SwitchVlanUtils.containsNameIgnoreCase(VlanRoutingPanel.vlanChanges,tempName))
				num++;
			else
				unique = true;
		}

		VlanWizardPage.vlanName = new String(tempName);

		// create entry in Security policies table
		VlanPolicy ipEntry;
		// Each successful call appends one more policy for the new VLAN id, built from the net and
		// mask.
		ipEntry = new VlanPolicy(
				8, VlanRoutingPanel.newVlanId, net, mask);
		VlanRoutingPanel.vlanPolicies.addElement(ipEntry);

		// Save IP learning state
		VlanWizardPage.writePolicies = ipLearningBox.getState();

		// A non-empty result marks success; every failure path returns an empty string.
		return "Summary";
	}
}
