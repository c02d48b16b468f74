/*
 * Shows read-only settings of one IP link profile, read over SNMP through the dialog session:
 * connection name, address pairs, routing protocol, metric and several enabled or disabled flags.
 * The constructor binds fourteen link-table and sub-type columns to fields or value holders
 * indexed by the shared count, plus one profile-table column read without that index. The first
 * refresh also reads that column as a bit mask along with the link type, then builds the layout
 * once from them. Every refresh splits the raw address bytes into two addresses each and merges
 * the three routing values into one protocol name. have_multi serves here only as the
 * first-refresh flag.
 */
package unnamed;

import java.awt.Label;
import java.awt.TextField;

public class IpLinkSetupDialog extends BaseDialog {

  public ConfigFields sess;
  public ChannelView dev;
  public Variable[] getKeyField = new Variable[1];
  public Variable[] getFields = new Variable[14];
  /**
   * One IntValue shared by the fourteen getFields Variables as their row index, set to
   * profileIndex in the constructor.
   */
  public IntValue count = new IntValue();
  public ConstraintLayout layout = new ConstraintLayout();
  public ConstraintLayout layout1 = new ConstraintLayout();
  public ConstraintLayout layout2 = new ConstraintLayout();
  /**
   * Field initializers run after super(...) returns, so they read the inherited context; each
   * prefix is the page factory type plus a fixed suffix, to which each Variable adds a column
   * number.
   */
  public final String ascendIpLinkServiceProfileName = new StringBuffer(String.valueOf(context.getPageFactory().getType())).append(".6.10.1").toString();
  public final String ascendIpLinkEnterpriseNumber = new StringBuffer(String.valueOf(context.getPageFactory().getType())).append(".6.21.1.1.1").toString();
  public final String ascendIpLinkSubType = new StringBuffer(String.valueOf(context.getPageFactory().getType())).append(".6.21.2.1.1").toString();

  public Label connectionName = new Label("Connection name:");
  public Label ip1 = new Label("IP address 1:");
  public Label ip2 = new Label("IP address 2:");
  public Label ip3 = new Label("IP address 3:");
  public Label ip4 = new Label("IP address 4:");
  public Label routing = new Label("Routing protocol:");
  public Label metric = new Label("RIP metric:");
  public Label bootpForward = new Label("BOOTP forwarding:");
  public Label proxyArp = new Label("Proxy ARP:");
  public Label sendICMP = new Label("Send ICMP advertisements:");
  public Label mgtAccess = new Label("Management access:");
  public Label ipFilter = new Label("Filtering:");

  public TextField connectionNameField = new TextField();
  public TextField ip1Field = new TextField();
  public TextField ip2Field = new TextField();
  public TextField ip3Field = new TextField();
  public TextField ip4Field = new TextField();
  public TextField routingField = new TextField();
  public TextField ip1Field2 = new TextField();
  public TextField ip2Field2 = new TextField();
  public TextField ip3Field2 = new TextField();
  public TextField ip4Field2 = new TextField();
  public TextField metricField = new TextField();
  public TextField bootpForwardField = new TextField();
  public TextField proxyField = new TextField();
  public TextField icmpField = new TextField();
  public TextField mgtField = new TextField();
  public TextField filterField = new TextField();
  /**
   * Labels looked up by number in routingName, which passes values from 0 up, with 4 and 5 reached
   * only through the triggered shift.
   */
  public OptionList myTypes = new OptionList("Unknown(0);None(1);RIP-1(2);RIP-2(3);Triggered RIP-1(4);Triggered RIP-2(5)");

  public int profileIndex;
  public ByteArrayValue ipAddr1 = new ByteArrayValue();
  public ByteArrayValue ipAddr2 = new ByteArrayValue();
  public ByteArrayValue ipAddr3 = new ByteArrayValue();
  public ByteArrayValue ipAddr4 = new ByteArrayValue();
  /**
   * Raw values not bound to any field; refresh combines ipType, rip1type and rip2type into the
   * single routing text.
   */
  public LongValue ipType = new LongValue();
  public LongValue rip1type = new LongValue();
  public LongValue rip2type = new LongValue();
  public LongValue enterprise = new LongValue();
  /**
   * True until the first refresh, which clears it and builds the layout.
   */
  public boolean have_multi = true;
  public boolean have_ripflags = false;
  public boolean have_rip1 = false;
  public boolean have_rip2 = false;
  public boolean dynamic_box = false;
  /**
   * Link type cut down to 1, 2 or 3 on the first refresh; buildLayout chooses its rows from it.
   */
  public int type;

