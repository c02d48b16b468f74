package unnamed;

import java.awt.Label;
import java.awt.TextField;
import java.util.Vector;

/**
 * Displays percentages of broadcast, multicast, and unicast frames
 * sent or received by the selected port.
 */
public class PortDistributionDialog extends BasePage
{
    /**
     * Constructor.
     * @param parent the parent page context
     */
    public PortDistributionDialog(AppContext parent) throws StackFailureException
    {
        super(parent, "itp.dm.dlg.portmonitoring.distribution");

        setTitle(title);
        setMargin(10);
        // The suffix is added after setTitle, so the first title has no " for ". refreshDisplay
        // later appends the port label and description.
        title = title + " for ";
        session = (ConfigFields)getSession();
        device = (ChannelView)parent.getDevices();

        // Build the layout
        buildLayout();

        // Initialize the poll table
        bindings[0] = new Variable(new OidPath(txStatsOid, 37), 2, new Label("Packets transmitted"), txCounters, rateSelector);
        // Both bindings take their instance from rateSelector, which refreshDisplay sets to the
        // selected port.
        bindings[1] = new Variable(new OidPath(rxStatsOid, 59), 2, new Label("Packets received"), rxCounters, rateSelector);
    }

    /**
     * Polls for data.
     */
    public void refresh() throws SnmpException
    {
        float txUnicast, txMulticast, txBroadcast, unicastNorm, multicastNorm,
              broadcastNorm, txTotal, fwdUnicast, fwdMulticast, fwdBroadcast, fwdUnicastNorm,
              fwdMulticastNorm, fwdBroadcastNorm, fwdTotal, localUnicast, localMulticast,
              localBroadcast, localUnicastNorm, localMulticastNorm, localBroadcastNorm, localTotal;

        // With no port selected nothing is polled and the fields keep their last text.
        if (selectedPort <= 0)
        {
            return;
        }

        // Poll...
        session.get(bindings);

        // Process data
        byte[] data = txCounters.getData();
        long[] sums = new long[9];
        // Transmit sums start 6 positions apart with step 1. The receive buffer is read with step
        // 2, and its forwarded and local sums start one position apart (6 and 5, 18 and 17, 30 and
        // 29).
        sums[0] = ByteUtil.sumWords(data, 3, 1, 6);
        sums[1] = ByteUtil.sumWords(data, 9, 1, 6);
        sums[2] = ByteUtil.sumWords(data, 15, 1, 6);
        // Each sum is replaced by its change since the previous poll, using previousCounters slots
        // in a fixed order: transmit 0-2, forwarded 3-5, local 6-8. A counter that went down gives
        // a negative delta, and it enters the total as it is.
        txUnicast = deltaCount(sums[0], previousCounters, 0);
        txMulticast = deltaCount(sums[1], previousCounters, 1);
        txBroadcast = deltaCount(sums[2], previousCounters, 2);
        txTotal = txUnicast + txMulticast + txBroadcast;
        // A zero total shows "--" instead of dividing by zero. Example: deltas 30, 10 and 10 give
        // a total of 50 and show 60.0, 20.0 and 20.0.
        if (txTotal != 0)
        {
            unicastNorm = 100*txUnicast / txTotal;
            multicastNorm = 100*txMulticast / txTotal;
            broadcastNorm = 100*txBroadcast / txTotal;
            txUnicastField.setText(formatPercent(unicastNorm));
            txMulticastField.setText(formatPercent(multicastNorm));
            txBroadcastField.setText(formatPercent(broadcastNorm));
        }
        else
        {
            txUnicastField.setText("--");
            txMulticastField.setText("--");
            txBroadcastField.setText("--");
        }

        data = rxCounters.getData();
        sums[3] = ByteUtil.sumWords(data, 6, 2, 6);
        sums[4] = ByteUtil.sumWords(data, 18, 2, 6);
        sums[5] = ByteUtil.sumWords(data, 30, 2, 6);
        fwdUnicast = deltaCount(sums[3], previousCounters, 3);
        fwdMulticast = deltaCount(sums[4], previousCounters, 4);
        fwdBroadcast = deltaCount(sums[5], previousCounters, 5);
        fwdTotal = fwdUnicast + fwdMulticast + fwdBroadcast;
        if (fwdTotal != 0)
        {
            fwdUnicastNorm = 100*fwdUnicast / fwdTotal;
            fwdMulticastNorm = 100*fwdMulticast / fwdTotal;
            fwdBroadcastNorm = 100*fwdBroadcast / fwdTotal;
            fwdUnicastField.setText(formatPercent(fwdUnicastNorm));
            fwdMulticastField.setText(formatPercent(fwdMulticastNorm));
            fwdBroadcastField.setText(formatPercent(fwdBroadcastNorm));
        }
        else
        {
            fwdUnicastField.setText("--");
            fwdMulticastField.setText("--");
            fwdBroadcastField.setText("--");
        }

        sums[6] = ByteUtil.sumWords(data, 5, 2, 6);
        sums[7] = ByteUtil.sumWords(data, 17, 2, 6);
        sums[8] = ByteUtil.sumWords(data, 29, 2, 6);
        localUnicast = deltaCount(sums[6], previousCounters, 6);
        localMulticast = deltaCount(sums[7], previousCounters, 7);
        localBroadcast = deltaCount(sums[8], previousCounters, 8);
        localTotal = localUnicast + localMulticast + localBroadcast;
        if (localTotal != 0)
        {
            localUnicastNorm = 100*localUnicast / localTotal;
            localMulticastNorm = 100*localMulticast / localTotal;
            localBroadcastNorm = 100*localBroadcast / localTotal;
            localUnicastField.setText(formatPercent(localUnicastNorm));
            localMulticastField.setText(formatPercent(localMulticastNorm));
            localBroadcastField.setText(formatPercent(localBroadcastNorm));
        }
        else
        {
            localUnicastField.setText("--");
            localMulticastField.setText("--");
            localBroadcastField.setText("--");
        }
    }

