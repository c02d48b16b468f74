package unnamed;

/**
 * The title of the page being shown, and whether its updates are on.
 */
public class DefaultScrollWidget implements StringProperty {

    public DeviceContext context;
    public String title = "";
    public boolean enabled;

    public DefaultScrollWidget(DeviceContext context) {
        this.context = context;
    }

    /**
     * The page window shows the title.
     */
    public void setTitle(String title_) {
        title = title_ == null ? "" : title_;
        if (context.getSettings() instanceof DefaultButtonWidget) {
            ((DefaultButtonWidget) context.getSettings()).setTitle(title);
        }
    }

    public String getTitle() {
        return title;
    }

    public void setEnabled(boolean enable) {
        enabled = enable;
    }
}
