/*
 * SNMP IpAddress value (tag 64): an octet string whose text form is dotted decimal, built on first
 * use and cached in the inherited text field.
 */
package unnamed;

public class IpAddressValue extends OctetString
{
  public static final char[] DIGITS = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9' };

  public static AsnValue create(byte[] bytes)
  {
    IpAddressValue newAddress = new IpAddressValue();
    newAddress.tag = 64;
    // The array is stored as given, neither copied nor checked for length.
    newAddress.data = bytes;

    return newAddress;
  }

  public IpAddressValue() {
  }

  /**
   * Copies exactly four bytes; any other argument prints an error and leaves four zero bytes.
   */
  public IpAddressValue(byte[] ip) {
    this.tag = 64;
    this.data = new byte[4];
    if ((ip == null) || (ip.length != 4))
    {
      System.err.println("Error creating SnmpIpAddress: invalid byte arg.");
    }
    else
      System.arraycopy(ip, 0, this.data, 0, ip.length);
  }

  public String toString()
  {
    if (this.text == null) {
      this.text = toDottedString(this.data);
    }
    return this.text;
  }

  public int encodeInto(byte[] dst, int pos) throws ArrayIndexOutOfBoundsException
  {
    return BerEncoder.writeBytes(dst, pos, this.data, 0, this.data.length, 64);
  }

  /**
   * Writes each byte as unsigned decimal without leading zeros, joined by dots; for example bytes
   * {7, 42, -56} give "7.42.200".
   */
  public static String toDottedString(byte[] bytes)
  {
    // Each byte needs at most three digits plus a dot.
    char[] digits = new char[bytes.length * 4];
    int count = 0; int length = 0;

    for (int i = 0; i < bytes.length; i++) {
      int b = bytes[i] & 0xFF;
      if (b > 99) {
        digits[(count++)] = DIGITS[(b / 100)];
        b %= 100;
        digits[(count++)] = DIGITS[(b / 10)];
        b %= 10;
      } else if (b > 9) {
        digits[(count++)] = DIGITS[(b / 10)];
        b %= 10;
      }
      digits[(count++)] = DIGITS[b];
      digits[(count++)] = '.';
    }
    // count - 1 drops the trailing dot.
    return new String(digits, 0, count - 1);
  }
}
