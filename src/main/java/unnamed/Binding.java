package unnamed;

/*------------------------------------------------------------------------------
 * Sets up the instance suffix of an Oid path before a request, and is
 * notified of the instance suffix of received values.
 */
public interface Binding
{
   /**
    * isGet is true when a value is read and false when one is written.
    */
   void apply(OidPath Oid, boolean isGet);
   void notifyChange(int[] addr);
}
