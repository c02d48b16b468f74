/*
 * Shows the selected port's interface, duplex, speed, forward mode, flow control and spanning tree
 * state in read-only fields. The constructor records an optional preselection of port and target
 * index and builds the layout. It then sets up eight SNMP bindings, five indexed by table and two
 * by rateSelector. buildLayout registers with the device, applies any preselection and calls
 * refreshDisplay. refreshDisplay takes the first active entry as the selected port and sets both
 * index holders and the title. refresh then polls all bindings in one get and substitutes a second
 * flow control reading where needed.
 */
package unnamed;

import java.awt.Label;
import java.awt.TextField;
import java.util.Vector;

/**
 * Displays the selected port status.
 */
public class PortStatusDialog extends BasePage
{
    /**
     * Constructor.
     * @param parent the parent page context
     */
    public PortStatusDialog(AppContext parent, Object[] options) throws StackFailureException
    {
        super(parent, "itp.dm.dlg.portmonitoring.portstatus");

        // The base title is shown first. " for " is appended afterwards so refreshDisplay can use
        // the longer string as the prefix of each port-specific title.
        setTitle(title);
        setMargin(10);
        title = title + " for ";
        session = (ConfigFields)getSession();
        device = (ChannelView)parent.getDevices();

        // Options are ignored while the static firstLoad is true. It starts true and is set true
        // again after a preselection is applied, so options only count after clearFirstLoad.
        // options[0] and options[1] must be Integers, or the casts throw.
        if (options == null || firstLoad)
            hasPreselection = false;
        else {
            hasPreselection = true;
            selectedPort = ((Integer)options[0]).intValue();
            targetIndex = ((Integer)options[1]).intValue();
        }

        // multiPort decides whether buildLayout collects the target index row before applying the
        // preselected port.
        if (device.countChannels() > 1)
            multiPort = true;
        else
            multiPort = false;

        // Build the layout
        buildLayout();

        // Initialize the poll table
        bindings[0] = new Variable(new OidPath(portTypeOid, 4), 2, interfaceLabel,
                                       new FormattedTextBinding(interfaceField,
                                             "10Base-T/100Base-TX(1);100Base-FX(2);Stack interface(3);" +
                                             "Internal(4);Layer 3(5);1 Gbps SX(10);1 Gbps LX(11);" +
                                             "N/A(99)"),
                                       table);

        // Bindings 0 to 4 take their index from table, which refreshDisplay sets to {1, 1,
        // selectedPort}. Each text binding writes into its field using its own value list.
        bindings[1] = new Variable(new OidPath(portSpeedOid, 14), 2, duplexLabel,
                                       new FormattedTextBinding(duplexField,
                                             "Half(1);Auto half(2);Full(3);Auto full(4);" +
                                             "Auto(5);N/A(99)"),
                                       table);

        bindings[2] = new Variable(new OidPath(portSpeedOid, 13), 2, speedLabel,
                                       new FormattedTextBinding(speedField,
                                             "10 Mbps(1);10 Mbps auto(2);100 Mbps(3);100 Mbps auto(4);" +
                                             "1 Gbps(5);1 Gbps auto(6);155 Mbps(7);N/A(99)"),
                                       table);

        bindings[3] = new Variable(new OidPath(portSpeedOid, 16), 2, forwardModeLabel,
                                       new FormattedTextBinding(forwardModeField,
                                             "Cut-through(1);Adaptive cut-through(2);Fragment-free(3);" +
                                             "Adaptive fragment-free(4);Store-and-forward(5);" +
                                             "Adaptive store-and-forward(6);N/A(99)"),
                                       table);

        // The flow control field is driven by flowControlMap, a field, so refresh can read and
        // overwrite its value after the poll.
        bindings[4] = new Variable(new OidPath(portSpeedOid, 7), 2, flowControlLabel,
                                       flowControlMap,
                                       table);

        // This is a second read under the flow control label. It is stored in flowControlResult
        // rather than shown, and NullBinding.getInstance() gives it no port index.
        bindings[5] = new Variable(new OidPath(portBaseOid, 2), 2, flowControlLabel,
                                       flowControlResult,
                                       NullBinding.getInstance());

        // Columns 4 and 3 of the standard bridge MIB spanning tree port table. They are indexed by
        // rateSelector, which holds the bare port number.
        bindings[6] = new Variable(new OidPath(bridgePortOid, 4), 2, stpPortStatusLabel,
                                       new FormattedTextBinding(stpPortStatusField,
                                             "Enabled(1);Disabled(2)"),
                                       rateSelector);

        bindings[7] = new Variable(new OidPath(bridgePortOid, 3), 2, stpStateLabel,
                                       new FormattedTextBinding(stpStateField,
                                             "Disabled(1);Blocking(2);Listening(3);Learning(4);" +
                                             "Forwarding(5);Broken(6)"),
                                       rateSelector);

    }

