package unnamed;

import java.beans.PropertyChangeListener;

/**
 * This is the common interface for property objects that expose a key,
 * a description and property change listeners.
 */
public interface PropertyHost {
	public String getKey ();

	public String getDescription ();

	/**
	 * Takes a java.beans PropertyChangeListener, and removeListener detaches it again. open and
	 * close start and end use of the host.
	 */
	public void addListener (PropertyChangeListener l);

	public void removeListener (PropertyChangeListener l);

	public void open();

	public void close();
}
