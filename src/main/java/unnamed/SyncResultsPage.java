/*
 * Final wizard page that reports which configuration groups failed to synchronize and can send a
 * flash command before closing the wizard. The constructor sets fonts and prepares a
 * single-variable set request that carries syncStatus. onClose sets the page and wizard flags and
 * builds the result labels from the wizard's six stack indices. getHint calls finish: if the
 * checkbox is ticked and the page is showing, it sends 13 after a failure or 7 otherwise, asks the
 * diagnostics logger to refresh, then disposes the wizard.
 */
package unnamed;

import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Font;
import java.awt.Label;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
* Last wizard page, showing the synchronization results.
*/
public class SyncResultsPage extends MenuEntry2
implements ActionListener,Refreshable {
    
    /**
     * Set only by buildResultLabels when any group index is not -1, and reset in onClose before
     * rebuilding; finish reads it to choose the status value.
     */
    public boolean failed = false;
    public AbsoluteLayout pageLayout = new AbsoluteLayout();
    public AbsoluteLayout resultsLayout = new AbsoluteLayout();
    public TitledPanel resultsGroup = new TitledPanel("Synchronization results");
    public Label completedLabel = new Label("Synchronization completed");
    public Label summaryLabel = new Label("The whole stack is now synchronized.");
    public Label logHintLabel = new Label("To view the synchronization log, press 'Details'.");
    public Label finishHintLabel = new Label("Press 'Finish' to return to Intel Device manager.");
    public Label warningLabel = new Label("Warning !");
    public Label failureLabel = new Label("Failed to synchronize to your configuration !");
    public Label groupsLabel = new Label("Couldn't synchronize the following group(s):");
    public Checkbox flashCheckbox = new Checkbox("Save to flash (recommended)",true);
    public Button detailsButton = new Button("Details...");
    
    public SyncWizard wizard;
    public ConfigFields syncService;
    
    public Variable[] syncTargets;
    public LongValue syncStatus = new LongValue();
    
    /**
    * Constructor
    */
    public SyncResultsPage(SyncWizard pWizard)  throws StackFailureException {
        super(((ConfigBase) pWizard).context, "itp.dm.dlg.syncwizard.pagesyncompleted" ,null);
        wizard = pWizard;
        setTitle("Synchronization Manager - Results");
        buildLayout();
        // Runs after the layout is built.
        initSync();
    }
    
    private void buildLayout() {
        setLayout(pageLayout);
        resultsGroup.setLayout(resultsLayout);
        completedLabel.setFont(new Font("SansSerif",Font.BOLD,15));
        warningLabel.setFont(new Font("SansSerif",Font.BOLD,15));
    }
    
    /**
    * Initialize the service and the parameters for the flash saving.
    */
    private void initSync() throws StackFailureException{
        // The session is cast to ConfigFields, so a different session type fails here with
        // ClassCastException rather than later, when finish sends.
        syncService = (ConfigFields) getSession();
        syncTargets = new Variable[1];
        // syncStatus is passed as this variable's value; finish updates syncStatus through
        // setValue before each set instead of rebuilding the array.
        syncTargets[0] = new Variable( new OidPath(".1.3.6.1.4.1.343.6.1.9"),3,null, syncStatus, NullBinding.getInstance());
    }
    
    /**
     * failed is cleared first so that buildResultLabels decides it afresh from the current
     * indices; the labels are built on every call.
     */
    public void onClose() {
        failed = false;
        wizard.setFlag(256L,true);
        setFlag(128L,true);
        setFlag(256L,true);
        wizard.setFlag(128L,false);
        buildResultLabels();
    }
    
    /**
    * Sends the flash command if the box is checked, then closes the wizard.
    */
    public void finish() {
        // Nothing is sent when the box is unticked or the page is not on screen; the wizard is
        // disposed in every case, including after an error.
        if (flashCheckbox.getState() && isShowing()) {
            // After a failure the checkbox is relabelled as a factory-default reset and unticked,
            // so 13 is sent only if the user ticks it again.
            syncStatus.setValue(failed ? 13 : 7);
            try{
                syncService.set(syncTargets);
                ((DiagnosticsController)((DeviceContext)((ConfigBase) wizard).context).getLogger2()).requestRefresh();
            }
            catch (Exception e ){
                // Any exception from set or from the refresh request is reported through showError
                // and does not stop disposal.
                showError("The command could not be completed on the device: " + e.getMessage());
            }
        }
        wizard.dispose();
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
        args[1] = "SyncCompleted";
        openDialog(560, args);
    }
    
    /**
     * Unlike the switch page, which returns the next page's name, this page returns an empty
     * string after finish has already disposed the wizard.
     */
    public String getHint() {
        finish();
        return "";
    }
    
    /**
    * Builds the results labels and panel to show on the Results page.
    */
    private void buildResultLabels() {
        // Index -1 in all six slots means every group succeeded. For example, indices
        // {-1,-1,4,-1,-1,-1} take the failure branch and list one line, "Authentication (Setting
        // parameters failed)".
        int y=0;
        if (wizard.getStackIndices()[0] == -1 && wizard.getStackIndices()[1] == -1 && wizard.getStackIndices()[2] == -1 &&
        wizard.getStackIndices()[3] == -1 && wizard.getStackIndices()[4] == -1 && wizard.getStackIndices()[5] == -1) {
            resultsGroup.add(completedLabel, new Bounds(12,y,-1,-1));
            y += 40;
            resultsGroup.add(summaryLabel, new Bounds(12,y,-1,20));
            y+=20;
            resultsGroup.add(logHintLabel, new Bounds(12,y,-1,20));
            y+=20;
            resultsGroup.add(finishHintLabel, new Bounds(12,y,-1,20));
        }
        else {
            failed = true;
            resultsGroup.add(warningLabel, new Bounds(12,y,-1,-1));
            // Failure rows start at y 70 and move down 20 per failing group, so with six failures
            // the last row sits at y 170, above the checkbox row at 220.
            y += 30;
            resultsGroup.add(failureLabel, new Bounds(12,y,-1,20));
            y+=20;
            resultsGroup.add(groupsLabel, new Bounds(12,y,-1,20));
            int i;
            if ((i = wizard.getStackIndices()[0]) != -1) {
                String text = describeFailure("System",i);
                y += 20;
                resultsGroup.add(new Label(text), new Bounds(12,y,-1,-1));
            }
            if ((i = wizard.getStackIndices()[1]) != -1) {
                String text = describeFailure("Date/Time",i);
                y += 20;
                resultsGroup.add(new Label(text), new Bounds(12,y,-1,-1));
            }
            if ((i = wizard.getStackIndices()[2]) != -1) {
                String text = describeFailure("Authentication",i);
                y += 20;
                resultsGroup.add(new Label(text), new Bounds(12,y,-1,-1));
            }
            if ((i = wizard.getStackIndices()[3]) != -1) {
                String text = describeFailure("Traps",i);
                y += 20;
                resultsGroup.add(new Label(text), new Bounds(12,y,-1,-1));
            }
            if ((i = wizard.getStackIndices()[4]) != -1) {
                String text = describeFailure("Switching",i);
                y += 20;
                resultsGroup.add(new Label(text), new Bounds(12,y,-1,-1));
            }
            if ((i = wizard.getStackIndices()[5]) != -1) {
                String text = describeFailure("Spanning Tree",i);
                y += 20;
                resultsGroup.add(new Label(text), new Bounds(12,y,-1,-1));
            }
            flashCheckbox.setLabel("Return all switches to factory default!");
            flashCheckbox.setState(false);
            
        }
        resultsGroup.add(flashCheckbox, new Bounds(12,220,-1,20));
        resultsGroup.add(detailsButton, new Bounds(300,220,75,-1));
        add(resultsGroup,new Bounds(12,12,410,280));
        validate();
        detailsButton.addActionListener(this);
    }
    
    /**
    * Returns the group name followed by the reason it failed.
    */
    private String describeFailure(String pName,int pStatus) {
        // Maps a status code to a reason in parentheses: status 3 on "Traps" gives "Traps
        // (Couldn't read parameters)", and any code other than 2, 3, 4 or 7 gives "Unresolved
        // failure".
        String text;
        switch (pStatus) {
            case 2: text = pName + " (Timeout)";
            break;
            case 4: text = pName + " (Setting parameters failed)";
            break;
            case 3: text = pName + " (Couldn't read parameters)";
            break;
            case 7: text = pName + " (Synchronization declined)";
            break;
            default: text = pName + " (Unresolved failure)";
            break;
        }
        return text;
    }
}
