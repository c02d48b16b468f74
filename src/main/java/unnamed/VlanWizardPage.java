/*
 * Runs a multi-page wizard that creates a VLAN on a switch through snmpSession set calls, and can
 * also write its membership policies and IP and IPX routing interfaces. The constructor resets the
 * static wizard state that the pages read and write, builds the pages, and binds each
 * single-Variable operation array to value holders. apply, deletePolicy, writePolicy and
 * deleteVlan then fill those holders and pass the matching array to snmpSession.set. apply runs in
 * a fixed order: VLAN name, optional VLAN data, policies, internal link, IP interface, IPX
 * interface, then an optional delete of an earlier VLAN, recording results in VlanRoutingPanel's
 * static lists. A failed VLAN, link or interface write throws VlanException, while a failed policy
 * write or delete shows a dialog and returns false.
 */
package unnamed;

/**
 * Wizard page for adding VLANs.
 */
public class VlanWizardPage extends WizardBase
{
    /**
     * Each OID is the string from context.getPageFactory().getType() with a fixed suffix appended.
     * Field initializers run after super(context) returns and before the constructor body, so
     * context must be usable by then.
     */
    public final String vlanRootOid = VlanWizardPage.this.context.getPageFactory().getType()+".6.11.1";
    public final String vlanNameOid = VlanWizardPage.this.context.getPageFactory().getType()+".6.11.1.9.1";
    public final String portVlanOid = VlanWizardPage.this.context.getPageFactory().getType()+".6.11.1.10.1";
    public final String vlanMemberOid = VlanWizardPage.this.context.getPageFactory().getType()+".6.11.1.11.1";
    public final String egressPortOid = VlanWizardPage.this.context.getPageFactory().getType()+".6.11.1.12.1";
    public final String untaggedPortOid = VlanWizardPage.this.context.getPageFactory().getType()+".6.11.1.13.1";
    public final String pvidOid = VlanWizardPage.this.context.getPageFactory().getType()+".6.11.1.14.1";
    public final String vlanStatusOid = VlanWizardPage.this.context.getPageFactory().getType()+".6.11.1.24.1";
    public final String routeEntryOid = VlanWizardPage.this.context.getPageFactory().getType()+".6.12.1.1.1";
    public final String ipPolicyOid = VlanWizardPage.this.context.getPageFactory().getType()+".6.21.1.1.1";
    public final String ipxPolicyOid = VlanWizardPage.this.context.getPageFactory().getType()+".6.33.1.1.1";
    public final String ripPolicyOid = VlanWizardPage.this.context.getPageFactory().getType()+".6.32.1.2.1";
    public final String policyRootOid = VlanWizardPage.this.context.getPageFactory().getType()+".6.22.2.1.1";
    /**
     * Value holders bound into the Variable arrays built in the constructor. Every write in this
     * class picks what to send by setting holders and then calling snmpSession.set with their
     * array. policyRateLimiter and policyQueue serve all six policy-delete arrays.
     */
    public LongValue policyRateLimiter = new LongValue();
    /**
     * sequenceCounter and policyRetryCounter feed vlanNameOps; apply loads them with vlanName and
     * VlanRoutingPanel.newVlanId.
     */
    public StringValue sequenceCounter = new StringValue();
    /**
     * policyTimerGate and policyQueue2 serve all six policy-write arrays; writePolicy empties
     * policyTimerGate before each write, so only kind 8 sends data.
     */
    public ByteArrayValue policyTimerGate = new ByteArrayValue();
    /**
     * vlanRateLimiter and vlanRetryCounter feed vlanDeleteOps, vlanRateLimiter2 feeds
     * ipPolicyReadOps, and vlanDataRateLimiter feeds vlanDataReadOps.
     */
    public LongValue vlanRateLimiter = new LongValue();
    public LongValue vlanRateLimiter2 = new LongValue();
    public LongValue vlanDataRateLimiter = new LongValue();
    /**
     * Holders for the layer-3 writes in apply: the link record, the IP record, the 5-byte and
     * 11-byte records written under deviceFlags bits 0x8 and 0x10, and the 34-byte IPX record.
     * Each has its own IntValue index, set to the link id.
     */
    public ByteArrayValue ipRateLimiter = new ByteArrayValue();
    public ByteArrayValue ipPolicyRateLimiter = new ByteArrayValue();
    public ByteArrayValue ipSubnetTimerGate = new ByteArrayValue();
    public ByteArrayValue ipRoutingTimerGate = new ByteArrayValue();
    public ByteArrayValue ipxTimerGate = new ByteArrayValue();
    public IntArrayValue policyQueue = new IntArrayValue();
    public IntValue policyRetryCounter = new IntValue();
    public IntArrayValue policyQueue2 = new IntArrayValue();
    public IntValue vlanRetryCounter = new IntValue();
    public IntValue ipRetryCounter = new IntValue();
    public IntValue ipPolicyRetryCounter = new IntValue();
    public IntValue ipSubnetRetryCounter = new IntValue();
    public IntValue ipRoutingRetryCounter = new IntValue();
    public IntValue ipxRetryCounter = new IntValue();
    /**
     * Step-bar titles; the constructor uses pageTitlesNoRouting in extended mode and
     * pageTitlesMinimal otherwise.
     */
    public static final String[] pageTitlesFull = {"Add VLAN", "Add Policy", "Use Routing", "Routing", "Summary"};
    public static final String[] pageTitlesNoRouting = {"Add VLAN", "Add Policy", "Use Routing", "Summary"};
    public static final String[] pageTitlesMinimal = {"Add VLAN", "Add Policy", "Summary"};
    public static final String[] pageTitlesIpNet = {"Add VLAN", "Add IP Net", "Summary"};
    /**
     * Session used for every write; it comes from getSession() in the constructor and is opened at
     * the start of apply.
     */
    public ConfigFields snmpSession;
    public ChannelView vlanSettings;
    /**
     * owner and mainApp are both the args[0] object.
     */
    public BasePage owner;
    /**
     * Wizard state is static, so the page objects can reach it without a reference. The
     * constructor assigns every static field, so building a second wizard overwrites the state of
     * any earlier one.
     */
    public static int stepIndex;
    public static VlanRoutingPanel mainApp;
    public static String vlanName;
    public static boolean vlanCreated;
    /**
     * ipNeeded and ipxNeeded select the IP and IPX writes in apply. writePolicies adds the
     * ipPolicyReadOps write, vlanDataNeeded adds the VLAN data write, and rollbackPending asks for
     * the final deleteVlan.
     */
    public static boolean ipNeeded;
    public static boolean ipxNeeded;
    public static boolean vlanDataNeeded;
    public static boolean vlanWriteFlag;
    public static boolean rollbackPending;
    public static boolean writePolicies;
    public static boolean ipSetupDone;
    public static boolean ipxSetupDone;
    /**
     * The eight addresses are copied into offsets 0..31 of the IP record in this order: ipAddress,
     * ipNetwork, ipSubnetMask, ipDhcp, ipGateway, ipPeer, ipRelay, ipRemote.
     */
    public static IpAddress ipAddress;
    public static IpAddress ipSubnetMask;
    public static IpAddress ipGateway;
    public static IpAddress ipRelay;
    public static IpAddress ipNetwork;
    public static IpAddress ipDhcp;
    public static IpAddress ipPeer;
    public static IpAddress ipRemote;
    /**
     * These ints are written as single bytes through a (byte) cast, so only their low 8 bits reach
     * the switch.
     */
    public static int ipPolicyState;
    public static int ipVersion;
    public static int ipPriority;
    public static int ipHoldTime;
    public static int ipTimer1;
    public static int ipTimer2;
    public static int ipFlags;
    public static String ipLabel;
    public static int ipOption1;
    public static int ipOption2;
    public static int ipOption3;
    public static int ipOption4;
    public static int ipRipFlag;
    public static int ipxFlag;
    public static int ipRouteFlag;
    public static int ipxHopCount;
    public static int ipxTrailer;
    public static int ipxExtra;
    /**
     * Copied as four bytes into offsets 4..7 of the IPX record, so it needs at least four bytes.
     */
    public static byte [] ipxNetwork;
    public static int ipxType;
    /**
     * Sent as two bytes, high then low, so values above 65535 lose their upper bits.
     */
    public static int ipxChecksum;
    public static int ipxPacketType;
    public static int [] ipxSocketSpec;
    /**
     * ipxField1..ipxField18 fill bytes 10, 14, 15 and 19..33 of the IPX record as single bytes.
     */
    public static int ipxField1;
    public static int ipxField2;
    public static int ipxField3;
    public static int ipxField4;
    public static int ipxField5;
    public static int ipxField6;
    public static int ipxField7;
    public static int ipxField8;
    public static int ipxField9;
    public static int ipxField10;
    public static int ipxField11;
    public static int ipxField12;
    public static int ipxField13;
    public static int ipxField14;
    public static int ipxField15;
    public static int ipxField16;
    public static int ipxField17;
    public static int ipxField18;
    /**
     * All six pages are built in the constructor, but only some are added to the wizard, depending
     * on extended mode.
     */
    public AddVlanPage addVlanPage;
    public AddPolicyPage addPolicyPage;
    public AddIpNetPage addIpNetPage;
    public UseRoutingPage useRoutingPage;
    public RoutingPage routingPage;
    public SummaryPage summaryPage;
    /**
     * Each array holds one Variable bound to value holders, and the holders are filled just before
     * the array is passed to snmpSession.set.
     */
    public Variable [] ipPolicyReadOps;
    public Variable [] vlanDataReadOps;
    public Variable [] vlanPolicyTagOps;
    public Variable [] vlanPolicyUntagOps;
    public Variable [] vlanPolicyTagOps2;
    public Variable [] vlanPolicyPortOps;
    public Variable [] vlanMemberOps;
    public Variable [] vlanPolicyIdOps;
    public Variable [] vlanNameOps;
    public Variable [] ipMaskOps;
    public Variable [] ipMaskOps2;
    public Variable [] ipUntagOps;
    public Variable [] ipTagOps;
    public Variable [] ipMemberOps;
    public Variable [] ipPortOps;
    public Variable [] vlanDeleteOps;
    public Variable [] ipLinkOps;
    public Variable [] ipInterfaceOps;
    public Variable [] ipSubnetOps;
    public Variable [] ipRoutingOps;
    public Variable [] ipxInterfaceOps;

