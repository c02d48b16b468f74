package unnamed;

/**
 * A page of the VLAN, routing and port monitoring screens; it behaves as a BaseDialog.
 */
public class BasePage extends BaseDialog {
    public BasePage(AppContext context, String helpId) {
        super(context, helpId);
    }
}
