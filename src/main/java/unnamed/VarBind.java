/*
 * Pairs an OID name with an ASN.1 value. toString formats the pair for display, showing integers
 * through IntegerValue.toDisplayString and some octet strings as hex. encode writes the value,
 * then the name, then a SEQUENCE header, working backwards.
 */
package unnamed;

import java.io.Serializable;

public class VarBind
  implements Serializable
{
  public Oid name;
  public AsnValue value;

  public String toString()
  {
    AsnValue vbValue = this.value;
    if ((this.name == null) || (vbValue == null)) {
      return null;
    }

    String displayValue = null;

    if (vbValue.tag == 2) {
      IntegerValue integerValue = (IntegerValue)this.value;
      displayValue = integerValue.toDisplayString(this.name);
    }
    else {
      displayValue = this.value.toString();
    }
    if (vbValue.tag == 4)
    {
      // Hex is used when the text holds a NUL character, when the matched MIB entry is named
      // PhysAddress, or when the name starts with one of three fixed OID prefixes.
      if ((displayValue.indexOf(0) > -1) || ((this.name.match != null) && (this.name.match.mibEntry.name.equals("PhysAddress"))) || (this.name.toString().startsWith(".1.3.6.1.2.1.3.1.1.2")) || (this.name.toString().startsWith(".1.3.6.1.2.1.4.22.1.2")) || (this.name.toString().startsWith(".1.3.6.1.2.1.2.2.1.6")))
      {
        OctetString octetString = (OctetString)this.value;
        displayValue = octetString.toHexString();
      }
    }

    if ((this.name == null) || (this.value == null)) {
      return null;
    }
    if ((this.name.session != null) && (Oid.isLookupEnabled()) && (this.name.match == null))
    {
      this.name.lookup(this.name.session);
    }
    return this.name.toShortString() + ": " + displayValue;
  }

  /**
   * Writes backwards from pos, so the value is written first and lands after the name, and the
   * SEQUENCE length startPtr - ptr covers both. A null value is written as NULL. Returns the new,
   * lower start position.
   */
  public int encode(byte[] buffer, int pos)
    throws ArrayIndexOutOfBoundsException
  {
    int startPtr = pos;
    int ptr;
    if (this.value == null) {
      ptr = pos;
      pos = BerEncoder.writeNull(buffer, ptr, 5);
    }
    else {
      pos = this.value.encodeInto(buffer, pos);
    }

    ptr = pos;
    pos = this.name.encodeInto(buffer, ptr);

    ptr = pos;
    pos = BerEncoder.writeTagged(buffer, ptr, startPtr - ptr, 48);

    return pos;
  }
}
