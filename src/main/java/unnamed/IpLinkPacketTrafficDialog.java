package unnamed;

/**
 * Shows per-interface IP, ICMP, RIP, BOOTP/DHCP and ARP packet counters. Every counter is indexed
 * by linkIndex.
 */
public class IpLinkPacketTrafficDialog extends PollPanel {
    
    public IntValue linkIndex;
    public ChannelView linkInfo;
    
    /**
     * params must hold an Integer interface index, a name and a detail string at positions 0, 1
     * and 2. A different type or a null entry throws.
     */
    public IpLinkPacketTrafficDialog (AppContext app, Object params[]) throws StackFailureException {
        
        super (app, "itp.dm.dlg.monitoring.iplinkpkttraffic");
        
        String ifcName   = params[1].toString();
        String ifcDetail = params[2].toString();
        
        ((ConfigFields)configPanel).setHelpKey(ifcDetail);
        
        int ifcIndex = ((Integer)params[0]).intValue();
        linkIndex = new IntValue(ifcIndex);
        
        String title  = new StringBuffer("IP Link Packet Traffic - ").append(ifcName).append(" - ").toString();
        
        linkInfo = (ChannelView)app.getDevices();
        // With several channels the caption names the interface detail. Otherwise it names the
        // device.
        if (linkInfo.channelCount() > 1)
            setCaption(title + ifcDetail);
        else
            setCaption(title + PortUtils.deviceName(linkInfo));
        
        // Each prefix selects one statistics table under the device base OID. The second OidPath
        // argument picks the column.
        String ip = String.valueOf(app.getPageFactory().getBaseOid())+".6.21.";
        String ipInterfacePktStatsPrefix    = ip + "3.1.1";
        String ipInterfaceStatsPrefix       = ip + "4.1.1";
        String icmpInterfaceStatsPrefix     = ip + "5.1.1";
        String ripInterfaceStatsPrefix      = ip + "6.1.1";
        String bootpInterfaceStatsPrefix    = ip + "7.1.1";
        
        // The size must match the nineteen entries below.
        counters = new CounterEntry[ 19 ];
        
        // Receive counters come first, then transmit counters. The ICMP, RIP, BOOTP and ARP
        // columns used here are the ones the errors dialog does not use.
        counters[0]  = new CounterEntry(new OidPath(ipInterfaceStatsPrefix,  2),  this, "Rx IP total", CounterEntry.DEFAULT_MODE, linkIndex);
        counters[1]  = new CounterEntry(new OidPath(icmpInterfaceStatsPrefix, 2), this, "Rx ICMP total", CounterEntry.DEFAULT_MODE, linkIndex);
        counters[2]  = new CounterEntry(new OidPath(icmpInterfaceStatsPrefix, 4), this, "Rx ICMP echoes", CounterEntry.DEFAULT_MODE, linkIndex);
        counters[3]  = new CounterEntry(new OidPath(icmpInterfaceStatsPrefix, 5), this, "Rx ICMP echo responses", CounterEntry.DEFAULT_MODE, linkIndex);
        counters[4]  = new CounterEntry(new OidPath(ripInterfaceStatsPrefix, 2),  this, "Rx RIP total", CounterEntry.DEFAULT_MODE, linkIndex);
        counters[5]  = new CounterEntry(new OidPath(bootpInterfaceStatsPrefix, 2), this, "Rx BOOTP/DHCP requests",  CounterEntry.DEFAULT_MODE, linkIndex);
        counters[6]  = new CounterEntry(new OidPath(bootpInterfaceStatsPrefix, 3), this, "Rx BOOTP/DHCP responses", CounterEntry.DEFAULT_MODE, linkIndex);
        counters[7]  = new CounterEntry(new OidPath(ipInterfacePktStatsPrefix, 2), this, "Rx ARP requests",  CounterEntry.DEFAULT_MODE, linkIndex);
        counters[8]  = new CounterEntry(new OidPath(ipInterfacePktStatsPrefix, 5), this, "Rx ARP responses", CounterEntry.DEFAULT_MODE, linkIndex);
        counters[9]  = new CounterEntry(new OidPath(ipInterfaceStatsPrefix, 6),  this, "Tx IP forwarded", CounterEntry.DEFAULT_MODE, linkIndex);
        counters[10] = new CounterEntry(new OidPath(ipInterfaceStatsPrefix, 7),  this, "Tx IP generated",  CounterEntry.DEFAULT_MODE, linkIndex);
        counters[11] = new CounterEntry(new OidPath(icmpInterfaceStatsPrefix, 6), this, "Tx ICMP total", CounterEntry.DEFAULT_MODE, linkIndex);
        counters[12] = new CounterEntry(new OidPath(icmpInterfaceStatsPrefix, 7), this, "Tx ICMP echoes", CounterEntry.DEFAULT_MODE, linkIndex);
        counters[13] = new CounterEntry(new OidPath(icmpInterfaceStatsPrefix, 8), this, "Tx ICMP echo responses", CounterEntry.DEFAULT_MODE, linkIndex);
        counters[14] = new CounterEntry(new OidPath(ripInterfaceStatsPrefix, 8), this, "Tx RIP total", CounterEntry.DEFAULT_MODE, linkIndex);
        counters[15] = new CounterEntry(new OidPath(bootpInterfaceStatsPrefix, 6), this, "Tx BOOTP/DHCP requests",  CounterEntry.DEFAULT_MODE, linkIndex);
        counters[16] = new CounterEntry(new OidPath(bootpInterfaceStatsPrefix, 7), this, "Tx BOOTP/DHCP responses", CounterEntry.DEFAULT_MODE, linkIndex);
        counters[17] = new CounterEntry(new OidPath(ipInterfacePktStatsPrefix, 4), this, "Tx ARP requests",  CounterEntry.DEFAULT_MODE, linkIndex);
        counters[18] = new CounterEntry(new OidPath(ipInterfacePktStatsPrefix, 3), this, "Tx ARP responses", CounterEntry.DEFAULT_MODE, linkIndex);
        
        // Must run after counters is fully populated.
        initRows();
    }
}
