package unnamed;

/**
 * The router that ComponentFactory2.createRouter returns; the default factory has none.
 */
public interface Router {
}
