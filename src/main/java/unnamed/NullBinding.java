/*
 * Supplies one shared Binding that, for every request, sets the Oid suffix to the single instance
 * number 0 and ignores notified suffixes.
 */
package unnamed;

/*------------------------------------------------------------------------------
 * Class to implement a null binding object.
 */
public final class NullBinding implements Binding
{
   public static NullBinding instance = new NullBinding();

   private NullBinding()
   {
      ;
   }

   public static NullBinding getInstance()
   {
      return instance;
   }

   public void apply(OidPath Oid, boolean isGet)
   {
      Oid.setSuffix(new int[] { 0 });
   }

   public void notifyChange(int[] addr)
   {
      ;
   }
}
