/*
 * Draws a 192 by 37 status panel for one StackModel whose three entries under key 0x1000000000L
 * supply its children. The second entry becomes an IconButton at (x+90, y+10) and the third is
 * kept as card2. card2's stack id chooses between a TabWidget child and a second badge. onUpdate
 * fills the panel and layers background, overlay, a trapezoid coloured from card2's timestamp, and
 * the badge. It then disposes that Graphics and draws three small status bars from the low three
 * bytes of the card's timestamp.
 */
package unnamed;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.util.Vector;

public class StatusPanelC extends PlacedWidget
{
    public StackModel card;
    public DeviceContext game;
    public Component canvas;
    public Image background;
    public Image overlay;
    public Image badge;
    public Color color;
    /**
     * True when card2's stack id has bit 0x1000000000000L; a second badge then takes the place of
     * the tab.
     */
    public boolean twin;
    public StackModel card2;

    public StatusPanelC(StackModel image,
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
        this.overlay = game.getSettings2().getNode(85).getImage();
        this.color = game.getSettings2().getNode(77).getBackgroundPaint();
        // load widget style
        this.badge = game.getSettings2().getNode(71).getImage();
        addChildren();
    }

    private void addChildren()
    {
        Vector list = card.getEntries(0x1000000000L);

        // Exactly three entries are required; any other count leaves card2 null and adds no
        // children, and the first entry is never used.
        if (list != null && list.size() == 3)
        {
            StackModel W = (StackModel) list.elementAt(1);
            IconButton slot01 = new IconButton(W.getState(),
                                                W.getMask(),
                                                W.getStackId(),
                                                game, canvas,
                                                new Point(x + 90,
                                                              y + 10),
                                                0);
            addChild(slot01);
            this.card2 = (StackModel) list.elementAt(2);
            long code = card2.getStackId();
            twin = (code & 0x1000000000000L) != 0;

            if (!twin)
            {
                TabWidget tab = new TabWidget(card2.getState(),
                                               card2.getMask(),
                                               card2.getStackId(),
                                               game, canvas,
                                               new Point(x + 130,
                                                             y + 15),
                                               0);
                addChild(tab);
            }
        }
    }

    public void onUpdate()
    {
        Graphics g = getBackgroundGraphics();
        if (g == null) return;
        // Editable is checked first, so the brighter tint applies only to a read-only panel that
        // is not editable.
        if (isEditable()) g.setColor(getDefaultColor());
        else if (isReadOnly()) g.setColor(color.brighter());
        else g.setColor(color);
        g.fillRect(x, y, width - 1, height - 1);

        if (background != null)
            g.drawImage(background,  x,
                         y, null);
        if (overlay != null)
            g.drawImage(overlay,  x + 5, y + 3, null);

        if (badge != null)
        {
            if (card2 != null)
            {
                long t = card2.getTimeStamp();
                int level = (int) (t & 0xFF);
                g.setColor(ButtonWidget.colorFor(level));
                int L = 49;
                int H = 11;
                int ax = x + 20;
                int ay = y + 15;
                // Top edge from ax to ax+48, bottom from ax+4 to ax+44, 11 pixels down: a
                // trapezoid drawn before the badge so the badge covers it.
                int [] x = {ax, ax + L - 1, ax + L - 5, ax + 4};
                int [] y = {ay, ay, ay + H, ay + H};
                g.fillPolygon(x, y, 4);
            }

            // The x and y arrays ended with the block above, so the outer x and y are used here.
            g.drawImage(badge, x + 20, y + 15, null);

            if (twin)
                g.drawImage(badge, x + 130,
                             y + 15, null);
        }
        // Disposed before the bars; each drawStatBar call gets its own Graphics and skips only
        // itself when none is available.
        g.dispose();
        // Bytes 0, 1 and 2 of the card's timestamp feed bars at y+11, y+18 and y+25: 0x141E28
        // gives levels 40, 30 and 20.
        int level = (int)card.getTimeStamp() & 0xFF;
        this.drawStatBar(new Point(x + 12, y + 11), level);
        level = (int)(card.getTimeStamp() >> 8) & 0xFF;
        this.drawStatBar(new Point(x + 12, y + 18), level);
        level = (int)(card.getTimeStamp() >> 16) & 0xFF;
        this.drawStatBar(new Point(x + 12, y + 25), level);
    }

    public void drawStatBar(Point location, int level)
    {
        // A 5 by 5 drawRect covers 6 by 6 pixels, so the 4 by 4 fill at offset 1 fills just its
        // inside.
        int w = 5;
        int h = 5;
        Graphics g = getBackgroundGraphics();
        if (g == null) return;
        g.setColor(Color.black);
        g.drawRect(location.x, location.y, w, h);
        g.setColor(ButtonWidget.colorFor(level));
        g.fillRect(location.x + 1, location.y + 1, w - 1, h - 1);
        g.dispose();
    }
}
