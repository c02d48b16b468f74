/*
 * Shows, for one selected host or port, the other hosts and ports it is connected to. The
 * constructor reads the mode, filter and host address from its args, and layoutComponents builds
 * host and port bindings on two device tables. refresh walks both tables with getNext into one
 * members list; populateLists then finds the selected member by the filter and lists each other
 * member whose connection bits overlap it, and updateTitle names the selection. members, selected
 * and the value holders are shared state rebuilt on each refresh.
 */
package unnamed;

import java.util.Vector;

public class MemberConnectionsPage extends BaseDialog
{
  public ConfigFields session;
  public Variable hostBindings[];
  public Variable portBindings[];
  public AbsoluteLayout layout = new AbsoluteLayout();
  public String[] hostHeader = {"Host connections"};
  public String[] portHeader = {"Port connections"};
  public RowTable hostList = new RowTable(hostHeader);
  public RowTable portList = new RowTable(portHeader);
  public Vector hostEntries = new Vector();
  public Vector portEntries = new Vector();
  public Member selected;
  /**
   * Compared with portType() (1) and hostType() (2) to decide which filter applies.
   */
  public int connectionMode = 1;
  public int lastIndex = -1;
  public String hostAddress;

  public Member probe = new Member();
  public Vector members = new Vector();

  /**
   * Value holders reused on every getNext row; each row's values are copied into a new Member
   * before the next call overwrites them.
   */
  public ValueHolder srcAddressSource = new ValueHolder();
  public ValueHolder dstAddressSource = new ValueHolder();
  public LongValue srcPortSource = new LongValue();
  public ByteArrayValue srcMaskSource = new ByteArrayValue();
  public ByteArrayValue dstPortSource = new ByteArrayValue();
  public IntArrayValue filterSource = new IntArrayValue();
  /**
   * Shared by all five bindings; arming it makes the next apply drop any OID suffix left from an
   * earlier walk.
   */
  public NullIndexer nullIndexer = new NullIndexer();

  public String hostFilter = "";
  public int portFilter = -1;

  public MemberConnectionsPage(AppContext context, Object[] args)
    throws StackFailureException
  {
    super(context, "itp.dm.dlg.ipfiltering.memberconnections");

    session = (ConfigFields)getSession();
    // args holds, in order: the mode as an Integer, the filter (a host address String in mode 2,
    // otherwise a port Integer), two Vectors, and the host address String; a wrong type throws
    // ClassCastException.
    connectionMode = ((Integer)args[0]).intValue();

    if(connectionMode == 2)
      hostFilter = (String)args[1];
    else
      portFilter = ((Integer)args[1]).intValue();

    hostEntries = (Vector)args[2];
    portEntries = (Vector)args[3];
    hostAddress = (String)args[4];

    // Only the prefix is set here; updateTitle completes the title once refresh has found the
    // selection.
    setTitle("Connection information for ");
    setFlag(4, false);
    setFlag(2, true);

    layoutComponents();
  }

  public void layoutComponents()
  {
    setLayout(layout);

    add(hostList, new Bounds(12, 12, 258, 333));
    add(portList, new Bounds(275, 12, 258, 333));

    hostList.setColumnWidth(0, 239);
    portList.setColumnWidth(0, 239);

    hostList.setColumnComparator(0, ToStringComparator.getInstance());
    portList.setColumnComparator(0, ToStringComparator.getInstance());

    hostBindings = new Variable[3];

    hostBindings[0] =
      new Variable(
        new OidPath(context.getPageFactory().getType() +
                    ".6.34.2.1.1.1"),
                    2, null, srcAddressSource, nullIndexer);

    hostBindings[1] =
      new Variable(
        new OidPath(context.getPageFactory().getType() +
                    ".6.34.2.1.1.2"),
                    2, null, dstAddressSource, nullIndexer);

    hostBindings[2] =
      new Variable(
        new OidPath(context.getPageFactory().getType() +
                    ".6.34.2.1.1.3"),
                    2, null, srcMaskSource, nullIndexer);

    portBindings = new Variable[2];

    portBindings[0] =
      new Variable(
        new OidPath(context.getPageFactory().getType() +
                    ".6.34.3.1.1.1"),
                    2, null, srcPortSource, nullIndexer);
    portBindings[1] =
      new Variable(
        new OidPath(context.getPageFactory().getType() +
                    ".6.34.3.1.1.2"),
                    2, null, dstPortSource, nullIndexer);

    // When given, the host address becomes the session's help key before any read in refresh.
    if(hostAddress != null)
      session.setHelpKey(hostAddress);
  }

