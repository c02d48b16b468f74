/*
 * Holds one network record: slot, matrix index and priority, plus MAC, IP, mask and gateway
 * addresses. Both constructors end in the seven-argument one, which rebuilds every address from
 * its bytes. The getters likewise hand back newly constructed address objects, and toString joins
 * the fields on one line.
 */
package unnamed;

public class NetworkEntry
{
    public int slotIndex;
    public int matrixIndex;
    public int priority;
    /**
     * These initial addresses are always replaced, since every constructor path assigns all four.
     */
    public MacAddress mac = new MacAddress(new byte[6]);
    public IpAddress ip = new IpAddress(new byte[4]);
    public IpAddress mask = new IpAddress(new byte[4]);
    public IpAddress gateway = new IpAddress(new byte[4]);

    public NetworkEntry(int slot, int matrix, int priority, MacAddress local,
            IpAddress ip, IpAddress mask)
    {
        // When no gateway is given, one is built from a fresh four-byte array.
        this(slot,matrix,priority,local,ip, mask, new IpAddress(new byte[4]));
    }

    public NetworkEntry(int slot, int matrix, int priority, MacAddress local,
            IpAddress ip, IpAddress mask, IpAddress def)
    {
    this.slotIndex = slot;
    this.matrixIndex = matrix;
    this.priority = priority;
        this.mac = new MacAddress(local.getBytes());
        this.ip = new IpAddress(ip.toBytes());
        this.mask = new IpAddress(mask.toBytes());
        this.gateway = new IpAddress(def.toBytes());
    }

    /** Getters. */

    public int getSlotIndex()
    {
        return slotIndex;
    }

    public int getMatrixIndex()
    {
        return matrixIndex;
    }

    public MacAddress getMac()
    {
        return new MacAddress(mac.getBytes());
    }

    public IpAddress getIp()
    {
        return new IpAddress(ip.toBytes());
    }

    public IpAddress getMask()
    {
        return new IpAddress(mask.toBytes());
    }

    public String toString()
    {
        String text = new String("");
        // Output reads like "Slot index 2   Matrix index 5   MAC ...", with three spaces between
        // fields. Priority is not printed, and each address uses its own toString.
        text = new StringBuffer(text).append("Slot index ")
                        .append(slotIndex).append("   ").toString();
        text = new StringBuffer(text).append("Matrix index ")
                        .append(matrixIndex).append("   ").toString();
        text = new StringBuffer(text).append("MAC ")
                        .append(mac).append("   ").toString();
        text = new StringBuffer(text).append("IP ")
                        .append(ip).append("   ").toString();
        text = new StringBuffer(text).append("Mask ")
                        .append(mask).append("   ").toString();
        text = new StringBuffer(text).append("Gateway ")
                        .append(gateway).toString();
        return new String(text);
    }
}
