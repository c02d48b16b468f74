package unnamed;

/**
 * A simple Property container for raw OCTET STRING bytes.
 */
public class ByteArrayValue implements Property
{
   public byte[] data = new byte[0];
   public boolean modified = false;

   /**
    * Only type 2 is accepted. Any other type empties the data before throwing.
    */
   public void load(VarBind2 vb) throws VarBindException
   {
      if (vb.getType() == 2)
      {
         data = vb.getBytes();
         modified = false;
      }
      else
      {
         data = new byte[0];
         throw new VarBindException(vb);
      }
   }

   public VarBind2 encode(OidPath Oid)
   {
      return new VarBind2(Oid, 2, data);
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

   public byte[] getData()
   {
      return data;
   }

   public void setData(byte[] data)
   {
      this.data = data;
   }
}
