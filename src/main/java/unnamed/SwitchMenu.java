package unnamed;

/**
 * Holds every menu tree of the switch UI and the visibility rules they share, and turns a dialog
 * id into its panel in execute. Instance initialisers run top to bottom, so each rule and sub-item
 * array must be declared above the arrays that use it.
 */
public class SwitchMenu implements ItemExecutor, MenuSource, Repaintable {

    /** Hierarchy (one tree per group) for the menu. */

    public VisibilityRule rootMenus = new VisibilityRule( 12L,
                0L, 6144L, false, 4294967296L, 33, 0 );

    /**
     * Masks are the same as rootMenus. Flags 33 (0x21) set bit 0x1 and leave 0x10 clear, so the
     * rule needs an active monitor and at most one unit. A selected unit's stack id must share a
     * bit with 12, and none of that unit's scanned entries may hit the excluded 6144. portBits
     * 32768 also require the channel port mask to share that bit.
     */
    public VisibilityRule secondaryRule = new VisibilityRule( 12L, 0L, 6144L, false, 4294967296L, 33, 32768 );

    /**
     * Type mask 12 with no port or excluded mask: matchesFeatures passes on the first selected
     * unit whose stack id shares a bit with 12, without scanning entries.
     */
    public VisibilityRule ipRule = new VisibilityRule( 12L, false, 4294967296L );
    /**
     * alwaysVisible is true and flags are 0, so accepts(DeviceContext) returns true without
     * consulting the monitor.
     */
    public VisibilityRule deviceRule = new VisibilityRule( true, 4294967296L );
    /**
     * Needs only a monitor in state 2; type mask 0 skips the feature scan.
     */
    public VisibilityRule defaultRule = new VisibilityRule( false, 4294967296L );
    /**
     * -8589934592 is -(2^33), every bit from 33 up, with bit 32 clear. accepts(GraphicItem) with a
     * null item is therefore true here, unlike for the rules built with 4294967296. For a device
     * context it tests the same as defaultRule.
     */
    public VisibilityRule excludeRule = new VisibilityRule( false, -8589934592L, 0 );
    /**
     * 128849018880 is 0x1E00000000, bits 33 to 36; bit 32 is clear, so a null item is accepted.
     */
    public VisibilityRule platformRule = new VisibilityRule( false, 128849018880L, 0 );
    /**
     * 70437463654400 is 0x401000000000. Its 0x400000000000 bit is also the item-limit bit that
     * makes checkCapability hide stack interfaces.
     */
    public VisibilityRule featureRule = new VisibilityRule( false, 70437463654400L, 0 );
    /**
     * Dynamic rule: needs a monitor in state 2 and access type 1 or 3; allowsAdmin false adds no
     * other way in.
     */
    public VisibilityRule hiddenRule = new VisibilityRule( false );
    /**
     * Dynamic like hiddenRule, but also passes for other access types when the channel reports
     * more than one unit.
     */
    public VisibilityRule adminRule = new VisibilityRule( true );
    /**
     * Flags 17 (0x11) set both 0x1 and 0x10. Besides an active monitor, the channel must report
     * more than one unit.
     */
    public VisibilityRule intraStackRule = new VisibilityRule( false, 4294967296L, 17 );
    /**
     * Required port mask 98304 with excluded mask 0. A unit whose stack id hits 15 passes only if
     * one of its scanned entries hits 98304. Without such a hit matchesFeatures ends false,
     * because the excluded mask is 0.
     */
    public VisibilityRule atmRule = new VisibilityRule( 15L,
                98304L, 0L, false, 4294967296L, 0, 0 );

    /**
     * Same test as atmRule. Only the platform mask differs: 481036337152 is 0x7000000000, bits 36
     * to 38. That difference matters only in accepts(GraphicItem).
     */
    public VisibilityRule portRule = new VisibilityRule( 15L,
                98304L, 0L, false, 481036337152L, 0, 0 );

    /**
     * Like atmRule, with required port mask 24576 in place of 98304.
     */
    public VisibilityRule uplinkRule = new VisibilityRule( 15L,
            24576L, 0L, false, 4294967296L, 0, 0 );

