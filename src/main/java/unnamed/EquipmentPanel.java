/*
 * Builds a panel for one StackModel that holds child widgets and repaints its background plus four
 * status bars. The constructor loads the background image from settings node 75. It then adds icon
 * buttons for the card's entries under key 0x1000000000L, and only after that one typed widget per
 * entry under key 0x800000001L, so the buttons come first among the children. onUpdate draws the
 * background through one Graphics and disposes it, then calls drawStatBar four times; each call
 * takes its own Graphics and a level read from one byte of the card's timestamp.
 */
package unnamed;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.util.Enumeration;

public class EquipmentPanel extends PlacedWidget
    implements Repaintable
{
    public Component canvas;
    public DeviceContext game;
    public StackModel card;
    public Point leftOrigin = new Point(8, 13);
    public Point rightOrigin = new Point(210, 13);
    /**
     * Static, so each constructor call replaces the image that every EquipmentPanel draws.
     */
    public static Image background;

    public EquipmentPanel(StackModel card,
                           DeviceContext progd,
                           Component canvas)
    {
        super(card.getState(), 0x400000000L,
              card.getStackId(), new Point(0, 0));
        this.game = progd;
        this.canvas = canvas;
        this.card = card;
        this.background = game.getSettings2().getNode(75).getImage();
        addSlots();
        addEntries();
    }

    private void addEntries()
    {
        Enumeration B1;
        Point O;
        B1 = card.getEntries(0x800000001L).elements();

        while (B1.hasMoreElements())
        {
            PlacedWidget W = null;
            StackModel pm = (StackModel) B1.nextElement();
            // An entry whose state is 1 goes to the left origin and any other state goes to the
            // right; the same Point objects are passed to every child.
            O = (pm.getState() == 1 ?
                        leftOrigin : rightOrigin);
            long code = pm.getStackId();

            // Stack ids are compared for exact equality, so an id that is not listed, or has extra
            // bits set, leaves W null and adds no child; the 0x8000L and 0x10000L panels always
            // get the left origin whatever their state.
            if (code == 0x400L)
                W = new CardWidget(pm, game, canvas, O);
            else if (code == 0x800L)
                W = new SlotWidget(pm, game, canvas, O);
            else if (code == 0x1000L)
                W = new GridWidget(pm, game, canvas, O);
            else if (code == 0x2000L)
                W = new SummaryWidget(pm, game, canvas, O);
            else if (code == 0x4000L)
                W = new StatusPanelA(pm, game, canvas, O);
            else if (code == 0x8000L)
                W = new StatusPanelB(pm, game, canvas, leftOrigin);
            else if (code == 0x10000L)
                W = new StatusPanelC(pm, game, canvas, leftOrigin);
            else if (code == 0x20000L)
                W = new ListPanel(pm, game, canvas, O);

            if (W != null) addChild(W);
        }
    }

    private void addSlots()
    {
        Enumeration B1;
        int I = 0;
        int xpos;
        int ypos = getLocation().y + 62;

        for (B1 = card.getEntries(0x1000000000L).elements();
                 B1.hasMoreElements(); ++I)
        {
            StackModel pm = (StackModel) B1.nextElement();
            // Buttons step 48 pixels, starting 26 pixels right of the panel: index 0 lands at x+26
            // and index 2 at x+122.
            xpos = getLocation().x + 6 + (I * 48) + 20;
            IconButton W = new IconButton(pm.getState(), game,
                                          canvas, new Point(xpos, ypos));
            addChild(W);
        }
    }

    public void onUpdate()
    {
        Graphics g = getBackgroundGraphics();
        if (g == null) return;
        if (background != null)
            g.drawImage(background,  getLocation().x,
                         getLocation().y, null);
        g.dispose();
        int level;
        // Each bar takes one byte of the timestamp: for 0x0A141E28 the levels are 40, 30, 20 and
        // 10, drawn at (527,32), (447,32), (447,39) and (447,46).
        level = (int)card.getTimeStamp() & 0xFF;
        drawStatBar(new Point(527, 32), level);
        level = (int)(card.getTimeStamp() >> 8) & 0xFF;
        drawStatBar(new Point(447, 32), level);
        level = (int)(card.getTimeStamp() >> 16) & 0xFF;
        drawStatBar(new Point(447, 39), level);
        level = (int)(card.getTimeStamp() >> 24) & 0xFF;
        drawStatBar(new Point(447, 46), level);
    }

    public void drawStatBar(Point location, int level)
    {
        // AWT drawRect covers w+1 by h+1 pixels, so the 10 by 4 fill at offset 1 exactly fills the
        // inside of the 12 by 6 outline.
        int w = 11;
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