  public IpLinkSetupDialog(AppContext context, Object[] parms)
          throws StackFailureException {
    super(context, "itp.dm.dlg.monitoring.iplinksetup");
    initDialog();
    this.sess = (ConfigFields) getSession();
    this.dev = (ChannelView) context.getDevices();
    this.profileIndex = ((Integer) parms[0]).intValue();
    String name = parms[1].toString();
    String help = parms[2].toString();
    this.sess.setHelpKey(help);
    this.count.setValue(this.profileIndex);
    String title = new StringBuffer("IP Link Parameters - ").append(name).append(" - ").toString();
    if (this.dev.countChannels() > 1) {
      setTitle(new StringBuffer(String.valueOf(title)).append(help).toString());
    } else {
      setTitle(new StringBuffer(String.valueOf(title)).append(PortUtils.deviceName(this.dev)).toString());
    }
    // Slots 1 to 4 hold raw bytes that refresh splits itself, and slots 5 to 7 share the routing
    // label but end up as one routingField text.
    this.getFields[0] = new Variable(new OidPath(this.ascendIpLinkEnterpriseNumber, 23), 2, this.connectionName, new TextFieldBinding(this.connectionNameField), this.count);
    this.getFields[1] = new Variable(new OidPath(this.ascendIpLinkEnterpriseNumber, 2), 2, this.ip1, this.ipAddr1, this.count);
    this.getFields[2] = new Variable(new OidPath(this.ascendIpLinkEnterpriseNumber, 3), 2, this.ip2, this.ipAddr2, this.count);
    this.getFields[3] = new Variable(new OidPath(this.ascendIpLinkEnterpriseNumber, 4), 2, this.ip3, this.ipAddr3, this.count);
    this.getFields[4] = new Variable(new OidPath(this.ascendIpLinkEnterpriseNumber, 5), 2, this.ip4, this.ipAddr4, this.count);
    this.getFields[5] = new Variable(new OidPath(this.ascendIpLinkEnterpriseNumber, 6), 2, this.routing, this.rip1type, this.count);
    this.getFields[6] = new Variable(new OidPath(this.ascendIpLinkEnterpriseNumber, 7), 2, this.routing, this.rip2type, this.count);
    this.getFields[7] = new Variable(new OidPath(this.ascendIpLinkSubType, 2), 2, this.routing, this.ipType, this.count);
    this.getFields[8] = new Variable(new OidPath(this.ascendIpLinkEnterpriseNumber, 8), 2, this.metric, new TextNumberField(this.metricField), this.count);
    this.getFields[9] = new Variable(new OidPath(this.ascendIpLinkEnterpriseNumber, 11), 2, this.bootpForward, new FormattedTextBinding(this.bootpForwardField, "Unknown(0);Disabled(1);Enabled(2)"), this.count);
    this.getFields[10] = new Variable(new OidPath(this.ascendIpLinkEnterpriseNumber, 12), 2, this.proxyArp, new FormattedTextBinding(this.proxyField, "Unknown(0);Disabled(1);Enabled(2)"), this.count);
    this.getFields[11] = new Variable(new OidPath(this.ascendIpLinkEnterpriseNumber, 27), 2, this.sendICMP, new FormattedTextBinding(this.icmpField, "Unknown(0);Disabled(1);Enabled(2)"), this.count);
    this.getFields[12] = new Variable(new OidPath(this.ascendIpLinkEnterpriseNumber, 26), 2, this.mgtAccess, new FormattedTextBinding(this.mgtField, "Unknown(0);Disabled(1);Enabled(2)"), this.count);
    this.getFields[13] = new Variable(new OidPath(this.ascendIpLinkEnterpriseNumber, 13), 2, this.ipFilter, new FormattedTextBinding(this.filterField, "Unknown(0);Disabled(1);Enabled(2)"), this.count);

    // Uses NullBinding in place of count, so this column is read without the profile row index.
    this.getKeyField[0] = new Variable(new OidPath(this.ascendIpLinkServiceProfileName, 12), 2, null, this.enterprise, NullBinding.getInstance());
  }

