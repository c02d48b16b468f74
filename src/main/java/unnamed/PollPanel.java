package unnamed;

/**
 * A monitoring page that polls its counter series; it behaves as a BaseDialog.
 */
public class PollPanel extends BaseDialog {
    public PollPanel(AppContext context, String helpId) {
        super(context, helpId);
    }
}
