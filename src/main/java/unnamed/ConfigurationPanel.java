package unnamed;

import java.awt.Button;
import java.awt.Label;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Update and Reset > Configuration (id 475), also the toolbar's Save to Flash button: whether the
 * configuration is saved to flash memory (1 saved, 4 not saved), saving it (4, or 7 for every unit
 * of a stack, as FlashMemoryGuard writes) and, after a confirmation, returning the stack to factory
 * defaults (13, as SyncResultsPage writes). The toolbar button's light follows through the
 * diagnostics.
 */
public class ConfigurationPanel extends BaseDialog implements ActionListener {

    public LongValue saveState = new LongValue();
    public LongValue command = new LongValue();
    public Variable[] stateVars = {
        new Variable(new OidPath(".1.3.6.1.4.1.343.6.1.8.1.1"), 2, null, saveState, new IntValue(1))};
    public Variable[] commandVars = {
        new Variable(new OidPath(".1.3.6.1.4.1.343.6.1.9"), 3, null, command, NullBinding.getInstance())};
    public Label stateLabel = new Label("");
    public Button saveButton = new Button("Save to Flash");
    public Button defaultButton = new Button("Factory Default...");
    public AbsoluteLayout layout = new AbsoluteLayout();

    public ConfigurationPanel(AppContext host) {
        super(host, "itp.dm.dlg.update.configuration");
        setTitle("Configuration");
        commandVars[0].setStatus(1);
        setLayout(layout);
        add(new Label("Configuration in flash memory:"), new Bounds(12, 12, 200, -1));
        add(stateLabel, new Bounds(215, 12, 200, -1));
        add(saveButton, new Bounds(12, 50, 140, -1));
        add(new Label("Saves the running configuration of the stack."), new Bounds(160, 50, 300, -1));
        add(defaultButton, new Bounds(12, 90, 140, -1));
        add(new Label("Returns all switches to factory defaults."), new Bounds(160, 90, 300, -1));
        saveButton.addActionListener(this);
        defaultButton.addActionListener(this);
    }

    public void refresh() throws SnmpException {
        getSession().get(stateVars);
        stateLabel.setText(saveState.getValue() == 4 ? "Not saved" : "Saved");
    }

    public void actionPerformed(ActionEvent e) {
        try {
            if (e.getSource() == saveButton) {
                save();
            } else if (new MessageDialog(context, "Factory Default",
                "All switches of the stack return to their factory default configuration. Continue?", 5).display() == 6) {
                send(13);
            }
        } catch (SnmpException ex) {
            showError(ex.getMessage());
        }
    }

    /**
     * Saves the configuration to flash: 7 saves every unit of a stack, 4 this unit.
     */
    public void save() throws SnmpException {
        send(((ChannelView) context.getDevices()).countChannels() > 1 ? 7 : 4);
    }

    public void send(long value) throws SnmpException {
        command.setValue(value);
        getSession().set(commandVars);
        ((DiagnosticsController) ((DeviceContext) context).getLogger2()).requestRefresh();
        refresh();
    }
}
