/*
 * Shows read-only multicast settings for one IP link row, read over SNMP through the dialog
 * session. The constructor builds groups of Variables that tie column paths under three prefixes
 * to labels and value holders, all indexed by the shared count. The first refresh reads the link
 * type and multicast mode, sizes getMultiFields from them and builds the layout once. Every
 * refresh then fills that array from either the link-table group or the IP config table group,
 * reads it, and writes the metric and threshold text itself. buildLayout needs getMultiFields
 * already sized, which refresh does before calling it.
 */
package unnamed;

import java.awt.Label;
import java.awt.TextField;

public class IpLinkMulticastDialog extends BaseDialog {

  public ConfigFields sess;
  public ChannelView dev;
  public Variable[] getRip1Fields = new Variable[2];
  public Variable[] getRip2Fields = new Variable[2];
  public Variable[] getRip3Fields = new Variable[3];
  public Variable[] getDVMRPFields = new Variable[2];
  public Variable[] getMultiFields;
  /**
   * One IntValue shared by every Variable as its row index, set from parms[0] in the constructor,
   * so changing it moves all reads to another row.
   */
  public IntValue count = new IntValue();
  public ConstraintLayout layout = new ConstraintLayout();
  /**
   * Field initializers run after super(...) returns, so these read the inherited context that
   * BaseDialog already holds. Each prefix is the page factory type followed by a fixed suffix, and
   * each Variable adds a column number to it.
   */
  public final String ascendIpLinkEnterpriseNumber = new StringBuffer(String.valueOf(context.getPageFactory().getType())).append(".6.21.1.1.1").toString();
  public final String ascendIpLinkSubType = new StringBuffer(String.valueOf(context.getPageFactory().getType())).append(".6.21.2.1.1").toString();
  public final String ascendIpConfigTableName = new StringBuffer(String.valueOf(context.getPageFactory().getType())).append(".6.32.1.2.1").toString();

  public Label multicast = new Label("Multicast routing:");
  public Label metric = new Label("DVMRP metric:");
  public Label treshold = new Label("TTL treshold:");
  public Label srcAddr = new Label("Local IP dddress:");
  public Label destAddr = new Label("Remote IP dddress:");

  public TextField multicastField = new TextField();
  public TextField metricField = new TextField();
  public TextField tresholdField = new TextField();
  public TextField srcAddrField = new TextField();
  public TextField dstAddrField = new TextField();

  /**
   * interface_index stays set until a refresh has read the link type. have_multi picks link-table
   * bindings when true and IP config table bindings when false.
   */
  public boolean interface_index = true;
  public boolean have_multi = true;
  /**
   * Turns the read number into its label for the field; refresh compares its value to 2, the
   * Enabled entry.
   */
  public FormattedTextBinding multicastFormat = new FormattedTextBinding(this.multicastField, "Disabled(0);Disabled(1);Enabled(2)");
  public LongValue dvmrpMetric = new LongValue();
  public LongValue treshInt = new LongValue();
  public LongValue multicastMode = new LongValue();
  public LongValue linkType = new LongValue();

  public IpLinkMulticastDialog(AppContext context, Object[] parms)
          throws StackFailureException {
    super(context, "itp.dm.dlg.monitoring.iplinkmulsetup");
    initDialog();
    this.sess = (ConfigFields) getSession();
    this.dev = (ChannelView) context.getDevices();
    // parms must hold an Integer index, then a name and a help key; other types throw
    // ClassCastException and a shorter array throws ArrayIndexOutOfBoundsException.
    int index = ((Integer) parms[0]).intValue();
    String name = parms[1].toString();
    String help = parms[2].toString();
    this.sess.setHelpKey(help);
    this.count.setValue(index);
    String title = new StringBuffer("IP Link Multicast Parameters - ").append(name).append(" - ").toString();
    // With more than one channel the title ends in the help key, otherwise in the device name.
    if (this.dev.countChannels() > 1) {
      setTitle(new StringBuffer(String.valueOf(title)).append(help).toString());
    } else {
      setTitle(new StringBuffer(String.valueOf(title)).append(PortUtils.deviceName(this.dev)).toString());
    }

    // This group reads mode and metric from link-table columns 20 and 21; the next reads the same
    // two values from IP config table columns 2 and 5, and refresh copies one of the two groups
    // into getMultiFields.
    this.getRip1Fields[0] = new Variable(new OidPath(this.ascendIpLinkEnterpriseNumber, 20), 2, this.multicast, this.multicastFormat, this.count);
    this.getRip1Fields[1] = new Variable(new OidPath(this.ascendIpLinkEnterpriseNumber, 21), 2, this.metric, this.dvmrpMetric, this.count);

    this.getRip2Fields[0] = new Variable(new OidPath(this.ascendIpConfigTableName, 2), 2, this.multicast, this.multicastFormat, this.count);
    this.getRip2Fields[1] = new Variable(new OidPath(this.ascendIpConfigTableName, 5), 2, this.metric, this.dvmrpMetric, this.count);

    this.getRip3Fields[0] = new Variable(new OidPath(this.ascendIpLinkEnterpriseNumber, 22), 2, this.treshold, this.treshInt, this.count);
    this.getRip3Fields[1] = new Variable(new OidPath(this.ascendIpLinkEnterpriseNumber, 24), 2, this.srcAddr, new TextFieldDefault(this.srcAddrField), this.count);
    this.getRip3Fields[2] = new Variable(new OidPath(this.ascendIpLinkEnterpriseNumber, 25), 2, this.destAddr, new TextFieldDefault(this.dstAddrField), this.count);

    // These have no label and are read only on the first refresh, to choose the array size and the
    // column group.
    this.getDVMRPFields[0] = new Variable(new OidPath(this.ascendIpLinkSubType, 2), 2, null, this.linkType, this.count);
    this.getDVMRPFields[1] = new Variable(new OidPath(this.ascendIpLinkEnterpriseNumber, 20), 2, null, this.multicastMode, this.count);
  }