    /**
     * Polls for data.
     */
    public void refresh() throws SnmpException
    {
        // selectedPort stays 0 until refreshDisplay finds an entry with a positive kind, so no
        // poll is made before then.
        if (selectedPort <= 0)
        {
            return;
        }

        // Poll...
        session.get(bindings);

        // A polled value of 1 has no entry in flowControlMap's list. It is replaced by the value
        // read into flowControlResult by binding 5.
        if ((int)flowControlMap.getValue() == 1)
            flowControlMap.setValue(flowControlResult.getValue());

        // Reset flags
        Variable.resetAssigned(bindings);
    }

    /**
     * Build the layout.
     */
    public void buildLayout()
    {
        // Create the main layout
        mainLayout.setHeight(357);
        mainLayout.setWidth(545);
        setLayout(mainLayout);

        // Set the internal panels layout
        statusPanel.setLayout(statusLayout);
        spanningTreePanel.setLayout(spanningTreeLayout);

        // Set all the text fields non-editable
        stpPortStatusField.setEditable(false);
        stpStateField.setEditable(false);
        interfaceField.setEditable(false);
        duplexField.setEditable(false);
        speedField.setEditable(false);
        forwardModeField.setEditable(false);
        flowControlField.setEditable(false);

        // Add the widgets on the internal panels
        statusPanel.add(interfaceField, new Bounds(95, 0, 155, -1));
        // Fields sit at x 95 and labels at x 0, both 30 apart starting at y 0, so each label lines
        // up with its field in rows 0, 30, 60, 90 and 120.
        statusPanel.add(duplexField, new Bounds(95, 30, 155, -1));
        statusPanel.add(speedField, new Bounds(95, 60, 155, -1));
        statusPanel.add(forwardModeField, new Bounds(95, 90, 155, -1));
        statusPanel.add(flowControlField, new Bounds(95, 120, 155, -1));
        statusPanel.add(interfaceLabel, new Bounds(0, 0, -1, -1));
        statusPanel.add(duplexLabel, new Bounds(0, 30, -1, -1));
        statusPanel.add(speedLabel, new Bounds(0, 60, -1, -1));
        statusPanel.add(forwardModeLabel, new Bounds(0, 90, -1, -1));
        statusPanel.add(flowControlLabel, new Bounds(0, 120, -1, -1));

        // Spanning tree fields start further right, at x 155, beside the longer labels of that
        // panel.
        spanningTreePanel.add(stpPortStatusField, new Bounds(155, 0, 95, -1));
        spanningTreePanel.add(stpStateField, new Bounds(155, 30, 95, -1));
        spanningTreePanel.add(stpPortStatusLabel, new Bounds(0, 0, -1, -1));
        spanningTreePanel.add(stpStateLabel, new Bounds(0, 30, -1, -1));

        // Add the internal panels on this panel
        add(statusPanel, new Bounds(12, 12, 275, 180));
        // The status panel spans y 12 to 192, so the spanning tree panel placed at y 200 sits just
        // below it.
        add(spanningTreePanel, new Bounds(12, 200, 275, 90));

        // Disallow configuration in the status dialog
        setEditable(false);

        // Listen to Device's widgets 'Refresh' events
        device.sendRequest(this, 1, 68719476736L);

        Vector ports = PortUtil.collectPorts(device);
        device.onReceive(ports);

        // With more than one channel, the target index row is collected before the preselected
        // port is applied to the target channel. firstLoad then blocks preselection in later
        // instances.
        if (hasPreselection) {
            if (multiPort) {
                Vector row = new Vector();
                row.addElement(new Integer(targetIndex));
                device.collect(17179869184L, row, true);
            }
            Vector rows = new Vector();
            rows.addElement(new Integer(selectedPort));
            device.applyToChannel(targetIndex, rows, true);
            firstLoad = true;
        }

        // Refresh the display panel
        refreshDisplay();
    }

    /**
     * Static, so it re-enables preselection for the next constructed dialog of any instance.
     */
    public static void clearFirstLoad()
    {
        firstLoad = false;
    }

