/*
 * Creates a ButtonWidget with a fixed 42 by 16 rectangle at the given origin and the image from
 * settings node 72. The shorter constructors fill in label mode 1 and then default state keys.
 */
package unnamed;

import java.awt.Component;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;

public class ItemSlot extends ButtonWidget
{
    public ItemSlot(int state, long state_cnst, long stack,
                     DeviceContext game, Component canvas,
                     Point origin, int mode, int label_mode)
    {
        super(state, state_cnst, stack, game, canvas,
              new Rectangle(origin.x, origin.y, 42, 16),
              mode, label_mode, ButtonWidget.defaultSize);
        Image image = game.getSettings2().getNode(72).getImage();
        setImage(image);
    }

    public ItemSlot(int state, long state_cnst, long stack,
                     DeviceContext game,
                     Component canvas,
                     Point origin, int mode)
    {
        this(state, state_cnst, stack, game, canvas, origin, mode, 1);
    }

    public ItemSlot(int state, DeviceContext game, Component canvas, Point origin)
    {
        // With this constructor the slot uses key 0x1000000000L, stack 0x400000000L and mode 1.
        this(state, 0x1000000000L, 0x400000000L, game, canvas, origin, 1);
    }
}