  public void handleErrors()
    throws SnmpMessageException, IllegalValueException
  {
  }

  public void refresh()
    throws SnmpMessageException
  {
    // All three are cleared first, so if nothing matches later, the lists stay empty and the title
    // keeps its prefix text.
    members.removeAllElements();
    hostList.removeAllRows();
    portList.removeAllRows();

    // Read the host connection entries
    nullIndexer.arm();
    Variable.clearAll(hostBindings);
    // The loop stops at the first getNext whose status differs from the number of bindings; each
    // full row adds one host Member.
    for(;;)
    {
      int status = session.getNext(hostBindings);

      if(status != hostBindings.length)
        break;

      members.addElement(new Member(srcAddressSource.getValue(),
                                    dstAddressSource.getValue(),
                                    srcMaskSource.getData()));
    }

    // Read the port connection entries
    nullIndexer.arm();
    Variable.clearAll(portBindings);
    for(;;)
    {
      // Same walk for the port table; the long port value is cast to int for the Member.
      int status = session.getNext(portBindings);

      if(status != portBindings.length)
        break;

      members.addElement(
        new Member((int)srcPortSource.getValue(),
                    dstPortSource.getData()));
    }

    // populateLists must follow both walks, since findSelected and the overlap test search the
    // whole members list.
    populateLists();

    updateTitle();
  }

  public void populateLists()
  {
    // With no member matching the filter there is nothing to compare against, so both lists stay
    // empty.
    selected = findSelected();

    if(selected == null)
      return;

    int hostIndex = 0;
    int portIndex = 0;
    int index = 0;

    // Walks every entry in members, host and port entries alike, and routes each to the matching
    // list.
    for(; hostIndex < members.size(); hostIndex++)
    {
      Member member = (Member)members.elementAt(hostIndex);

      // Only members sharing at least one connection bit with the selection are listed; the
      // selection matches itself, hence the skips below.
      if(matches(selected, member))
      {
        if(member.type == hostType())
        {
          // Skip the selected host itself
          if(selected.primary.matches(member.primary))
            continue;
          else
          {
            // Only the first four bytes of each address are checked for the all-zero case.
            byte prBytes[] = member.primary.toBytes();
            byte sBytes[] = member.secondary.toBytes();

            // All-zero addresses stand for other hosts
            if(prBytes[0] == 0 && prBytes[1] == 0 && prBytes[2] == 0 &&
               prBytes[3] == 0 && sBytes[0] == 0 && sBytes[1] == 0 &&
               sBytes[2] == 0 && sBytes[3] == 0)
            {
              hostList.addRow("Other Hosts", 0);
            }
            else // Show connected hosts
              hostList.addRow(member.primary.toString() + " : " +
                              member.secondary.toString(), 0);
          }
        }
        else // Port connection
        {
          // A port entry with the selection's own port number is skipped; others are shown by
          // protocol name.
          if(selected.port == member.port)
            continue;
          else
            portList.addRow(protocolName(member.port), 0);
        }
      }
    }
  }

  /**
   * Returns the first member whose type equals the mode and whose filter matches, ports by number
   * and hosts by the text of the primary address, or null if none does.
   */
  public Member findSelected()
  {
    Member retValue = null;
    int i = 0;

    for(; i < members.size(); i++)
    {
      Member current = (Member)members.elementAt(i);

      if(connectionMode == portType() && current.type == portType())
      {
        if(current.port == portFilter)
        {
          retValue = current;
          break;
        }
      }
      else if(connectionMode == hostType() && current.type == hostType())
      {
        if(current.primary.toString().compareTo(hostFilter) == 0)
        {
          retValue = current;
          break;
        }
      }
    }
    
    return retValue;
  }

