/*
 * One SNMP message (request, response or trap) with its var binds, addressing, retry and timing
 * fields. For input, the byte-array constructor parses the header as far as the request id and
 * leaves bufferPos there. decode must then run on the same object to read the error or trap fields
 * and the var binds, since both share buffer and bufferPos. For output, encode writes the whole
 * message backwards into a scratch buffer that doubles on overflow and stores the result in
 * buffer. Tags tested are BER bytes: 48 SEQUENCE, 2 INTEGER, 4 OCTET STRING, 6 OBJECT IDENTIFIER.
 */
package unnamed;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Vector;

public class SnmpPdu
{
  /**
   * Signed byte, so context tags above 127 appear negative, as with the trap type -92.
   */
  public byte pduType;
  public Oid enterprise;
  public InetAddress agentAddress;
  public int genericTrap;
  public int specificTrap;
  public long timeTicks;
  public Vector varBinds;
  public int requestId;
  public String peerName;
  public int port;
  public int maxRetries;
  public int timeoutMs;
  public boolean pending = false;

  public InetAddress sourceAddress = null;
  public String community;
  /**
   * Sent instead of community only when pduType is -93 (0xA3, the SNMP SetRequest tag).
   */
  public String alternateCommunity;
  public boolean retryable = true;
  public int errorStatus;
  public int errorIndex;
  public SnmpPoller session;
  public long startTime;
  public long endTime;
  public long elapsedTime;
  public byte[] buffer;
  /**
   * Read cursor shared by the parsing constructor, decode and the decode helpers.
   */
  public int bufferPos;
  public String encoding = "UTF8";

  public int version = SnmpPoller.defaultVersion;
  /**
   * Remembers the size encode grew to, so later calls start at least that large.
   */
  public int bufferSize;
  public boolean expectsResponse = true;

  public SnmpPdu(SnmpPoller session) {
    this.session = session;
    this.varBinds = new Vector();
    this.enterprise = new Oid(SnmpPoller.mibPrefix);
  }

  public void addVarBind(Oid name) {
    VarBind vb = new VarBind();
    vb.name = name;
    vb.value = new NullValue();
    this.varBinds.addElement(vb);
  }

  /**
   * Copies routing, timing, retry, error and trap fields and the message bytes. Addresses are
   * rebuilt from their numeric form, the var bind list is a new Vector over the same VarBind
   * objects, and enterprise is shared. version, pending, retryable, bufferSize and expectsResponse
   * keep a new instance's defaults.
   */
  public SnmpPdu copy() {
    SnmpPdu pduCopy = new SnmpPdu(this.session);
    pduCopy.peerName = this.peerName;
    pduCopy.port = this.port;
    pduCopy.startTime = this.startTime;
    pduCopy.endTime = this.endTime;
    pduCopy.elapsedTime = this.elapsedTime;

    pduCopy.maxRetries = this.maxRetries;
    pduCopy.timeoutMs = this.timeoutMs;

    if (this.sourceAddress != null) {
      try {
        // Rebuilding from dotted digits makes getByName parse a literal; a failure leaves the
        // copy's address null.
        pduCopy.sourceAddress = InetAddress.getByName(IpAddressValue.toDottedString(this.sourceAddress.getAddress()));
      } catch (UnknownHostException e) {
      }
    }
    if (this.buffer != null) {
      pduCopy.buffer = new byte[this.buffer.length];
      System.arraycopy(this.buffer, 0, pduCopy.buffer, 0, this.buffer.length);
    }

    pduCopy.pduType = this.pduType;
    pduCopy.requestId = this.requestId;
    pduCopy.errorStatus = this.errorStatus;
    pduCopy.errorIndex = this.errorIndex;
    pduCopy.enterprise = this.enterprise;

    if (this.agentAddress != null) {
      try {
        // getHostAddress gives the literal address, so no name lookup is made.
        pduCopy.agentAddress = InetAddress.getByName(this.agentAddress.getHostAddress());
      } catch (UnknownHostException uhe) {
      }
    }
    pduCopy.genericTrap = this.genericTrap;
    pduCopy.specificTrap = this.specificTrap;
    pduCopy.timeTicks = this.timeTicks;

    if (this.varBinds != null) {
      pduCopy.varBinds = ((Vector)this.varBinds.clone());
    }

    pduCopy.community = this.community;
    pduCopy.alternateCommunity = this.alternateCommunity;

    return pduCopy;
  }

  /**
   * Prints the message and returns false, so callers can return its result directly.
   */
  private boolean printError(String s) {
    System.err.println(s);
    return false;
  }

