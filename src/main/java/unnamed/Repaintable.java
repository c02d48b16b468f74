package unnamed;

/**
 * Marks a part of the device view that is redrawn when the stack changes.
 */
public interface Repaintable {
}
