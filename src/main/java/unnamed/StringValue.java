package unnamed;

/**                   
 * This class implements the Property interface to ease access to String data.
 *
 */
public class StringValue implements Property
{
   public String text;
   /**
    * Nothing in this class sets modified, so isModified stays false unless the field is written
    * directly.
    */
   public boolean modified = false;

   public StringValue()
   {
      text = "";
   }

   public void load(VarBind2 vb) throws VarBindException
   {
      // 2 is the type code used for string values
      if (vb.getType() == 2)
      {
         // Bytes are decoded with the platform default charset, the same one encode uses. A round
         // trip is therefore exact on one platform.
         text = new String(vb.getBytes());
      }
      else
      {
         text = "";
         // The text is cleared before throwing, so a failed load never leaves the previous value
         // behind.
         throw new VarBindException(vb);
      }
   }

   public VarBind2 encode(OidPath Oid)
   {
      return new VarBind2(Oid, 2, text.getBytes());
   }

   public boolean isReady()
   {
      return true;
   }

   public void reset() {;}

   public boolean isModified()
   {
      return modified;
   }

   public String getText()
   {
      return text;
   }

   public void setText(String t)
   {
      text = t;
   }
}
