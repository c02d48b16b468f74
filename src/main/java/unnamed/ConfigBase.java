package unnamed;

import java.awt.Frame;
import java.awt.Panel;

/**
 * A page the program shows: a Panel with the lifecycle that the page host and AlternativePanel
 * call (activate, showPage, refresh, finish, cancel, hidePage, deactivate) and a word of flag
 * bits that tell the host which controls the page offers. Bits in use: 2 a transfer is running,
 * 4 and 32 buttons of the host (Back and Cancel in a wizard), 8 the refresh control, 16 Apply,
 * 128 Next, 256 Finish.
 */
public class ConfigBase extends Panel implements ChannelListener {
    public AppContext context;
    public int flags;
    public String title;

    public ConfigBase(AppContext context) {
        this.context = context;
    }

    public void activate() {
    }

    public void deactivate() {
    }

    /**
     * The page comes on screen: its title goes to its window.
     */
    public void showPage() {
        if (this.title != null) {
            showTitle();
        }
    }

    public void hidePage() {
    }

    /**
     * Reads the page's values from the device; pages override it.
     */
    public void refresh() throws SnmpException {
    }

    public void cancel() {
    }

    public void finish() {
    }

    public int getFlags() {
        return this.flags;
    }

    public void setFlag(long bit, boolean on) {
        if (on) {
            this.flags |= (int) bit;
        } else {
            this.flags &= ~(int) bit;
        }
    }

    public void setContext(AppContext context) {
        this.context = context;
    }

    public ConfigBase getActiveContent() {
        return this;
    }

    public String getTitle() {
        return this.title;
    }

    /**
     * The title goes to the page's window; showPage puts it there again.
     */
    public void setTitle(String title) {
        this.title = title;
        showTitle();
    }

    /**
     * The page host's page, or a page within it, puts its title on the event bus, which holds the
     * title of the page being shown; a sub-dialog shows it on its own window.
     */
    public void showTitle() {
        Panel shown = this.context.getSettings().getPanel();
        if (shown != null && (shown == this || shown.isAncestorOf(this))) {
            this.context.getEventBus().setTitle(this.title);
        } else if (getParent() instanceof Frame) {
            ((Frame) getParent()).setTitle(this.title);
        }
    }

    /**
     * The channel source calls this when the selection changes, also while the page registers from
     * its constructor: a page follows the selection only while it is on screen.
     */
    public void updateSelection() {
        if (isShowing()) {
            onRefresh();
        }
    }

    /**
     * Selection change hook; pages that follow the selection override it.
     */
    public void onRefresh() {
    }
}
