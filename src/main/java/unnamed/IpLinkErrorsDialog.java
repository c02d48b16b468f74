/*
 * Builds a polling panel of IP, ICMP, RIP, BOOTP and ARP error counters for one interface. The
 * constructor reads the index, name and detail from params and sets the help key and window title.
 * It then fills the inherited series array with gauge entries that all share the single linkIndex
 * value, and only then calls initSeries.
 */
package unnamed;

public class IpLinkErrorsDialog extends PollPanel {
    
    public IntValue linkIndex;
    public ChannelView linkInfo;
    
    public IpLinkErrorsDialog (AppContext app, Object params[]) throws StackFailureException {
        
        super (app, "itp.dm.dlg.monitoring.iplinkerrors");
        
        // params must hold at least three entries, and element 0 must be an Integer or the cast
        // below throws ClassCastException.
        String ifcName   = params[1].toString();
        String ifcDetail = params[2].toString();
        
        ((ConfigFields)getSession()).setHelpKey(ifcDetail);
        
        int ifcIndex = ((Integer)params[0]).intValue();
        // One IntValue is passed to every entry, so all counters are read for the same interface.
        linkIndex = new IntValue(ifcIndex);
        
        String title  = new StringBuffer("IP Link Errors - ").append(ifcName).append(" - ").toString();
        
        linkInfo = (ChannelView)app.getDevices();
        // With more than one channel the title ends in the interface detail; otherwise it ends in
        // the device name, appended after "IP Link Errors - name - ".
        if (linkInfo.countChannels() > 1)
            setTitle(title + ifcDetail);
        else
            setTitle(title + PortUtils.deviceName(linkInfo));
        
        // Each prefix is the page factory type followed by ".6.21." and a table path, so a type of
        // 7 gives "7.6.21.4.1.1" for the IP interface statistics.
        String ip = String.valueOf(app.getPageFactory().getType())+".6.21.";
        String ipInterfacePktStatsPrefix     = ip + "3.1.1";
        String ipInterfaceStatsPrefix        = ip + "4.1.1";
        String icmpInterfaceStatsPrefix      = ip + "5.1.1";
        String ripInterfaceStatsPrefix       = ip + "6.1.1";
        String bootpInterfaceStatsPrefix     = ip + "7.1.1";
        
        // The length must match the entries set below, indexes 0 to 14; each OidPath pairs a
        // prefix with a column number.
        series = new CounterEntry[ 15 ];
        
        series[0]  = new CounterEntry(new OidPath(ipInterfaceStatsPrefix,  3), this, "Rx IP header errors",  CounterEntry.typeGauge, linkIndex);
        series[1]  = new CounterEntry(new OidPath(ipInterfaceStatsPrefix,  4), this, "Rx IP address errors", CounterEntry.typeGauge, linkIndex);
        series[2]  = new CounterEntry(new OidPath(ipInterfaceStatsPrefix,  5), this, "Rx IP discards",        CounterEntry.typeGauge, linkIndex);
        series[3]  = new CounterEntry(new OidPath(ipInterfaceStatsPrefix,  8), this, "Tx IP discards",        CounterEntry.typeGauge, linkIndex);
        series[4]  = new CounterEntry(new OidPath(icmpInterfaceStatsPrefix, 3), this, "Rx ICMP Errors",      CounterEntry.typeGauge, linkIndex);
        series[5]  = new CounterEntry(new OidPath(ripInterfaceStatsPrefix, 3),  this, "Rx RIP header errors",         CounterEntry.typeGauge, linkIndex);
        series[6]  = new CounterEntry(new OidPath(ripInterfaceStatsPrefix, 4),  this, "Rx RIP bad source address",     CounterEntry.typeGauge, linkIndex);
        series[7]  = new CounterEntry(new OidPath(ripInterfaceStatsPrefix, 5),  this, "Rx RIP bad version",            CounterEntry.typeGauge, linkIndex);
        series[8]  = new CounterEntry(new OidPath(ripInterfaceStatsPrefix, 6),  this, "Rx RIP authent. fails",         CounterEntry.typeGauge, linkIndex);
        series[9]  = new CounterEntry(new OidPath(ripInterfaceStatsPrefix, 7),  this, "Rx RIP unknown commands",       CounterEntry.typeGauge, linkIndex);
        series[10] = new CounterEntry(new OidPath(ripInterfaceStatsPrefix, 9),  this, "Tx RIP discards",               CounterEntry.typeGauge, linkIndex);
        series[11] = new CounterEntry(new OidPath(bootpInterfaceStatsPrefix, 4), this, "Rx BOOTP errors",   CounterEntry.typeGauge, linkIndex);
        series[12] = new CounterEntry(new OidPath(bootpInterfaceStatsPrefix, 5), this, "Rx BOOTP discards", CounterEntry.typeGauge, linkIndex);
        series[13] = new CounterEntry(new OidPath(bootpInterfaceStatsPrefix, 8), this, "Tx BOOTP discards", CounterEntry.typeGauge, linkIndex);
        series[14] = new CounterEntry(new OidPath(ipInterfacePktStatsPrefix, 6), this, "Rx ARP header errors", CounterEntry.typeGauge, linkIndex);
        
        // Must run after series is fully populated.
        initSeries();
    }
}
