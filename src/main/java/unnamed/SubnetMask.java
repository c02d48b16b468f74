/*
 * IpAddress subtype that adds netmask checks. toLong packs the first four bytes into a long
 * through ByteUtil.readWord, first byte highest. isValidNetmask tests that value for one run of
 * leading ones followed only by zeros.
 */
package unnamed;

public class SubnetMask extends IpAddress
{
  //... constructors
  public SubnetMask ()
  {
    super();
  }

  public SubnetMask (byte[] address)
  {
    super (address);
  }

  public SubnetMask (int [] cells)
  { super (cells);
  }

  public SubnetMask (String address)
    throws AddressFormatException
  {
    super (address);
  }

  //... conversions
  public long toLong ()
  {
    // readWord returns -1 when toBytes() has fewer than four bytes.
    return ByteUtil.readWord (toBytes(), 0);
  }

  public boolean isUnicast ()
  {
    return toBytes()[0] != 0 &&
           toBytes()[0] != 127 &&
           !isMulticast (toString());
  }

  public boolean isValidNetmask ()
  {
    boolean valid = true;
    long aMask    = this.toLong ();
    // Trace with the top bit set: for 0xFFFFFF00 the first loop drops 8 trailing zeros, then bits
    // 9 to 31 are all ones, so the mask is valid. For 0xFF00FF00 the check stops at bit 16, which
    // is zero.
    if ((aMask & 0xFFFFFFFF80000000L) != 0)    // first bit set
    {
      // skip the trailing zero bits
      int i = 0;
      for (; i < 31 && (aMask & 1) != 1;
           i++, aMask = aMask >> 1);
      i++;
      // all remaining bits must be set
      for (; i < 31; i++)
      {
        aMask = aMask >> 1;
        if ((aMask & 1) == 0)
        {
          valid = false;
          break;
        }
      }
    }
    else    // netmask is OUT OF RANGE
    {
      // Without the top bit, only an all-zero mask counts as valid.
      valid = (aMask == 0);
    }
    return valid;
  }

}
