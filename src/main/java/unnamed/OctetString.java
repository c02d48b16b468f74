/*
 * ASN.1 OCTET STRING (tag 4) holding raw bytes, with a text form cached on first use and a spaced
 * hex form.
 */
package unnamed;

public class OctetString extends AsnValue
{
  /**
   * Shared zero-length default, so data is non-null unless create is given null.
   */
  public static final byte[] EMPTY = new byte[0];
  public byte[] data = EMPTY;
  public String text;

  /**
   * Stores the array as given, without copying it.
   */
  public static AsnValue create(byte[] bytes)
  {
    OctetString newOctetString = new OctetString();
    newOctetString.tag = 4;
    newOctetString.data = bytes;

    return newOctetString;
  }

  public OctetString() {
  }

  public OctetString(byte[] string) {
    this.tag = 4;
    if (string == null) {
      return;
    }
    this.data = new byte[string.length];
    System.arraycopy(string, 0, this.data, 0, string.length);
  }

  public String toString() {
    if (this.text == null) {
      // The high-byte constructor maps each byte to the character of the same unsigned value 0 to
      // 255, with no charset decoding.
      this.text = new String(this.data, 0);
    }

    return this.text;
  }

  public String toHexString()
  {
    // Unpadded lowercase hex, each followed by a space; for example {10, -1} gives "a ff ".
    StringBuffer result = new StringBuffer(this.data.length * 3);
    for (int i = 0; i < this.data.length; i++)
      result.append(Integer.toString(this.data[i] & 0xFF, 16) + " ");
    return result.toString();
  }

  public byte[] getBytes()
  {
    byte[] dataCopy = new byte[this.data.length];
    System.arraycopy(this.data, 0, dataCopy, 0, this.data.length);

    return dataCopy;
  }

  public int encodeInto(byte[] buf, int pos) throws ArrayIndexOutOfBoundsException {
    return BerEncoder.writeBytes(buf, pos, this.data, 0, this.data.length, 4);
  }
}
