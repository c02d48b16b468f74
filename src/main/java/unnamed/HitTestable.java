package unnamed;

/**
 * Marks a widget that answers clicks at a point.
 */
public interface HitTestable {
}