  /**
   * Parses only the header: outer SEQUENCE, version INTEGER, community OCTET STRING, PDU type byte
   * and its length, then the request id unless the PDU is a trap. Reading past the end, or a
   * length larger than what remains, becomes a generic SnmpException; a wrong tag throws at once
   * with its own message.
   */
  public SnmpPdu(SnmpPoller session, byte[] buffer) throws SnmpException
  {
    this.session = session;

    this.varBinds = new Vector();

    this.buffer = buffer;
    this.bufferPos = 0;
    try
    {
      if (this.buffer == null)
      {
        throw new SnmpException("Parse\tError: No data to decode.");
      }if (this.buffer[(this.bufferPos++)] != 48)
      {
        throw new SnmpException("Parse\tAuth: Incorrect\tASN\theader");
      }decodeLength();

      if (this.buffer[(this.bufferPos++)] != 2) {
        throw new SnmpException("Parse\tVersion: Incorrect ASN header");
      }
      this.version = decodeInt();

      // A version mismatch only prints a warning; parsing continues.
      if (this.version != SnmpPoller.defaultVersion) {
        System.err.println("Parse Error: Wrong\tSNMP Version: " + this.version);

        System.err.println("Continuing\tAnyway");
      }

      if (this.buffer[(this.bufferPos++)] != 4) {
        throw new SnmpException("Parse\tCommunity: Incorrect ASN header");
      }
      this.community = new String(decodeBytes(), 0);

      this.pduType = this.buffer[(this.bufferPos++)];
      decodeLength();

      // a trap PDU carries no request id
      if (this.pduType == -92) {
        return;
      }
      if (this.buffer[(this.bufferPos++)] != 2)
      {
        throw new SnmpException("Parse\tError: Decoding\treqid.");
      }
      this.requestId = decodeInt();

      return;
    }
    catch (ArrayIndexOutOfBoundsException ae) {
    }
    throw new SnmpException("Parse\tError: unrecognized\tSNMP message");
  }

  /**
   * Continues where the constructor stopped, so it must run once, after it, on the same object.
   * Some wrong tags print and return false, while a wrong SEQUENCE tag, an unknown value type or
   * running past the buffer throws SnmpException.
   */
  public boolean decode()
    throws SnmpException
  {
    try
    {
      if (this.buffer == null) {
        return printError("Parse Error:\tNo data\tto decode.");
      }

      if (this.pduType != -92) {
        if (this.buffer[(this.bufferPos++)] != 2) {
          return printError("Parse Error:\tDecoding errstat.");
        }

        this.errorStatus = decodeInt();

        if (this.buffer[(this.bufferPos++)] != 2) {
          return printError("Parse Error:\tDecoding errindex.");
        }

        this.errorIndex = decodeInt();
      }
      else {
        if (this.buffer[(this.bufferPos++)] != 6) {
          return printError("Parse Error:\tDecoding enterprise.");
        }

        this.enterprise = Oid.create(decodeOid(), this.session);

        if (this.buffer[(this.bufferPos++)] != 64) {
          return printError("Parse Error:\tDecoding agent_address.");
        }

        // The address bytes are rendered as dotted text and parsed back; an unknown host or
        // security error is reported and agentAddress stays unset.
        String ipString = IpAddressValue.toDottedString(decodeBytes());
        try
        {
          this.agentAddress = InetAddress.getByName(ipString);
        }
        catch (UnknownHostException uhe) {
          this.session.listener.log("Unknown\tHost: " + ipString); } catch (SecurityException se) {
          System.err.println("Security error\tdecoding agent address.");
        }

        if (this.buffer[(this.bufferPos++)] != 2) {
          return printError("Parse Error:\tDecoding trap_type.");
        }

        this.genericTrap = decodeInt();

        if (this.buffer[(this.bufferPos++)] != 2) {
          return printError("Parse Error:\tDecoding specific_type.");
        }

        this.specificTrap = decodeInt();

        if (this.buffer[(this.bufferPos++)] != 67) {
          return printError("Parse Error:\tDecoding uptime.");
        }

        this.timeTicks = (decodeInt() & 0xFFFFFFFFL);
      }

      if (this.buffer[(this.bufferPos++)] != 48) {
        throw new SnmpException("Parse\tAuth: Incorrect\tVarBindList");
      }

      int vbListLength = decodeLength();
      // Var binds are read until the cursor reaches the end given by the list length, which
      // decodeLength has already checked against the buffer.
      int endVarbinds = this.bufferPos + vbListLength;

      while (this.bufferPos < endVarbinds) {
        if (this.buffer[(this.bufferPos++)] != 48) {
          throw new SnmpException("Parse\tAuth: Incorrect\tVarBind");
        }

        decodeLength();
        VarBind vb = new VarBind();

        if (this.buffer[(this.bufferPos++)] != 6) {
          return printError("Parse Error:\tDecoding enterprise.");
        }

        vb.name = Oid.create(decodeOid(), this.session);
        AsnValue vbValue = null;

        byte valueType = this.buffer[(this.bufferPos++)];

        switch (valueType)
        {
        case 2:
          vbValue = new IntegerValue(decodeInt());
          break;
        case 65:
          // Counter, gauge, time-tick and tag 71 values are zero-extended, so a decoded int of -1
          // becomes 4294967295.
          vbValue = new CounterValue(decodeInt() & 0xFFFFFFFFL);
          break;
        case 66:
          vbValue = new GaugeValue(decodeInt() & 0xFFFFFFFFL);
          break;
        case 67:
          vbValue = new TimeTicksValue(decodeInt() & 0xFFFFFFFFL);
          break;
        case 71:
          vbValue = new LongValue2(decodeInt() & 0xFFFFFFFFL);
          break;
        case 4:
          vbValue = OctetString.create(decodeBytes());
          break;
        case 6:
          vbValue = Oid.create(decodeOid());
          break;
        case 5:
          // Skips the single length byte of NULL, expected to be zero.
          this.bufferPos += 1;
          vbValue = new NullValue();
          break;
        case 64:
          vbValue = IpAddressValue.create(decodeBytes());
          break;
        case 68:
          vbValue = OpaqueValue.create(decodeBytes());
          break;
        default:
          throw new SnmpException("Cannot\tdecode ASN Type: " + Integer.toString(valueType, 16));
        }

        vb.value = vbValue;

        this.varBinds.addElement(vb);
      }

      return true;
    }
    catch (ArrayIndexOutOfBoundsException ae)
    {
      throw new SnmpException("Parse\tError: unrecognized\tSNMP message");
    }
  }

