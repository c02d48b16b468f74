package unnamed;

/**
 * Interface to a class that can be controlled like a thread: it can be
 * started, stopped and paused.
 */
public interface Lifecycle2
{
   /**
    * Start running this object.
    */
   void start();

   /**
    *  Terminate and clean up.
    */
   void stop();

   /**
    * Pause or resume.
    */
   void setPaused(boolean State);
}