  public void refresh()
          throws SnmpException {
    int type;
    if (this.interface_index) {
      this.sess.get(this.getDVMRPFields);
      this.interface_index = false;
      type = (int) this.linkType.getValue();
      // Example: linkType 3 gives a five-slot array with the two address rows; 2 gives three
      // slots; any other value, such as 0 or 7, becomes 1 and also gives three slots.
      if ((type != 2) && (type != 3)) {
        type = 1;
      }
      // a zero here switches to the fields of the IP config table
      if ((int) this.multicastMode.getValue() == 0) {
        this.have_multi = false;
      }
      this.getMultiFields = new Variable[type == 3 ? 5 : 3];
      buildLayout();
    }

    // Slots 0 and 1 are refilled on every refresh, though have_multi can only change on the first
    // one.
    if (this.have_multi) {
      this.getMultiFields[0] = this.getRip1Fields[0];
      this.getMultiFields[1] = this.getRip1Fields[1];
    } else {
      this.getMultiFields[0] = this.getRip2Fields[0];
      this.getMultiFields[1] = this.getRip2Fields[1];
    }

    this.getMultiFields[2] = this.getRip3Fields[0];

    // Only the five-slot array has room for the local and remote addresses.
    if (this.getMultiFields.length == 5) {
      this.getMultiFields[3] = this.getRip3Fields[1];
      this.getMultiFields[4] = this.getRip3Fields[2];
    }

    this.sess.get(this.getMultiFields);
    Variable.resetAssigned(this.getMultiFields);

    String str = "N/A";
    String dmetric = "N/A";
    // The metric and threshold go into LongValues not bound to any field, so their text is written
    // here. Example: format value 2 with metric 1 and threshold 16 shows "1" and "16"; any other
    // value shows "N/A" in both.
    if (this.multicastFormat.getValue() == 2L) {
      str = String.valueOf(this.dvmrpMetric.getValue());
      dmetric = String.valueOf(this.treshInt.getValue());
    }
    this.metricField.setText(str);
    this.tresholdField.setText(dmetric);
  }

  /**
   * Fixed 545 by 357 area with every field read-only. Values sit at x 200 and width 110, labels at
   * x 12, and rows step 30 from y 12.
   */
  public void buildLayout() {
    this.layout.setHeight(357);
    this.layout.setWidth(545);
    setLayout(this.layout);
    this.multicastField.setEditable(false);
    this.metricField.setEditable(false);
    this.tresholdField.setEditable(false);
    this.srcAddrField.setEditable(false);
    this.dstAddrField.setEditable(false);
    add(this.multicastField, new Bounds(200, 12, 110, -1));
    add(this.metricField, new Bounds(200, 42, 110, -1));
    add(this.tresholdField, new Bounds(200, 72, 110, -1));
    add(this.multicast, new Bounds(12, 12, -1, -1));
    add(this.metric, new Bounds(12, 42, -1, -1));
    add(this.treshold, new Bounds(12, 72, -1, -1));
    if (this.getMultiFields.length == 5) {
      add(this.srcAddrField, new Bounds(200, 102, 110, -1));
      add(this.dstAddrField, new Bounds(200, 132, 110, -1));
      add(this.srcAddr, new Bounds(12, 102, -1, -1));
      add(this.destAddr, new Bounds(12, 132, -1, -1));
    }
    setModified(false);
    validate();
  }
}
