/*
 * Plain holder for one interface's counters and identity: byte and packet counts in each
 * direction, type, interface index, name, description, sysUpTime and an MTU. All fields are public
 * and mutable. The two constructors differ only in whether the MTU is supplied.
 */
package unnamed;

public class DeviceStatus2
{        public long rxBytes;
         public long txBytes;
         public long rxPackets;
         public long txPackets;
         public int type;
         public int ifIndex;
         /**
          * This field holds the sysUpTime given when this instance was constructed.
          */
         public long sysUpTime ;
         public String name;
         public String description;
         /**
          * This field holds this instance's MTU; the nine-argument constructor leaves it at 0.
          */
         public int mtu;

      /**
       * Delegates every shared field to the nine-argument constructor and then sets mtu, so both
       * constructors fill the other fields in the same way.
       */
      public DeviceStatus2 (long rxBytes,
                           long txBytes,
                           long rxPackets,
                           long txPackets,
                           int type,
                           int ifIndex,
                           String name,
                           String description,
                           long sysUpTime,
                           int mtu)
   {  this (rxBytes, txBytes, rxPackets, txPackets, type , ifIndex ,
             name, description, sysUpTime);
      this.mtu = mtu;

   }
   /**
    * Stores each argument as given, null strings included, and leaves mtu at its default of 0.
    */
   public DeviceStatus2 (long rxBytes,
                           long txBytes,
                           long rxPackets,
                           long txPackets,
                           int type,
                           int ifIndex,
                           String name,
                           String description,
                           long sysUpTime)
   {
      this.rxBytes = rxBytes;
      this.txBytes = txBytes;
      this.rxPackets = rxPackets;
      this.txPackets = txPackets;
      this.type = type;
      this.ifIndex = ifIndex;
      this.name = name;
      this.description = description;
      this.sysUpTime = sysUpTime;
   }
}
