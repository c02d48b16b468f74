/*
 * Abstract ASN.1 value: a public one-byte tag, plus subclass-defined encoding into a caller's
 * buffer, raw bytes and text form.
 */
package unnamed;

import java.io.Serializable;

public abstract class AsnValue
  implements Serializable
{
  public byte tag;

  public abstract int encodeInto(byte[] buffer, int pos)
    throws ArrayIndexOutOfBoundsException;

  public abstract byte[] getBytes();

  public abstract String toString();
}