    /**
     * Mode 2: accepts(DeviceContext) needs read access on the channel and an active monitor. It
     * also stores the read-access result in matchedExtra for checkCapability.
     */
    public VisibilityRule redundantRule = new VisibilityRule( 2 );
    /**
     * Mode 2 as in redundantRule. 34359742464 is 0x800001000, and its 0x1000 bit is the item-limit
     * bit for which checkCapability reads matchedExtra.
     */
    public VisibilityRule moduleRule = new VisibilityRule( 2, 34359742464L );
    // Sub-menu items.

    public MenuItem[] switchingItems = {
        new MenuItem( "Switching", 132 ),
                new MenuItem( "Spanning Tree", 134 ),
                new MenuItem( "Permanent Entries", 135 ),
                new MenuItem( "Link Aggregation", 196 )
    };
    /**
     * Only Uplink Mode carries a rule. MenuItem.isEnabled treats the others (rule null) as always
     * enabled.
     */
    public MenuItem[] portItems = {
        new MenuItem( "General", 194 ),
        new MenuItem( "Mode", 195 ),
        new MenuItem( "Spanning Tree", 201 ),
        new MenuItem( "Mirroring", 198 ),
        new MenuItem( "Uplink Mode", 449, uplinkRule )};

    /**
     * Same ids as the first three portItems entries. execute maps each id to one panel wherever
     * the entry appears.
     */
    public MenuItem[] portSetupItems = {
            new MenuItem( "General", 194 ),
            new MenuItem( "Mode", 195 ),
            new MenuItem( "Spanning Tree", 201 )
    };

    /**
     * Ids 340 to 346 step by two.
     */
    public MenuItem[] webCacheItems = {
        new MenuItem( "TCP Capture", 340 ),
        new MenuItem( "Switch Ports", 342 ),
        new MenuItem( "Forwarding", 344 ),
        new MenuItem( "Monitor", 346 )
    };

    /**
     * Here 449 carries no rule, so unlike in portItems it is always enabled in this topic.
     */
    public MenuItem[] atmUplinkItems = {
        new MenuItem( "Uplink Mode", 449 ),
        new MenuItem( "Port Mode", 450 ),
        new MenuItem( "LANE", 453 )
    };
    
    /**
     * Reached from the Monitor group under atmRule. Ids 445 and 446 reappear in portDetailsItems.
     */
    public MenuItem[] atmItems = {
        new MenuItem( "ATM Uplink", 445 ),
        new MenuItem( "UNI Info", 448 ),
        new MenuItem( "ELAN Table", 451 ),
        new MenuItem( "Statistics", 446 )
    };
    
    
    /**
     * Shares ids 194, 449, 450 and 453 with other arrays. Only the rule on the parent topic
     * decides where these appear.
     */
    public MenuItem[] portConfigItems = {
        new MenuItem( "General", 194 ),
        new MenuItem( "Uplink Mode", 449 ),
        new MenuItem( "Port Mode", 450 ),
        new MenuItem( "LANE", 453 )
    };
    public MenuItem[] portDetailsItems = {
        new MenuItem( "ATM Uplink", 445 ),
        new MenuItem( "Statistics", 446 )
    };
        
    
    /**
     * Same ids as txRxItems but a separate array, so editing one leaves the other unchanged.
     */
    public MenuItem[] portActivityItems = {
        new MenuItem( "Tx Packets", 313 ),
        new MenuItem( "Rx Packets", 314 )
    };
    
    public MenuItem[] elanItems = {
        new MenuItem( "UNI Info", 448 ),
        new MenuItem( "ELAN table", 451 )
    };    
    
    
    /**
     * Id 202 is also used by "Module Configuration"; both open RedundantMatrixPanel.
     */
    public MenuItem[] redundantItems = {
        new MenuItem( "Redudnant Matrix", 202 )
    };

     // Root menu items.

