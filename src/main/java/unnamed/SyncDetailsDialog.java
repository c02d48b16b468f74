package unnamed;

import java.awt.BorderLayout;
import java.awt.TextArea;

/**
 * Synchronization details (id 560), opened by "Details..." on the wizard's selection and results
 * pages with info {wizard, page name}: on "SwitchSelection" the switches as the check found them,
 * on "SyncCompleted" the result of each group, as SyncUtils.describeResult words it.
 */
public class SyncDetailsDialog extends BaseDialog {

    public TextArea text = new TextArea("", 10, 60, TextArea.SCROLLBARS_VERTICAL_ONLY);

    public SyncDetailsDialog(AppContext host, Object[] info) {
        super(host, "itp.dm.dlg.syncwizard.details");
        SyncWizard wizard = (SyncWizard) info[0];
        setTitle("Synchronization Details");
        text.setEditable(false);
        setLayout(new BorderLayout());
        add(text, BorderLayout.CENTER);
        String lines = "";
        if ("SyncCompleted".equals(info[1])) {
            lines = "Synchronized from " + wizard.getTitleText() + ":\n";
            for (int g = 0; g < SyncProgressPage.GROUPS.length; g++) {
                lines = SyncUtils.describeResult(lines, SyncProgressPage.GROUPS[g], wizard.getStackIndices()[g],
                    wizard.progressPage.errorIndices[g]);
            }
        } else {
            for (int i = 0; i < wizard.checkPage.lines.size(); i++) {
                lines += wizard.checkPage.lines.elementAt(i) + "\n";
            }
        }
        text.setText(lines);
    }
}
