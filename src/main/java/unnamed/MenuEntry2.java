package unnamed;

/**
 * Dialog entry tied to an optional TabControl; the open, close, refresh and init hooks do nothing
 * here.
 */
public class MenuEntry2 extends BaseDialog {
    public String title;
    public String description;
    public TabControl handler;

    public MenuEntry2(AppContext context, String title, TabControl handler) {
        super(context, title);
        this.handler = handler;
    }

    public String getDescription() {
        return this.description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getHint() {
        return "";
    }

    public void onOpen() {
    }

    public void onClose() {
    }

    public void onRefresh() {
    }

    public void onInit() {
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Does nothing without a handler; otherwise passes 0 and the handler's index for getName().
     */
    public void selectInHandler() {
        if (this.handler != null) {
            this.handler.setRange(0, this.handler.indexOf(getName()));
        }
    }
}