    /**
     * The value is truncated, not rounded, to at most two decimals: 66.666664 gives "66.66", and
     * 50.0 stays "50.0". String.valueOf(float) uses plain decimal notation only for magnitudes
     * from 0.001 up to below 10,000,000, so the cut is meaningful only in that range.
     */
    public String formatPercent(float val)
    {
        String result = String.valueOf(val);
        int index = result.indexOf(".");

        if (result.length() > index + 3)
        {
            result = result.substring(0, index + 3);
        }

        return result;
    }

    // Return the difference between new count and previous count.
    // Also, resets the previous count entry with the current value.
    public long deltaCount(long count, long[] prevCount, int index)
    {
        // The new count is written into prevCount, so a second call with the same index and count
        // in one poll returns 0.
        long delta = (count - prevCount[index]);
        prevCount[index] = count;
        return delta;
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
        transmittedPanel.setLayout(transmittedLayout);
        forwardedPanel.setLayout(forwardedLayout);
        localPanel.setLayout(localLayout);

        // Set all the text fields non-editable
        txUnicastField.setEditable(false);
        txMulticastField.setEditable(false);
        txBroadcastField.setEditable(false);
        fwdUnicastField.setEditable(false);
        fwdMulticastField.setEditable(false);
        fwdBroadcastField.setEditable(false);
        localUnicastField.setEditable(false);
        localMulticastField.setEditable(false);
        localBroadcastField.setEditable(false);

        // Add the widgets on the internal panels
        transmittedPanel.add(txUnicastField, new Bounds(86, 0, 77, -1));
        transmittedPanel.add(txMulticastField, new Bounds(86, 30, 77, -1));
        transmittedPanel.add(txBroadcastField, new Bounds(86, 60, 77, -1));
        transmittedPanel.add(txUnicastLabel, new Bounds(0, 0, -1, -1));
        transmittedPanel.add(txMulticastLabel, new Bounds(0, 30, -1, -1));
        transmittedPanel.add(txBroadcastLabel, new Bounds(0, 60, -1, -1));

        forwardedPanel.add(fwdUnicastField, new Bounds(86, 0, 77, -1));
        forwardedPanel.add(fwdMulticastField, new Bounds(86, 30, 77, -1));
        forwardedPanel.add(fwdBroadcastField, new Bounds(86, 60, 77, -1));
        forwardedPanel.add(fwdUnicastLabel, new Bounds(0, 0, -1, -1));
        forwardedPanel.add(fwdMulticastLabel, new Bounds(0, 30, -1, -1));
        forwardedPanel.add(fwdBroadcastLabel, new Bounds(0, 60, -1, -1));

        localPanel.add(localUnicastField, new Bounds(86, 0, 77, -1));
        localPanel.add(localMulticastField, new Bounds(86, 30, 77, -1));
        localPanel.add(localBroadcastField, new Bounds(86, 60, 77, -1));
        localPanel.add(localUnicastLabel, new Bounds(0, 0, -1, -1));
        localPanel.add(localMulticastLabel, new Bounds(0, 30, -1, -1));
        localPanel.add(localBroadcastLabel, new Bounds(0, 60, -1, -1));

        // Add the internal panels on this panel
        add(transmittedPanel, new Bounds(12, 12, 188, 120));
        add(forwardedPanel, new Bounds(214, 12, 188, 120));
        add(localPanel, new Bounds(12, 140, 188, 120));

        // Disallow configuration in this dialog
        setEditable(false);

        // Listen to Device's widgets 'Refresh' events
        device.sendRequest(this, 1, 68719476736L);

        // Get the ports of this device
        Vector ports = PortUtil.collectPorts(device);

        // Inform the device about the ports
        device.onReceive(ports);

        // Refresh the display panel
        refreshDisplay();
    }