    public MenuCommand[] deviceMenu = {
        new TopicMenuItem( "Device", "bluebullet.gif",
                           100, switchingItems, defaultRule ),
        new TopicMenuItem( "Port", "bluebullet.gif",
                           100, portItems, defaultRule ),
        new ActionMenuItem( "VLAN/Routing", "bluebullet.gif",
           156, defaultRule ),
        new ActionMenuItem( "IP Filtering", "bluebullet.gif",
                           347, ipRule ),

        new TopicMenuItem( "WebCache", "bluebullet.gif",
			     100, webCacheItems, secondaryRule ),

        new TopicMenuItem( "ATM", "bluebullet.gif",
			     454, atmUplinkItems, atmRule ),

        new ActionMenuItem( "Redundant Matrix", "bluebullet.gif",
                           202, redundantRule ),

	new TopicMenuItem( "Port Configuration", 100, portSetupItems, platformRule ),

	new ActionMenuItem( "Port Configuration", null,
                           194, featureRule ),
	new ActionMenuItem( "Module Configuration", null,
			   202, moduleRule ),

	new TopicMenuItem( "Port Configuration", 100, portConfigItems, portRule ),
        
        new MenuCommand( "-", portRule ),
        new TopicMenuItem( "Port Details", 100, portDetailsItems, portRule ),
	new TopicMenuItem( "Port Activity", 100, portActivityItems, portRule ),
        new TopicMenuItem( "ELAN Port Monitoring", 100, elanItems, portRule )
    };

    /**
     * Opened through "Device Activity" (dialog 226), which execute turns into an AlternativePanel
     * over these items.
     */
    public MenuItem[] totalPacketItems = {
        new MenuItem( "Total Packets", 228 ),
        new MenuItem( "Tx Packets", 229 ),
        new MenuItem( "Rx Packets", 230 ),
        new MenuItem( "Errors", 231 )
    };
    /**
     * Opened through dialog 232, another AlternativePanel id.
     */
    public MenuItem[] spanningTreeItems = {
        new MenuItem( "General", 233 ),
        new MenuItem( "Advanced", 234 )
    };
    /**
     * Contents of the Device popup. PopupMenuItem.populate lists an entry only if it is enabled
     * and its isAvailable(null) is false.
     */
    public MenuCommand[] homeMenu = {
        new ActionMenuItem( "Home", "bluebullet.gif",
                           221, deviceRule ),
        new ActionMenuItem( "IntraStack Traffic", "bluebullet.gif",
                           222, intraStackRule ),
        new TopicMenuItem( "Spanning Tree", "bluebullet.gif",
             232, spanningTreeItems, defaultRule ),
        new ActionMenuItem( "Access Overview", "bluebullet.gif",
                           237, defaultRule ),
        new TopicMenuItem( "Device Activity", "bluebullet.gif",
                           226, totalPacketItems, defaultRule ),
        new ActionMenuItem( "Port Overview", "bluebullet.gif",
                           320, defaultRule )
    };
    /**
     * Shared by portMenu and by "Port Details" in portMonitoringItems.
     */
    public MenuItem[] portStatusItems = {
        new MenuItem( "Status", 311 ),
        new MenuItem( "Performance", 308 ),
        new MenuItem( "Faults", 309 ),
        new MenuItem( "Distribution", 310 )
    };
    public MenuItem[] txRxItems = {
        new MenuItem( "Tx Packets", 313 ),
        new MenuItem( "Rx Packets", 314 )
    };
    public MenuItem[] portVlanItems = {
        new MenuItem( "Port VLANs", 316 ),
        new MenuItem( "Port MAC Table", 317 )
    };

