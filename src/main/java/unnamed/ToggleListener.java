/*
 * Declares a single callback that switches an implementer on or off.
 */
package unnamed;

public interface ToggleListener {
	void setActive(boolean active);
}
