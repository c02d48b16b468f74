/*
 * A variable binding that holds an OidPath, a type code from 1 to 8, and a value stored either as
 * a long or as bytes. Each setter sets the type together with one value field and leaves the other
 * field untouched. After a switch from a long to bytes, the old long stays readable.
 */
package unnamed;

public class VarBind2 {

    public static final int TYPE_INT = 1;
    public static final int TYPE_OCTET_STR = 2;
    public static final int TYPE_OID = 3;
    public static final int TYPE_IPADDRESS = 4;
    public static final int TYPE_COUNTER = 5;
    public static final int TYPE_GAUGE = 6;
    public static final int TYPE_TIMETICKS = 7;
    public static final int TYPE_OPAQUE = 8;
    public OidPath oid;
    public int type;
    public long longValue;
    public byte[] bytes;

    /**
     * Leaves oid and bytes null and type 0, which matches none of the TYPE codes.
     */
    public VarBind2() {
    }

    public VarBind2(OidPath oid, int type, long longValue) {
        setOid(oid);
        setLongValue(type, longValue);
    }

    public VarBind2(OidPath oid, int type, byte[] bytes) {
        setOid(oid);
        setBytesValue(type, bytes);
    }

    public VarBind2(OidPath oid, int type, String value) {
        setOid(oid);
        setStringValue(type, value);
    }

    public int getType() {
        return type;
    }

    public OidPath getOid() {
        return oid;
    }

    public void setOid(OidPath oid) {
        this.oid = oid;
    }

    public long getLongValue() {
        return longValue;
    }

    public byte[] getBytes() {
        return bytes;
    }

    /**
     * Decodes with the platform default charset, the same one setStringValue uses to encode.
     */
    public String getString() {
        return new String(bytes);
    }

    public void setLongValue(int type, long longValue) {
        this.type = type;
        this.longValue = longValue;
    }

    public void setBytesValue(int type, byte[] bytes) {
        this.type = type;
        this.bytes = bytes;
    }

    public void setStringValue(int type, String value) {
        this.type = type;
        this.bytes = value.getBytes();
    }
}