  /**
   * Reads a BER length: a first byte below 0x80 is the length itself; otherwise its low seven bits
   * count the big-endian length bytes that follow, so 82 01 2C gives 300. The result must fit in
   * the bytes left after it, else ArrayIndexOutOfBoundsException is thrown.
   */
  private int decodeLength()
    throws ArrayIndexOutOfBoundsException
  {
    int length = this.buffer[(this.bufferPos++)];

    if (length < 0) {
      int lenLength = length & 0x7F;
      length = 0;
      while (lenLength-- > 0)
      {
        length = length << 8 | this.buffer[(this.bufferPos++)] & 0xFF;
      }

    }

    if ((length < 0) || (length > this.buffer.length - this.bufferPos)) {
      throw new ArrayIndexOutOfBoundsException("Encoded length exceeds message size: " + length);
    }

    return length;
  }

  /**
   * Reads a length then that many content bytes big-endian, sign-extending the first: 01 FF gives
   * -1 and 02 00 FF gives 255. Bytes beyond four shift the earliest ones out.
   */
  private int decodeInt()
    throws ArrayIndexOutOfBoundsException
  {
    int intLength = decodeLength();

    int intValue = this.buffer[(this.bufferPos++)];

    while (--intLength > 0)
    {
      intValue = intValue << 8 | this.buffer[(this.bufferPos++)] & 0xFF;
    }

    return intValue;
  }

  private byte[] decodeBytes()
    throws ArrayIndexOutOfBoundsException
  {
    int stringLength = decodeLength();

    byte[] string = new byte[stringLength];
    System.arraycopy(this.buffer, this.bufferPos, string, 0, stringLength);
    this.bufferPos += stringLength;

    return string;
  }

  /**
   * The array size starts at length + 1 because the first byte holds two arcs, then drops one for
   * each continuation byte (high bit set) between the first and last bytes. For example content 2B
   * 06 01 81 00 has length 5, size 6 minus one, giving {1, 3, 6, 1, 128}: 0x2B = 43 splits into 43
   * / 40 = 1 and 43 % 40 = 3, and 81 00 joins seven-bit groups into 1 << 7 = 128.
   */
  private int[] decodeOid()
    throws ArrayIndexOutOfBoundsException
  {
    int oidLength = decodeLength();

    int endOid = this.bufferPos + oidLength;

    // bytes with the high bit set continue a multi-byte arc
    int arcCount = oidLength + 1;

    for (int bp = this.bufferPos + 1; oidLength-- > 2; bp++) {
      if (this.buffer[bp] < 0) {
        arcCount--;
      }
    }
    int[] oid = new int[arcCount];

    int oidValue = this.buffer[(this.bufferPos++)] & 0xFF;
    int arc0Digit = oidValue / 40;
    oid[0] = arc0Digit;
    oid[1] = (oidValue % 40);

    int index = 2;
    while (this.bufferPos < endOid) {
      int c = this.buffer[(this.bufferPos++)];

      if (c < 0) {
        int d = c;
        c &= 127;
        do
        {
          d = this.buffer[(this.bufferPos++)];
          c = c << 7 | d & 0x7F;
        }
        while (d < 0);
      }

      oid[index] = c;
      index++;
    }

    return oid;
  }

