/*
 * Dialog editing BOOTP, RSVP and Type of Service settings, read from and written to the device
 * through the ConfigFields session. The constructor builds the controls, places them at fixed
 * positions and binds each value holder to a Variable under a key built from the page factory's
 * type. refresh loads device values into the controls. apply checks the entries and writes back
 * only the groups whose values changed. Which groups take part in either method depends on bits of
 * VlanRoutingPanel.deviceFlags, and both read their settings from VlanRoutingPanel's static
 * fields.
 */
package unnamed;

import java.awt.Checkbox;
import java.awt.Choice;
import java.awt.Label;
import java.awt.TextField;

public class IpRoutingGeneralDialog extends BaseDialog {
    public AbsoluteLayout mainLayout;
    public AbsoluteLayout bootpLayout;
    public AbsoluteLayout rsvpLayout;
    public AbsoluteLayout tosLayout;
    public TitledPanel bootpPanel;
    public TitledPanel rsvpPanel;
    public TitledPanel tosPanel;
    public Label hopsLabel;
    public Label reservationLabel;
    public Label refreshLabel;
    public Label cleanupLabel;
    public Label priorityLabel;
    public TextField hopsField;
    public TextField refreshField;
    public TextField cleanupField;
    public Checkbox rsvpEnabled;
    public Choice priorityChoice;
    /**
     * Holders the Variables fill on get and take values from on set; each TextNumberField is tied
     * to its text field.
     */
    public TextNumberField hopsValue;
    public LongValue rsvpEnabledValue;
    public TextNumberField refreshValue;
    public TextNumberField cleanupValue;
    public LongValue priorityValue;
    public ConfigFields fields;
    public ChannelView config;
    public VlanRoutingPanel device;
    /**
     * True when the device view reports more than one channel.
     */
    public boolean multiInstance;
    public String bootpKey;
    public String tosKey;
    public String rsvpKey;
    /**
     * Each array is passed as a whole to fields.get and fields.set.
     */
    public Variable[] bootpValues;
    public Variable[] rsvpValues;
    public Variable[] tosValues;
    /**
     * Bits tested in VlanRoutingPanel.deviceFlags: bootpFeature gates the RSVP controls and
     * values, and tosFeature gates the priority choice.
     */
    public int bootpFeature;
    public int tosFeature;

    public IpRoutingGeneralDialog(AppContext context, Object[] args) throws StackFailureException {
        super(context, "itp.dm.dlg.vlan.vlanroutinggeneral");
        this.mainLayout = new AbsoluteLayout();
        this.bootpLayout = new AbsoluteLayout();
        this.rsvpLayout = new AbsoluteLayout();
        this.tosLayout = new AbsoluteLayout();
        this.bootpPanel = new TitledPanel("BOOTP");
        this.rsvpPanel = new TitledPanel("RSVP");
        this.tosPanel = new TitledPanel("Type of Service");
        this.hopsLabel = new Label("Maximum BOOTP request hops:");
        this.reservationLabel = new Label("Resource reservation:");
        this.refreshLabel = new Label("Refresh timer:");
        this.cleanupLabel = new Label("Cleanup timeout factor:");
        this.priorityLabel = new Label("Priority:");
        this.hopsField = new TextField();
        this.refreshField = new TextField();
        this.cleanupField = new TextField();
        this.rsvpEnabled = new Checkbox("Enabled");
        this.priorityChoice = new Choice();
        this.hopsValue = new TextNumberField(this.hopsField);
        this.rsvpEnabledValue = new LongValue();
        this.refreshValue = new TextNumberField(this.refreshField);
        this.cleanupValue = new TextNumberField(this.cleanupField);
        this.priorityValue = new LongValue();
        // Each key is the page factory's type followed by a fixed suffix, and each OidPath below
        // pairs it with a number.
        this.bootpKey = new StringBuffer(String.valueOf(this.context.getPageFactory().getType())).append(".6.21.7").toString();
        this.tosKey = new StringBuffer(String.valueOf(this.context.getPageFactory().getType())).append(".6.21.1").toString();
        this.rsvpKey = new StringBuffer(String.valueOf(this.context.getPageFactory().getType())).append(".6.33.1").toString();
        this.bootpFeature = 8;
        this.tosFeature = 4096;
        // args[0] must be an VlanRoutingPanel, the session a ConfigFields and the devices a
        // ChannelView.
        this.device = (VlanRoutingPanel) args[0];
        this.fields = (ConfigFields) getSession();
        this.config = (ChannelView) context.getDevices();
        if (this.config.countChannels() > 1) {
            this.multiInstance = true;
        }
        // buildTitle reads config, so it must run after config is set.
        buildTitle();
        layoutComponents();
        this.bootpValues = new Variable[1];
        // After fields.get the device value is read from the holder given here, and apply puts new
        // values into that same holder before fields.set.
        this.bootpValues[0] = new Variable(new OidPath(this.bootpKey, 9), 1, null, this.hopsValue, NullBinding.getInstance());
        this.tosValues = new Variable[1];
        this.tosValues[0] = new Variable(new OidPath(this.tosKey, 5), 1, null, this.priorityValue, NullBinding.getInstance());
        this.rsvpValues = new Variable[3];
        this.rsvpValues[0] = new Variable(new OidPath(this.rsvpKey, 2), 1, null, this.rsvpEnabledValue, NullBinding.getInstance());
        this.rsvpValues[1] = new Variable(new OidPath(this.rsvpKey, 3), 1, null, this.refreshValue, NullBinding.getInstance());
        this.rsvpValues[2] = new Variable(new OidPath(this.rsvpKey, 4), 1, null, this.cleanupValue, NullBinding.getInstance());
        // Controls are editable unless VlanRoutingPanel.readOnly is set.
        setEditable(!VlanRoutingPanel.readOnly);
    }

