/*
 * Runs a thread that sleeps for delay milliseconds and then sends one ActionEvent, carrying the
 * command string, to a single listener. It does this once, or repeatedly when repeating is set,
 * until stopTimer ends it.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/*------------------------------------------------------------------------------
 * Class to create timer to send out ActionEvents
 */
public class ActionTimer extends Thread
{
   public ActionListener listener;
   public int delay;
   public String actionCommand = "dsd";
   public boolean repeating = false;
   public boolean stopped = false;

   public ActionTimer(ActionListener listener, String actionCommand, int delay, boolean repeat)
   {
      this.setName("Timer (ClearPad) "+this.getName());
      this.listener = listener;
      this.delay = delay;
      this.actionCommand = new String(actionCommand);
      repeating = repeat;
   }

   /**
    * Constructor, generates a one-shot timer
    *
    */
   public ActionTimer (ActionListener listener, String actionCommand, int delay)
   {
      this(listener, actionCommand, delay, false);
   }


   public void stopTimer()
   {
      stopped = true;
      repeating = false;
      // Interrupting cuts short the current sleep; because stopped is already set, run fires no
      // event and leaves the loop.
      this.interrupt();
   }

   public void run()
   {
      do
      {
         try
         {
            Thread.sleep(delay);
         }
         catch (InterruptedException unused)
         {
            // Any interrupt ends the repeating. If stopTimer did not cause it, the event still
            // fires once more before run returns.
            repeating = false;
         }

         if (!stopped)
         {
            listener.actionPerformed(new ActionEvent(this , ActionEvent.ACTION_PERFORMED , actionCommand));
         }
      }
      while (repeating);
   }
}
