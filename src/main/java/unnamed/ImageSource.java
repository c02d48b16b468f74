package unnamed;

/**
 * Marks a look that supplies the images of the device view.
 */
public interface ImageSource {
}
