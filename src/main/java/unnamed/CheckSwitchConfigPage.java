package unnamed;

import java.awt.Label;
import java.awt.List;
import java.util.Vector;

/**
 * Synchronization wizard page "CheckSwitchConfig": checks that every switch of the stack answers and
 * compares their firmware (sysDescr and the firmware id P.6.10.1.15.0, as StackManager's
 * checkFirmwareConsistency reads them). Next is offered only when every switch answered.
 */
public class CheckSwitchConfigPage extends MenuEntry2 {

    public SyncWizard wizard;
    public StringValue description = new StringValue();
    public LongValue firmwareId = new LongValue();
    public Variable[] versionVars = {
        new Variable(new OidPath(".1.3.6.1.2.1.1.1"), 2, null, description, NullBinding.getInstance()),
        new Variable(new OidPath(".1.3.6.1.4.1.343.6.10.1.15"), 2, null, firmwareId, NullBinding.getInstance())};
    public List switchList = new List(6);
    public Label resultLabel = new Label("");
    public Vector lines = new Vector();

    public CheckSwitchConfigPage(SyncWizard pWizard) {
        super(((ConfigBase) pWizard).context, "itp.dm.dlg.syncwizard.pagecheckswitchconfig", null);
        wizard = pWizard;
        setTitle("Synchronization Manager - Check switches");
        setLayout(new AbsoluteLayout());
        add(new Label("The switches of the stack and their firmware:"), new Bounds(12, 12, 400, 20));
        add(switchList, new Bounds(12, 40, 420, 120));
        add(resultLabel, new Bounds(12, 175, 420, 20));
        add(new Label("Press 'Next' to select the switch whose configuration is used."), new Bounds(12, 270, 420, 20));
    }

    /**
     * Asks every switch for its firmware when the page is entered.
     */
    public void onOpen() {
        ChannelView stack = (ChannelView) context.getDevices();
        Vector units = stack.getEntriesMatching(17179869184L);
        boolean answered = true;
        String firmware = null;
        boolean same = true;
        lines.removeAllElements();
        switchList.removeAll();
        for (int u = 0; u < units.size(); u++) {
            String address = SyncUtils.normalizeIp(stack.getChannelAddress(((BitmaskEntry) units.elementAt(u)).getKind()));
            String line;
            try {
                getSession().setHelpKey(address);
                getSession().get(versionVars);
                String text = description.getText();
                String version = (text.indexOf("Version") < 0 ? text : text.substring(text.indexOf("Version")))
                    + ", firmware id " + firmwareId.getValue();
                same &= firmware == null || firmware.equals(version);
                firmware = version;
                line = address + ": " + version;
            } catch (Exception e) {
                answered = false;
                line = address + ": no answer";
            }
            lines.addElement(line);
            switchList.add(line);
        }
        resultLabel.setText(!answered ? "Some switches do not answer: the stack cannot be synchronized."
            : same ? "All switches have the same firmware." : "The switches have different firmware versions.");
        wizard.setFlag(128L, answered && units.size() > 1);
    }

    public String getHint() {
        return "SwitchSelection";
    }
}
