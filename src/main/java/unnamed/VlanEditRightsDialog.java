package unnamed;

import java.awt.Button;
import java.awt.Label;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Dialog 348: the VLAN edit rights are held by another station. It names the station (the
 * device's owner address) and lets the user try again or give up; the answer goes back through
 * the editor as StatusEditTokenDialog's does (5 try again, 0 give up).
 */
public class VlanEditRightsDialog extends BaseDialog implements ActionListener {
    public VlanEditor editor;
    public boolean answered;
    public Label ownerLabel = new Label("");
    public Button retryButton = new Button("Try Again"), giveUpButton = new Button("Give Up");

    public VlanEditRightsDialog(AppContext context, Object[] info) {
        super(context);
        this.editor = (VlanEditor) info[1];
        setTitle("VLAN Edit Rights");
        setLayout(new AbsoluteLayout());
        add(new Label("The rights to edit VLANs are held by another station:"), new Bounds(12, 12, -1, -1));
        add(ownerLabel, new Bounds(12, 36, 400, -1));
        add(retryButton, new Bounds(12, 70, 100, -1));
        add(giveUpButton, new Bounds(120, 70, 100, -1));
        retryButton.addActionListener(this);
        giveUpButton.addActionListener(this);
    }

    /**
     * The holder's address as the device gave it with the refusal.
     */
    public void refresh() {
        IpAddress owner = editor.ownerAddress.getValue();
        ownerLabel.setText(owner == null ? "(unknown)" : owner.toPlainString());
    }

    public void actionPerformed(ActionEvent e) {
        answer(e.getSource() == retryButton ? 5 : 0);
    }

    public void answer(int code) {
        if (!answered) {
            answered = true;
            close();
            editor.handleEvent(new Object[] {new Integer(code)});
        }
    }

    /**
     * Closing the dialog otherwise gives up.
     */
    public void onClose() {
        if (!answered) {
            answered = true;
            editor.handleEvent(new Object[] {new Integer(0)});
        }
    }
}
