package unnamed;

/**
 * The layout the setup dialogs declare their pages with; it places children as AbsoluteLayout does.
 */
public class ConstraintLayout extends AbsoluteLayout {
}