    private void layoutComponents() {
        // All positions are fixed: the three titled panels stack at y 12, 90 and 228, each with a
        // label column at x 0 and a field column at x 200.
        this.mainLayout.setHeight(346);
        this.mainLayout.setWidth(546);
        setLayout(this.mainLayout);
        this.bootpPanel.setLayout(this.bootpLayout);
        this.rsvpPanel.setLayout(this.rsvpLayout);
        this.tosPanel.setLayout(this.tosLayout);
        add(this.bootpPanel, new Bounds(12, 12, 400, 70));
        this.bootpPanel.add(this.hopsLabel, new Bounds(0, 0, -1, -1));
        this.bootpPanel.add(this.hopsField, new Bounds(200, 0, 100, -1));
        add(this.rsvpPanel, new Bounds(12, 90, 400, 130));
        this.rsvpPanel.add(this.reservationLabel, new Bounds(0, 0, -1, -1));
        this.rsvpPanel.add(this.refreshLabel, new Bounds(0, 30, -1, -1));
        this.rsvpPanel.add(this.cleanupLabel, new Bounds(0, 60, -1, -1));
        this.rsvpPanel.add(this.rsvpEnabled, new Bounds(200, 0, -1, -1));
        this.rsvpPanel.add(this.refreshField, new Bounds(200, 30, 100, -1));
        this.rsvpPanel.add(this.cleanupField, new Bounds(200, 60, 100, -1));
        add(this.tosPanel, new Bounds(12, 228, 400, 70));
        this.tosPanel.add(this.priorityLabel, new Bounds(0, 0, -1, -1));
        this.tosPanel.add(this.priorityChoice, new Bounds(200, 0, 120, -1));
    }

    /**
     * Points the session at VlanRoutingPanel.deviceLabel, enables controls by the feature bits,
     * then fetches BOOTP always and the RSVP and priority groups only when their bits are set.
     */
    public void refresh() throws SnmpMessageException {
        this.fields.setHelpKey(VlanRoutingPanel.deviceLabel);
        boolean enable = (VlanRoutingPanel.deviceFlags & this.bootpFeature) != 0;
        this.rsvpEnabled.setEnabled(enable);
        this.refreshField.setEnabled(enable);
        this.cleanupField.setEnabled(enable);
        if ((VlanRoutingPanel.deviceFlags & this.tosFeature) != 0) {
            this.priorityLabel.setEnabled(true);
            this.priorityChoice.setEnabled(true);
            this.priorityChoice.removeAll();
            // Items 0 to 7, then Disabled at index 8; the list is emptied first, so repeated
            // refreshes do not add duplicates.
            for (int i = 0; i < 8; i++) {
                this.priorityChoice.addItem(new Integer(i).toString());
            }
            this.priorityChoice.addItem("Disabled");
        } else {
            this.priorityLabel.setEnabled(false);
            this.priorityChoice.setEnabled(false);
        }
        Variable.clearAll(this.bootpValues);
        this.fields.get(this.bootpValues);
        Variable.resetAssigned(this.bootpValues);
        if (enable) {
            Variable.clearAll(this.rsvpValues);
            this.fields.get(this.rsvpValues);
            // Stored 2 means checked; apply writes 2 for checked and 1 otherwise.
            boolean enable2 = this.rsvpEnabledValue.getValue() == 2;
            this.rsvpEnabled.setState(enable2);
            Variable.resetAssigned(this.rsvpValues);
        }
        if ((VlanRoutingPanel.deviceFlags & this.tosFeature) != 0) {
            Variable.clearAll(this.tosValues);
            this.fields.get(this.tosValues);
            // The stored value is used directly as the item index, so 0 to 7 select those numbers
            // and 8 selects Disabled.
            this.priorityChoice.select((int) this.priorityValue.getValue());
        }
    }

