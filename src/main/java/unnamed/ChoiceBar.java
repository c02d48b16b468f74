package unnamed;

import java.awt.Choice;
import java.awt.FlowLayout;
import java.awt.Panel;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Vector;

/**
 * The header of an AlternativePanel: a choice of the topic's pages that are enabled for the
 * device. Choosing one shows it in the panel.
 */
public class ChoiceBar extends Panel implements ItemListener {
    public AppContext context;
    public AlternativePanel owner;
    public Choice choice = new Choice();
    public Vector items = new Vector();

    public ChoiceBar(AppContext context, AlternativePanel owner) {
        super(new FlowLayout(FlowLayout.LEFT));
        this.context = context;
        this.owner = owner;
        add(this.choice);
        this.choice.addItemListener(this);
    }

    public void setItems(MenuItem[] pages, String selectedName) {
        this.choice.removeAll();
        this.items.removeAllElements();
        for (int i = 0; i < pages.length; i++) {
            if (pages[i].isEnabled((DeviceContext) this.context)) {
                this.items.addElement(pages[i]);
                this.choice.add(pages[i].getName());
            }
        }
        if (selectedName != null) {
            this.choice.select(selectedName);
        }
    }

    public void itemStateChanged(ItemEvent e) {
        int index = this.choice.getSelectedIndex();
        if (index >= 0) {
            this.owner.selectAndShow(((MenuItem) this.items.elementAt(index)).getId());
        }
    }
}