    /**
     * Refreshes the display and reloads the poll items.
     */
    public void onRefresh()
    {
        // refreshDisplay runs first so rateSelector already holds the new port when the poll items
        // are reloaded.
        refreshDisplay();

        // Renew the poll table (then becoming aware of the new selected port)
        requestRefresh();
    }

    /**
     * Update the display panel reading the ports list.
     */
    public void refreshDisplay()
    {
        BitmaskEntry prow;

        // An empty row list makes firstElement throw. That failure, and any other one here, is
        // swallowed and leaves the previous port and title unchanged.
        try
        {
            // Get the first row
            prow = (BitmaskEntry)device.getReadyEntries().firstElement();

            // Return if this row has kind not assigned
            if (prow.getKind() <= 0)
            {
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

        rateSelector.setValue(selectedPort);

        // Get the port description
        String portDesc = device.getDisplayNameAt(range);
        portDesc = " - " + portDesc;

        // Set the page title
        setTitle(title + PortUtil.portLabel(selectedPort, false) + portDesc);

        // Clearing the previous counts keeps deltas from mixing ports. The first poll afterwards
        // shows the distribution of the full counter values.
        previousCounters = new long[9];
    }

    // The session
    public ConfigFields session;

    // The device
    public ChannelView device;

    // The poll table (contains the poll items)
    public Variable[] bindings = new Variable[2];

    // Holds the selected port for the poll bindings
    public IntValue rateSelector = new IntValue();

    // Layouts
    public ConstraintLayout mainLayout = new ConstraintLayout();
    public ConstraintLayout transmittedLayout = new ConstraintLayout();
    public ConstraintLayout forwardedLayout = new ConstraintLayout();
    public ConstraintLayout localLayout = new ConstraintLayout();

    // MIB tables oids
    public final String txStatsOid = context.getPageFactory().getType() + ".6.10.3.1.1";
    /**
     * These field initialisers run per instance, after the superclass constructor returns and
     * before the constructor body builds the bindings.
     */
    public final String rxStatsOid = context.getPageFactory().getType() + ".6.10.3.2.1";

    // Labels
    public Label txUnicastLabel = new Label("Unicast [%]:");
    public Label txMulticastLabel = new Label("Multicast [%]:");
    public Label txBroadcastLabel = new Label("Broadcast [%]:");

    public Label fwdUnicastLabel = new Label("Unicast [%]:");
    public Label fwdMulticastLabel = new Label("Multicast [%]:");
    public Label fwdBroadcastLabel = new Label("Broadcast [%]:");

    public Label localUnicastLabel = new Label("Unicast [%]:");
    public Label localMulticastLabel = new Label("Multicast [%]:");
    public Label localBroadcastLabel = new Label("Broadcast [%]:");

    // Text fields
    public TextField txUnicastField = new TextField();
    public TextField txMulticastField = new TextField();
    public TextField txBroadcastField = new TextField();

    public TextField fwdUnicastField = new TextField();
    public TextField fwdMulticastField = new TextField();
    public TextField fwdBroadcastField = new TextField();

    public TextField localUnicastField = new TextField();
    public TextField localMulticastField = new TextField();
    public TextField localBroadcastField = new TextField();

    // Panels
    public TitledPanel transmittedPanel = new TitledPanel("Transmitted");
    public TitledPanel forwardedPanel = new TitledPanel("Forwarded");
    public TitledPanel localPanel = new TitledPanel("Local");

    public ByteArrayValue txCounters = new ByteArrayValue();
    public ByteArrayValue rxCounters = new ByteArrayValue();

    // Used to calculate deltas. 3 entries for transmitted, 3 for forwarded,
    // and 3 for local.
    public long[] previousCounters = new long[9];

    // The page title
    public String title = "Port Details: Distribution";

    // The selected port
    public int selectedPort;
}
