/*
 * Keeps settings in a Hashtable and reports each store as a property change. Settings arrive as
 * "-key value" token pairs, which parseArgs reads from one of three sources: an argument array
 * (hasAll), a space-separated string (has) or an applet's "command" parameter (attachTo). hasAll
 * and attachTo also record a standalone flag, and attachTo stores the applet and its "htmllogon"
 * parameter.
 */
package unnamed;

import java.applet.Applet;
import java.beans.PropertyChangeSupport;
import java.util.Hashtable;
import java.util.StringTokenizer;

public class ConfigTable extends Hashtable implements SettingsStore
{
    public PropertyChangeSupport changeSupport;
    
    public ConfigTable() {
        this.changeSupport = new PropertyChangeSupport(this);
    }
    
    public Object lookup(final String s) {
        return super.get(s);
    }
    
    public Hashtable asTable() {
        return this;
    }
    
    // stores the value and notifies property change listeners
    public Object getOrDefault(final String s, final Object o) {
        // The previous mapping is returned and passed as the old value, and PropertyChangeSupport
        // fires nothing when old and new are equal and non-null.
        final Object put = super.put(s, o);
        this.changeSupport.firePropertyChange(s, put, o);
        return put;
    }
    
    public boolean hasAll(final String[] array) {
        this.parseArgs(array);
        this.getOrDefault("standalone", new Boolean(true));
        return true;
    }
    
    public boolean attachTo(final Applet applet) {
        final String appletParam = this.getAppletParam(applet, "command", "");
        this.getOrDefault("htmllogon", this.getAppletParam(applet, "htmllogon", "false"));
        this.getOrDefault("applet", applet);
        this.getOrDefault("standalone", new Boolean(false));
        // The command is parsed last, so its pairs can replace the htmllogon, applet and
        // standalone entries stored just above, with string values.
        return this.parseArgs(splitTokens(appletParam));
    }
    
    public boolean has(final String s) {
        return this.parseArgs(splitTokens(s));
    }
    
    public String getAppletParam(final Applet applet, final String s, final String def) {
        if (applet == null) {
            return System.getProperty(s, def);
        }
        final String parameter = applet.getParameter(s);
        if (parameter != null) {
            return parameter;
        }
        return def;
    }
    
    public static String[] splitTokens(final String s) {
        // Only spaces separate tokens, and runs of spaces collapse, so "-a 1  -b 2" gives four
        // tokens.
        final StringTokenizer stringTokenizer = new StringTokenizer(s, " ");
        final String[] array = new String[stringTokenizer.countTokens()];
        for (int i = 0; i < array.length; ++i) {
            array[i] = stringTokenizer.nextToken();
        }
        return array;
    }
    
    public boolean parseArgs(final String[] array) {
        if (array == null || array.length == 0) {
            return true;
        }
        // The token after any "-key" is taken as its value, so ["-a", "-b", "c"] stores a="-b" and
        // skips "c". A final "-key" with no value is dropped, and the method returns true in every
        // case.
        for (int i = 0; i < array.length; ++i) {
            if (array[i].startsWith("-")) {
                final String substring = array[i].substring(1, array[i].length());
                if (++i >= array.length) {
                    break;
                }
                final String s = array[i];
                if (substring != null && s != null) {
                    this.getOrDefault(substring, s);
                }
            }
        }
        return true;
    }
}
