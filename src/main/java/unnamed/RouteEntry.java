/*
 * Holds one route: index, destination, mask, next hop and metric. The constructor rebuilds each
 * address from toBytes() into a new IpAddress, and each getter does the same, so callers never
 * receive the fields' own IpAddress objects.
 */
package unnamed;

public class RouteEntry {
    public int index;
    /**
     * These zero-filled 4-byte defaults are replaced by the constructor, which needs all three
     * address arguments to be non-null.
     */
    public IpAddress destination = new IpAddress (new byte[4]);
    public IpAddress mask        = new IpAddress( new byte[4]);
    public IpAddress nextHop     = new IpAddress (new byte[4]);
    public int metric;

    public RouteEntry (int index, IpAddress destination,
                          IpAddress mask, IpAddress nextHop, int metric)
   {
      this.index  = index;
      this.destination = new IpAddress (destination.toBytes ());
      this.mask   = new IpAddress (mask.toBytes ());
      this.nextHop = new IpAddress (nextHop.toBytes ());
      this.metric = metric;
   }
   //... inquiry methods
   public int getIndex () {return index;}
   public IpAddress getDestination () {return new IpAddress(destination.toBytes());}
   public IpAddress getMask ()        {return new IpAddress (mask.toBytes ()) ;}
   public IpAddress getNextHop ()     {return new IpAddress (nextHop.toBytes());}
   public int getMetric ()            {return metric;}
}
