/*
 * Key-value settings contract: lookups with or without a default, presence checks for one or
 * several keys, a Hashtable view, and attaching to an Applet.
 */
package unnamed;

import java.applet.Applet;
import java.util.Hashtable;

public interface SettingsStore
{
	public abstract Object lookup(String key);

	public abstract Hashtable asTable();

	public abstract Object getOrDefault(String key, Object deflt);

	public abstract boolean hasAll(String[] keys);

	public abstract boolean attachTo(Applet host);

	public abstract boolean has(String key);
}