  /**
   * Writes from the buffer end toward the front: var binds last to first, the var bind list
   * header, then error index, error status and request id or the trap fields in reverse, then the
   * PDU header, community, version and outer SEQUENCE. Each length is therefore known before its
   * header is written. Returns true once encoded; a NullPointerException, for example from a var
   * bind with no name, prints its message and returns false.
   */
  public boolean encode(int bufferSize) {
    // Starts at the larger of the requested size and the size earlier overflows grew to.
    byte[] localBuf = new byte[Math.max(bufferSize, this.bufferSize)];

    int localBufLength = localBuf.length;
    int bufPtr = localBufLength;
    boolean success = false;
    // encoding runs backwards from the buffer end; after a resize it resumes with the next unencoded var bind
    int vbIndex = this.varBinds.size() - 1;
    do {
      try {
        int ptr = bufPtr;

        for (; vbIndex >= 0; vbIndex--) {
          VarBind vb = (VarBind)this.varBinds.elementAt(vbIndex);
          ptr = vb.encode(localBuf, ptr);
          // bufPtr advances only after a whole var bind is written, so one cut off by overflow is
          // discarded and written again after the resize.
          bufPtr = ptr;
        }

        ptr = BerEncoder.writeTagged(localBuf, ptr, localBufLength - ptr, 48);
        if (this.pduType != -92) {
          ptr = BerEncoder.writeSignedInt(localBuf, ptr, this.errorIndex, 2);

          ptr = BerEncoder.writeSignedInt(localBuf, ptr, this.errorStatus, 2);

          ptr = BerEncoder.writeSignedInt(localBuf, ptr, this.requestId, 2);
        }
        else {
          ptr = BerEncoder.writeUnsignedInt(localBuf, ptr, (int)this.timeTicks, 67);

          ptr = BerEncoder.writeSignedInt(localBuf, ptr, this.specificTrap, 2);

          ptr = BerEncoder.writeSignedInt(localBuf, ptr, this.genericTrap, 2);

          byte[] address = null;
          if (this.agentAddress != null) {
            address = this.agentAddress.getAddress();
          }
          else
          {
            // Without an agent address four zero bytes are sent; only the first four address bytes
            // are ever written.
            address = new byte[4];
          }
          ptr = BerEncoder.writeBytes(localBuf, ptr, address, 0, 4, 64);

          ptr = this.enterprise.encodeInto(localBuf, ptr);
        }

        ptr = BerEncoder.writeTagged(localBuf, ptr, localBufLength - ptr, this.pduType);

        if ((this.alternateCommunity != null) && (this.pduType == -93))
        {
          ptr = BerEncoder.writeString(localBuf, ptr, this.alternateCommunity, 0, this.alternateCommunity != null ? this.alternateCommunity.length() : 0, 4);
        }
        else
        {
          ptr = BerEncoder.writeString(localBuf, ptr, this.community, 0, this.community != null ? this.community.length() : 0, 4);
        }

        ptr = BerEncoder.writeSignedInt(localBuf, ptr, this.version, 2);

        ptr = BerEncoder.writeTagged(localBuf, ptr, localBufLength - ptr, 48);

        int finalLength = localBuf.length - ptr;
        byte[] encoding = new byte[finalLength];
        System.arraycopy(localBuf, ptr, encoding, 0, encoding.length);
        this.buffer = encoding;

        success = true;
      }
      catch (ArrayIndexOutOfBoundsException ae) {
        // Doubles the buffer and moves the finished var binds to its end; vbIndex is kept, so only
        // the remaining var binds and all headers are written again. For example 40 used bytes in
        // a 64-byte buffer end up at positions 88 to 127 of a 128-byte one.
        int newSize = localBuf.length * 2;
        byte[] newBuf = new byte[newSize];
        this.bufferSize = newBuf.length;

        int used = localBuf.length - bufPtr;
        System.arraycopy(localBuf, bufPtr, newBuf, newBuf.length - used, used);

        localBuf = newBuf;
        localBufLength = localBuf.length;
        bufPtr = localBufLength - used;
      }
      catch (NullPointerException ne) {
        return printError(ne.getMessage());
      }
    }
    while (!success);

    return true;
  }
}
