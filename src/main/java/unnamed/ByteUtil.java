package unnamed;

/**
 * Utility methods for conversion of byte arrays to host devise information,
 * SNMP information or similar.<br>
 */
public class ByteUtil
{   /** Array  holding power values of each byte. */
   /**
    * These are the place values of the four bytes in a word, indexed from the least significant
    * byte.
    */
   public static final int [] BYTE_MULTIPLIERS =
         {1, 256, 256 * 256, 256 * 256 * 256};
   //... inquiry methods
   /**
    * Returns the sum of words taken from the array.
    * @param bytes  input array
    * @param start  start word offset used for calculations
    * @param step   step between each word. For example: 1 is step every next
    *    word, 2 is step over a word every next and so on
    * @param count  number of words to be extracted. If negative, then the method
    *    will start extracting from 'start' until the end of the array is
    *    reached, based on 'step'
    * @return  sum of words. If either of parameters are invalid, then it
    *    will return -1
    */
  public static long sumWords (byte [] bytes, int start, int step, int count)
  {  long result;
     int  thisCount;
     if (start < 0 ||
         step <  1 ||
         bytes == null)
        result = -1;
     else
     {  thisCount = count < 0 ? countWords (bytes, start, step) : count;
        // The last word read starts at byte (start + (count-1)*step)*4, so the array needs four
        // bytes past that point. For example, start 1, step 2 and count 3 read words 1, 3 and 5
        // and need 24 bytes.
        if (bytes.length < (start + (thisCount - 1) * step + 1) * 4 ||
            thisCount < 0)
           result = -1;
        else
        {  result = 0;
           for (int index = 0; index < thisCount; index ++)
              result += readWord (bytes, start + index * step);
        }
     }
     return result;
  }
  //... internal methods
  /**
    * Counts how many words are left in the array based on which word is
    * the start word and how many words are stepped over in a row.
    * @param bytes  input byte array
    * @param start  word offset where counting starts
    * @param skip   step between the words
    * @return   number of words left
    */
  private static int countWords (byte [] bytes, int start, int skip)
  {  int result;
     // Example: 12 bytes, start 0, skip 2 gives 12/8 = 1; the four leftover bytes hold word 2, so
     // the count becomes 2.
     result = (bytes.length - start * 4) / (skip * 4);
     if (bytes.length - (start + result * skip) * 4 >= 4)
        result ++;
     return result;
  }

  /**
     * Reconstructs the word from the array of bytes. The bytes are added up
     * and the first byte takes the biggest share.
     * @param bytes     array of bytes representing host device information
     * @param start     index of the word to be extracted
     * @return          result. If '-1' is returned then something was wrong
     *                  with the parameter
     */
  public static long readWord (byte [] bytes, int start)
  {  long  result;
     int   realStart;
     // start counts words, not bytes, so word 2 begins at byte 8.
     realStart = start * 4;
     if (start < 0               ||
         bytes == null           ||
         bytes.length < realStart + 4)
        result = -1;
     else
     {
     result = 0;
     // The word is big-endian: bytes 00 00 01 02 give 258.
     for (int i = 0; i < 4; i++)
        result += ((long) (bytes[realStart + i] & 0xFF) * BYTE_MULTIPLIERS [3 - i]);
    }
    return result;
  }
}
