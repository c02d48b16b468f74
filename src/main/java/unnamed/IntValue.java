package unnamed;

/*------------------------------------------------------------------------------
 * Binding with one instance index. Requests address suffix {value}, and the index of a received
 * value is taken back, so a GETNEXT walk moves on by itself.
 */
public class IntValue implements Binding
{
   public int value;

   public IntValue()
   {
   }

   public IntValue(int value)
   {
      this.value = value;
   }

   public void apply(OidPath Oid, boolean isGet)
   {
      Oid.setSuffix(new int[] { value });
   }

   public void notifyChange(int[] addr)
   {
      if (addr != null)
      {
         value = addr[0];
      }
   }

   public int getValue()
   {
      return value;
   }

   public void setValue(int value)
   {
      this.value = value;
   }
}
