/*
 * Receives mouse events with their owner component and graphic item, plus commands.
 */
package unnamed;

import java.awt.Component;
import java.awt.event.MouseEvent;

public interface MouseHandler
{
    void handleMouse(Component owner, MouseEvent me, GraphicItem obj);
    void handleCommand(int topic);

}
