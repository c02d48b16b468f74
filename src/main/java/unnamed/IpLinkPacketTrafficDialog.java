/*
 * Builds a polling panel of packet counts for one interface, received and then transmitted, for
 * IP, ICMP, RIP, BOOTP/DHCP and ARP. The constructor takes the interface index, name and detail
 * from params and sets the help key and title. It then fills the inherited series with gauge
 * entries keyed by one shared linkIndex and calls initSeries. It follows the same steps as the
 * error dialog but reads other columns of the same tables.
 */
package unnamed;

public class IpLinkPacketTrafficDialog extends PollPanel {
    
    public IntValue linkIndex;
    public ChannelView linkInfo;
    
    public IpLinkPacketTrafficDialog (AppContext app, Object params[]) throws StackFailureException {
        
        super (app, "itp.dm.dlg.monitoring.iplinkpkttraffic");
        
        // params[1] and params[2] are turned into text with toString, so a null there throws
        // NullPointerException; params[0] must be an Integer.
        String ifcName   = params[1].toString();
        String ifcDetail = params[2].toString();
        
        ((ConfigFields)getSession()).setHelpKey(ifcDetail);
        
        int ifcIndex = ((Integer)params[0]).intValue();
        // Every entry below reads its column at this one index value.
        linkIndex = new IntValue(ifcIndex);
        
        String title  = new StringBuffer("IP Link Packet Traffic - ").append(ifcName).append(" - ").toString();
        
        linkInfo = (ChannelView)app.getDevices();
        // A single-channel device puts the device name after "IP Link Packet Traffic - name - "
        // instead of the interface detail.
        if (linkInfo.countChannels() > 1)
            setTitle(title + ifcDetail);
        else
            setTitle(title + PortUtils.deviceName(linkInfo));
        
        // With a page factory type of 7, ip is "7.6.21." and the ICMP prefix becomes
        // "7.6.21.5.1.1".
        String ip = String.valueOf(app.getPageFactory().getType())+".6.21.";
        String ipInterfacePktStatsPrefix    = ip + "3.1.1";
        String ipInterfaceStatsPrefix       = ip + "4.1.1";
        String icmpInterfaceStatsPrefix     = ip + "5.1.1";
        String ripInterfaceStatsPrefix      = ip + "6.1.1";
        String bootpInterfaceStatsPrefix    = ip + "7.1.1";
        
        // Entries 0 to 8 are receive counters and 9 to 18 transmit counters; the array length must
        // equal the 19 entries set.
        series = new CounterEntry[ 19 ];
        
        // Each OidPath joins a table prefix with a column number, and the label is the text shown
        // for that counter.
        series[0]  = new CounterEntry(new OidPath(ipInterfaceStatsPrefix,  2),  this, "Rx IP total", CounterEntry.typeGauge, linkIndex);
        series[1]  = new CounterEntry(new OidPath(icmpInterfaceStatsPrefix, 2), this, "Rx ICMP total", CounterEntry.typeGauge, linkIndex);
        series[2]  = new CounterEntry(new OidPath(icmpInterfaceStatsPrefix, 4), this, "Rx ICMP echoes", CounterEntry.typeGauge, linkIndex);
        series[3]  = new CounterEntry(new OidPath(icmpInterfaceStatsPrefix, 5), this, "Rx ICMP echo responses", CounterEntry.typeGauge, linkIndex);
        series[4]  = new CounterEntry(new OidPath(ripInterfaceStatsPrefix, 2),  this, "Rx RIP total", CounterEntry.typeGauge, linkIndex);
        series[5]  = new CounterEntry(new OidPath(bootpInterfaceStatsPrefix, 2), this, "Rx BOOTP/DHCP requests",  CounterEntry.typeGauge, linkIndex);
        series[6]  = new CounterEntry(new OidPath(bootpInterfaceStatsPrefix, 3), this, "Rx BOOTP/DHCP responses", CounterEntry.typeGauge, linkIndex);
        series[7]  = new CounterEntry(new OidPath(ipInterfacePktStatsPrefix, 2), this, "Rx ARP requests",  CounterEntry.typeGauge, linkIndex);
        series[8]  = new CounterEntry(new OidPath(ipInterfacePktStatsPrefix, 5), this, "Rx ARP responses", CounterEntry.typeGauge, linkIndex);
        series[9]  = new CounterEntry(new OidPath(ipInterfaceStatsPrefix, 6),  this, "Tx IP forwarded", CounterEntry.typeGauge, linkIndex);
        series[10] = new CounterEntry(new OidPath(ipInterfaceStatsPrefix, 7),  this, "Tx IP generated",  CounterEntry.typeGauge, linkIndex);
        series[11] = new CounterEntry(new OidPath(icmpInterfaceStatsPrefix, 6), this, "Tx ICMP total", CounterEntry.typeGauge, linkIndex);
        series[12] = new CounterEntry(new OidPath(icmpInterfaceStatsPrefix, 7), this, "Tx ICMP echoes", CounterEntry.typeGauge, linkIndex);
        series[13] = new CounterEntry(new OidPath(icmpInterfaceStatsPrefix, 8), this, "Tx ICMP echo responses", CounterEntry.typeGauge, linkIndex);
        series[14] = new CounterEntry(new OidPath(ripInterfaceStatsPrefix, 8), this, "Tx RIP total", CounterEntry.typeGauge, linkIndex);
        series[15] = new CounterEntry(new OidPath(bootpInterfaceStatsPrefix, 6), this, "Tx BOOTP/DHCP requests",  CounterEntry.typeGauge, linkIndex);
        series[16] = new CounterEntry(new OidPath(bootpInterfaceStatsPrefix, 7), this, "Tx BOOTP/DHCP responses", CounterEntry.typeGauge, linkIndex);
        // The ARP transmit rows read column 4 for requests and column 3 for responses, out of
        // numeric order.
        series[17] = new CounterEntry(new OidPath(ipInterfacePktStatsPrefix, 4), this, "Tx ARP requests",  CounterEntry.typeGauge, linkIndex);
        series[18] = new CounterEntry(new OidPath(ipInterfacePktStatsPrefix, 3), this, "Tx ARP responses", CounterEntry.typeGauge, linkIndex);
        
        // Must run after series is fully populated.
        initSeries();
    }
}
