package unnamed;

/**
 * The look: paint styles by node, images and properties.
 */
public interface AppContext2 extends ResourceProvider {
}
