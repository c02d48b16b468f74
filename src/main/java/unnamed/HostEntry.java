package unnamed;

/**
 * Information about host. Holds current name, description, ip address,
 * etc.
 */
public class HostEntry extends IpInterface
{   /** Name of the host */
   public String label;
   /** Host IP destination UDP port */
   public int port;
   /** SNMP version for the host */
   public int version2;
   /** Retires on SNMP requests */
   public int retries;
   /** Host IP  address */
   public IpAddress address;
   /** Host netmask */
   public IpAddress netmask;

   /**
    * Only the index is set; every other field keeps its Java default of null or 0.
    */
   public HostEntry (int index)
   { super (index);
   }

   public HostEntry (int index, String lab, int port, int version,
                     int retr, IpAddress addr, IpAddress nmask)
   { super (index);
     // A null label throws here. address and netmask are stored as given, not rebuilt.
     this.label    = new String (lab);
     this.port     = port;
     this.version2 = version;
     this.retries  = retr;
     this.address  = addr;
     this.netmask  = nmask;
   }
}
