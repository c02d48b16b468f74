/*
 * Orders labels by the numbers paired with them in an option string such as "Low(1);High(5)". The
 * constructor parses each name(number) token into parallel arrays, and compare subtracts the
 * numbers of the two names.
 */
package unnamed;

import java.util.StringTokenizer;

public class LabelledValues extends ValueComparator {
   public long[] values;
   public String[] names;

   public LabelledValues(String options_in) {
      StringTokenizer t = new StringTokenizer(options_in, ";", false);

      values = new long[t.countTokens()];
      names = new String[t.countTokens()];

      // Parse the options string -- add name/values to arrays values/names
      for (int i = 0; t.hasMoreTokens(); i++) {
         String tmp = t.nextToken();
         // A token without parentheses throws StringIndexOutOfBoundsException, and the number must
         // parse as a decimal int.
         values[i] = Integer.parseInt(tmp.substring(tmp.indexOf("(") + 1, tmp.indexOf(")")), 10);
         names[i] = tmp.substring(0, tmp.indexOf("("));
      }
   }

   // Compares the values that belong to the two given names
   public int compare(Object a, Object b) {
      long lhs = 0;

      for (int i = 0; i < names.length; i++)
         if ((names[i]).equals((String) a)) {
            lhs = values[i];
            break;
         }

      int j = 0;

      while (j < names.length)
         if ((names[j]).equals((String) b))
            break;
         else
            j++;

      // A name not in the list counts as 0, so compare("High", "Missing") gives 5.
      long rhs = j < names.length ? values[j] : 0;

      return subtract(lhs, rhs);
   }

   public int subtract(long lhs, long rhs) {
      return (int) (lhs - rhs);
   }
}