    /**
     * Resets the shared static state to its defaults, casts the session and devices, lays out the
     * pages for the current mode and binds each operation array to its holders.
     */
    public VlanWizardPage(AppContext context, Object [] args) throws StackFailureException
    {
        super(context);
        // Defaults are applied on every construction, so values from a previous run of the wizard
        // do not carry over.
        stepIndex = 0;
        vlanName = new String("");
        vlanCreated = false;
        ipNeeded = false;
        ipxNeeded = false;
        vlanDataNeeded = false;
        vlanWriteFlag = false;
        rollbackPending = false;
        writePolicies = false;
        ipSetupDone = false;
        ipxSetupDone = false;
        // Each address gets its own new 4-byte array, so no two address fields share storage.
        ipAddress = new IpAddress(new byte [4]);
        ipSubnetMask = new IpAddress(new byte [4]);
        ipGateway = new IpAddress(new byte [4]);
        ipRelay = new IpAddress(new byte [4]);
        ipNetwork = new IpAddress(new byte [4]);
        ipDhcp = new IpAddress(new byte [4]);
        ipPeer = new IpAddress(new byte [4]);
        ipRemote = new IpAddress(new byte [4]);
        ipPolicyState = 0;
        // Protocol defaults, written byte for byte into the IP, 5-byte and 11-byte records unless
        // a page changes them.
        ipVersion = 1;
        ipPriority = 1;
        ipHoldTime = 2;
        ipTimer1 = 1;
        ipTimer2 = 1;
        ipFlags = 1;
        ipLabel = "";
        ipOption1 = 1;
        ipOption2 = 1;
        ipOption3 = 1;
        ipOption4 = 1;
        ipRipFlag = 2;
        ipxFlag = 1;
        ipRouteFlag = 1;
        ipxHopCount = 1;
        ipxTrailer = 2;
        ipxExtra = 2;
        // Four bytes, matching the four-byte copy into the IPX record.
        ipxNetwork = new byte [4];
        ipxType = 0;
        ipxChecksum = 0;
        ipxPacketType = 2;
        ipxSocketSpec = new int [8];
        ipxSocketSpec[0] = 2;
        ipxSocketSpec[1] = 129;
        ipxSocketSpec[2] = 55;
        ipxSocketSpec[3] = 0;
        ipxSocketSpec[4] = 0;
        ipxSocketSpec[5] = 0;
        ipxSocketSpec[6] = 0;
        ipxSocketSpec[7] = 0;
        // Defaults for the IPX record bytes; ipxField2, ipxField4 and ipxField10 are also stored
        // on the recorded IpxInterface.
        ipxField1 = 1;
        ipxField2 = 60;
        ipxField3 = 1;
        ipxField4 = 60;
        ipxField5 = 1;
        ipxField6 = 2;
        ipxField7 = 0;
        ipxField8 = 1;
        ipxField9 = 0;
        ipxField10 = 2;
        ipxField11 = 1;
        ipxField12 = 1;
        ipxField13 = 1;
        ipxField14 = 1;
        ipxField15 = 1;
        ipxField16 = 7;
        ipxField17 = 7;
        ipxField18 = 1;
        // args[0] is cast to both BasePage and VlanRoutingPanel, so the caller must pass one object of both
        // types or a ClassCastException results.
        owner = (BasePage)args[0];
        mainApp = (VlanRoutingPanel)args[0];
        // getSession() and context.getDevices() are cast to ConfigFields and ChannelView; any
        // other runtime type throws ClassCastException here.
        snmpSession = (ConfigFields)getSession();
        vlanSettings = (ChannelView)context.getDevices();
        TabControl steps = null;
        // Extended mode picks the four-title step bar, otherwise the three-title one.
        if (VlanRoutingPanel.extendedMode)
        {
            steps = new TabControl(VlanWizardPage.pageTitlesNoRouting, context.getColors());
        }
        else
        {
            steps = new TabControl(VlanWizardPage.pageTitlesMinimal, context.getColors());
        }
        setSteps(steps);
        // Every page is constructed with this wizard, including pages that are not added in the
        // current mode.
        this.addVlanPage = new AddVlanPage(this);
        this.addPolicyPage = new AddPolicyPage(this);
        this.addIpNetPage = new AddIpNetPage(this);
        this.useRoutingPage = new UseRoutingPage(this);
        this.routingPage = new RoutingPage(this);
        this.summaryPage = new SummaryPage(this);
        // Page order follows the addPage calls: Add VLAN, Add Policy, then in extended mode Add IP
        // Net, Use Routing and Routing, and Summary last.
        this.addPage(this.addVlanPage, "Add VLAN");
        this.addPage(this.addPolicyPage, "Add Policy");
        if (VlanRoutingPanel.extendedMode)
        {
            this.addPage(this.addIpNetPage, "Add IP Net");
            this.addPage(this.useRoutingPage, "Use Routing");
            this.addPage(this.routingPage, "Routing");
        }
        this.addPage(this.summaryPage, "Summary");
        // The delete arrays share policyRateLimiter and policyQueue, so deletePolicy sets both
        // before each set call. The arrays differ only in OID and the OidPath integer.
        vlanPolicyTagOps = new Variable []{new Variable(new OidPath(portVlanOid, 4), 3, null, policyRateLimiter, policyQueue)};
        vlanPolicyUntagOps = new Variable []{new Variable(new OidPath(vlanMemberOid, 4), 3, null, policyRateLimiter, policyQueue)};
        vlanPolicyTagOps2 = new Variable []{new Variable(new OidPath(egressPortOid, 4), 3, null, policyRateLimiter, policyQueue)};
        this.vlanPolicyPortOps = new Variable []{new Variable(new OidPath(this.untaggedPortOid, 5), 3, null, policyRateLimiter, policyQueue)};
        this.vlanPolicyIdOps = new Variable []{new Variable(new OidPath(this.pvidOid, 4), 3, null, policyRateLimiter, policyQueue)};
        this.vlanMemberOps = new Variable []{new Variable(new OidPath(this.vlanStatusOid, 5), 3, null, policyRateLimiter, policyQueue)};
        // Name write: the string holder carries vlanName and the index holder carries newVlanId,
        // both set at the top of apply.
        this.vlanNameOps = new Variable []{new Variable(new OidPath(this.vlanNameOid, 3), 3, null, this.sequenceCounter, this.policyRetryCounter)};
        // Write arrays share policyTimerGate and policyQueue2. For each policy kind, the write
        // uses the same base OID as the matching delete array above, with a different OidPath
        // integer.
        this.ipMaskOps = new Variable []{new Variable(new OidPath(portVlanOid, 3), 3, null, policyTimerGate, policyQueue2)};
        this.ipMaskOps2 = new Variable []{new Variable(new OidPath(vlanMemberOid, 3), 3, null, policyTimerGate, policyQueue2)};
        this.ipUntagOps = new Variable []{new Variable(new OidPath(this.egressPortOid, 3), 3, null, this.policyTimerGate, this.policyQueue2)};
        ipTagOps = new Variable []{new Variable(new OidPath(untaggedPortOid, 4), 3, null, this.policyTimerGate, this.policyQueue2)};
        ipMemberOps = new Variable []{new Variable(new OidPath(vlanStatusOid, 4), 3, null, this.policyTimerGate, this.policyQueue2)};
        ipPortOps = new Variable []{new Variable(new OidPath(this.pvidOid, 3), 3, null, this.policyTimerGate, this.policyQueue2)};
        // Delete-VLAN write; deleteVlan sets the long to 1 and the index to the system id.
        this.vlanDeleteOps = new Variable []{new Variable(new OidPath(this.vlanNameOid, 4), 3, null, this.vlanRateLimiter, this.vlanRetryCounter)};
        // Both read tables take a fresh IntArrayValue (no index) rather than one of the counters
        // above.
        ipPolicyReadOps = new Variable []{new Variable(new OidPath(this.vlanRootOid, 16), 3, null, this.vlanRateLimiter2, new IntArrayValue())};
        vlanDataReadOps = new Variable []{new Variable(new OidPath(this.vlanRootOid, 17), 3, null, this.vlanDataRateLimiter, new IntArrayValue())};
        // Each layer-3 array has its own holder pair. All are indexed by the link id chosen in
        // apply, except the IPX array, which uses the IPX link id.
        this.ipLinkOps = new Variable []{new Variable(new OidPath(this.routeEntryOid, 4), 3, null, this.ipRateLimiter, this.ipRetryCounter)};
        this.ipInterfaceOps = new Variable []{new Variable(new OidPath(this.ipPolicyOid, 18), 3, null, this.ipPolicyRateLimiter, this.ipPolicyRetryCounter)};
        this.ipSubnetOps = new Variable []{new Variable(new OidPath(this.ipxPolicyOid, 2), 3, null, this.ipSubnetTimerGate, this.ipSubnetRetryCounter)};
        this.ipRoutingOps = new Variable []{new Variable(new OidPath(this.ripPolicyOid, 7), 3, null, this.ipRoutingTimerGate, this.ipRoutingRetryCounter)};
        this.ipxInterfaceOps = new Variable []{new Variable(new OidPath(this.policyRootOid, 25), 3, null, this.ipxTimerGate, this.ipxRetryCounter)};
    }