  /**
   * Treats bits as a byte mask and returns true if any position shares a set bit: {0x04, 0} and
   * {0x06, 0} overlap at 0x04, while {0x01} and {0x02} do not.
   */
  public boolean matches(Member mem1, Member mem2)
  {
    boolean matches = false;

    int i = 0;
    for(; i < mem2.bits.length; i++)
    {
      if((mem2.bits[i] & mem1.bits[i]) != 0)
        matches = true;
    }

    return matches;
  }

  public void updateTitle()
  {
    if(selected == null)
      return;

    // Port selections are titled by protocol name, so port 21 gives "Connection information for
    // FTP"; host selections show primary, then secondary in parentheses.
    String title = "Connection information for " +
                   (selected.type == portType()
                      ? protocolName(selected.port)
                      : selected.primary.toString() + " (" +
                                     selected.secondary.toString() + ")");

    setTitle(title);
  }

  public String protocolName(long value)
  {
    String name = "";

    // The long is cast to int before the switch; values without a case come back as their number,
    // so 443 gives "443".
    switch((int)value)
    {
      case 0:
        name = "Other Protocols";
        break;
      case 20:
        name = "FTP-data";
        break;
      case 21:
        name = "FTP";
        break;
      case 23:
        name = "Telnet";
        break;
      case 25:
        name = "SMTP";
        break;
      case 53:
        name = "DNS";
        break;
      case 69:
        name = "TFTP";
        break;
      case 70:
        name = "Gopher";
        break;
      case 80:
        name = "HTTP";
        break;
      case 110:
        name = "POP3";
        break;
      case 161:
        name = "SNMP";
        break;
      case 162:
        name = "SNMP-Trap";
        break;
      default:
        name = String.valueOf(value);
        break;
    }

    return name;
  }

  /**
   * These values match the mode numbers passed in args[0]: 1 filters by port, 2 by host.
   */
  public static int portType(){ return 1; }
  public static int hostType(){ return 2; }

  /**
   * One table row: a port or host entry plus its connection bits, which matches compares.
   */
  class Member
  {
    public byte bits[];
    public int type;
    public IpAddress primary;
    public IpAddress secondary;
    public int port;

    public Member()
    {
      // Defaults are six zero bytes of bits, port type, fresh address objects and port -1.
      bits = new byte[6];
      type = portType();
      primary = new IpAddress();
      secondary = new IpAddress();
      port = -1;
    }

    /* Used for port connections */
    public Member(int port, byte bits[])
    {
      this();

      type = portType();
      this.port = port;
      setBytes(bits);
    }

    /* Used for host connections */
    public Member(IpAddress addr1, IpAddress addr2, byte bits[])
    {
      this();

      type = hostType();

      // Bytes go into this member's own address objects, since the source holders are overwritten
      // by the next getNext.
      primary.setFromBytes(addr1.toBytes());
      secondary.setFromBytes(addr2.toBytes());

      setBytes(bits);
    }

    /**
     * An empty array leaves the current bits unchanged; otherwise bits is replaced by a new array
     * of the same length holding a copy of tgt.
     */
    public void setBytes(byte tgt[])
    {
      if(tgt.length <= 0)
        return;
      
      bits = new byte[tgt.length];

      for(int i = 0; i < tgt.length; i++)
      {
        if(i < bits.length)
          bits[i] = tgt[i];
      }
    }
  }

  /**
   * Binding that clears the OID suffix once after arm is called, so each walk in refresh does not
   * carry over the suffix of an earlier walk.
   */
  class NullIndexer implements Binding
  {
    public boolean pending;

    public NullIndexer()
    {
      pending = false;
    }

    public void apply(OidPath path, boolean wasSet)
    {
      // pending is reset here, so only the first apply after each arm clears the suffix and later
      // calls in the walk leave it alone.
      if(pending)
      {
        path.setSuffix((int[])null);
        pending = false;
      }
    }

    public void arm(){ pending = true; }
    public void notifyChange(int oid[]){}
  }
}
