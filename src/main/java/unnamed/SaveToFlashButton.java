/*
 * Toolbar button that runs settings command 475 after removing the current panel. Its background
 * switches between two colours, taken from style node 63, according to a public state value.
 */
package unnamed;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.event.ActionEvent;

/**
 * This is the save to flash toolbar button in the Device Manager.
 */
public class SaveToFlashButton extends ToolbarAction {
    
    /**
     * 0 selects normalBackground and 1 selects activeBackground; any other value keeps whatever
     * background was last set.
     */
    public int state = 0;
    
    public Color normalBackground, activeBackground;
    
    public SaveToFlashButton(DeviceContext c) {
        super(c, "Save to flash memory");
        setImage(ImageLoader.loadImage("/com/intel/itp/dm/toolbar/CTB-sfm.gif", getClass()));
        PaintStyle style = c.getSettings2().getNode(63);
        normalBackground = style.getBackgroundPaint();
        activeBackground = style.getForegroundPaint();
    }
    
    public void onAction(ActionEvent event) {
        super.context.getSettings().removeObject(super.context.getSettings().getPanel());
        super.context.getSettings().execute(475, null, null, null);
    }
    
    /**
     * Repaints only when the state actually changes, so repeated calls with the same value trigger
     * no repaint.
     */
    public void setState(int newState) {
        if (newState != state ){
            state = newState;
            repaint();
        }
    }
    
    public void paint(Graphics g) {
        switch (state) {
            case 0:
            setBackground(normalBackground);
            break;
            case 1:
            setBackground(activeBackground);
            break;
        }
        super.paint(g);
    }
    
}
