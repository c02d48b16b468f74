/*
 * A background thread that, every interval milliseconds, asks each registered SnmpSession2 task to
 * check its timeouts. It also serves as the default PollListener: it matches by community string,
 * never retries and logs to standard output.
 */
package unnamed;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Random;
import java.util.Vector;

public class SnmpPoller extends Thread implements PollListener, Serializable {
  public Vector tasks = new Vector ();

  public Vector pendingTasks = new Vector ();

  public boolean running = false;
  public PollListener listener;
  public int randomId;

  public int interval = 500;
  public Random random = new Random ();
  public int getNextTag = 161;

  public int responseTag = 162;

  public static int bufferSize = 484;
  public static int retries = 0;
  public static int defaultPort = -1;
  public static int defaultVersion = -1;
  public static int defaultTimeout = -1;
  public static int defaultRetries = -1;
  public static String community = null;
  public static int maxRepetitions = 0x40;
  public static int maxMessageSize = 0x40;
  public static String mibPrefix = ".1.3.6.1.2.1.";

  // Override Thread
  public void run() {
    // Listener is this class if not set earlier
    if (listener == null) {
      // Assigned before polling starts; SessionFactory's constructor waits for this assignment.
      listener = this;
    }

    nextId();

    // Main loop
    while (true) {
      // The loop has no exit condition; an interrupt during sleep is swallowed and polling
      // continues.
      Enumeration en = tasks.elements ();

      while (en.hasMoreElements ()) {
        SnmpSession2 task = (SnmpSession2) en.nextElement ();

        task.checkTimeouts ();
      }

      try {
        sleep (interval);
      } catch (InterruptedException e) {
        // Do nothing
      }
    }
  }

  /**
   * Draws a random int, turns a negative into a positive, and subtracts 0x3fffffff when the value
   * is above it; for example, 0x50000000 becomes 0x10000001.
   */
  public int nextId() {
    randomId = random.nextInt ();

    if (randomId < 0) {
      randomId = -randomId;
    }

    if (randomId > 0x3fffffff) {
      randomId -= 0x3fffffff;
    }

    return randomId;
  }

  public boolean nameMatches(SnmpPdu pdu, String name) {
    // Throws NullPointerException when name is null.
    return name.equals (pdu.community);
  }

  public boolean shouldRetry(SnmpSession2 task, SnmpPdu pdu, int status) {
    // Do nothing
    return false;
  }

  public void log(String message) {
    System.out.println (message);
  }
}
