package unnamed;

import java.awt.Button;
import java.awt.EventQueue;
import java.awt.Label;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Login (id 1): the address and community of the device to manage, defaulted from the settings.
 * Connecting asks the device for its description; when it answers, the agent settings take the
 * address and community, which starts the discovery of the stack, and the home page opens once the
 * discovery has answered. A wrong address or a device that does not answer is reported on the page.
 */
public class LoginPanel extends ConfigBase {

    public Label addressLabel = new Label("Device address:");
    public Label communityLabel = new Label("Community:");
    public TextField addressField = new TextField();
    public TextField communityField = new TextField();
    public Button connectButton = new Button("Connect");
    public Label statusLabel = new Label("");
    public AbsoluteLayout layout = new AbsoluteLayout();

    public LoginPanel(AppContext host) {
        super(host);
        setTitle("Login");
        DefaultTextWidget agent = (DefaultTextWidget) host.getMessageBus();
        addressField.setText(agent.getKey() == null ? "" : agent.getKey());
        communityField.setText(agent.getCommunity());
        communityField.setEchoChar('*');
        setFont(DialogFonts.getSansFont());
        layout.setWidth(360);
        layout.setHeight(150);
        setLayout(layout);
        add(addressLabel, new Bounds(10, 10, 120, -1));
        add(addressField, new Bounds(140, 10, 200, -1));
        add(communityLabel, new Bounds(10, 45, 120, -1));
        add(communityField, new Bounds(140, 45, 200, -1));
        add(connectButton, new Bounds(140, 80, 100, -1));
        add(statusLabel, new Bounds(10, 115, 340, -1));
        ActionListener go = new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                login();
            }
        };
        connectButton.addActionListener(go);
        addressField.addActionListener(go);
        communityField.addActionListener(go);
    }

    /**
     * Connects on a thread of its own, so that the window stays usable while the device is asked.
     */
    public void login() {
        final String address = addressField.getText().trim();
        final String community = communityField.getText();
        connectButton.setEnabled(false);
        statusLabel.setText("Connecting to " + address + " ...");
        new Thread("login") {
            public void run() {
                final String problem = connect(context, address, community);
                EventQueue.invokeLater(new Runnable() {
                    public void run() {
                        connectButton.setEnabled(true);
                        statusLabel.setText(problem == null ? "Connected to " + address + "." : problem);
                    }
                });
                if (problem == null) {
                    openHome(context);
                }
            }
        }.start();
    }

    /**
     * Waits until the discovery that a login starts has answered (with the stack question, which
     * the device-poll thread shows), then opens the home page on the event thread, unless the
     * discovery opened a page of its own. Opened earlier, the page showed no units yet, and the
     * event thread showed its window while the poll thread showed the question box.
     */
    public static void openHome(final AppContext context) {
        BaseTask discovery = ((BasePanel) ((DeviceContext) context).getMonitor()).worker;
        while (discovery.pending) {
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                return;
            }
        }
        EventQueue.invokeLater(new Runnable() {
            public void run() {
                Display pages = context.getSettings();
                if (pages.isEmpty() || pages.getPanel() instanceof LoginPanel) {
                    pages.execute(3, null, null, null);
                }
            }
        });
    }

    /**
     * Logs in to the device at address with community. Returns null when the device answered,
     * else what went wrong.
     */
    public static String connect(AppContext context, String address, String community) {
        if (address == null || address.length() == 0) {
            return "Enter the device's address.";
        }
        try {
            new IpAddress(address);
        } catch (Exception e) {
            return address + " is not an IP address.";
        }
        DefaultTextWidget agent = (DefaultTextWidget) context.getMessageBus();
        SnmpSession trial = new SnmpSession(null);
        trial.address = address;
        trial.community = community == null ? agent.getCommunity() : community;
        trial.timeout = agent.getTimeout();
        trial.agentPort = agent.getAgentPort();
        Session session = null;
        try {
            session = ((SessionService) context.getTasks()).createSession(trial);
            StringValue description = new StringValue();
            Variable[] v = { new Variable(new OidPath(".1.3.6.1.2.1.1.1"), 2, null, description, NullBinding.getInstance()) };
            if (session.get(v) != v.length) {
                return "The device at " + address + " gave no description.";
            }
        } catch (SnmpTimeoutException e) {
            return "No answer from " + address + ".";
        } catch (Exception e) {
            return "Cannot log in to " + address + ": " + e.getMessage();
        } finally {
            if (session != null) {
                session.close();
            }
        }
        agent.setCommunity(trial.community);
        agent.setAddress(address);
        return null;
    }
}
