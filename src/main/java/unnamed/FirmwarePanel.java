package unnamed;

import java.awt.Button;
import java.awt.EventQueue;
import java.awt.Label;
import java.awt.List;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

/**
 * Update and Reset > Firmware (id 479): each unit's firmware version (sysDescr and the firmware id
 * P.6.10.1.15.0, as StackManager reads them) and a firmware update of the unit chosen in the list:
 * the TFTP server's address and the file name are set on the unit, the update is started and its
 * state polled until it is done (4) or failed (5, with the unit's reason).
 */
public class FirmwarePanel extends BaseDialog implements ActionListener {

    public static final String FW = ".1.3.6.1.4.1.343.6.1.11.";
    public StringValue description = new StringValue();
    public LongValue firmwareId = new LongValue();
    public Variable[] versionVars = {
        new Variable(new OidPath(".1.3.6.1.2.1.1.1"), 2, null, description, NullBinding.getInstance()),
        new Variable(new OidPath(".1.3.6.1.4.1.343.6.10.1.15"), 2, null, firmwareId, NullBinding.getInstance())};
    public ValueHolder server = new ValueHolder();
    public StringValue file = new StringValue();
    public LongValue state = new LongValue();
    public StringValue reason = new StringValue();
    public Variable[] updateVars = {
        new Variable(new OidPath(FW + "1"), 1, null, server, NullBinding.getInstance()),
        new Variable(new OidPath(FW + "2"), 1, null, file, NullBinding.getInstance()),
        new Variable(new OidPath(FW + "3"), 1, null, state, NullBinding.getInstance())};
    public Variable[] stateVars = {
        new Variable(new OidPath(FW + "3"), 2, null, state, NullBinding.getInstance()),
        new Variable(new OidPath(FW + "4"), 2, null, reason, NullBinding.getInstance())};
    public List units = new List(4);
    public TextField serverField = new TextField();
    public TextField fileField = new TextField();
    public Button updateButton = new Button("Update");
    public Label statusLabel = new Label("");
    public AbsoluteLayout layout = new AbsoluteLayout();

    public FirmwarePanel(AppContext host) {
        super(host, "itp.dm.dlg.update.firmware");
        setTitle("Firmware");
        for (int i = 0; i < updateVars.length; i++) {
            updateVars[i].setStatus(1);
        }
        setLayout(layout);
        add(new Label("Firmware of the units:"), new Bounds(12, 8, 300, -1));
        add(units, new Bounds(12, 30, 460, 80));
        add(new Label("TFTP server:"), new Bounds(12, 122, 100, -1));
        add(serverField, new Bounds(120, 122, 150, -1));
        add(new Label("File name:"), new Bounds(12, 154, 100, -1));
        add(fileField, new Bounds(120, 154, 250, -1));
        add(updateButton, new Bounds(380, 154, 90, -1));
        add(statusLabel, new Bounds(12, 190, 460, -1));
        updateButton.addActionListener(this);
    }

    /**
     * Reads each unit's version; the selection stays where it was.
     */
    public void refresh() throws SnmpException {
        ChannelView stack = (ChannelView) context.getDevices();
        int selected = Math.max(units.getSelectedIndex(), 0);
        units.removeAll();
        // the units listed by their own numbers, which need not run from 1
        Vector entries = stack.getEntriesMatching(17179869184L);
        for (int n = 0; n < entries.size(); n++) {
            int i = ((BitmaskEntry) entries.elementAt(n)).getKind();
            getSession().setHelpKey(stack.getChannelAddress(i));
            getSession().get(versionVars);
            String text = description.getText();
            int at = text.indexOf("Version");
            units.add("Unit " + i + " (" + stack.getChannelAddress(i) + "): "
                + (at < 0 ? text : text.substring(at)) + ", firmware id " + firmwareId.getValue());
        }
        units.select(Math.min(selected, units.getItemCount() - 1));
    }

    public void actionPerformed(ActionEvent e) {
        update();
    }

    /**
     * Starts the update of the selected unit and polls it on a thread of its own; the server's
     * address and the file name are checked first.
     */
    public void update() {
        try {
            server.setValue(new IpAddress(serverField.getText().trim()));
        } catch (Exception e) {
            showError(serverField.getText() + " is not an IP address.");
            return;
        }
        if (fileField.getText().trim().length() == 0) {
            showError("Enter the name of the firmware file.");
            return;
        }
        file.setText(fileField.getText().trim());
        state.setValue(2);
        ChannelView stack = (ChannelView) context.getDevices();
        final String unit = stack.getChannelAddress(((BitmaskEntry) stack.getEntriesMatching(17179869184L)
            .elementAt(Math.max(units.getSelectedIndex(), 0))).getKind());
        updateButton.setEnabled(false);
        statusLabel.setText("Updating the firmware of " + unit + " ...");
        new Thread("firmware update") {
            public void run() {
                String text;
                try {
                    getSession().setHelpKey(unit);
                    getSession().set(updateVars);
                    do {
                        Thread.sleep(500);
                        getSession().get(stateVars);
                    } while (state.getValue() == 3 || state.getValue() == 2);
                    text = state.getValue() == 4 ? "The firmware of " + unit + " is updated."
                        : "The firmware update failed: " + reason.getText();
                } catch (Exception e) {
                    text = "The firmware update failed: " + e.getMessage();
                }
                final String result = text;
                EventQueue.invokeLater(new Runnable() {
                    public void run() {
                        statusLabel.setText(result);
                        updateButton.setEnabled(true);
                    }
                });
            }
        }.start();
    }
}
