/*
 * Shows read-only spanning tree details for the selected device in two titled panels of labelled
 * text fields. All five requests are filled by a single get call. Four of them write straight into
 * their fields through value wrappers. The fifth fills bridgeId, which refresh splits into a root
 * priority and a root address. onRefresh follows device selection changes by updating the help
 * key, the title and the display.
 */
package unnamed;

import java.awt.Label;
import java.awt.TextField;

public class SpanningTreeGeneralPanel extends BaseDialog {
    public ConfigFields treeView;
    public ChannelView bridgeTable;
    /**
     * Index 0 fills bridgeId; indexes 1 to 4 each fill one text field.
     */
    public Variable[] requests = new Variable[5];
    public IntValue rootId = new IntValue();
    public ByteArrayValue bridgeId = new ByteArrayValue();

    public AbsoluteLayout mainLayout = new AbsoluteLayout(),
                   rootLayout = new AbsoluteLayout(),
                   bridgeLayout = new AbsoluteLayout();
    public Label rootPriorityLabel = new Label("Designated root priority:"),
          rootAddressLabel = new Label("Designated root address:"),
          rootPathCostLabel = new Label("Root path cost:"),
          rootPortLabel = new Label("Root port:"),
          bridgePriorityLabel = new Label("Bridge priority:"),
          bridgeAddressLabel = new Label("Bridge address:");
    public TextField rootPriorityField = new TextField(),
              rootAddressField = new TextField(),
              rootPathCostField = new TextField(),
              rootPortField = new TextField(),
              bridgePriorityField = new TextField(),
              bridgeAddressField = new TextField();
    public TitledPanel rootPanel = new TitledPanel("Root"),
                bridgePanel = new TitledPanel("Bridge");

    public SpanningTreeGeneralPanel (AppContext context) throws StackFailureException {
        super(context,
            "itp.dm.dlg.monitoring.stackstreegeneral");

        bridgeTable = (ChannelView) context.getDevices();
        // Registers for device changes so that onRefresh can update the help key, title and
        // display.
        bridgeTable.sendRequest(this, 1, 17179869184L);
        setTitle("Spanning Tree General - " + PortUtils.deviceName(bridgeTable, true));
        getSession();
        treeView = (ConfigFields) getSession();
        treeView.setHelpKey(bridgeTable.getSelectedAddress());
        layoutComponents();

        // Column 5 is read into bridgeId with no label and is decoded in refresh instead of being
        // shown directly.
        requests[0] = new Variable(new OidPath(".1.3.6.1.2.1.17.2", 5),
            2, null, bridgeId, NullBinding.getInstance());
        requests[1] = new Variable(new OidPath(".1.3.6.1.2.1.17.2", 6),
            2, rootPathCostLabel, new TextNumberField(rootPathCostField), NullBinding.getInstance());
        // Root port values are shown through the label list built from this text; any value whose
        // lookup yields ? is shown as a plain number.
        requests[2] = new Variable(new OidPath(".1.3.6.1.2.1.17.2", 7),
            2, rootPortLabel, new TextComponentLabelValue(rootPortField, "Local root(0)"), NullBinding.getInstance());
        requests[3] = new Variable(new OidPath(".1.3.6.1.2.1.17.2", 2),
            2, bridgePriorityLabel, new TextNumberField(bridgePriorityField), NullBinding.getInstance());
        // The bridge address is read from column 1 of a different group than the other four
        // requests.
        requests[4] = new Variable(new OidPath(".1.3.6.1.2.1.17.1", 1),
            2, bridgeAddressLabel, new MacAddressField(bridgeAddressField), NullBinding.getInstance());
    }

    public void onRefresh() {
        treeView.setHelpKey(bridgeTable.getSelectedAddress());
        setTitle("Spanning Tree General - " + PortUtils.deviceName(bridgeTable, true));
        updateDisplay();
    }

    public void refresh() throws SnmpMessageException {
        treeView.get(requests);
        // the root id holds two priority bytes followed by the MAC address
        byte[] data = bridgeId.getData();
        // The priority is big-endian. For example, bytes 0x80 and 0x00 give 128 * 256 + 0 = 32768.
        int priority = ((int)(data[1]&0xff)) + ((int)(data[0]&0xff)) * 256;
        // Bytes 2 to 7 form the six-byte address, so data must be at least 8 bytes long.
        MacAddress address = new MacAddress(new byte[] 
            {
                data[2], data[3], data[4], data[5],
                data[6], data[7]
            });
        rootPriorityField.setText("" + priority);
        rootAddressField.setText(address.toString());
        Variable.resetAssigned(requests);
    }

    /**
     * Positions are fixed in pixels. Each label sits at x 0 and its field at x 150 with a width of
     * 165, and rows are 30 pixels apart. The bridge panel is placed below the root panel at y 174.
     */
    public void layoutComponents() {
        mainLayout.setHeight(357);
        mainLayout.setWidth(545);
        setLayout(mainLayout);
        rootPanel.setLayout(rootLayout);
        bridgePanel.setLayout(bridgeLayout);
        // All fields are display-only; they are filled only by the requests and by refresh.
        rootPriorityField.setEditable(false);
        rootAddressField.setEditable(false);
        rootPathCostField.setEditable(false);
        rootPortField.setEditable(false);
        bridgePriorityField.setEditable(false);
        bridgeAddressField.setEditable(false);
        rootPanel.add(rootPriorityField, new Bounds(150, 0, 165, -1));
        rootPanel.add(rootAddressField, new Bounds(150, 30, 165, -1));
        rootPanel.add(rootPathCostField, new Bounds(150, 60, 165, -1));
        rootPanel.add(rootPortField, new Bounds(150, 90, 165, -1));
        rootPanel.add(rootPriorityLabel, new Bounds(0, 0, -1, -1));
        rootPanel.add(rootAddressLabel, new Bounds(0, 30, -1, -1));
        rootPanel.add(rootPathCostLabel, new Bounds(0, 60, -1, -1));
        rootPanel.add(rootPortLabel, new Bounds(0, 90, -1, -1));
        bridgePanel.add(bridgePriorityField, new Bounds(150, 0, 165, -1));
        bridgePanel.add(bridgeAddressField, new Bounds(150, 30, 165, -1));
        bridgePanel.add(bridgePriorityLabel, new Bounds(0, 0, -1, -1));
        bridgePanel.add(bridgeAddressLabel, new Bounds(0, 30, -1, -1));
        add(rootPanel, new Bounds(12, 12, 343, 153));
        add(bridgePanel, new Bounds(12, 174, 343, 93));
    }
}