    /**
     * Reloads the first page by running its onInit again; any SnmpException propagates.
     */
    public void refresh() throws SnmpException
    {
        this.addVlanPage.onInit();
    }

    /**
     * Performs all switch writes in a fixed order. A VlanException stops the remaining steps, and
     * anything already added to VlanRoutingPanel's lists stays there.
     */
    public void apply() throws SnmpException, VlanException
    {
        // Length of the IP record actually sent: 59 bytes, 99 with deviceFlags bit 0x10, or 100
        // with bits 0x10 and 0x20000.
        int lengthCheck = 0;
        // Set before any write, so finishWithDelay also pauses after an apply that failed part
        // way.
        VlanRoutingPanel.writing = true;
        this.snmpSession.open();
        int status = 0;
        // The name holders are loaded before either write, so vlanNameOps sends the new name at
        // index newVlanId.
        this.sequenceCounter.setText(vlanName);
        this.policyRetryCounter.setValue(VlanRoutingPanel.newVlanId);
        // With writePolicies set, the long 2 is written through ipPolicyReadOps before the name
        // write.
        if (VlanWizardPage.writePolicies)
            this.vlanRateLimiter2.setValue(2L);
        try
        {
            if (VlanWizardPage.writePolicies)
                this.snmpSession.set(ipPolicyReadOps, true);
            this.snmpSession.set(this.vlanNameOps, true);
        }
        catch (SnmpException se)
        {
            // An SnmpException from either write becomes one VlanException; nothing has been
            // recorded yet at this point.
            throw new VlanException("Failed to write VLAN to switch.");
        }
        // Recorded only after the name write succeeds; the rollback at the end searches this list.
        VlanRoutingPanel.vlanChanges.addElement(new VlanChange(VlanRoutingPanel.newVlanId, vlanName));
        // Optional VLAN data write, keyed by newVlanId.
        if (VlanWizardPage.vlanDataNeeded)
        {
            status = 0;
            this.vlanDataRateLimiter.setValue(VlanRoutingPanel.newVlanId);
            try
            {
                this.snmpSession.set(vlanDataReadOps, true);
            }
            catch (SnmpException se)
            {
                // rollbackPending is cleared only on this failure path; the link and interface
                // failures below leave it unchanged.
                rollbackPending = false;
                throw new VlanException("Failed to write VLAN data to the switch.");
            }
            if (status == 0)
            {
                // With extended mode and routeLinkMode 1, the first route link on currentVlanId is
                // replaced by a copy with the same link id and route type but newVlanId. For
                // example, link 3 on VLAN 10 becomes link 3 on VLAN 20 when newVlanId is 20. Only
                // the first match moves.
                if (VlanRoutingPanel.extendedMode && VlanRoutingPanel.routeLinkMode == 1)
                {
                    for (int i = 0; i < VlanRoutingPanel.routeLinks.size(); i++)
                    {
                        RouteLink rlink = (RouteLink)VlanRoutingPanel.routeLinks.elementAt(i);
                        if (rlink.getVlanId() == VlanRoutingPanel.currentVlanId)
                        {
                            RouteLink nlink = new RouteLink(rlink.getLinkId(), VlanRoutingPanel.newVlanId, rlink.getRouteType());
                            VlanRoutingPanel.routeLinks.setElementAt(nlink, i);
                            break;
                        }
                    }
                }
                // currentVlanId follows the new VLAN only after a successful data write.
                VlanRoutingPanel.currentVlanId = VlanRoutingPanel.newVlanId;
            }
        }
        // Kind-16 policies on port 50 are expanded first. For each candidate that matchesRange
        // accepts, a kind-16 policy is appended with the same index and switch id and the
        // candidate's code as its port. The outer loop re-reads size(), so appended entries are
        // visited too; one is expanded again only if its port is also 50. The original policy
        // stays in the list and is written below.
        if (VlanRoutingPanel.vlanPolicies.size() > 0)
        {
            for (int i = 0; i < VlanRoutingPanel.vlanPolicies.size(); i++)
            {
                VlanPolicy pol = (VlanPolicy)VlanRoutingPanel.vlanPolicies.elementAt(i);
                if (pol.getKind() == 16 && pol.getPort() == 50)
                {
                    for (int j = 0; j < VlanRoutingPanel.vlanCandidates.size(); j++)
                    {
                        NameRecord can = (NameRecord)VlanRoutingPanel.vlanCandidates.elementAt(j);
                        if (SwitchVlanUtils.matchesRange(pol, can, VlanRoutingPanel.extendedVlans))
                        {
                            VlanPolicy polx = new VlanPolicy(16, pol.getIndex(), can.getCode(), pol.getSwitchId());
                            VlanRoutingPanel.vlanPolicies.addElement(polx);
                        }
                    }
                }
            }
            // Writing stops at the first failure. writePolicy has already shown the error, later
            // policies are neither written nor queued in pendingPolicies, and apply carries on.
            for (int i = 0; i < VlanRoutingPanel.vlanPolicies.size(); i++)
            {
                VlanPolicy pol = (VlanPolicy)VlanRoutingPanel.vlanPolicies.elementAt(i);
                if (!writePolicy(pol))
                    break;
                // pendingPolicies receives only policies whose write succeeded, in list order.
                VlanRoutingPanel.pendingPolicies.addElement(pol);
            }
        }
        // Layer-3 setup runs when IP or IPX is requested. It is skipped when the VLAN data write
        // ran with routeLinkMode 1, because the existing route link was moved to the new VLAN
        // above.
        if (((VlanWizardPage.ipNeeded || VlanWizardPage.ipxNeeded) && (!VlanWizardPage.vlanDataNeeded || VlanRoutingPanel.routeLinkMode != 1)))
        {
            //
            //  configure internal link
            //
            final int linkId = SwitchVlanUtils.findFreeVlanId(VlanRoutingPanel.routeLinks);
            // With no free id (linkId <= 0), the whole IP and IPX block is skipped without an
            // error.
            if (linkId > 0)
            {
                int linkType = 1;
                // Link record: a type byte, then newVlanId as two bytes, high first. For example,
                // newVlanId 300 gives {1, 1, 44}.
                byte [] linkData = new byte [3];
                linkData[0] = (byte)linkType;
                linkData[1] = (byte)(VlanRoutingPanel.newVlanId/256);
                linkData[2] = (byte)(VlanRoutingPanel.newVlanId%256);
                this.ipRateLimiter.setData(linkData);
                this.ipRetryCounter.setValue(linkId);
                status = 0;
                try
                {
                    this.snmpSession.set(this.ipLinkOps, true);
                }
                catch (SnmpException se)
                {
                    // Both flags are cleared before throwing, so the wizard state no longer asks
                    // for IP or IPX setup.
                    VlanWizardPage.ipNeeded = false;
                    VlanWizardPage.ipxNeeded = false;
                    throw new VlanException("Failed to create the necessary layer3 link.");
                }
                if (status == 0)
                {
                    // The route link is recorded with the same id and type that were written.
                    RouteLink rlink = new RouteLink(linkId, VlanRoutingPanel.newVlanId, linkType);
                    VlanRoutingPanel.routeLinks.addElement(rlink);
                }
                if (VlanWizardPage.ipNeeded == true)
                {
                    //
                    //  configure IP routing
                    //
                    byte [] ipParms = new byte [100];
                    byte [] linkDataX = null;
                    lengthCheck = 59;
                    // Addresses fill offsets 0..31, four bytes each.
                    System.arraycopy(VlanWizardPage.ipAddress.toBytes(), 0, ipParms, 0, 4);
                    System.arraycopy(VlanWizardPage.ipNetwork.toBytes(), 0, ipParms, 4, 4);
                    System.arraycopy(VlanWizardPage.ipSubnetMask.toBytes(), 0, ipParms, 8, 4);
                    System.arraycopy(VlanWizardPage.ipDhcp.toBytes(), 0, ipParms, 12, 4);
                    System.arraycopy(VlanWizardPage.ipGateway.toBytes(), 0, ipParms, 16, 4);
                    System.arraycopy(VlanWizardPage.ipPeer.toBytes(), 0, ipParms, 20, 4);
                    System.arraycopy(VlanWizardPage.ipRelay.toBytes(), 0, ipParms, 24, 4);
                    System.arraycopy(VlanWizardPage.ipRemote.toBytes(), 0, ipParms, 28, 4);
                    ipParms[32] = (byte)VlanWizardPage.ipPolicyState;
                    ipParms[33] = (byte)VlanWizardPage.ipPriority;
                    ipParms[34] = (byte)VlanWizardPage.ipVersion;
                    ipParms[35] = (byte)VlanWizardPage.ipFlags;
                    
                    // Offsets 36..51 are left zero.
                    ipParms[52] = (byte)VlanWizardPage.ipHoldTime;
                    ipParms[53] = (byte)VlanWizardPage.ipTimer1;
                    ipParms[54] = (byte)VlanWizardPage.ipTimer2;
                    ipParms[55] = (byte)VlanWizardPage.ipOption1;
                    ipParms[56] = (byte)VlanWizardPage.ipOption2;
                    ipParms[57] = (byte)VlanWizardPage.ipOption3;
                    ipParms[58] = (byte)VlanWizardPage.ipOption4;
                    // Bit 0x10 adds byte 59 (ipRouteFlag) and byte 98 (ipxTrailer), leaving 60..97
                    // zero, for 99 bytes. Bit 0x20000 adds byte 99 only when 0x10 is also set,
                    // giving 100. Bit 0x20000 alone leaves the length at 59.
                    if ((VlanRoutingPanel.deviceFlags&0x00010) != 0)
                    {
                        ipParms[59] = (byte)VlanWizardPage.ipRouteFlag;
                        ipParms[98] = (byte)VlanWizardPage.ipxTrailer;
                        lengthCheck = 99;
                        if ((VlanRoutingPanel.deviceFlags&0x20000) != 0)
                        {
                            ipParms[99] = (byte)VlanWizardPage.ipxExtra;
                            lengthCheck = 100;
                        }
                    }
                    // Only the first lengthCheck bytes of the 100-byte scratch buffer are sent.
                    linkDataX = new byte [lengthCheck];
                    System.arraycopy(ipParms, 0, linkDataX, 0, lengthCheck);
                    this.ipPolicyRateLimiter.setData(linkDataX);
                    this.ipPolicyRetryCounter.setValue(linkId);
                    // Bit 0x8 prepares the 5-byte record: ipRipFlag in byte 0, fixed values in the
                    // other four bytes.
                    if ((VlanRoutingPanel.deviceFlags&0x00008) != 0)
                    {
                        byte [] rip = new byte [5];
                        rip[0] = (byte)VlanWizardPage.ipRipFlag;
                        rip[1] = 29;
                        rip[2] = 76;
                        rip[3] = 29;
                        rip[4] = 76;
                        this.ipSubnetTimerGate.setData(rip);
                        this.ipSubnetRetryCounter.setValue(linkId);
                    }
                    // Bit 0x10 prepares the 11-byte record, with ipxFlag at byte 0, ipxHopCount at
                    // byte 9 and fixed values elsewhere.
                    if ((VlanRoutingPanel.deviceFlags&0x00010) != 0)
                    {
                        byte [] rtr = new byte [11];
                        rtr[0] = (byte)VlanWizardPage.ipxFlag;
                        rtr[1] = 0;
                        rtr[2] = 0;
                        rtr[3] = 0;
                        rtr[4] = 125;
                        rtr[5] = 0;
                        rtr[6] = 0;
                        rtr[7] = 0;
                        rtr[8] = 2;
                        rtr[9] = (byte)VlanWizardPage.ipxHopCount;
                        rtr[10] = 32;
                        this.ipRoutingTimerGate.setData(rtr);
                        this.ipRoutingRetryCounter.setValue(linkId);
                    }
                    status = 0;
                    try
                    {
                        // Writes go interface first, then the bit-0x8 and bit-0x10 records. If a
                        // later write fails, the earlier ones stay written and the exception is
                        // thrown before the IpInterface is recorded.
                        this.snmpSession.set(this.ipInterfaceOps, true);
                        if ((VlanRoutingPanel.deviceFlags&0x00008) != 0)
                        {
                            this.snmpSession.set(this.ipSubnetOps, true);
                        }
                        if ((VlanRoutingPanel.deviceFlags&0x00010) != 0)
                        {
                            this.snmpSession.set(this.ipRoutingOps, true);
                        }
                    }
                    catch (SnmpException se)
                    {
                        throw new VlanException("Failed to create the IP routing interface.");
                    }
                    if (status == 0)
                    {
                        // Recorded only after all IP writes succeed; each address goes through the
                        // setter it is paired with here.
                        IpInterface ipl = new IpInterface(linkId);
                        ipl.setAuthKey(VlanWizardPage.ipAddress);
                        ipl.setPrivKey(VlanWizardPage.ipSubnetMask);
                        ipl.setEngineId(VlanWizardPage.ipGateway);
                        ipl.setContextName(VlanWizardPage.ipRelay);
                        ipl.setUserName(VlanWizardPage.ipNetwork);
                        ipl.setLocalAddress(VlanWizardPage.ipDhcp);
                        ipl.setRemoteAddress(VlanWizardPage.ipPeer);
                        ipl.setSalt(VlanWizardPage.ipRemote);
                        VlanRoutingPanel.ipInterfaces.addElement(ipl);
                    }
                }
                // The IPX interface is written only after the link exists, and its record points
                // back to linkId.
                if (VlanWizardPage.ipxNeeded == true)
                {
                    final int ipxLinkId = SwitchVlanUtils.findFreeIndex(VlanRoutingPanel.ipxLinks);
                    // Unlike a missing link id, the lack of a free IPX index throws.
                    if (ipxLinkId > 0)
                    {
                        // 34-byte record: linkId high and low at 0..1, ipxType, ipxPacketType,
                        // ipxNetwork at 4..7, ipxChecksum high and low at 8..9. The ipxField
                        // values follow at 10, 14, 15 and 19..33, with zeros at 11..13 and 16..18.
                        // For example, linkId 5 gives bytes {0, 5}.
                        byte [] ipxData = new byte [34];
                        ipxData[0] = (byte)(linkId/256);
                        ipxData[1] = (byte)(linkId%256);
                        ipxData[2] = (byte)VlanWizardPage.ipxType;
                        ipxData[3] = (byte)VlanWizardPage.ipxPacketType;
                        System.arraycopy(VlanWizardPage.ipxNetwork, 0, ipxData, 4, 4);
                        ipxData[8] = (byte)(VlanWizardPage.ipxChecksum/256);
                        ipxData[9] = (byte)(VlanWizardPage.ipxChecksum%256);
                        ipxData[10] = (byte)VlanWizardPage.ipxField1;
                        ipxData[11] = 0;
                        ipxData[12] = 0;
                        ipxData[13] = 0;
                        ipxData[14] = (byte)VlanWizardPage.ipxField2;
                        ipxData[15] = (byte)VlanWizardPage.ipxField3;
                        ipxData[16] = 0;
                        ipxData[17] = 0;
                        ipxData[18] = 0;
                        ipxData[19] = (byte)VlanWizardPage.ipxField4;
                        ipxData[20] = (byte)VlanWizardPage.ipxField5;
                        ipxData[21] = (byte)VlanWizardPage.ipxField6;
                        ipxData[22] = (byte)VlanWizardPage.ipxField7;
                        ipxData[23] = (byte)VlanWizardPage.ipxField8;
                        ipxData[24] = (byte)VlanWizardPage.ipxField9;
                        ipxData[25] = (byte)VlanWizardPage.ipxField10;
                        ipxData[26] = (byte)VlanWizardPage.ipxField11;
                        ipxData[27] = (byte)VlanWizardPage.ipxField12;
                        ipxData[28] = (byte)VlanWizardPage.ipxField13;
                        ipxData[29] = (byte)VlanWizardPage.ipxField14;
                        ipxData[30] = (byte)VlanWizardPage.ipxField15;
                        ipxData[31] = (byte)VlanWizardPage.ipxField16;
                        ipxData[32] = (byte)VlanWizardPage.ipxField17;
                        ipxData[33] = (byte)VlanWizardPage.ipxField18;
                        this.ipxTimerGate.setData(ipxData);
                        this.ipxRetryCounter.setValue(ipxLinkId);
                        status = 0;
                        try
                        {
                            this.snmpSession.set(this.ipxInterfaceOps, true);
                        }
                        catch (SnmpException se)
                        {
                            throw new VlanException("Failed to create the IPX routing interface.");
                        }
                        if (status == 0)
                        {
                            // The recorded IPX link keeps its own index, the type, network,
                            // checksum, three of the fields and the layer-3 link id.
                            IpxInterface ipxi = new IpxInterface(ipxLinkId, VlanWizardPage.ipxType, VlanWizardPage.ipxNetwork, VlanWizardPage.ipxChecksum, VlanWizardPage.ipxField2, VlanWizardPage.ipxField4, VlanWizardPage.ipxField10, linkId);
                            VlanRoutingPanel.ipxLinks.addElement(ipxi);
                        }
                    }
                    else
                    {
                        throw new VlanException("Failed to create an IPX link. There are no more IPX links available.");
                    }
                }
            }
        }
        // The optional rollback deletes the VLAN whose id findSystemId picks from vlanChanges.
        // Only if that delete succeeds is the first change with that id removed. A failed delete
        // shows a dialog inside deleteVlan, and apply still returns normally.
        if (status == 0 && VlanWizardPage.rollbackPending && deleteVlan(SwitchVlanUtils.findSystemId(VlanRoutingPanel.vlanChanges)))
        {
            for (int i = 0; i < VlanRoutingPanel.vlanChanges.size(); i++)
            {
                int vlanId = ((VlanChange)VlanRoutingPanel.vlanChanges.elementAt(i)).getId();
                // findSystemId is called again on each pass; the list does not change until the
                // removal.
                if (vlanId == SwitchVlanUtils.findSystemId(VlanRoutingPanel.vlanChanges))
                {
                    VlanRoutingPanel.vlanChanges.removeElementAt(i);
                    break;
                }
            }
        }
    }

