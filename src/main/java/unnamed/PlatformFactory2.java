package unnamed;

import com.intel.itp.dm.platform.Platform;
import com.intel.itp.dm.sdk.framework.DefaultPlatform;

/** 
 * Creates a Platform instance based on the given settings store. This factory will 
 * lookup if a 3rd party platform should be used first. If the result is null, the
 * factory will lookup if a standalone platform should be used. In this case, it
 * will examine the value of the setting <code>standalone</code> to
 * determine if a default configuration should be created for the <code>DefaultPlatform</code>.
 */
public class PlatformFactory2 {
  /**
   * Creates a platform instance dependent on the configuration. The PlatformFactory
   * will first examine if a third party platform exists, and will return this
   * platform. If no third party platform has been specified, it will lookup
   * if a standalone platform is configured.
   * It will return null if no
   * configuration has been found.
   */
  static public Platform createPlatform(SettingsStore store) {
    // The setting must be a String class name, or the cast throws.
    String value = (String)store.lookup("platform");

    if (value != null) {
      try {
        // Any Throwable from loading, instantiating or init returns null, with no standalone
        // fallback.
        Class targetClass = Class.forName(value);
        Platform result = (Platform)targetClass.newInstance();
        result.init(store.asTable());
        return result;
      }
      catch (Throwable ex) {
        System.err.println("Failed to load external platform: " + value);
        return null;
      }
    }
    return createStandalonePlatform(store);
  }

  /**
   * Checks if a standalone platform should be used. If this is the case, it will
   * create a DefaultPlatform using the default parameters from the properties.
   * @return a DefaultPlatform instance if the program should be operated in standalone
   *         mode. Otherwise, returns null.
   */
  static public Platform createStandalonePlatform(SettingsStore store) {
    // The setting must be a Boolean, or the cast throws.
    Boolean status = (Boolean)store.lookup("standalone");
    if (status == null) return null; // not configured

    // A DefaultPlatform is built only when the setting is false; true returns null.
    if (status.booleanValue() == false) {
      Platform result = new DefaultPlatform(store);
      result.init(store.asTable());
      return result;
    }

    return null;
  }
}
