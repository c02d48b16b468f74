/*
 * Reads a classpath resource whole into a shared static buffer and returns a byte[] copy of
 * exactly the bytes read. Returns null when the resource is missing or reading fails.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;

public class ResourceReader {

   public static int bufferSize = 100000;
   public static byte[] buffer = new byte[bufferSize];

   public static Object readResource(String resourceName, Class cl) {
      InputStream is = null;
      byte[] bytes;
      int size = 0;
      int sizeOfRead = 0;
      try {
         is = cl.getResourceAsStream(resourceName);
         if (is == null) return null;
         // Each read appends at offset size until the end of the stream; reads of 200 and then 100
         // bytes leave size at 300.
         while (sizeOfRead != -1) {
            size += sizeOfRead;
            sizeOfRead = is.read(buffer, size, bufferSize - size);
         }
         bytes = new byte[size];
         System.arraycopy(buffer, 0, bytes, 0, size);
         return bytes;
      }
      catch (IOException ie) {
      }
      finally {
         if (is != null) {
            try {
               is.close();
            }
            catch (IOException ie) {
            }
         }
      }
      return null;
   }

}