    /**
     * Checks and writes the groups in the order BOOTP, RSVP, priority; a ValueException stops at
     * the first bad entry, and groups before it may already have been written.
     */
    public void apply() throws SnmpMessageException, ValueException {
        int intHops;
        int intRefresh;
        int intCleanup;
        // The flag is raised before any checking, so it stays set even when apply then throws.
        VlanRoutingPanel.changed = true;
        try {
            // Non-numeric text and numbers outside 0 to 10 both end in the same ValueException; 10
            // passes, 11 fails.
            intHops = new Integer(this.hopsField.getText()).intValue();
            if (intHops < 0 || intHops > 10) {
                throw new NumberFormatException();
            }
        } catch (NumberFormatException e) {
            throw new ValueException("Invalid BOOTP max hops; the acceptable range is 0-10.");
        }
        // Only a value that differs from the one the last refresh or apply stored is written.
        if (intHops != this.hopsValue.getValue()) {
            this.hopsValue.setValue(intHops);
            this.fields.set(this.bootpValues);
        }
        if ((VlanRoutingPanel.deviceFlags & this.bootpFeature) != 0) {
            // isChanged gathers changes to all three RSVP values so that they are written together
            // in one set.
            boolean isChanged = false;
            int checkboxValue = this.rsvpEnabled.getState() ? 2 : 1;
            if (checkboxValue != this.rsvpEnabledValue.getValue()) {
                this.rsvpEnabledValue.setValue(checkboxValue);
                isChanged = true;
            }
            try {
                intRefresh = new Integer(this.refreshField.getText()).intValue();
                // The refresh timer must lie in 1 to 3000; 0 and 3001 are both rejected.
                if (intRefresh < 1 || intRefresh > 3000) {
                    throw new NumberFormatException();
                }
            } catch (NumberFormatException e2) {
                throw new ValueException("Invalid RSVP refresh timer; the acceptable range is 1-3000.");
            }
            if (intRefresh != this.refreshValue.getValue()) {
                this.refreshValue.setValue(intRefresh);
                isChanged = true;
            }
            try {
                intCleanup = new Integer(this.cleanupField.getText()).intValue();
                // The cleanup factor must lie in 1 to 10.
                if (intCleanup < 1 || intCleanup > 10) {
                    throw new NumberFormatException();
                }
            } catch (NumberFormatException e3) {
                throw new ValueException("Invalid RSVP cleanup factor; the acceptable range is 1-10.");
            }
            if (intCleanup != this.cleanupValue.getValue()) {
                this.cleanupValue.setValue(intCleanup);
                isChanged = true;
            }
            if (isChanged) {
                this.fields.set(this.rsvpValues);
            }
        }
        if ((VlanRoutingPanel.deviceFlags & this.tosFeature) != 0) {
            // The selected index is stored as the value, matching how refresh selects it.
            int priValue = this.priorityChoice.getSelectedIndex();
            if (priValue != this.priorityValue.getValue()) {
                this.priorityValue.setValue(priValue);
                this.fields.set(this.tosValues);
            }
        }
    }

    /**
     * Builds a title such as "IP Routing : General : " followed by the device view's display
     * label, or its address when the label is empty, with " - Read-only" added when
     * VlanRoutingPanel.readOnly is set.
     */
    private void buildTitle() {
        String adjective = new String("");
        String subject = new StringBuffer(String.valueOf(adjective)).append("IP Routing : General").toString();
        String heading = new StringBuffer(String.valueOf(subject)).append(" : ").toString();
        String label = this.config.getDisplayLabel();
        if (label.length() > 0) {
            heading = new StringBuffer(String.valueOf(heading)).append(label).toString();
        } else {
            String slot = this.config.getAddress();
            heading = new StringBuffer(String.valueOf(heading)).append(slot).toString();
        }
        if (VlanRoutingPanel.readOnly) {
            heading = new StringBuffer(String.valueOf(heading)).append(" - Read-only").toString();
        }
        setTitle(heading);
    }
}
