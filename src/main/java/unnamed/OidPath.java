package unnamed;

import java.util.StringTokenizer;

/* A class to represent an OID as a base of numbers plus an optional suffix,
 * as well as the corresponding complete numeric expression of that OID.
 * The base OID represents the prefix, while the suffix is explicitly set
 * and returned regardless of the prefix.
 */
/**
 * This class represents an Object Identifier Value as an
 * integer array.
 * This class also provides a string representation of an Oid value
 */
public class OidPath
{
   public int []base;
   public int []suffix;
   public int full[];

   /**
    * Constructs an Oid path from a string.
    * @param dottedNumericString  a path string
    */
   public OidPath(String dottedNumericString)
   {
      // base starts as a copy of the parsed numbers and suffix stays null, so full equals base
      // until a suffix is set.
      full = OidPath.parse(dottedNumericString);
      base = new int[full.length];
      System.arraycopy(full, 0, base, 0, base.length);
   }

   /**
    * Constructs an Oid path
    * @param base a path string
    * @param suffix a suffix to concat to OidPath.
    */
   public OidPath(String base, int suffix)
   {
      this(base+"."+suffix);
   }

   /**
    * Tokenize the oid string to get numbers.
    */
   public static int[] parse(String oidpath)
   {
      int i=0;
      int oid[];
      StringTokenizer st;

      // add '.' if not present
      if (oidpath.charAt(0) != '.')
      {
         oidpath = '.' + oidpath;
      }

      st = new StringTokenizer(oidpath, ".");
      oid = new int[st.countTokens()];
      i = 0;
      while (st.hasMoreTokens())
      {
         // A non-numeric part throws NumberFormatException. Values above the int range wrap on the
         // cast, so 4294967295 becomes -1.
         long tmpLong = Long.parseLong(st.nextToken(), 10);
         oid[i++] = (int) tmpLong;
      }
      return oid;
   }

   /**
    * Returns the vector containing Oid in int.
    * @return The base OID of this path.
    */
   public int[] getBase()
   {
      // Returns the internal array, unlike getSuffix, which clones.
      return base;
   }

   /**
    * Return a clone of the suffix for this object.
    * @return The path extension of this object.
    */
   public int[] getSuffix()
   {
      return suffix == null ? null : (int[]) suffix.clone();
   }

   /**
    * Set and add new suffix to base.
    * @param oidSuffix the new suffix
    */
   public void setSuffix(int [] oidSuffix)
   {
      // The array is stored without copying. A null suffix makes full a copy of base.
      suffix = oidSuffix;
      full = OidPath.concat(base, suffix);
   }

   /**
    * Append the remainder of the Oid in <CODE>path</CODE>, after the
    * prefix appearing in the base Oid, of the present object.
    * @param path  the Oid path from which to extract the suffix
    */
   public void setSuffixFrom(OidPath path)
   {
      /*
       * The suffix is whatever follows the length of the base in the given path.
       */
      int[] fullExt = null, factor = path.getFull();
      // The suffix is whatever lies past base's length. Base {1,3,6} and path {1,3,6,4,2} give
      // suffix {4,2}. The prefix itself is not compared, and a path no longer than base gives a
      // null suffix.
      int baseLen=base.length, len=factor.length-baseLen;
      if (len>0)
      {
         fullExt = new int[len];
         for (int i=0; i<len; i++)
            fullExt[i]=factor[i+baseLen];
      }
      suffix = fullExt;
      full = OidPath.concat(base, suffix);
   }

   /**
    * Concatenates two vectors and returns the resulting vector.
    */
   public static int[] concat(int[] vec1, int[] vec2)
   {
      // A null argument counts as empty. The result is always a new array.
      int[] result;
      int l1, l2;
      l1 = l2 = 0;
      if (vec1 != null)
      {
         l1 = vec1.length;
      }
      if (vec2 != null)
      {
         l2 = vec2.length;
      }
      result = new int[l1 + l2];
      if (vec1 != null)
      {
         System.arraycopy(vec1, 0, result, 0, l1);
      }
      if (vec2 != null)
      {
         System.arraycopy(vec2, 0, result, l1, l2);
      }
      return result;
   }

   /**
    * Returns the dotted string of the base followed by the suffix.
    */
   public String toString()
   {
      // The output always starts with a dot: base {1,3} with suffix {4} gives ".1.3.4". An empty
      // path gives "".
      String baseStr="", suffixStr="";
      for (int i = 0; i < base.length; i++)
         baseStr += "."+ base[i];

      if (suffix != null)
         for (int i = 0; i < suffix.length; i++)
            suffixStr += "."+ suffix[i];
      return (baseStr+suffixStr);
   }

   /**
    * Return the full Oid path, with the prefix and suffix included.
    */
   public int[] getFull()
   {
      return full;
   }
}
