package unnamed;

/*------------------------------------------------------------------------------
 * Binding with an instance suffix of several indexes. A null suffix addresses the column itself.
 * The suffix of a received value is taken back.
 */
public class IntArrayValue implements Binding
{
   public int[] values;

   public IntArrayValue()
   {
   }

   public IntArrayValue(int[] values)
   {
      this.values = values;
   }

   public void apply(OidPath Oid, boolean isGet)
   {
      Oid.setSuffix(values);
   }

   public void notifyChange(int[] addr)
   {
      values = addr;
   }

   public int[] getValues()
   {
      return values;
   }

   public void assignValues(int[] values)
   {
      this.values = values;
   }
}
