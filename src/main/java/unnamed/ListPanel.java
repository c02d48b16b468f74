/*
 * Draws a 192 by 37 panel for one StackModel, with one item slot per entry under key
 * 0x1000000000L. The constructor loads the background and fill colour from settings node 77 and
 * the overlay from node 79; onUpdate repaints them in that order.
 */
package unnamed;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.util.Enumeration;

public class ListPanel extends PlacedWidget
{
    public StackModel card;
    public DeviceContext game;
    public Component canvas;
    public Image background;
    public Image overlay;
    public Color color;

    public ListPanel(StackModel image,
                      DeviceContext contd,
                      Component canvas, Point origin)
    {
        super(image.getState(), image.getStackId(), origin);
        this.card = image;
        this.game = contd;
        this.canvas = canvas;
        super.width = 192;
        super.height = 37;
        // load background style
        this.background = game.getSettings2().getNode(77).getImage();
        // load frame style
        this.overlay = game.getSettings2().getNode(79).getImage();
        this.color = game.getSettings2().getNode(77).getBackgroundPaint();
        addChildren();
    }

    private void addChildren()
    {
        Enumeration B1;
        Point O = getLocation();
        // add item slots
        int I = 0;

        for (B1 = card.getEntries(0x1000000000L).elements();
                 B1.hasMoreElements(); ++I)
        {
            StackModel pm = (StackModel) B1.nextElement();
            // Slots start 43 pixels in and step 60, 9 pixels below the top, so index 1 sits at
            // x+103; label mode 0 is set after construction.
            int xpos = O.x + 43 + ( I * 60);
            ItemSlot W = new ItemSlot(pm.getState(), game, canvas,
                                      new Point(xpos, O.y + 9));
            W.setLabelMode(0);
            addChild(W);
        }
    }

    public void onUpdate()
    {
        Graphics g = getBackgroundGraphics();
        if (g == null) return;
        // Editable is checked first, so only a panel that is not editable but is read-only gets
        // the brighter tint.
        if (isEditable()) g.setColor(getDefaultColor());
        else if (isReadOnly()) g.setColor(color.brighter());
        else g.setColor(color);
        // The fill is one pixel short of the width and height, so it covers 191 by 36.
        g.fillRect(x, y, width - 1, height - 1);
        if (background != null)
            g.drawImage(background,  x,
                         y, null);
        if (overlay != null)
            g.drawImage(overlay,  x + 3,
                         y + 2, null);
        g.dispose();
    }
}
