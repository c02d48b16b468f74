package unnamed;

/**
 * Maps ints to labels through parallel arrays, and prints as its name.
 */
public class ValueMap
{  public String name;
   public String [] labels;
   public int[] values;

   public String toString ()
   {
     return name;
   }

   public String labelFor (int value)
   {
     String result;
     int  index;
     if (values == null)
       result = null;
     else
     {
       result = null;
       // Linear search that returns the label at the first equal value. With values {1,2} and
       // labels {"a","b"}, 2 gives "b" and 3 gives null. labels must be at least as long as
       // values.
       for (index = 0; index < values.length ; index++)
       {
         if (values [index] == value)
         {
           result = labels [index];
           break;
         }
       }
     }
     return result;
   }
}
