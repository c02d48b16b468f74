package unnamed;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.CardLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

/**
 * A page that leads through named steps. Pages are added by name in order and the first is shown
 * first; Next moves to the page that the current page names in getHint(), Back to the page before. A page gets onInit() and
 * onOpen() when it is entered and onClose() when it is left. The buttons follow the wizard's flag
 * bits: 4 Back (with a page to go back to), 32 Cancel, 128 Next, 256 Finish.
 */
public class WizardBase extends BaseDialog implements ActionListener {
    /**
     * The card panel that holds the pages.
     */
    public static class PageDeck extends Panel {
        public PageDeck() {
            super(new CardLayout());
        }

        /**
         * Closes the pages' sessions and drops the pages.
         */
        public void dispose() {
            Component[] all = getComponents();
            for (int i = 0; i < all.length; i++) {
                if (all[i] instanceof BaseDialog && ((BaseDialog) all[i]).session != null) {
                    ((BaseDialog) all[i]).session.close();
                    ((BaseDialog) all[i]).session = null;
                }
            }
            removeAll();
        }
    }

    public PageDeck pages = new PageDeck();
    public Vector pageNames = new Vector();
    public Vector pageList = new Vector();
    public Vector history = new Vector();
    public MenuEntry2 current;
    public TabControl steps;
    public Label heading = new Label("");
    public Button backButton = new Button("< Back");
    public Button nextButton = new Button("Next >");
    public Button finishButton = new Button("Finish");
    public Button cancelButton = new Button("Cancel");

    public WizardBase(AppContext context) {
        super(context, null);
        setLayout(new BorderLayout());
        Panel buttons = new Panel(new FlowLayout(FlowLayout.RIGHT));
        Button[] all = {backButton, nextButton, finishButton, cancelButton};
        for (int i = 0; i < all.length; i++) {
            all[i].addActionListener(this);
            buttons.add(all[i]);
        }
        add(heading, "North");
        add(pages, "Center");
        add(buttons, "South");
        this.flags = 4 | 32;
        updateButtons();
    }

    public void addPage(MenuEntry2 page, String name) {
        pages.add(page, name);
        pageNames.addElement(name);
        pageList.addElement(page);
    }

    /**
     * The first page added is entered when the wizard first comes on screen.
     */
    public void showPage() {
        super.showPage();
        if (current == null && !pageNames.isEmpty()) {
            enter(pageNames.firstElement().toString());
        }
    }

    public void setSteps(TabControl steps) {
        if (this.steps != null) {
            remove(this.steps);
        }
        this.steps = steps;
        add(steps, "West");
        if (current != null) {
            steps.selectTab(pageNames.elementAt(pageList.indexOf(current)).toString());
        }
    }

    public TabControl getTabControl() {
        return steps;
    }

    public void setFlag(long bit, boolean on) {
        super.setFlag(bit, on);
        updateButtons();
    }

    public void updateButtons() {
        backButton.setEnabled((flags & 4) != 0 && !history.isEmpty());
        cancelButton.setEnabled((flags & 32) != 0);
        nextButton.setEnabled((flags & 128) != 0);
        finishButton.setEnabled((flags & 256) != 0);
    }

    /**
     * Makes page name the current one: the page left gets onClose(), the page entered onInit()
     * and onOpen(). An unknown name changes nothing.
     */
    public void enter(String name) {
        int index = pageNames.indexOf(name);
        if (index < 0) {
            return;
        }
        if (current != null) {
            current.onClose();
        }
        current = (MenuEntry2) pageList.elementAt(index);
        ((CardLayout) pages.getLayout()).show(pages, name);
        if (steps != null) {
            steps.selectTab(name);
        }
        current.onInit();
        current.onOpen();
        String text = current.getTitle();
        heading.setText(text != null ? text : (title != null ? title : ""));
        updateButtons();
    }

    public void next() {
        String from = pageNames.elementAt(pageList.indexOf(current)).toString();
        String to = current.getHint();
        if (closed || to == null || pageNames.indexOf(to) < 0) {
            return;
        }
        history.addElement(from);
        enter(to);
    }

    public void back() {
        if (history.isEmpty()) {
            return;
        }
        String to = history.lastElement().toString();
        history.removeElementAt(history.size() - 1);
        enter(to);
    }

    public void actionPerformed(ActionEvent e) {
        Object source = e.getSource();
        if (source == nextButton) {
            next();
        } else if (source == backButton) {
            back();
        } else if (source == finishButton) {
            current.finish();
            if (!closed) {
                finish();
                finishWithDelay();
            }
        } else if (source == cancelButton) {
            dispose();
        }
    }

    /**
     * The last step after Finish: the wizard closes.
     */
    public void finishWithDelay() {
        dispose();
    }

    public void dispose() {
        close();
    }

    /**
     * The wizard closes, and so do the windows its pages opened.
     */
    public void onClose() {
        for (int i = 0; i < pageList.size(); i++) {
            BaseDialog dialog = ((MenuEntry2) pageList.elementAt(i)).dialog;
            if (dialog != null) {
                dialog.close();
            }
        }
    }
}
