package unnamed;

import java.awt.Rectangle;

/**
 * Place of a child in an AbsoluteLayout. A width or height of -1 means the child's preferred size.
 */
public class Bounds extends Rectangle {

    public Bounds(int x, int y, int width, int height) {
        super(x, y, width, height);
    }
}