    /**
     * Entries with children: activating one opens dialog 100 with these children. children[0] is
     * the default, since no default child is passed.
     */
    public MenuItem[] portMonitoringItems = {
	new MenuItem( "Port Details", 100,
		 portStatusItems, platformRule ),
	new MenuItem( "Port Activity ", 100,
		 txRxItems, platformRule ),
	new MenuItem( "Port VLANs", 100,
		      portVlanItems, platformRule )
    };
    /**
     * The first three entries pass no rule. The last two use platformRule, whose accepts(null) is
     * true.
     */
    public MenuCommand[] portMenu = {
        new TopicMenuItem( "Port Details", "bluebullet.gif",
                           307, portStatusItems ),
        new TopicMenuItem( "Port Activity", "bluebullet.gif",
                           312, txRxItems ),
        new TopicMenuItem( "Port VLANs", "bluebullet.gif",
                           315, portVlanItems ),
	new MenuCommand( "-", platformRule ),
	new TopicMenuItem( "Port Monitoring", portMonitoringItems, platformRule )
    };
    /**
     * Only Server Information carries a rule; adminRule is dynamic and depends on access type and
     * unit count.
     */
    public MenuItem[] statusItems = {
        new MenuItem( "Domain Information", 380 ),
        new MenuItem( "Configuration Information", 381 ),
        new MenuItem( "Server Information", 382, adminRule )
    };
    /**
     * Monitoring and Status pass no rule.
     */
    public MenuCommand[] vlanMenu = {
        new ActionMenuItem( "Monitoring", "bluebullet.gif",
                           374 ),
        new TopicMenuItem( "Status", "bluebullet.gif",
                           379, statusItems ),
        new ActionMenuItem( "Switch VLAN Links", "bluebullet.gif",
                           383, hiddenRule )
    };
    public MenuItem[] ipCounterItems = {
        new MenuItem( "Parameters", 243 ),
        new MenuItem( "IP", 244 ),
        new MenuItem( "ICMP", 245 ),
        new MenuItem( "UDP", 246 ),
        new MenuItem( "TCP", 247 ),
        new MenuItem( "RIP", 248 ),
        new MenuItem( "BOOTP", 249 )
    };
    public MenuItem[] ipMulticastItems = {
        new MenuItem( "Networks", 251 ),
        new MenuItem( "Multicast Forwarding", 252 ),
        new MenuItem( "IGMP", 253 )
    };

    /**
     * Every entry uses ipRule, the same rule that gates the IP popup in monitorMenu.
     */
    public MenuCommand[] ipMenu = {
        new ActionMenuItem( "Links", "bluebullet.gif",
                           239, ipRule ),
        new ActionMenuItem( "Networks", "bluebullet.gif",
                           240, ipRule ),
        new TopicMenuItem( "Counters", "bluebullet.gif",
                           242, ipCounterItems, ipRule ),
        new ActionMenuItem( "RSVP Table", "bluebullet.gif",
                           241, ipRule ),
        new TopicMenuItem( "IP Multicast", "bluebullet.gif",
                           250, ipMulticastItems, ipRule )
    };
    /**
     * No entry carries a rule of its own.
     */
    public MenuCommand[] ipxMenu = {
        new ActionMenuItem( "Links", "bluebullet.gif",
                           255 ),
        new ActionMenuItem( "Networks", "bluebullet.gif",
                           256 ),
        new ActionMenuItem( "Services", "bluebullet.gif",
                           257 ),
        new ActionMenuItem( "Counters", "bluebullet.gif",
                           258 )
    };
    public MenuItem[] logItems = {
        new MenuItem( "System Log", 405 ),
        new MenuItem( "Error Log", 404 )
    };

    /**
     * Each popup nests one of the menus declared above.
     */
    public MenuCommand[] monitorMenu = {
        new PopupMenuItem( "Device", "bluebullet.gif", homeMenu, deviceRule ),
        new PopupMenuItem( "Port", "bluebullet.gif", portMenu, defaultRule ),
        new PopupMenuItem( "VLAN", "bluebullet.gif", vlanMenu, defaultRule ),
        new PopupMenuItem( "IP", "bluebullet.gif", ipMenu, ipRule ),
        new PopupMenuItem( "IPX", "bluebullet.gif", ipxMenu, ipRule ),
        new ActionMenuItem( "Hardware", "bluebullet.gif",
                           225, defaultRule ),
        new ActionMenuItem( "Diagnostics", "bluebullet.gif",
                           500, defaultRule ),
        new TopicMenuItem( "Logs", "bluebullet.gif",
                           403, logItems, defaultRule ),
        new TopicMenuItem( "ATM", "bluebullet.gif",
			     456, atmItems, atmRule )
    };