    /**
     * Refreshes the display and reloads the poll items.
     */
    public void onRefresh()
    {
        // The display is renewed first so selectedPort, rateSelector and table point at the new
        // port before the poll is requested.
        refreshDisplay();

        // Renew the poll table (on the new selected port)
        requestRefresh();
    }

    /**
     * Update the display panel reading the ports list.
     */
    public void refreshDisplay()
    {
        BitmaskEntry prow;

        // Any exception, such as NoSuchElementException from an empty vector or a failed cast,
        // leaves the selected port and title unchanged.
        try
        {
            // Get the first row
            prow = (BitmaskEntry)device.getActiveEntries(68719476736L).firstElement();

            // Return if this row has kind not assigned
            if (prow.getKind() <= 0)
            {
                // A kind of 0 or less keeps the previous selectedPort, so refresh stays skipped if
                // none was set yet.
                return;
            }
        }
        catch (Exception ex)
        {
            return;
        }

        // Locate the row in the device
        int range = device.findParentEntry(prow).getKind();

        // Get the port name
        String portName = device.getChannelAddress(range);

        // Set the help key
        session.setHelpKey(portName);

        // Renew the selected port
        selectedPort = prow.getKind();

        // rateSelector indexes the spanning tree bindings with the port number. table supplies the
        // three-part index {1, 1, port}, for example {1, 1, 5} for port 5.
        rateSelector.setValue(selectedPort);
        table.assignValues(new int[] {1, 1, selectedPort});

        // Get the port description
        String portDesc = device.getDisplayNameAt(range);
        portDesc = " - " + portDesc;

        // Set the page title
        setTitle(title + PortUtil.portLabel(selectedPort, false) + portDesc);
    }

    // The session
    public ConfigFields session;

    // The device
    public ChannelView device;

    // The poll table (contains the poll items)
    public Variable[] bindings = new Variable[8];

    /**
     * Receives binding 5, which is read but never shown; refresh copies it into flowControlMap
     * when that holds 1.
     */
    public LongValue flowControlResult = new LongValue();

    // Holds the selected port for the spanning tree bindings
    public IntValue rateSelector = new IntValue();
    public IntArrayValue table = new IntArrayValue();

    // Layouts
    public ConstraintLayout mainLayout = new ConstraintLayout();
    public ConstraintLayout statusLayout = new ConstraintLayout();
    public ConstraintLayout spanningTreeLayout = new ConstraintLayout();

    // MIB tables oids
    public final String bridgePortOid = ".1.3.6.1.2.1.17.2.15.1";
    /**
     * Instance field initializers run after the superclass constructor, so the inherited context
     * is already available to build these prefixes.
     */
    public final String portBaseOid = context.getPageFactory().getType() + ".6.10.1";
    public final String portTypeOid = context.getPageFactory().getType() + ".6.10.2.3.1";
    public final String portSpeedOid = context.getPageFactory().getType() + ".6.10.2.4.1";

    // Labels
    public Label interfaceLabel = new Label("Interface:");
    public Label duplexLabel = new Label("Duplex:");
    public Label speedLabel = new Label("Speed:");
    public Label forwardModeLabel = new Label("Forward mode:");
    public Label flowControlLabel = new Label("Flow control:");
    public Label stpPortStatusLabel = new Label("Spanning tree port status:");
    public Label stpStateLabel = new Label("Spanning tree state:");

    // Text fields
    public TextField interfaceField = new TextField();
    public TextField duplexField = new TextField();
    public TextField speedField = new TextField();
    public TextField forwardModeField = new TextField();
    public TextField flowControlField = new TextField();
    public TextField stpPortStatusField = new TextField();
    public TextField stpStateField = new TextField();

    // Panels
    public TitledPanel statusPanel = new TitledPanel("Status");
    public TitledPanel spanningTreePanel = new TitledPanel("Spanning tree");

    // The page title
    public String title = "Port Details: Status";

    // The selected port
    public int selectedPort;

    public boolean multiPort;
    public int targetIndex;
    public boolean hasPreselection;
    /**
     * Static, so the flag is shared by every PortStatusDialog and survives between dialogs.
     */
    public static boolean firstLoad = true;

    /**
     * Its value list covers 2, 3 and 99 only. refresh handles a polled 1 by substituting
     * flowControlResult.
     */
    public FormattedTextBinding flowControlMap = new FormattedTextBinding(flowControlField, "Enabled(2);Disabled(3);N/A(99)");
}
