package unnamed;

/**
 * A part of the main window that builds its content once the context is ready.
 */
public interface Surface {

    void build();
}
