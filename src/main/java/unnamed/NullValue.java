/*
 * ASN.1 NULL with tag 5: prints "NULL", has no byte content (getBytes returns null) and encodes
 * through BerEncoder.writeNull.
 */
package unnamed;

public class NullValue extends AsnValue
{
  public String toString()
  {
    return "NULL";
  }

  public byte[] getBytes() {
    return null;
  }

  public int encodeInto(byte[] buffer, int pos) throws ArrayIndexOutOfBoundsException
  {
    return BerEncoder.writeNull(buffer, pos, 5);
  }

  public NullValue()
  {
    this.tag = 5;
  }
}
