/*
 * A wizard page carrying a title, a description and the TabControl it belongs to, with onOpen,
 * onClose, onRefresh and onInit hooks that do nothing here. openDialog builds a page from the
 * device context's store and, when it is a BaseDialog, shows it in a frame of its own.
 * selectInHandler points the TabControl at this page by name.
 */
package unnamed;

public class MenuEntry2 extends BaseDialog {
    /**
     * Kept apart from the title given to the superclass; getTitle returns this field, which stays
     * null until setTitle is called.
     */
    public String title;
    public String description;
    public TabControl handler;
    /** The sub-dialog opened from this page; it closes with the wizard. */
    public BaseDialog dialog;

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
     * A page's sub-dialog opens in a window of its own beside the wizard, which stays open; it
     * replaces the one the page opened before.
     */
    public void openDialog(int id, Object[] args) {
        try {
            // Anything the store returns that is not a BaseDialog is dropped without notice.
            Object page = ((DeviceContext) this.context).getStore().execute(id, this.context, args, null, null);
            if (page instanceof BaseDialog) {
                if (this.dialog != null) {
                    this.dialog.close();
                }
                final BaseDialog dialog = (BaseDialog) page;
                this.dialog = dialog;
                // A null dialog title gives an empty frame title.
                final java.awt.Frame window = new java.awt.Frame(dialog.getTitle() == null ? "" : dialog.getTitle());
                window.add(dialog, "Center");
                window.addWindowListener(new java.awt.event.WindowAdapter() {
                    public void windowClosing(java.awt.event.WindowEvent e) {
                        dialog.close();
                        window.dispose();
                    }
                });
                window.pack();
                // The frame is at least 450 by 250 even when its packed size is smaller.
                window.setSize(Math.max(window.getWidth(), 450), Math.max(window.getHeight(), 250));
                java.awt.Component wizard = this;
                // Walks up the parents to the enclosing Window so the new frame can sit against
                // its right edge at the same top; with no Window ancestor the frame keeps its
                // default position.
                while (wizard != null && !(wizard instanceof java.awt.Window)) {
                    wizard = wizard.getParent();
                }
                if (wizard != null) {
                    window.setLocation(wizard.getX() + wizard.getWidth(), wizard.getY());
                }
                window.setVisible(true);
                // The page is activated, shown and then refreshed; a refresh failure reaches the
                // catch and is reported through showError while the frame stays open.
                dialog.activate();
                dialog.showPage();
                dialog.refresh();
            }
        } catch (Exception e) {
            showError(e.getMessage());
        }
    }

    public void selectInHandler() {
        if (this.handler != null) {
            // setRange gets 0 and this page's index in the handler, found by component name.
            this.handler.setRange(0, this.handler.indexOf(getName()));
        }
    }
}
