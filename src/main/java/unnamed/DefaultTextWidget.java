package unnamed;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

/**
 * The agent settings: the device's address, community, timeout (ms) and SNMP port. They come from
 * the settings ("-address", "-community", "-timeout", "-port" on the command line or in the applet's
 * command); the login page sets the address and community. The key is the address.
 */
public class DefaultTextWidget implements PropertyHost {

    public DeviceContext context;
    public String address;
    public String community = "public";
    public int timeout = 5000;
    public int agentPort = 161;
    public PropertyChangeSupport changes = new PropertyChangeSupport(this);

    public DefaultTextWidget(DeviceContext context) {
        this.context = context;
        SettingsStore settings = context == null ? null : context.getConfigTree();
        if (settings != null) {
            address = (String) settings.lookup("address");
            if (settings.lookup("community") != null) {
                community = (String) settings.lookup("community");
            }
            timeout = intSetting(settings, "timeout", timeout);
            agentPort = intSetting(settings, "port", agentPort);
        }
    }

    private static int intSetting(SettingsStore settings, String key, int def) {
        try {
            return Integer.parseInt(((String) settings.lookup(key)).trim());
        } catch (Exception e) {
            return def;
        }
    }

    public void setAddress(String s) {
        address = s;
        // Fired even for the same address: a new login starts discovery again.
        changes.firePropertyChange("address", null, s);
    }

    public String getCommunity() {
        return community;
    }

    public void setCommunity(String s) {
        community = s;
    }

    public int getTimeout() {
        return timeout;
    }

    public int getAgentPort() {
        return agentPort;
    }

    public String getKey() {
        return address;
    }

    public String getDescription() {
        return address;
    }

    public String getTitle() {
        return address;
    }

    public String getLabel() {
        return community;
    }

    // No value range or type belongs to the agent settings.
    public int getMinValue() {
        return 0;
    }

    public int getMaxValue() {
        return 0;
    }

    public int getType() {
        return 0;
    }

    public void addListener(PropertyChangeListener l) {
        changes.addPropertyChangeListener(l);
    }

    public void removeListener(PropertyChangeListener l) {
        changes.removePropertyChangeListener(l);
    }

    public void open() {
    }

    public void close() {
    }
}