  public void refresh()
          throws SnmpException {
    // getFields is read before the first-time branch, so ipType is already current when type is
    // taken from it.
    this.sess.get(this.getFields);
    // on the first refresh, read the link type and flags and build the layout from them
    if (this.have_multi) {
      this.have_multi = false;
      this.type = ((int) this.ipType.getValue());
      // Example: ipType 2 or 3 is kept; 0, 1 or 4 becomes 1.
      if ((this.type != 2) && (this.type != 3)) {
        this.type = 1;
      }

      this.sess.get(this.getKeyField);
      int entNum = (int) this.enterprise.getValue();
      // Example: mask 0x20000 gives have_rip2 only; mask 1 sets dynamic_box, have_ripflags and
      // have_rip1; mask 2 sets have_ripflags alone, since have_rip1 needs the whole value to equal
      // 1.
      this.dynamic_box = ((entNum & 0x1) != 0);
      this.have_rip2 = ((entNum & 0x20000) != 0);
      this.have_ripflags = ((entNum & 0x3) != 0);
      this.have_rip1 = (entNum == 1);
      buildLayout();
    }

    // Each address value must hold at least eight bytes, or splitAddresses throws
    // ArrayIndexOutOfBoundsException.
    String[] ip1Str = splitAddresses(this.ipAddr1.getData());
    String[] ip2Str = splitAddresses(this.ipAddr2.getData());
    String[] ip3Str = splitAddresses(this.ipAddr3.getData());
    String[] ip4Str = splitAddresses(this.ipAddr4.getData());
    // Passes the fresh ipType rather than the normalized type, so DVMRP follows the value just
    // read.
    String proto = routingName((int) this.ipType.getValue(), (int) this.rip1type.getValue(), (int) this.rip2type.getValue());

    this.ip1Field.setText(ip1Str[0]);
    this.ip2Field.setText(ip2Str[0]);
    this.ip3Field.setText(ip3Str[0]);
    this.ip4Field.setText(ip4Str[0]);
    this.ip1Field2.setText(ip1Str[1]);
    this.ip2Field2.setText(ip2Str[1]);
    this.ip3Field2.setText(ip3Str[1]);
    this.ip4Field2.setText(ip4Str[1]);
    this.routingField.setText(proto);
    Variable.resetAssigned(this.getFields);
  }

  /**
   * The first four bytes make the address for the x 200 field and the next four the one for the x
   * 350 field; bytes past the eighth are ignored.
   */
  private String[] splitAddresses(byte[] bytes) {
    IpAddress address1 = new IpAddress(new byte[]{bytes[0], bytes[1], bytes[2], bytes[3]});
    IpAddress address2 = new IpAddress(new byte[]{bytes[4], bytes[5], bytes[6], bytes[7]});
    String[] addrString = {address1.toString(), address2.toString()};
    return addrString;
  }

  /**
   * Example: rip1ty 2 with rip2ty 2 becomes 4, Triggered RIP-1, and rip1ty 3 becomes 5, Triggered
   * RIP-2; with rip2ty 1 they stay RIP-1 and RIP-2, and type 3 gives DVMRP whatever the other two
   * hold.
   */
  private String routingName(int type, int rip1ty, int rip2ty) {
    if (type == 3) {
      return "DVMRP";
    }
    // the triggered variants sit two entries after the plain ones
    if ((rip1ty > 1) && (rip2ty == 2)) {
      rip1ty += 2;
    }
    return this.myTypes.labelFor(rip1ty);
  }

