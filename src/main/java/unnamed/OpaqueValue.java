/*
 * Octet-string value that carries tag 68 and is built either by the static factory or by the
 * byte-array constructor; encodeInto writes the whole data array with tag 68.
 */
package unnamed;

public class OpaqueValue extends OctetString {
    
    public static AsnValue create( byte[] pBytes ) {
        // create uses the no-arg constructor, then sets tag and data directly; data holds the
        // caller's array reference.
        OpaqueValue val = new OpaqueValue();
        val.tag = 68;
        val.data = pBytes;
        return val;
    }

    /** Creates a new instance of OpaqueValue */
    public OpaqueValue() {
        super();
    }

    public OpaqueValue( byte[] pValue) {
        super( pValue );
        tag = 68;
    }

    public int encodeInto(byte[] pBuffer, int pPos)
    throws ArrayIndexOutOfBoundsException {
        int pos = BerEncoder.writeBytes(pBuffer,pPos,data,0,data.length, 68);
        return pos;
        
    }
    
}
