/*
 * An AWT canvas that acts as a two-state button: a left-button press followed by its release flips
 * selected, repaints and notifies ItemListeners chained through AWTEventMulticaster. setSelected
 * changes the state without firing any event. Painting draws a filled face with highlight and
 * shadow edges and the centred label.
 */
package unnamed;

import java.awt.AWTEventMulticaster;
import java.awt.Canvas;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.ItemSelectable;
import java.awt.SystemColor;
import java.awt.Toolkit;
import java.awt.event.InputEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

public class ToggleButton extends Canvas implements MouseListener, ItemSelectable {
    public Component owner;
    public String label;
    /**
     * Metrics of the bold font taken at construction; paint uses them to centre the label.
     */
    public FontMetrics fontMetrics;
    public boolean selected;
    public boolean pressed;
    public ItemListener itemListener;
    public Color textColor = SystemColor.controlText;
    public Color faceColor = SystemColor.control;
    public Color highlightColor = SystemColor.controlLtHighlight;
    public Color shadowColor = SystemColor.controlShadow;

    public ToggleButton(Component owner, String label, int width) {
        super();

        this.owner = owner;
        this.label = label;

        Font font = DialogFonts.getBoldFont();

        setFont(font);

        fontMetrics = Toolkit.getDefaultToolkit().getFontMetrics(font);

        // Height is fixed at 20, which paint's baseline calculation assumes.
        setSize(width, 20);

        addMouseListener(this);
    }

    public void paint(Graphics g) {
        Dimension size = getSize();

        g.setColor(faceColor);
        g.fillRect(0,0,size.width,size.height);

        g.setColor(highlightColor);
        g.drawLine(0,0,size.width-1,0);
        g.drawLine(0,0,0,size.height-1);
        g.setColor(shadowColor);
        g.drawLine(0,size.height-1,size.width-1,size.height-1);
        g.drawLine(size.width-1,size.height-1,size.width-1,0);

        g.setColor(textColor);
        // The label is centred horizontally; its baseline is 20 minus half the font size, so a
        // 12-point font gives y=14.
        g.drawString(label,(size.width-fontMetrics.stringWidth(label))/2,
         20-fontMetrics.getFont().getSize()/2);
    }


    /**
     * Add an ItemListener
     * @param il ItemListener
     */
    public synchronized void addItemListener(ItemListener il)  {
        // The multicaster returns il itself when no listener was registered and a chain otherwise;
        // remove returns null once the last listener is gone.
        itemListener = AWTEventMulticaster.add(itemListener, il);
    }

    /**
     * Remove an ItemListener
     * @param il ItemListener
     */
    public synchronized void removeItemListener(ItemListener il) {
        itemListener = AWTEventMulticaster.remove(itemListener, il);
    }

    /**
     * Return an array (length 1) containing this button or null if the
     * ToggleButton is not selected.
     */
    public Object[] getSelectedObjects() {
        Object[] objects = null;
        if (selected) {
            objects = new Object[1];
            objects[0] = this;
        }
        return objects;
    }

    /**
     * Return the button label
     */
    public String getLabel() { return label; }

    /**
     * Set the button state
     */
    public void setSelected(boolean state) {
        // Repaints only on a real change and fires no ItemEvent.
        if (selected != state) {
            selected = state;
            repaint();
        }
    }

    public void mouseClicked(MouseEvent e) { }

    public void mouseEntered(MouseEvent e) { }

    public void mouseExited(MouseEvent e) { }


    /**
     * Marks that a press began on this button; mouseReleased toggles only when this is set.
     */
    public void mousePressed(MouseEvent e) {
        pressed = true;
    }


    public void mouseReleased(MouseEvent e) {
        // Only releases carrying the left-button mask toggle the state.
        if((e.getModifiers() & InputEvent.BUTTON1_MASK) != 0) {
            if (pressed) {
                selected = !selected;
                int state = (selected ? ItemEvent.SELECTED : ItemEvent.DESELECTED);
                repaint();
                if (itemListener != null) {
                    // The event's item is a Boolean of the new state, and its state change is
                    // SELECTED or DESELECTED to match.
                    itemListener.itemStateChanged(new ItemEvent(this,ItemEvent.ITEM_STATE_CHANGED,
                             new Boolean(selected),state));
                }
            }
        }

        // Cleared on every release, so each toggle needs a fresh press.
        pressed = false;
    }
}
