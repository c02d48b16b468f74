/*
 * Hosts a set of switchable pages: a ChoiceBar along the top lists the MenuItem entries, and the
 * page built for the chosen id fills the centre. The constructor picks a starting entry. select
 * then asks the device context's store to build that page, styles it through applyStyle and swaps
 * it in through setContent. Lifecycle calls such as activate, showPage, refresh, cancel and finish
 * go on to the current page, and getFlags and getActiveContent report that page when there is one.
 * If no starting entry is found, the constructor returns early with no header, layout or content.
 */
package unnamed;

import java.awt.BorderLayout;

public class AlternativePanel extends ConfigBase {
    /**
     * Entries offered in the header, and the list choosePage searches when the requested entry is
     * not enabled.
     */
    public MenuItem[] pages;
    public ChoiceBar header;
    /**
     * Current page; null until a select succeeds, which is why every forwarding method checks it
     * first.
     */
    public ConfigBase content;
    public AppContext2 colors;
    /**
     * Passed unchanged to the store each time a page is built.
     */
    public Object[] arguments;

    public AlternativePanel(AppContext context, Object[] args, MenuItem[] pages, MenuItem current) {
        super(context);
        this.pages = pages;
        this.arguments = args;
        this.colors = context.getColors();
        MenuItem startup = null;
        // The requested entry is used when it is enabled for this context; otherwise the first
        // entry that passes choosePage's test takes its place.
        if (current.isEnabled((DeviceContext) context)) {
            startup = current;
        } else {
            MenuItem selection = choosePage(this.pages);
            if (selection != null) {
                startup = selection;
            }
        }
        // With no usable entry the panel stays empty: header, layout and content are never set.
        if (startup == null) {
            return;
        }
        this.header = new ChoiceBar(context, this);
        // The header gets the starting entry by name so that it shows it as chosen.
        this.header.setItems(pages, startup.getName());
        setLayout(new BorderLayout());
        add(this.header, "North");
        // If this first build fails, content stays null and only the header is shown.
        select(startup.getId());
    }

    /**
     * Returns select's result; only on success is the new page shown and refreshed. A refresh
     * failure is printed to standard output rather than thrown, so the result stays true.
     */
    public boolean selectAndShow(int id) {
        boolean rv = select(id);
        if (rv) {
            showPage();
            // The page chosen in the header reads the device, as a page the host opens does.
            try {
                this.content.refresh();
            } catch (Exception e) {
                System.out.println("Page refresh: " + e.getMessage());
            }
        }
        return rv;
    }

    public boolean select(int id) {
        // The outgoing page is left before its replacement is built.
        if (this.content != null) {
            this.content.deactivate();
        }
        try {
            // The store builds a fresh page for id from the context and the saved arguments; only
            // SnmpBaseException is caught below.
            ConfigBase newContent = (ConfigBase) ((DeviceContext) this.context).getStore().execute(id, this.context, this.arguments, null, null);
            applyStyle(newContent);
            setContent(newContent);
            return true;
        } catch (SnmpBaseException e) {
            if (this.content != null) {
                this.content.activate();
            }
            return false;
        }
    }

    /**
     * Enables the context's event bus only when bit value 8 is set in the new page's flags, and
     * gives the page the background of colour node 20.
     */
    public void applyStyle(ConfigBase config) {
        boolean updates = (config.getFlags() & 8) != 0;
        this.context.getEventBus().setEnabled(updates);
        config.setBackground(this.colors.getNode(20).getBackgroundPaint());
    }

    /**
     * validate lays the container out again so that the page just added to the centre region gets
     * its size.
     */
    public void setContent(ConfigBase content) {
        if (this.content != null) {
            remove(this.content);
        }
        add(content, "Center");
        this.content = content;
        validate();
    }

    /**
     * The panel's own state is refreshed before the current page; an SnmpException from the first
     * stops the second.
     */
    public void refresh() throws SnmpException {
        super.refresh();
        if (this.content != null) {
            this.content.refresh();
        }
    }

    /**
     * Returns the first entry that is enabled for the context and reports not available for a null
     * GraphicItem, or null if none does, including for an empty array.
     */
    private MenuItem choosePage(MenuItem[] folders) {
        for (int i = 0; i < folders.length; i++) {
            if (folders[i].isEnabled((DeviceContext) this.context) && !folders[i].isAvailable((GraphicItem) null)) {
                return folders[i];
            }
        }
        return null;
    }

    public void activate() {
        if (this.content != null) {
            this.content.activate();
        }
    }

    public void deactivate() {
        if (this.content != null) {
            this.content.deactivate();
        }
    }

    public void showPage() {
        super.showPage();
        if (this.content != null) {
            this.content.showPage();
        }
    }

    public void hidePage() {
        super.hidePage();
        if (this.content != null) {
            this.content.hidePage();
        }
    }

    public void cancel() {
        if (this.content != null) {
            this.content.cancel();
        }
    }

    public void finish() {
        if (this.content != null) {
            this.content.finish();
        }
    }

    /**
     * Callers see the current page's flags rather than the panel's own while a page is shown.
     */
    public int getFlags() {
        if (this.content != null) {
            return this.content.getFlags();
        }
        return super.getFlags();
    }

    /**
     * Colours are read again from the new context and the current page is moved to it; pages built
     * later get the context through select.
     */
    public void setContext(AppContext context) {
        super.setContext(context);
        this.colors = context.getColors();
        if (this.content != null) {
            this.content.setContext(context);
        }
    }

    public ConfigBase getActiveContent() {
        if (this.content != null) {
            return this.content;
        }
        return super.getActiveContent();
    }
}