  /**
   * 545 by 357 area, or 387 high when the ICMP row follows the filtering row. Rows start at y 12 and
   * step 30. The second address of each pair sits at x 350.
   */
  public void buildLayout() {
    this.layout.setHeight(357);
    this.layout.setWidth(545);
    setLayout(this.layout);
    this.connectionNameField.setEditable(false);
    this.ip1Field.setEditable(false);
    this.ip2Field.setEditable(false);
    this.ip3Field.setEditable(false);
    this.ip4Field.setEditable(false);
    this.routingField.setEditable(false);
    this.ip1Field2.setEditable(false);
    this.ip2Field2.setEditable(false);
    this.ip3Field2.setEditable(false);
    this.ip4Field2.setEditable(false);
    this.metricField.setEditable(false);
    this.bootpForwardField.setEditable(false);
    this.proxyField.setEditable(false);
    this.icmpField.setEditable(false);
    this.mgtField.setEditable(false);
    this.filterField.setEditable(false);

    add(this.connectionNameField, new Bounds(200, 12, 110, -1));
    add(this.connectionName, new Bounds(12, 12, -1, -1));
    // Type 3 shows no address, routing, metric, BOOTP or proxy rows, only the connection name and
    // the flag groups below.
    if (this.type != 3) {
      // Example: type 2 on a box without the dynamic bit shows one relabeled address row; type 1,
      // or any box with the dynamic bit, shows four rows.
      if ((this.type != 1) && (!this.dynamic_box)) {
        this.ip1.setText("IP address:");
        add(this.ip1Field, new Bounds(200, 42, 110, -1));
        add(this.ip1Field2, new Bounds(350, 42, 110, -1));
        add(this.ip1, new Bounds(12, 42, -1, -1));
      } else {
        add(this.ip1Field, new Bounds(200, 42, 110, -1));
        add(this.ip2Field, new Bounds(200, 72, 110, -1));
        add(this.ip3Field, new Bounds(200, 102, 110, -1));
        add(this.ip4Field, new Bounds(200, 132, 110, -1));
        add(this.ip1Field2, new Bounds(350, 42, 110, -1));
        add(this.ip2Field2, new Bounds(350, 72, 110, -1));
        add(this.ip3Field2, new Bounds(350, 102, 110, -1));
        add(this.ip4Field2, new Bounds(350, 132, 110, -1));
        add(this.ip1, new Bounds(12, 42, -1, -1));
        add(this.ip2, new Bounds(12, 72, -1, -1));
        add(this.ip3, new Bounds(12, 102, -1, -1));
        add(this.ip4, new Bounds(12, 132, -1, -1));
      }
      // These rows keep their fixed places, so with a single address row the rows at y 72 to 132
      // stay empty.
      add(this.routingField, new Bounds(200, 162, 110, -1));
      add(this.metricField, new Bounds(200, 192, 110, -1));
      add(this.bootpForwardField, new Bounds(200, 222, 110, -1));
      add(this.proxyField, new Bounds(200, 252, 110, -1));
      add(this.routing, new Bounds(12, 162, -1, -1));
      add(this.metric, new Bounds(12, 192, -1, -1));
      add(this.bootpForward, new Bounds(12, 222, -1, -1));
      add(this.proxyArp, new Bounds(12, 252, -1, -1));
    }

    // have_rip1 hides both groups. Management and filtering need have_ripflags clear. ICMP needs
    // type 1 and have_rip2, and uses the y 282 row, or the y 342 row below filtering when shown.
    if (!this.have_rip1) {
      if (!this.have_ripflags) {
        add(this.mgtField, new Bounds(200, 282, 110, -1));
        add(this.filterField, new Bounds(200, 312, 110, -1));
        add(this.mgtAccess, new Bounds(12, 282, -1, -1));
        add(this.ipFilter, new Bounds(12, 312, -1, -1));
      }
      if ((this.type == 1) && (this.have_rip2)) {
        int icmpY = this.have_ripflags ? 282 : 342;
        if (!this.have_ripflags) {
          this.layout.setHeight(387);
        }
        add(this.icmpField, new Bounds(200, icmpY, 110, -1));
        add(this.sendICMP, new Bounds(12, icmpY, -1, -1));
      }
    }
    setModified(false);
    validate();
  }
}