    /**
     * Removes one policy from the switch according to its kind. Returns false after showing a
     * dialog on an SnmpException, and true otherwise, including for kinds other than 1, 2, 4, 8
     * and 16, which send nothing.
     */
    public boolean deletePolicy(VlanPolicy pol)
    {
        // The long 1 goes out with every delete; it is set here and again before each member row
        // below.
        this.policyRateLimiter.setValue(1L);
        try
        {
            switch (pol.getKind())
            {
                case 1:
                {
                    // MAC kinds send an index of seven ints: the policy index, then the six
                    // unsigned MAC bytes.
                    int [] polx = new int [7];
                    polx[0] = pol.getIndex();
                    System.arraycopy(pol.getMacAddress().getUnsignedBytes(), 0, polx, 1, 6);
                    this.policyQueue.assignValues(polx);
                    this.snmpSession.set(this.vlanPolicyTagOps, true);
                    break;
                }
                case 2:
                {
                    int [] polx = new int [7];
                    polx[0] = pol.getIndex();
                    System.arraycopy(pol.getMacAddress().getUnsignedBytes(), 0, polx, 1, 6);
                    this.policyQueue.assignValues(polx);
                    this.snmpSession.set(this.vlanPolicyUntagOps, true);
                    break;
                }
                case 4:
                {
                    // IP kinds send five ints: the policy index, then the four values from the
                    // address's toIntArray.
                    int [] polx = new int [5];
                    polx[0] = pol.getIndex();
                    System.arraycopy(pol.getIpAddress().toIntArray(), 0, polx, 1, 4);
                    this.policyQueue.assignValues(polx);
                    this.snmpSession.set(this.vlanPolicyTagOps2, true);
                    break;
                }
                case 8:
                {
                    int [] polx = new int [5];
                    polx[0] = pol.getIndex();
                    System.arraycopy(pol.getIpAddress().toIntArray(), 0, polx, 1, 4);
                    this.policyQueue.assignValues(polx);
                    this.snmpSession.set(this.vlanPolicyPortOps, true);
                    break;
                }
                case 16:
                {
                    // With extended VLANs, each row is keyed by index, MAC and port, eight ints in
                    // all.
                    if (VlanRoutingPanel.extendedVlans)
                    {
                        // For a port that isTypeOne accepts, a row is deleted for every member; if
                        // a set call fails mid-loop, the earlier rows stay deleted.
                        if (SwitchVlanUtils.isTypeOne(pol.getPort()))
                        {
                            for (int i = 0; i < VlanRoutingPanel.vlanMembers.size(); i++)
                            {
                                this.policyRateLimiter.setValue(1L);
                                int [] polx = ((FdbEntry)VlanRoutingPanel.vlanMembers.elementAt(i)).getMac().getUnsignedBytes();
                                int [] poly = new int [8];
                                poly[0] = pol.getIndex();
                                System.arraycopy(polx, 0, poly, 1, 6);
                                poly[7] = pol.getPort();
                                this.policyQueue.assignValues(poly);
                                this.snmpSession.set(this.vlanMemberOps, true);
                            }
                        }
                        else
                        {
                            // Otherwise only the first member on pol.getSwitchId() is deleted; if
                            // there is no such member, nothing is sent and the method returns
                            // true.
                            for (int i = 0; i < VlanRoutingPanel.vlanMembers.size(); i++)
                            {
                                this.policyRateLimiter.setValue(1L);
                                FdbEntry vm = (FdbEntry)VlanRoutingPanel.vlanMembers.elementAt(i);
                                if (vm.getPort() == pol.getSwitchId())
                                {
                                    int [] polx = vm.getMac().getUnsignedBytes();
                                    int [] poly = new int [8];
                                    poly[0] = pol.getIndex();
                                    System.arraycopy(polx, 0, poly, 1, 6);
                                    poly[7] = pol.getPort();
                                    this.policyQueue.assignValues(poly);
                                    this.snmpSession.set(this.vlanMemberOps, true);
                                    break;
                                }
                            }
                        }
                    }
                    else
                    {
                        // Without extended VLANs, the row is keyed by index and port only.
                        int [] polx = new int [2];
                        polx[0] = pol.getIndex();
                        polx[1] = pol.getPort();
                        this.policyQueue.assignValues(polx);
                        this.snmpSession.set(this.vlanPolicyIdOps, true);
                    }
                    break;
                }
            }
        }
        catch (SnmpException se)
        {
            new MessageDialog(this.context, "Error", "Failed to delete VLAN policy.", 1).display();
            return false;
        }
        return true;
    }