    /**
     * All entries need only an active monitor (defaultRule).
     */
    public MenuCommand[] updateItems = {
        new ActionMenuItem( "Configuration", "bluebullet.gif",
                           475, defaultRule ),
        new ActionMenuItem( "Firmware", "bluebullet.gif",
                           479, defaultRule ),
        new ActionMenuItem( "Reboot", "bluebullet.gif",
                           478, defaultRule )
    };
    public MenuCommand[] settingsMenu = {
        new ActionMenuItem( "System", "bluebullet.gif",
                           101, defaultRule ),
        new ActionMenuItem( "IP   ", "bluebullet.gif",
                           102, defaultRule ),
        new ActionMenuItem( "Date/Time", "bluebullet.gif",
                           105, defaultRule ),
        new ActionMenuItem( "Authentication", "bluebullet.gif",
                           109, defaultRule ),


        new ActionMenuItem( "Traps", "bluebullet.gif",
                           107, defaultRule ),
        new ActionMenuItem( "Local Management", "bluebullet.gif",
                           112, defaultRule ),
        new ActionMenuItem( "TFTP Password", "bluebullet.gif",
                           111, defaultRule )

    };
    public MenuItem[] systemItems = {
        new MenuItem( "System", 224 )
    };

    /**
     * Login (id 1) carries no rule. The other two need intraStackRule, that is, more than one
     * unit.
     */
    public MenuCommand[] toolsMenu = {
        new ActionMenuItem( "Synchronization Manager", "bluebullet.gif", 521, intraStackRule ),
        new ActionMenuItem( "Switch Order", "bluebullet.gif", 540, intraStackRule ),
        new ActionMenuItem( "Login", "bluebullet.gif", 1 )
    };

    /**
     * About uses dialog id 4, which execute maps to AboutPanel.
     */
    public MenuCommand[] helpMenu = {
        new PressAction( "Help Index", "bluebullet.gif", "index" ),
        new ReleaseAction( "Acme on the Web", "bluebullet.gif", "http://www.acme.example" ),
        new ReleaseAction( "Product Home Page", "bluebullet.gif", "http://www.acme.example/network/products/express_switches.htm" ),
        new ActionMenuItem( "About", "bluebullet.gif",
                           4 )
    };



    // Top-level menu:
    // "title" is the item's label,
    // "items" are the sub-menu items,

    public MenuGroup[] rootMenuItems = {
        new MenuGroup( "System Settings", settingsMenu, defaultRule ),
        new MenuGroup( "Configure", deviceMenu, defaultRule ),
        new MenuGroup( "Monitor", monitorMenu, defaultRule ),
        new MenuGroup( "Update and Reset", updateItems, defaultRule ),
        new MenuGroup( "Tools", toolsMenu, deviceRule ),
        new MenuGroup( "Help", helpMenu, deviceRule )
    };


    /**
     * Returns the field itself, so changes a caller makes to the array show in this menu.
     */
    public MenuGroup[] getItems() {
        return this.rootMenuItems;
    }

