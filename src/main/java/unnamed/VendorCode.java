package unnamed;

/**
 * One vendor of the ARP table's list: the short name shown beside a MAC address, the 24-bit vendor
 * code and the vendor's full name.
 */
public class VendorCode {
    public String shortName;
    public int code;
    public String description;

    public VendorCode(String shortName, int code, String description) {
        this.shortName = shortName;
        this.code = code;
        this.description = description;
    }
}
