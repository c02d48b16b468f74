package unnamed;

/**
 * Range a dragged column edge may move in.
 */
public class DragClip {

    public int minX;
    public int minY;
    public int maxX;
    public int maxY;

    public DragClip(int minX, int minY, int maxX, int maxY) {
        this.minX = minX;
        this.minY = minY;
        this.maxX = maxX;
        this.maxY = maxY;
    }

    public int constrain(int x) {
        return Math.max(minX, Math.min(maxX, x));
    }
}