  // Creates the panel for a dialog id; unknown ids give null.
  public Object execute( int requestId, AppContext host, Object[] info,
			 MenuItem[] children,
			 MenuItem defChild ) throws StackFailureException {
      // Topic ids (100, 174, 223, 226, 232, 242, 250 and the like) build an AlternativePanel from
      // children and defChild. Every other case ignores both, and only some pass info.
      switch ( requestId ){
      case 1:
	      return new LoginPanel( host );
      // Ids 3 and 221 both open HomePanel.
      case 3:
	      return new HomePanel( host );
      case 4:
	      return new AboutPanel( host );
      // 100 is the dialog id most topic entries use. The panel gets the sub-item array and the
      // chosen default.
      case 100:
	      return new AlternativePanel( host, info, children, defChild );
      case 101:
	      return new SystemDialog( host );
      case 102:
	      return new IpSettingsPanel( host );
      case 105:
	      return new DateTimePanel( host );
      case 107:
	      return new TrapsPanel( host );
      case 109:
	      return new AuthenticationPanel( host );
      case 111:
	      return new TftpPasswordDialog( host );
      case 112:
	      return new LocalManagementDialog( host );
      case 113:
	      return new ManagedView( host );
      case 174:
	      return new AlternativePanel( host, info, children, defChild );
      case 132:
	      return new SwitchingPanel( host );
      case 133:
	      return new AdvancedSwitchingDialog( host );
      case 134:
	      return new SpanningTreePanel( host );
      case 135:
	      return new PermanentEntriesPanel( host );
      case 136:
	      return new PermanentEntryDialog( host, info );
      case 196:
	      return new LinkAggregationPanel( host );
      case 202:
	      return new RedundantMatrixPanel( host );
      case 194:
	      return new PortGeneralDialog( host );
      case 195:
	      return new PortModePanel( host );
      case 198:
	      return new PortMirroringPanel( host );
      case 201:
	      return new PortSpanningTreePanel( host );
      case 449:
	      return new UplinkModePanel( host );
      case 450:
	      return new AtmPortModeDialog( host );
      case 453:
	      return new LanePanel( host );
      case 221:
	      return new HomePanel( host );
      case 222:
	      return new StackTrafficDialog( host );
      case 223:
	      return new AlternativePanel( host, info, children, defChild );
      case 224:
	      return new SystemInfoPage( host );
      case 225:
	      return new HardwareInfoPage( host );
      case 226:
	      return new AlternativePanel( host, info, children, defChild );
      case 228:
	      return new TotalPacketsPanel( host );
      case 229:
	      return new TransmitDeviceActivityPanel( host );
      case 230:
	      return new DeviceMonitorPanel( host );
      case 231:
	      return new DeviceErrorsPanel( host );
      case 232:
	      return new AlternativePanel( host, info, children, defChild );
      case 233:
	      return new SpanningTreeGeneralPanel( host );
      case 234:
	      return new BridgeStpAdvancedDialog( host );
      case 235:
	      return new AlternativePanel( host, info, children, defChild );
      case 237:
	      return new AccessOverviewDialog( host );
      case 238:
	      return new AlternativePanel( host, info, children, defChild );
      case 239:
	      return new IpLinksPanel( host );
      case 240:
	      return new IpNetworkTableDialog( host );
      case 241:
	      return new RsvpTableDialog( host );
      case 242:
	      return new AlternativePanel( host, info, children, defChild );
      case 243:
	      return new IpParametersDialog( host );
      case 244:
	      return new IpCountersDialog( host );
      case 245:
	      return new IcmpCounterPanel( host );
      case 246:
	      return new UdpCounterPanel( host );
      case 247:
	      return new TcpCounterPanel( host );
      case 248:
	      return new RipCounterPanel( host );
      case 249:
	      return new BootpCounterPanel( host );
      case 250:
	      return new AlternativePanel( host, info, children, defChild );
      case 251:
	      return new MulticastNetworksPanel( host );
      case 252:
	      return new MulticastForwardingPanel( host );
      case 253:
	      return new IpMulticastIgmpPanel( host );
      case 254:
	      return new AlternativePanel( host, info, children, defChild );
      case 255:
	      return new IpxLinksPanel( host );
      case 256:
	      return new IpxNetworksPanel( host );
      case 257:
	      return new IpxServicesTable( host );
      case 258:
	      return new IpxCountersPanel( host );
      case 278:
	      return new IpLinkSetupDialog( host, info );
      case 279:
	      return new IpLinkMulticastDialog( host, info );
      case 280:
	      return new ArpTableDialog( host, info );
      case 281:
	      return new IpLinkPacketTrafficDialog( host, info );
      case 282:
	      return new IpLinkErrorsDialog( host, info );
      case 283:
	      return new IpxLinkSetupDialog( host, info );
      case 284:
	      return new IpxLinkTrafficDialog( host, info );
      case 285:
	      return new IpxLinkErrorsDialog( host, info );
      case 286:
	      return new AlternativePanel( host, info, children, defChild );
      case 287:
	      return new AlternativePanel( host, info, children, defChild );
      case 307:
	      return new AlternativePanel( host, info, children, defChild );
      case 308:
	      return new PortPerformanceDialog( host );
      case 309:
	      return new PortFaultsDialog( host );
      case 310:
	      return new PortDistributionDialog( host );
      case 311:
	      return new PortStatusDialog( host, info );
      case 312:
	      return new AlternativePanel( host, info, children, defChild );
      case 313:
	      return new PortActivityTxDialog( host );
      case 314:
	      return new PortActivityRxDialog( host );
      case 315:
	      return new AlternativePanel( host, info, children, defChild );
      case 316:
	      return new PortVlansPanel( host );
      case 317:
	      return new PortMacTablePanel( host );
      case 318:
	      return new PortStationTableDialog( host, info );
      case 319:
	      return new PortVlanTableDialog( host, info );
      case 320:
	      return new PortOverviewPanel( host );
      case 379:
	      return new AlternativePanel( host, info, children, defChild );
      case 403:
	      return new AlternativePanel( host, info, children, defChild );
      case 404:
	      return new ErrorLogDialog( host );
      case 405:
	      return new SystemLogDialog( host );
      case 445:
	      return new AtmUplinkDialog( host );
      case 446:
	      return new AtmStatisticsDialog( host );
      case 447:
	      return new AlternativePanel( host, info, children, defChild );
      case 448:
	      return new UniInfoDialog( host );
      case 451:
	      return new ElanTablePanel( host );
      case 452:
	      return new AtmServersDialog( host, info );
      case 455:
	      return new ArpCacheDialog( host, info );
      case 454:
	      return new AlternativePanel( host, info, children, defChild );
      case 456:
	      return new AlternativePanel( host, info, children, defChild );
      case 458:
	      return new AlternativePanel( host, info, children, defChild );
      case 156:
	      return new VlanRoutingPanel( host );
      case 157:
	      return new VlanWizardPage( host, info );
      case 158:
	      return new VerifyConnectionPage( host, info );
      case 159:
	      return new IpRoutingGeneralDialog( host, info );
      case 160:
	      return new StaticRouteDialog( host, info );
      case 161:
	      return new DvmrpTunnelDialog( host, info );
      case 162:
	      return new VlanIpRoutingDialog( host, info );
      case 163:
	      return new VlanStpDialog( host, info );
      case 164:
	      return new RemoveVlanDialog( host, info );
      case 165:
	      return new VlanMembersDialog( host, info );
      case 348:
	      return new VlanEditRightsDialog( host, info );
      case 340:
	      return new TcpCapturePanel( host );
      case 342:
	      return new WebCacheSwitchPortsPanel( host );
      case 344:
	      return new WebCacheForwardingPanel( host );
      case 346:
	      return new WebCacheMonitor( host );
      case 347:
	      return new IpFilteringPanel( host );
      case 349:
	      return new MemberConnectionsPage( host, info );
      case 374:
	      return new VlanMonitoringPanel( host );
      case 375:
	      return new VlanPortDetailsDialog( host, info );
      case 376:
	      return new VlanStationDetailsDialog( host, info );
      case 380:
	      return new VlanDomainStatusDialog( host );
      case 381:
	      return new VlanConfigStatusDialog( host );
      case 382:
	      return new VlanServerInfoDialog( host );
      case 383:
	      return new VlanLinksDialog( host );
      case 425:
	      return new StatusEditTokenDialog( host, info );
      case 475:
	      return new ConfigurationPanel( host );
      case 478:
	      return new RebootPanel( host );
      case 479:
	      return new FirmwarePanel( host );
      case 521:
	      return new SyncWizard( host );
      case 540:
	      return new SwitchOrderPanel( host );
      case 560:
	      return new SyncDetailsDialog( host, info );
      case 500:
	      return new TablePanel( host );
      case 501:
	      return new ErrorPanel( host, info );
      // Any id without a case, including 0 and negative ids, yields null; callers must handle it.
      default:
	      return null;
      }
  }

}