    /**
     * Writes one policy to the switch, choosing the array by kind just as deletePolicy does.
     * Returns false after showing a dialog if the write fails.
     */
    private boolean writePolicy(VlanPolicy pol)
    {
        // The shared byte holder is emptied first, so a mask left from an earlier kind-8 write is
        // not sent with this one.
        byte [] temp = new byte [0];
        this.policyTimerGate.setData(temp);
        try
        {
            switch (pol.getKind())
            {
                case 1:
                {
                    int [] poly = pol.getMacAddress().getUnsignedBytes();
                    int [] polx = new int [7];
                    polx[0] = pol.getIndex();
                    System.arraycopy(poly, 0, polx, 1, 6);
                    this.policyQueue2.assignValues(polx);
                    this.snmpSession.set(this.ipMaskOps, true);
                    break;
                }
                case 2:
                {
                    int [] poly = pol.getMacAddress().getUnsignedBytes();
                    int [] polx = new int [7];
                    polx[0] = pol.getIndex();
                    System.arraycopy(poly, 0, polx, 1, 6);
                    this.policyQueue2.assignValues(polx);
                    this.snmpSession.set(this.ipMaskOps2, true);
                    break;
                }
                case 4:
                {
                    int [] poly = pol.getIpAddress().toIntArray();
                    int [] polx = new int [5];
                    polx[0] = pol.getIndex();
                    System.arraycopy(poly, 0, polx, 1, 4);
                    this.policyQueue2.assignValues(polx);
                    this.snmpSession.set(this.ipUntagOps, true);
                    break;
                }
                case 8:
                {
                    int [] poly = pol.getIpAddress().toIntArray();
                    int [] polx = new int [5];
                    polx[0] = pol.getIndex();
                    System.arraycopy(poly, 0, polx, 1, 4);
                    this.policyQueue2.assignValues(polx);
                    // Only kind 8 sends data: the policy's mask bytes.
                    this.policyTimerGate.setData(pol.getIpMask().toBytes());
                    this.snmpSession.set(this.ipTagOps, true);
                    break;
                }
                case 16:
                {
                    // With extended VLANs, a row is written only for the first member whose port
                    // equals pol.getSwitchId(); if there is none, nothing is written and true is
                    // returned.
                    if (VlanRoutingPanel.extendedVlans)
                    {
                        for (int i = 0; i < VlanRoutingPanel.vlanMembers.size(); i++)
                        {
                            FdbEntry vm = (FdbEntry)VlanRoutingPanel.vlanMembers.elementAt(i);
                            if (vm.getPort() == pol.getSwitchId())
                            {
                                int [] poly = vm.getMac().getUnsignedBytes();
                                int [] polx = new int [8];
                                polx[0] = pol.getIndex();
                                System.arraycopy(poly, 0, polx, 1, 6);
                                polx[7] = pol.getPort();
                                this.policyQueue2.assignValues(polx);
                                this.snmpSession.set(this.ipMemberOps, true);
                                break;
                            }
                        }
                    }
                    else
                    {
                        // Without extended VLANs, the row is keyed by index and port.
                        int [] poly = new int [2];
                        poly[0] = pol.getIndex();
                        poly[1] = pol.getPort();
                        this.policyQueue2.assignValues(poly);
                        this.snmpSession.set(this.ipPortOps, true);
                    }
                    break;
                }
            }
        }
        catch (SnmpException se)
        {
            new MessageDialog(this.context, "Error", "Failed to write VLAN data to the switch.", 1).display();
            return false;
        }
        return true;
    }

    /**
     * Deletes the VLAN with id sysId by writing the long 1 through vlanDeleteOps; shows a dialog
     * and returns false on failure.
     */
    private boolean deleteVlan(int sysId)
    {
        this.vlanRateLimiter.setValue(1L);
        this.vlanRetryCounter.setValue(sysId);
        try
        {
            // Unlike the other writes in this class, this calls set with the array alone.
            this.snmpSession.set(this.vlanDeleteOps);
        }
        catch (SnmpException se)
        {
            new MessageDialog(this.context, "Error", "Failed to delete VLAN.", 1).display();
            return false;
        }
        return true;
    }

    /**
     * Has the owner read its page again 1500 ms after finishing, but only when VlanRoutingPanel.writing is
     * set.
     */
    public void finishWithDelay()
    {
        if (VlanRoutingPanel.writing)
            this.owner.reloadAfter(1500);
        // super.finishWithDelay runs whether or not the reload was scheduled.
        super.finishWithDelay();
    }

}
