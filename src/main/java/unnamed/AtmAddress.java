/*
 * Twenty-byte ATM address with hexadecimal parsing, dotted text output and byte-wise ordering.
 * parse reads two hex digits per byte, allows ':' or '.' between bytes, and replaces the stored
 * array only when the whole text is consumed. toString prints upper-case hex with dots after bytes
 * 0, 12 and 18.
 */
package unnamed;

public class AtmAddress {
   /**
    * These statics are shared by every instance, so changing them changes the size and format of
    * all addresses.
    */
   public static int length = 20;
   public static char[] separators = {':', '.'};
   public byte[] bytes = new byte[length];
   public static final AtmAddress ZERO = new AtmAddress();

   public static int radix = 16;
   public static int dotOffset1 = 0;
   public static int dotOffset2 = 12;
   public static int dotOffset3 = 18;

   public AtmAddress() {
      bytes = new byte[length];
   }

   /**
    * Stores the given array itself, so later changes made by the caller show through.
    */
   public AtmAddress(byte[] bytes) {
      setBytes(bytes);
   }

   public void parse(String text) throws AddressFormatException {
      byte[] addressBytes = new byte[length];

      try {
         int offset = 0;
         for (int i = 0; i < length; i++) {
            addressBytes[i] = (byte) Integer.parseInt(text.substring(offset, offset + 2), radix);
            offset += 2;
            // No separator is looked for after the last byte; the length check then fails if any
            // text remains, e.g. a trailing ':'.
            if (i < length - 1) {
               for (int j = 0; j < separators.length; j++) {
                  if (text.charAt(offset) == separators[j]) {
                     offset += 1;
                  }
               }
            }
         }
         if (text.length() != offset)
            throw new AddressFormatException("ATM address format invalid.");
      } catch (StringIndexOutOfBoundsException formatException) {
         throw new AddressFormatException("ATM address format invalid.");
      } catch (NumberFormatException formatException) {
         throw new AddressFormatException("ATM address format invalid.");
      }

      setBytes(addressBytes);
   }
   
   public void setBytes(byte[] bytes) {
      this.bytes = bytes;
   }
   
   /**
    * Copies exactly length bytes; a stored array shorter than that throws
    * ArrayIndexOutOfBoundsException.
    */
   public byte[] getBytes() {
      byte[] array = new byte[length];

      for (int i = 0; i < length; i++) {
         array[i] = bytes[i];
      }
      
      return array;
   }
   
   public String toString() {
      String text = new String();

      for (int i = 0; i < length; i++) {
         String n = Integer.toHexString(bytes[i] & 0xFF);

         if (n.length() == 1)
            text += "0";
            
         text += n;
         
         // The dots split the bytes into groups of 1, 12, 6 and 1, giving text such as
         // 39.000000000000000000000000.000000000000.00.
         if (i == dotOffset1 || i == dotOffset2 || i == dotOffset3)
            text += ".";
      }

      return text.toUpperCase();
   }

   public void clear() {
      for (int i = 0; i < length; i++)
         bytes[i] = 0;
   }

   public boolean isEqualTo(AtmAddress b) {
      if (compareTo(b) != 0)
         return false;
      return true;
   }

   /**
    * Compares signed Java bytes, so 0x80 sorts below 0x7F; the first differing byte decides.
    */
   public int compareTo(AtmAddress b) {
      byte[] other = b.getBytes();

      for (int i = 0; i < length; i++)
         if (bytes[i] < other[i])
            return -1;
         else if (bytes[i] > other[i])
            return 1;

      return 0;
   }
}
