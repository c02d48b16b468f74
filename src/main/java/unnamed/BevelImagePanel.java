/*
 * Shows an icon as a double-buffered button face. update redraws an off-screen image sized from a
 * bounds lookup on frameModel, then copies it to the screen. The pressed flag switches between a
 * grey-bevelled face with the icon at (1,1) and a yellow-framed face with the icon at (2,2). The
 * panel also acts as an image observer that wakes threads waiting on it.
 */
package unnamed;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Panel;
import java.awt.Rectangle;
import java.awt.image.ImageObserver;

public class BevelImagePanel extends Panel
    implements ImageObserver
{

    public BevelImagePanel()
    {
    }

    /**
     * Wakes one thread waiting on this panel's monitor when the flags report the image complete
     * (ALLBITS), failed (ERROR) or aborted (ABORT). notify must run inside the synchronized block
     * or it throws IllegalMonitorStateException. Returning true keeps further updates coming.
     */
    public boolean imageUpdate(Image image, int i, int j, int k, int l, int i1)
    {
        synchronized(this)
        {
            if((i & 0x20) != 0)
                notify();
            if((i & 0x80) != 0)
                notify();
            if((i & 0x40) != 0)
                notify();
        }
        return true;
    }

    public void paint(Graphics g)
    {
        // Exposure repaints take the same buffered path as repaint requests, which AWT sends to
        // update directly.
        update(g);
    }

    public void update(Graphics g)
    {
        Rectangle bounds = frameModel.getSettings2().getNode(13).getBounds();
        // The buffer is made once, at the size of the first bounds seen, and is reused on every
        // later call.
        if(buffer == null)
            buffer = createImage(bounds.width, bounds.height);
        // With no icon, the previous buffer contents are copied out unchanged.
        if(icon != null)
        {
            Graphics offg = buffer.getGraphics();
            offg.setColor(Color.white);
            offg.fillRect(0, 0, bounds.width, bounds.height);
            if(pressed)
                offg.setColor(Color.lightGray);
            else
                offg.setColor(Color.gray);
            offg.drawLine(0, 0, bounds.width - 1, 0);
            offg.drawLine(0, 0, 0, bounds.height - 1);
            if(pressed)
            {
                offg.drawImage(icon, 2, 2, null);
                offg.setColor(Color.yellow);
                offg.drawLine(1, 1, bounds.width - 3, 1);
                offg.drawLine(1, 1, 1, bounds.height - 3);
                offg.drawLine(2, 2, bounds.width - 3, 2);
                offg.drawLine(2, 2, 2, bounds.height - 3);
                offg.drawLine(1, bounds.height - 1, bounds.width - 1, bounds.height - 1);
                offg.drawLine(bounds.width - 1, 1, bounds.width - 1, bounds.height - 1);
                offg.drawLine(1, bounds.height - 2, bounds.width - 2, bounds.height - 2);
                offg.drawLine(bounds.width - 2, 1, bounds.width - 2, bounds.height - 2);
            } else
            {
                offg.setColor(Color.darkGray);
                offg.drawLine(1, 1, bounds.width - 3, 1);
                offg.drawLine(1, 1, 1, bounds.height - 3);
                offg.setColor(Color.white);
                offg.drawLine(1, bounds.height - 2, bounds.width - 2, bounds.height - 2);
                offg.drawLine(bounds.width - 2, 1, bounds.width - 2, bounds.height - 2);
                offg.setColor(Color.lightGray);
                offg.drawLine(0, bounds.height - 1, bounds.width - 1, bounds.height - 1);
                offg.drawLine(bounds.width - 1, 0, bounds.width - 1, bounds.height - 1);
                offg.drawImage(icon, 1, 1, null);
            }
            offg.dispose();
        }
        g.drawImage(buffer, 0, 0, null);
    }

    public DeviceContext frameModel;
    public Image icon;
    public Image buffer;
    public boolean pressed;
}
