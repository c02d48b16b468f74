package unnamed;

/**
 * An IPX link (index 1..40) of the device and the layer-3 link it runs on.
 */
public class IpxInterface {
    public int index;
    public int type;
    public byte[] network;
    public int checksum;
    public int field2;
    public int field4;
    public int field10;
    public int linkId;

    public IpxInterface(int index, int type, byte[] network, int checksum, int field2, int field4,
        int field10, int linkId) {
        this.index = index;
        this.type = type;
        this.network = network;
        this.checksum = checksum;
        this.field2 = field2;
        this.field4 = field4;
        this.field10 = field10;
        this.linkId = linkId;
    }

    public int getIndex() {
        return index;
    }

    public int getLinkId() {
        return linkId;
    }
}
