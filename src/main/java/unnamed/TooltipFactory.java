package unnamed;

import java.awt.Component;
import java.awt.Image;
import java.awt.Menu;
import java.awt.MenuItem;
import java.awt.PopupMenu;
import java.awt.event.ActionListener;
import java.util.Vector;

/**
 * Builds the popup menus of the program: a list of rows, each a text with either an action
 * listener or a child builder (a sub-menu); insert shows them at a point of a component.
 */
public class TooltipFactory implements ToolBarBuilder {

    public DeviceContext context;
    public Vector texts = new Vector();
    public Vector targets = new Vector();
    public Vector listeners = new Vector();
    public int selected = -1;
    public PopupMenu popup;

    public TooltipFactory(DeviceContext context) {
        this.context = context;
    }

    public static ToolBarBuilder create(DeviceContext ctx) {
        return new TooltipFactory(ctx);
    }

    /**
     * Shows the rows as a popup menu at (x, y) of component.
     */
    public void insert(Component component, int x, int y) {
        if (popup != null && popup.getParent() != null) {
            popup.getParent().remove(popup);
        }
        popup = new PopupMenu();
        fill(popup);
        component.add(popup);
        popup.show(component, x, y);
    }

    private void fill(Menu menu) {
        for (int i = 0; i < texts.size(); i++) {
            Object target = targets.elementAt(i);
            if (target instanceof TooltipFactory) {
                Menu sub = new Menu((String) texts.elementAt(i));
                ((TooltipFactory) target).fill(sub);
                menu.add(sub);
            } else {
                MenuItem item = new MenuItem((String) texts.elementAt(i));
                if (target instanceof ActionListener) {
                    item.addActionListener((ActionListener) target);
                }
                for (int l = 0; l < listeners.size(); l++) {
                    item.addActionListener((ActionListener) listeners.elementAt(l));
                }
                menu.add(item);
            }
        }
    }

    public void clear() {
        removeAll();
    }

    public void addItem(String text) {
        texts.addElement(text);
        targets.addElement(null);
    }

    public void addItem(String text, Image image) {
        addItem(text);
    }

    public ToolBarBuilder createChild(DeviceContext context, ToolBarBuilder parent) {
        return new TooltipFactory(context);
    }

    public ToolBarBuilder createChild(DeviceContext context, ToolBarBuilder parent, int idx) {
        return new TooltipFactory(context);
    }

    public boolean attachTo(int id, ToolBarBuilder parent) {
        if (id < 0 || id >= targets.size()) {
            return false;
        }
        targets.setElementAt(parent, id);
        return true;
    }

    public void setActionListener(int idx, ActionListener actionListener) {
        if (idx >= 0 && idx < targets.size()) {
            targets.setElementAt(actionListener, idx);
        }
    }

    public void addActionListener(ActionListener actionListener) {
        listeners.addElement(actionListener);
    }

    public void selectIndex(int i) {
        selected = i;
    }

    public int size() {
        return texts.size();
    }

    public void remove(int idx) {
        texts.removeElementAt(idx);
        targets.removeElementAt(idx);
    }

    public void removeAll() {
        texts.removeAllElements();
        targets.removeAllElements();
    }
}
