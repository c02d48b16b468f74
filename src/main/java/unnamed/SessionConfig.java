package unnamed;

/**
 * Device configuration. This class is used to instantiate the session. It
 * contains  information such as current timeout, retries, host name, etc.,
 * It defines at it's best the minimum information required for a Host entry.
 * Default values: timeout = 99, retries = 99, port = -1
 *
 */
public class SessionConfig {
   public String host;
   public long timeout;
   public long retries;
   public long port;
   public String community;

   /**
    * Creates the object using the default values.
    */
   public SessionConfig ()  {
   // host and community default to empty strings, not null.
   this.host      = "";
   this.community = "";
   this.timeout   = 99;
   this.retries   = 99;
   this.port      = -1;
   }

   /**
    * Constructor setting all values.
    */
   public SessionConfig  (String h, long timeout, long retries,
                          long p, String community) {
      this.host      = h;
      this.timeout   = timeout;
      this.retries   = retries;
      this.port      = p;
      this.community = community;
   }

   /**
    * Constructor; it sets the timeout as default.
    */
   public SessionConfig  (String h, long retries, long p, String community) {
      this.host      = h;
      // This uses the same default timeout of 99 as the no-argument constructor; keep the two in
      // step.
      this.timeout   = 99;
      this.retries   = retries;
      this.port      = p;
      this.community = community;
   }
}
