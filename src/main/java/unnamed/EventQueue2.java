package unnamed;

import java.util.Enumeration;
import java.util.Vector;

/**
 * This class provides a generic structure useful as a queue
 * of events to be executed one after the other. Thereby, no external
 * elements are able to interfere with the order of execution of these
 * actions, which serves to enforce a strict relationship among events
 * executed in the queue.
 */
public class EventQueue2 extends Thread
{
   public static EventQueue2 instance = null;
   public static int count = 0;
   /**
    * The array holds one slot, so at most one queue ever exists at a time.
    */
   public static EventQueue2[] queues = new EventQueue2[1];

   public static EventQueue2 getQueue()
   {
      if (count != 0)
      {
         int i;
         boolean allBusy = true;
         for (i = 0; i < count; i++)
         {
            // The first idle queue is reused.
            if (!queues[i].busy)
            {
               allBusy = false;
               break;
            }
         }
         if (!allBusy)
         {
            instance = queues[i];
         }
         else
         {
            // A new queue is made only while a slot is free. With one slot, a busy queue stays the
            // returned instance, and new events wait behind its current action.
            if (i < 1)
            {
               instance = new EventQueue2();
               queues[i] = instance;
               count ++;
               instance.start();
            }
         }
      }
      else
      {
         instance = new EventQueue2();
         queues[0] = instance;
         count ++;
         instance.start();
      }
      return instance;
   }

   public Vector events; // events in the queue.
   public boolean running = true;
   public boolean busy = false;
   public boolean paused = false;

   /**
    * Construct an EventQueue that has an empty input buffer.
    * Use getQueue to get instance before putting anything in the
    * buffer.
    */
   private EventQueue2()
   {
      this.setName("BaseEventQueue "+this.getName());
      events = new Vector();
   }

   /**
    * Get rid of waiting events in the queue that match
    * <CODE> obj </CODE>.
    */
   public synchronized void removeEvents(Object obj)
   {
      Enumeration en = events.elements();
      if (en != null)
      {
         // The kept events are copied into a new vector that replaces the old one. This runs under
         // the queue's monitor, the same one postEvent and run use.
         Vector temp = new Vector();
         while (en.hasMoreElements())
         {
            Pair ev = (Pair)en.nextElement();
            if (!ev.isSecond(obj))
            {
               temp.addElement(ev);
            }
         }
         events = temp;
      }
   }

   /**
    * Pause input processing. Threads pause after they complete
    * handling of the current event. Call again with State == false to resume.
    */
   public synchronized void setPaused(boolean State)
   {
      paused = State;
      // Wakes the loop if it is waiting, so a change of the paused state is seen.
      notify();
   }

   /**
    * Post an event to the queue of expected events.
    */
   public synchronized void postEvent(Pair evt)
   {
      events.addElement(evt);
      // Wakes the run loop if it is waiting on an empty queue.
      notifyAll();
   }

   /**
    * Stops all queues and clears their events.
    */
   public static void stopAll()
   {
      for (int i=0; i<count; i++)
      {
         // The thread sees running as false only once it next wakes from its wait or finishes its
         // current action.
         synchronized (queues[i])
         {
            queues[i].running = false;
            queues[i].notifyAll();
         }
         queues[i].removeEvents(null);
         queues[i] = null;
      }
      count = 0;
   }

   /**
    * This is the main event loop for the thread.
    */
   public void run()
   {
      Pair evt;
      try
      {
         while (running)
         {
            while (true)
            {
               waiting:
               {
                  if (!paused)
                  {
                     synchronized (this)
                     {
                        if (events.isEmpty())
                        {
                           break waiting;
                        }
                        // The event is taken under the lock but run outside it, so posting is
                        // never blocked by a running action.
                        evt = (Pair)events.firstElement();
                        events.removeElementAt(0);
                     }
                     // Only Action events are executed; other Pair entries are taken off and
                     // dropped.
                     if ((evt instanceof Action) && (evt != null))
                     {
                        busy = true;
                        try
                        {
                           ((Action)evt).run();
                        }
                        catch (Throwable th)
                        {
                           // A failing action is logged and the loop keeps running, with busy
                           // reset afterwards.
                           th.printStackTrace();
                        }
                        busy = false;
                     }
                     continue;
                  }
               }
               // Paused or out of events: wait for more, then check running again
               synchronized (this)
               {
                  // The emptiness test and the wait share postEvent's monitor, so an event posted
                  // in between cannot be missed.
                  if (events.isEmpty() && running)
                  {
                     wait();
                  }
                  break;
               }
            }
         }
      }
      catch (InterruptedException X)
      {
         for (int i=0; i<1; i++)
         {
            if (queues[i] == this)
            {
               // An interrupted queue frees its slot and ends the thread.
               queues[i] = null;
               return;
            }
         }
      }
   }
}
