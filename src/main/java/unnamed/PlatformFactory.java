/*
 * Chooses a Platform: the one from PlatformFactory2 when it returns one, otherwise a standalone
 * one, but only if no "platform" setting exists.
 */
package unnamed;

import com.intel.itp.dm.platform.Platform;
import com.intel.itp.dm.splatform.ZigzagPlatform;

/**
    Factory for some platform objects.
 */
public class PlatformFactory {

   /**
       creates a platform
   */
   public static Platform createPlatform( SettingsStore properties ) {

     Platform platform;

     // If the "platform" key is set and PlatformFactory2 returns null, the result is null.
     if ( ( platform = PlatformFactory2.createPlatform( properties )) == null 
         && (String)properties.lookup( "platform" ) == null ) {

        platform = createStandalonePlatform( properties );
     }
     return platform;
   }
   
   /**
      Instantiates a new platform object
   */
   public static Platform createStandalonePlatform( SettingsStore properties ) {

      // A missing or false "standalone" setting gives null, and a value that is not a Boolean
      // throws ClassCastException.
      Boolean standalone = ( Boolean ) properties.lookup( "standalone" );

      if ( standalone == null ) {

        return null;

      } else if ( standalone.booleanValue() ) {

         Platform platform = new ZigzagPlatform();
         platform.init( properties.asTable() );
         return platform;

      } else {

         return null;
      }
   }

} // PlatformFactory
