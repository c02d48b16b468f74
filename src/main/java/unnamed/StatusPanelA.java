/*
 * Draws a 192 by 37 status panel for one StackModel whose entries under key 0x1000000000L supply
 * its children. When at least three entries exist, the second becomes an ItemSlot and the third is
 * kept as card2. card2's stack id decides between a TabWidget child and a second badge image.
 * onUpdate fills the panel, then layers background, overlay and badge, with a trapezoid under the
 * first badge coloured from the low byte of card2's timestamp.
 */
package unnamed;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.util.Vector;

public class StatusPanelA extends PlacedWidget
{
    public StackModel card;
    public DeviceContext game;
    public Component canvas;
    public Image background;
    public Image overlay;
    public Image badge;
    public Color color;
    /**
     * Set when card2's stack id has bit 0x1000000000000L; it swaps the tab for a second badge
     * drawn at the same spot.
     */
    public boolean twin;
    public StackModel card2;

    public StatusPanelA(StackModel image,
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
        this.overlay = game.getSettings2().getNode(82).getImage();
        this.color = game.getSettings2().getNode(77).getBackgroundPaint();
        // load widget style
        this.badge = game.getSettings2().getNode(71).getImage();
        addChildren();
    }

    private void addChildren()
    {
        Vector list = card.getEntries(0x1000000000L);

        // The first entry is never used. With fewer than three entries card2 stays null, which
        // later skips the trapezoid.
        if (list != null && list.size() >= 3)
        {
            StackModel W = (StackModel) list.elementAt(1);
            ItemSlot slot = new ItemSlot(W.getState(),
                                         W.getMask(),
                                         W.getStackId(),
                                         game, canvas,
                                         new Point(x + 77,
                                                       y + 11),
                                         0,
                                         1);
            addChild(slot);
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
        // Editable wins over read-only when both hold; otherwise the colour from node 77 is used
        // as is.
        if (isEditable())
            g.setColor(getDefaultColor());
        else if (isReadOnly())
            g.setColor(color.brighter());
        else g.setColor(color);
        g.fillRect(x, y, width - 1, height - 1);
        if (background != null)
            g.drawImage(background,  x,
                         y, null);
        if (overlay != null)
            g.drawImage(overlay,  x + 3,
                         y + 2, null);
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
                // Corners (ax,ay), (ax+48,ay), (ax+44,ay+11) and (ax+4,ay+11) make a trapezoid 4
                // pixels narrower at each bottom corner. It is drawn before the badge, so the
                // badge lies on top.
                int [] x = {ax, ax + L - 1, ax + L - 5, ax + 4};
                int [] y = {ay, ay, ay + H, ay + H};
                g.fillPolygon(x, y, 4);
            }

            // The arrays named x and y end with the block above, so this call reads the outer x
            // and y again.
            g.drawImage(badge, x + 20,
                         y + 15, null);
            if (twin)
                g.drawImage(badge, x + 130,
                             y + 15, null);
        }
        g.dispose();
    }
}
