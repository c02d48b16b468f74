/*
 * Base for looks. The constructor loads a properties file from the classpath and keeps the quoted
 * BOXResPath value, without its quotes, as the name. getImage finds images per look and falls back
 * to a shared image. Subclasses supply the index-to-style map and the style parser.
 */
package unnamed;

import java.awt.Image;
import java.io.ByteArrayInputStream;
import java.util.Properties;

public abstract class LookProperties extends Properties implements AppContext2 {

   public String lookName;
   public String propertiesFile;

   public String boxResPath;

   public LookProperties(String lookName, String propertiesFile) {
      this.lookName = lookName;
      this.propertiesFile = propertiesFile;
	  
      // Any failure here, including a missing file, is swallowed and leaves the table empty and
      // boxResPath null.
      try {
    	  byte[] bytes = (byte[]) ResourceReader.readResource("/"+propertiesFile, this.getClass());
         load(new ByteArrayInputStream(bytes));			
         boxResPath = getProperty("BOXResPath");
         if (boxResPath == null) return;
         // strip the surrounding quotes
         boxResPath = boxResPath.substring(1);
         boxResPath = boxResPath.substring(0, boxResPath.length() - 1);
      }
      catch (Exception e) {
      }
   }

   public String getLookName() {
      return lookName;
   }

   /**
    * Returns the unquoted BOXResPath, or null when it is absent or loading failed.
    */
   public String getName() {
      return boxResPath;
   }

   public String getProperty(String key) {
      return super.getProperty(key);
   }

   public String getProperty(String key, String defaultValue) {
      return super.getProperty(key, defaultValue);
   }

   public Image getImage(String path, String resName) {
      Image img = null;
      if ((path == null) || (resName == null)) return null;

      // Example: path img.icons, look name look and resName a.gif try /img/icons/look/a.gif first,
      // then /img/icons/a.gif.
      String resBasePath = path.replace('.', '/');
      if (!resBasePath.endsWith("/")) resBasePath += "/";
      if (!resBasePath.startsWith("/")) resBasePath = "/" + resBasePath;
      
      // look-specific image first, then the shared one
      img = ImageLoader.loadImage(resBasePath + getLookName() +"/"+  resName, this.getClass());
      if (img == null) {
         img = ImageLoader.loadImage(resBasePath + resName, this.getClass());
      }
      return img;
   }

   public abstract PaintStyle getNode(int imageIndex);

   public abstract PaintStyle getPad(String parseKey);

}
