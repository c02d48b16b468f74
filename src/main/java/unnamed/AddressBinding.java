/*
 * Holds one ATM address for an SNMP variable binding. load accepts only type-2 bindings and
 * otherwise zeroes the address and throws. encode builds a type-2 binding from a copy of the
 * address bytes.
 */
package unnamed;

public class AddressBinding implements Property {
   public AtmAddress address;

   public boolean changed = false;

   public AddressBinding() {
      address = new AtmAddress();
   }

   public void load(VarBind2 varBind) throws VarBindException {
      if (varBind.getType() == 2) {
         address.setBytes(varBind.getBytes());
      }
      else {
         address.clear();
         throw new VarBindException(varBind);
      }
   }

   public VarBind2 encode(OidPath path) {
      return new VarBind2(path, 2, address.getBytes());
   }

   public boolean isReady() {
      return true;
   }

   public void reset() {
   }

   public boolean isModified() {
      return changed;
   }

   public AtmAddress copyValue() {
      return new AtmAddress(address.getBytes());
   }
}
