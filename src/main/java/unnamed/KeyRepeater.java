package unnamed;

import java.awt.Component;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.Date;

/**
 *
 * <p>Title: KeyRepeater</p>
 * <p>Description: A helper class for simulating key strokes
 * for a dialog that has a canvas</p>
 */

public class KeyRepeater extends Thread
{   public Rectangle bounds;
    public Component source;
    public int delayMs;
    public KeyListener listener;
    public int dx;
    public int dy;
    public int modifiers;

    public KeyRepeater (Rectangle bounds, Component source,
                       KeyListener listener)
   { this.bounds   = bounds;
     this.source   = source;
     this.listener = listener;
   }

   /**
    * Returns true when the scrolling key event was propagated to
    * the target specified by the constructor
    * @param x int
    * @param y int
    * @param modifiers int
    * @return boolean
    */
   public synchronized boolean updatePosition (int x, int y, int modifiers)
   {  double distX;
      double distY;
      double g;
      this.modifiers = modifiers;
      distX = distY = 0;
      // A point exactly on the right or bottom edge still counts as inside; only positions beyond
      // the bounds generate keys.
      if (x > bounds.x + bounds.width)
      {  dx    = 1;
         distX = x - (bounds.x + bounds.width);
      }
      else
      if (x < bounds.x)
      {  dx    = -1;
         distX = bounds.x - x;
      }
      else
      dx = 0;
      if (y > bounds.y + bounds.height)
      {  dy    = 1;
         distY = y - (bounds.y + bounds.height);
      }
      else
      if (y < bounds.y)
      {   dy = -1;
          distY = bounds.y - y;
      }
      else
      dy = 0;
      // While the position is inside the bounds, the repeater thread is suspended and no keys are
      // sent.
      if (dx == 0 && dy == 0)
      {  suspend ();
         return false;
      }
   // Determine the delay of generating key events. The closer we
   // get to the bounds, the longer the delay.
   g = Math.sqrt (distX * distX + distY * distY);
   // The delay shrinks as the distance grows: 1 pixel gives 500 ms, 5 pixels give 100 ms, and
   // beyond 500 pixels the delay is 0. g is at least 1 here, because a nonzero direction means the
   // point is at least one pixel outside.
   delayMs = (int) (500.0 / (int) g);
   // The thread is started only once; later calls only resume it.
   if (!isAlive ())
      start ();
   resume ();
   return true;
}

public void run ()
{
  int nextKey;

  for (;;)
  {
    // Both keys are built under the lock, so dx, dy and modifiers all come from one updatePosition
    // call. When both directions are set, the horizontal key is sent before the vertical one in
    // each cycle.
    synchronized (this)
    {
      nextKey = 0;
      if (dx > 0)
        nextKey = KeyEvent.VK_RIGHT;
      else if (dx < 0)
        nextKey = KeyEvent.VK_LEFT;
      if (nextKey != 0)
      {
        listener.keyPressed (new KeyEvent (source, KeyEvent.KEY_PRESSED,
                                           (new Date()).getTime (),
                                           modifiers,
                                           nextKey));
      }
      nextKey = 0;
      if (dy > 0)
      { nextKey = KeyEvent.VK_DOWN;
      }
      else if (dy < 0)
        nextKey = KeyEvent.VK_UP;
      if (nextKey != 0)
      {
        listener.keyPressed (new KeyEvent (source,
                                           KeyEvent.KEY_PRESSED,
                                           (new Date ()).getTime(),
                                           modifiers,
                                           nextKey));
      }
    }
// Wait for the computed repeat delay before generating the next keys.
    try
    {
      // delayMs is read outside the lock, so a new value takes effect on the next sleep.
      Thread.sleep (delayMs);
    }
    catch (InterruptedException ex)
    {
    }
  }
}

}
