package unnamed;

import java.awt.Button;
import java.awt.Checkbox;
import java.awt.CheckboxGroup;
import java.awt.EventQueue;
import java.awt.Label;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Update and Reset > Reboot (id 478): after a confirmation the selected unit (command 2) or every
 * unit of the stack (command 3) restarts; once the device answers again, the program finds the
 * stack again.
 */
public class RebootPanel extends BaseDialog implements ActionListener {

    public LongValue command = new LongValue();
    public Variable[] commandVars = {
        new Variable(new OidPath(".1.3.6.1.4.1.343.6.1.9"), 3, null, command, NullBinding.getInstance())};
    public TimeTicks upTime = new TimeTicks();
    public Variable[] upTimeVars = {
        new Variable(new OidPath(".1.3.6.1.2.1.1.3"), 2, null, upTime, NullBinding.getInstance())};
    public CheckboxGroup target = new CheckboxGroup();
    public Checkbox unitBox = new Checkbox("The selected switch", target, true);
    public Checkbox stackBox = new Checkbox("The whole stack", target, false);
    public Button rebootButton = new Button("Reboot...");
    public Label statusLabel = new Label("");
    public AbsoluteLayout layout = new AbsoluteLayout();

    public RebootPanel(AppContext host) {
        super(host, "itp.dm.dlg.update.reboot");
        setTitle("Reboot");
        commandVars[0].setStatus(1);
        setLayout(layout);
        add(new Label("Restart:"), new Bounds(12, 12, 100, -1));
        add(unitBox, new Bounds(120, 12, 200, -1));
        add(stackBox, new Bounds(120, 40, 200, -1));
        add(rebootButton, new Bounds(120, 80, 100, -1));
        add(statusLabel, new Bounds(12, 120, 400, -1));
        rebootButton.addActionListener(this);
    }

    public void actionPerformed(ActionEvent e) {
        reboot();
    }

    /**
     * Asks, then restarts on a thread of its own and waits until the unit answers again.
     */
    public void reboot() {
        final String unit = unitBox.getState() ? ((ChannelView) context.getDevices()).getSelectedAddress()
            : ((DefaultTextWidget) context.getMessageBus()).getKey();
        String what = unitBox.getState() ? "The switch " + unit : "Every switch of the stack";
        if (new MessageDialog(context, "Reboot", what + " restarts. Continue?", 5).display() != 6) {
            return;
        }
        command.setValue(unitBox.getState() ? 2 : 3);
        rebootButton.setEnabled(false);
        statusLabel.setText("Restarting ...");
        new Thread("reboot") {
            public void run() {
                String text;
                try {
                    getSession().setHelpKey(unit);
                    getSession().set(commandVars);
                    Thread.sleep(500);
                    for (int i = 0; ; i++) {
                        try {
                            getSession().get(upTimeVars);
                            break;
                        } catch (SnmpTimeoutException e) {
                            if (i == 10) {
                                throw e;
                            }
                        }
                    }
                    // A login to the same address starts the discovery of the stack again.
                    DefaultTextWidget agent = (DefaultTextWidget) context.getMessageBus();
                    agent.setAddress(agent.getKey());
                    text = "Restarted.";
                } catch (Exception e) {
                    text = "The restart failed: " + e.getMessage();
                }
                final String result = text;
                EventQueue.invokeLater(new Runnable() {
                    public void run() {
                        statusLabel.setText(result);
                        rebootButton.setEnabled(true);
                    }
                });
            }
        }.start();
    }
}
