/*
 * Wizard page that lists candidate switch addresses in a drop-down and hands the chosen one to the
 * wizard. The constructor places fixed-position labels, fills the choice from the context's device
 * view and listens to the Details button. That button opens dialog 560 with the wizard and the
 * string "SwitchSelection". getHint records the selected address on the wizard as its title text
 * and names "SyncProgress" as the next page. onClose clears flag 128 on the wizard and flag 256 on
 * the page.
 */
package unnamed;

import java.awt.Button;
import java.awt.Choice;
import java.awt.Label;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

/**
* Wizard page for choosing the switch whose configuration is used for the whole stack.
*/
public class SwitchSelectionPage extends MenuEntry2
implements ActionListener {
    
    public AbsoluteLayout layout = new AbsoluteLayout();
    public Label selectLabel = new Label("Select the switch with the configuration");
    public Label stackLabel = new Label("to be used throughout the stack.");
    public Label ipLabel = new Label("It is recommended to keep the suggested IP address.");
    public Label detailsLabel = new Label("Press 'Details' to see the current parameters for");
    public Label matrixLabel = new Label("all the switches connected to the matrix module.");
    public Label nextLabel = new Label("Press 'Next' to start the synchronization process.");
    public Label headingLabel = new Label("Switch selection");
    public Choice switchChoice = new Choice();
    public Button detailsButton = new Button("Details...");
    
    public SyncWizard wizard;
    public ChannelView stackInfo;
    public Vector switches;
    
    /**
    * Constructor
    */
    public SwitchSelectionPage(SyncWizard pWizard) {
        // The wizard must be a ConfigBase, because its context is reached through that cast; any
        // other SyncWizard throws ClassCastException here.
        super(((ConfigBase) pWizard).context, "itp.dm.dlg.syncwizard.pageswitchselection" ,null);
        wizard = pWizard;
        setTitle("Synchronization Manager - Select switch");
        buildLayout();
    }
    
    /**
     * populateSwitches runs here, so the choice is filled once per construction; calling it again
     * rebuilds the list from scratch, because it removes all items first.
     */
    private void buildLayout() {
        setLayout(layout);
        add(selectLabel, new Bounds(12,12,-1,20));
        add(stackLabel, new Bounds(12,35,-1,20));
        add(headingLabel, new Bounds(120,12,-1,20));
        add(switchChoice, new Bounds(325,20,150,-1));
        add(ipLabel, new Bounds(12,90,-1,20));
        add(detailsLabel, new Bounds(12,140,-1,20));
        add(matrixLabel, new Bounds(12,161,-1,20));
        add(detailsButton, new Bounds(325,152,75,-1));
        add(nextLabel, new Bounds(12,270,-1,20));
        populateSwitches();
        detailsButton.addActionListener(this);
    }
    
    public void onClose() {
        wizard.setFlag(128L,false);
        setFlag(256L,false);
        setDescription("Welcome");
    }
    
    /**
    * Populate the Switch choice with all the device's IP addresses (devices that belong to the stack).
    */
    public void populateSwitches() {
        // The context device's own address goes in first, so it is the default selection. Each
        // stack entry matching the mask is then added unless its normalized address equals that
        // one: with the context at address A and entries at A and B, the list reads A, B. An entry
        // whose address fails to parse shows as 0.0.0.0.
        String tempIp = SyncUtils.normalizeIp(((ChannelView) ((ConfigBase) wizard).context.getDevices()).getAddress().toString());
        stackInfo = (ChannelView) ((ConfigBase) wizard).context.getDevices();
        switches = stackInfo.getEntriesMatching(17179869184L);
        switchChoice.removeAll();
        switchChoice.addItem(tempIp);
        for (int i=0,j=switches.size();i<j;i++) {
            String ip = SyncUtils.normalizeIp(stackInfo.getChannelAddress(((BitmaskEntry)switches.elementAt(i)).getKind()));
            if (!ip.equals(tempIp))
            switchChoice.addItem(ip);
        }
    }
    
    public void actionPerformed(ActionEvent e) {
        if (e.getSource() == detailsButton)
        openDetails();
        
    }
    
    /**
    * Open the synchronization details page.
    */
    private void openDetails(){
        Object[] args = new Object[2];
        args[0] = wizard;
        args[1] = "SwitchSelection";
        openDialog(560, args);
    }
    
    /**
    * Passes the selected switch to the wizard and names the next page.
    */
    public String getHint() {
        wizard.setTitleText(switchChoice.getSelectedItem());
        return "SyncProgress";
    }
    
}
