package unnamed;

import java.awt.Button;
import java.awt.Component;
import java.awt.Frame;
import java.awt.Label;
import java.awt.List;
import java.awt.Panel;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Vector;

/**
 * Configure > VLAN/Routing (id 156): the VLANs of the device with their members, its static
 * routes and DVMRP tunnels. The page holds the VLAN and routing state that its sub-dialogs read
 * and change (the static members below). Changes need the device's VLAN edit rights, which the
 * page asks for through a VlanEditor before it opens an editing sub-dialog; a VLAN change is
 * then confirmed by the connection check.
 * Sub-dialogs, by id: 157 Add VLAN wizard, 158 Verify Connection, 159 IP Routing General,
 * 160 static route, 161 DVMRP tunnel, 162 Stack IP Addresses, 163 STP/VLAN, 164 Remove VLAN,
 * 165 the chosen VLAN's members. The device's policies are held in policies; vlanPolicies holds
 * only the policies of the VLAN that the wizard adds.
 */
public class VlanRoutingPanel extends BasePage implements EventHandler {
    public static boolean extendedMode, extendedVlans, writing, readOnly, changed;
    public static int vlanMode, newVlanId, currentVlanId, routeLinkMode, deviceFlags, stpMode, capabilities;
    public static int systemId, portIndex;
    public static String deviceLabel = "";
    public static Vector ipInterfaces = new Vector(), routeLinks = new Vector(), vlanChanges = new Vector(),
        staticRoutes = new Vector(), vlanPolicies = new Vector(), policies = new Vector(), vlanCandidates = new Vector(),
        vlanMembers = new Vector(), pendingPolicies = new Vector(), ipxLinks = new Vector(),
        tunnels = new Vector();

    public final String base = context.getPageFactory().getType();
    public VlanEditor editor;
    public boolean rightsHeld;
    public Object[] pending;
    public List vlanList = new List(8), routeList = new List(4), tunnelList = new List(3);
    public Button addVlanButton = new Button("Add VLAN..."), stackIpButton = new Button("Stack IP Addresses..."),
        stpButton = new Button("STP/VLAN..."), generalButton = new Button("IP Routing General..."),
        addRouteButton = new Button("Add..."), editRouteButton = new Button("Edit..."),
        removeRouteButton = new Button("Remove"), addTunnelButton = new Button("Add..."),
        editTunnelButton = new Button("Edit..."), removeVlanButton = new Button("Remove VLAN..."),
        membersButton = new Button("Members...");

    public VlanRoutingPanel(AppContext context) throws StackFailureException {
        super(context, "itp.dm.dlg.vlan.vlanrouting");
        editor = new VlanEditor(this, getSession());
        deviceLabel = ((ChannelView) context.getDevices()).getAddress();
        setTitle("VLAN/Routing");
        setLayout(new AbsoluteLayout());
        add(new Label("VLANs:"), new Bounds(12, 6, -1, -1));
        add(vlanList, new Bounds(12, 26, 385, 120));
        add(new Label("Static routes:"), new Bounds(12, 150, -1, -1));
        add(routeList, new Bounds(12, 170, 385, 70));
        add(new Label("DVMRP tunnels:"), new Bounds(12, 244, -1, -1));
        add(tunnelList, new Bounds(12, 264, 385, 56));
        Button[] right = {addVlanButton, removeVlanButton, membersButton, stackIpButton, stpButton, generalButton};
        for (int i = 0; i < right.length; i++) {
            add(right[i], new Bounds(405, 6 + 27 * i, 150, -1));
        }
        add(addRouteButton, new Bounds(405, 170, 70, -1));
        add(editRouteButton, new Bounds(480, 170, 70, -1));
        add(removeRouteButton, new Bounds(405, 200, 70, -1));
        add(addTunnelButton, new Bounds(405, 264, 70, -1));
        add(editTunnelButton, new Bounds(480, 264, 70, -1));
        ActionListener buttons = new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                pressed(e.getSource());
            }
        };
        Button[] all = {addVlanButton, stackIpButton, stpButton, generalButton, addRouteButton, editRouteButton,
            removeRouteButton, addTunnelButton, editTunnelButton, removeVlanButton, membersButton};
        for (int i = 0; i < all.length; i++) {
            all[i].addActionListener(buttons);
        }
    }

    /**
     * A button of the page: the sub-dialog it stands for is opened with the info that it reads,
     * once the edit rights are held.
     */
    public void pressed(Object source) {
        int route = routeList.getSelectedIndex(), tunnel = tunnelList.getSelectedIndex();
        if (source == addVlanButton) {
            edit(157, new Object[] {this});
        } else if (source == generalButton) {
            edit(159, new Object[] {this});
        } else if (source == addRouteButton) {
            edit(160, new Object[] {this, this, Boolean.FALSE, null});
        } else if (source == editRouteButton && route >= 0) {
            edit(160, new Object[] {this, this, Boolean.TRUE, staticRoutes.elementAt(route)});
        } else if (source == removeRouteButton && route >= 0) {
            edit(0, new Object[] {staticRoutes.elementAt(route)});
        } else if (source == addTunnelButton) {
            edit(161, new Object[] {this, this, Boolean.FALSE, tunnels, null});
        } else if (source == editTunnelButton && tunnel >= 0) {
            edit(161, new Object[] {this, this, Boolean.TRUE, tunnels, tunnels.elementAt(tunnel)});
        } else if (source == stackIpButton) {
            int vlan = vlanList.getSelectedIndex() < 0 ? 0 : vlanList.getSelectedIndex();
            int id = vlanChanges.isEmpty() ? 1 : ((VlanChange) vlanChanges.elementAt(vlan)).getId();
            IpAddress zero = new IpAddress(new byte[4]);
            edit(162, new Object[] {this, this, new Integer(id), new Integer(1), zero, zero});
        } else if (source == stpButton) {
            edit(163, new Object[] {this, this});
        } else if ((source == removeVlanButton || source == membersButton) && vlanList.getSelectedIndex() >= 0) {
            edit(source == removeVlanButton ? 164 : 165, new Object[] {this, vlanChanges.elementAt(vlanList.getSelectedIndex())});
        }
    }

    /**
     * Opens sub-dialog id (0: removes the static route in args[0]) when the page holds the edit
     * rights, else asks the device for them first; a refusal opens 348 or 425, which answer
     * through handleEvent.
     */
    public void edit(int id, Object[] args) {
        pending = new Object[] {new Integer(id), args};
        if (!rightsHeld) {
            if (editor.runOperation() != 2) {
                return;
            }
            rightsHeld = true;
        }
        pending = null;
        if (id == 0) {
            RouteEntry route = (RouteEntry) args[0];
            if (SwitchVlanUtils.writeInterfaceConfig(this, context, getSession(), route)) {
                staticRoutes.removeElement(route);
                reloadAfter(1500);
            }
        } else {
            openDialog(id, args);
        }
    }

    /**
     * The answer of dialog 348 or 425: 5 tries again for the waiting sub-dialog, 0 gives up.
     */
    public boolean handleEvent(Object[] params) {
        Object[] waiting = pending;
        pending = null;
        if (waiting != null && ((Integer) params[0]).intValue() == 5) {
            edit(((Integer) waiting[0]).intValue(), (Object[]) waiting[1]);
        }
        return true;
    }

    /**
     * A sub-dialog is shown in a window of its own beside this page, which stays open; a dialog
     * without buttons of its own gets OK, Apply, Refresh and Cancel there.
     */
    public void openDialog(int id, Object[] args) {
        Object page;
        try {
            page = ((DeviceContext) context).getStore().execute(id, context, args, null, null);
        } catch (SnmpBaseException e) {
            showError(e.getMessage());
            return;
        }
        if (page instanceof BaseDialog) {
            showDialog((BaseDialog) page);
        }
    }

    public Frame showDialog(final BaseDialog page) {
        final Frame window = new Frame(page.getTitle() == null ? "" : page.getTitle());
        window.add(page, "Center");
        if (!(page instanceof WizardBase) && !(page instanceof VlanEditRightsDialog)) {
            Panel bar = new Panel();
            final String[] labels = {"OK", "Apply", "Refresh", "Cancel"};
            for (int i = 0; i < labels.length; i++) {
                Button b = new Button(labels[i]);
                bar.add(b);
                b.addActionListener(new ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                        String label = e.getActionCommand();
                        try {
                            if (label.equals("Refresh")) {
                                page.refresh();
                            } else if (!label.equals("Cancel")) {
                                page.apply();
                            }
                        } catch (SnmpException ex) {
                            page.showError(ex.getMessage());
                            return;
                        }
                        if (label.equals("OK") || label.equals("Cancel")) {
                            page.close();
                        }
                    }
                });
            }
            window.add(bar, "South");
        }
        window.addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                page.close();
                window.dispose();
            }
        });
        window.pack();
        window.setSize(Math.max(window.getWidth(), 600), Math.max(window.getHeight(), 380));
        // Beside this page's own window, so that the page, the toolbar and the view stay in sight.
        Component own = this;
        while (own != null && !(own instanceof Window)) {
            own = own.getParent();
        }
        if (own != null) {
            window.setLocation(own.getX() + own.getWidth(), own.getY());
        }
        window.setVisible(true);
        page.activate();
        page.showPage();
        if (page instanceof WizardBase && page.getTitle() == null) {
            // A wizard is named by the heading of the step it opens on.
            window.setTitle(((WizardBase) page).heading.getText());
        }
        try {
            page.refresh();
        } catch (SnmpException e) {
            page.showError(e.getMessage());
        }
        return window;
    }

    /**
     * Reads the VLAN and routing state from the device and lists it. After a VLAN change the
     * connection check runs first.
     */
    public void refresh() throws SnmpException {
        if (closed) {
            return;
        }
        if (writing) {
            writing = false;
            openDialog(158, new Object[] {((ChannelView) context.getDevices()).getAddress()});
        }
        String vlan = base + ".6.11.1";
        readFlags();
        vlanChanges.removeAllElements();
        Vector rows = walk(vlan + ".9.1.3", new ByteArrayValue());
        for (int i = 0; i < rows.size(); i++) {
            Object[] row = (Object[]) rows.elementAt(i);
            vlanChanges.addElement(new VlanChange(index(row)[0], new String((byte[]) row[1])));
        }
        vlanMembers.removeAllElements();
        Vector units = walk(base + ".6.10.8.2.1.7", new ByteArrayValue());
        for (int i = 0; i < units.size(); i++) {
            Object[] row = (Object[]) units.elementAt(i);
            vlanMembers.addElement(new FdbEntry(index(row)[1], new MacAddress((byte[]) row[1]), 0));
        }
        policies.removeAllElements();
        int[] kinds = {1, 2, 4, 8, 16, 16};
        String[] tables = {".10.1.3", ".11.1.3", ".12.1.3", ".13.1.4", ".14.1.3", ".24.1.4"};
        for (int t = 0; t < tables.length; t++) {
            rows = walk(vlan + tables[t], new ByteArrayValue());
            for (int i = 0; i < rows.size(); i++) {
                int[] x = index((Object[]) rows.elementAt(i));
                policies.addElement(policy(kinds[t], x, (byte[]) ((Object[]) rows.elementAt(i))[1], t == 5));
            }
        }
        routeLinks.removeAllElements();
        rows = walk(base + ".6.12.1.1.1.4", new ByteArrayValue());
        for (int i = 0; i < rows.size(); i++) {
            byte[] b = (byte[]) ((Object[]) rows.elementAt(i))[1];
            routeLinks.addElement(new RouteLink(index((Object[]) rows.elementAt(i))[0],
                (b[1] & 255) * 256 + (b[2] & 255), b[0]));
        }
        extendedMode = routeLinks.size() > 0;
        readInterfaces();
        readRoutes();
        ipxLinks.removeAllElements();
        rows = walk(base + ".6.22.2.1.1.25", new ByteArrayValue());
        for (int i = 0; i < rows.size(); i++) {
            byte[] b = (byte[]) ((Object[]) rows.elementAt(i))[1];
            ipxLinks.addElement(new IpxInterface(index((Object[]) rows.elementAt(i))[0], b[2], new byte[4], 0, 0, 0, 0,
                (b[0] & 255) * 256 + (b[1] & 255)));
        }
        show();
    }

    /**
     * What the device offers, from the objects it answers: RSVP (8), DVMRP (0x10), TOS priority
     * (4096), multiple spanning trees (capability 64, mode stpMode); port policies by switch
     * (extended VLANs) in the stack modes. Routing (extended mode) where it has layer-3 links.
     */
    public void readFlags() throws SnmpException {
        deviceFlags = (answers(".6.33.1.2") >= 0 ? 8 : 0) | (walk(base + ".6.32.1.2.1.2", new LongValue()).size() > 0 ? 0x10 : 0)
            | (answers(".6.21.1.5") >= 0 ? 4096 : 0);
        stpMode = answers(".6.11.1.25");
        capabilities = stpMode >= 0 ? 64 : 0;
        int mode = vlanMode = answers(".6.11.1.4");
        extendedVlans = mode == 3 || mode == 4;
    }

    public int answers(String oid) {
        LongValue value = new LongValue();
        try {
            getSession().get(new Variable[] {new Variable(new OidPath(base + oid), 2, null, value, NullBinding.getInstance())});
            return (int) value.getValue();
        } catch (SnmpException e) {
            return -1;
        }
    }

    public void readInterfaces() throws SnmpException {
        String table = base + ".6.21.1.1.1";
        ipInterfaces.removeAllElements();
        tunnels.removeAllElements();
        Vector[] pairs = new Vector[4];
        for (int c = 0; c < 4; c++) {
            pairs[c] = walk(table + "." + (c + 2), new ByteArrayValue());
        }
        for (int i = 0; i < pairs[0].size(); i++) {
            int id = index((Object[]) pairs[0].elementAt(i))[0];
            IpInterface in = id >= 340 && id <= 344 ? new HostEntry(id) : new IpInterface(id);
            IpAddress[] a = new IpAddress[8];
            for (int c = 0; c < 4; c++) {
                byte[] b = i < pairs[c].size() ? (byte[]) ((Object[]) pairs[c].elementAt(i))[1] : new byte[8];
                a[c] = new IpAddress(new byte[] {b[0], b[1], b[2], b[3]});
                a[c + 4] = new IpAddress(new byte[] {b[4], b[5], b[6], b[7]});
            }
            in.setAuthKey(a[0]);
            in.setPrivKey(a[1]);
            in.setEngineId(a[2]);
            in.setContextName(a[3]);
            in.setUserName(a[4]);
            in.setLocalAddress(a[5]);
            in.setRemoteAddress(a[6]);
            in.setSalt(a[7]);
            ipInterfaces.addElement(in);
            if (in instanceof HostEntry) {
                readTunnel((HostEntry) in);
            }
        }
    }

    /**
     * A DVMRP tunnel: name, TTL, local and remote address, mode and metric.
     */
    public void readTunnel(HostEntry tunnel) throws SnmpException {
        int[] at = {tunnel.getVersion()};
        StringValue name = new StringValue();
        LongValue ttl = new LongValue(), mode = new LongValue(), metric = new LongValue();
        ValueHolder local = new ValueHolder(), remote = new ValueHolder();
        String t = base + ".6.21.1.1.1", d = base + ".6.32.1.2.1";
        getSession().get(new Variable[] {
            new Variable(new OidPath(t, 23), 2, null, name, new IntArrayValue(at)),
            new Variable(new OidPath(t, 22), 2, null, ttl, new IntArrayValue(at)),
            new Variable(new OidPath(t, 24), 2, null, local, new IntArrayValue(at)),
            new Variable(new OidPath(t, 25), 2, null, remote, new IntArrayValue(at)),
            new Variable(new OidPath(d, 2), 2, null, mode, new IntArrayValue(at)),
            new Variable(new OidPath(d, 5), 2, null, metric, new IntArrayValue(at))});
        tunnel.label = name.getText();
        tunnel.port = (int) ttl.getValue();
        tunnel.address = local.getValue();
        tunnel.netmask = remote.getValue();
        tunnel.retries = (int) mode.getValue();
        tunnel.version2 = (int) metric.getValue();
        tunnels.addElement(tunnel);
    }

    public void readRoutes() throws SnmpException {
        String table = base + ".6.21.1.4.1";
        staticRoutes.removeAllElements();
        IntArrayValue at = new IntArrayValue();
        LongValue link = new LongValue(), metric = new LongValue();
        ValueHolder mask = new ValueHolder(), hop = new ValueHolder();
        Variable[] row = {new Variable(new OidPath(table, 1), 2, null, link, at),
            new Variable(new OidPath(table, 3), 2, null, mask, at),
            new Variable(new OidPath(table, 4), 2, null, hop, at),
            new Variable(new OidPath(table, 5), 2, null, metric, at)};
        while (getSession().getNext(row) == row.length) {
            int[] x = at.getValues();
            IpAddress net = new IpAddress(new int[] {x[4], x[5], x[6], x[7]});
            staticRoutes.addElement(new RouteEntry((int) link.getValue(), net, mask.getValue(), hop.getValue(),
                (int) metric.getValue()));
        }
    }

    /**
     * The rows of one column: {instance suffix, value} (bytes, or a Long).
     */
    public Vector walk(String column, Property value) throws SnmpException {
        Vector rows = new Vector();
        IntArrayValue at = new IntArrayValue();
        Variable[] v = {new Variable(new OidPath(column), 2, null, value, at)};
        while (getSession().getNext(v) == 1) {
            Object got = value instanceof ByteArrayValue ? (Object) ((ByteArrayValue) value).getData()
                : (Object) new Long(((LongValue) value).getValue());
            rows.addElement(new Object[] {at.getValues().clone(), got});
        }
        return rows;
    }

    public static int[] index(Object[] row) {
        return (int[]) row[0];
    }

    /**
     * A policy row of the given kind from its instance suffix (VLAN id first).
     */
    public VlanPolicy policy(int kind, int[] x, byte[] value, boolean bySwitch) {
        if (kind == 1 || kind == 2 || bySwitch) {
            byte[] mac = new byte[6];
            for (int i = 0; i < 6; i++) {
                mac[i] = (byte) x[i + 1];
            }
            if (!bySwitch) {
                return new VlanPolicy(kind, x[0], new MacAddress(mac));
            }
            int unit = 0;
            for (int i = 0; i < vlanMembers.size(); i++) {
                if (((FdbEntry) vlanMembers.elementAt(i)).getMac().isEqualTo(new MacAddress(mac))) {
                    unit = ((FdbEntry) vlanMembers.elementAt(i)).getPort();
                }
            }
            return new VlanPolicy(16, x[0], x[7], unit);
        }
        if (kind == 16) {
            return new VlanPolicy(16, x[0], x[1], 0);
        }
        IpAddress ip = new IpAddress(new int[] {x[1], x[2], x[3], x[4]});
        return kind == 4 ? new VlanPolicy(4, x[0], ip) : new VlanPolicy(8, x[0], ip, new IpAddress(value));
    }

    /**
     * Lists the VLANs with their members, the static routes and the tunnels.
     */
    public void show() {
        vlanList.removeAll();
        for (int i = 0; i < vlanChanges.size(); i++) {
            VlanChange v = (VlanChange) vlanChanges.elementAt(i);
            StringBuffer members = new StringBuffer();
            for (int j = 0; j < policies.size(); j++) {
                VlanPolicy p = (VlanPolicy) policies.elementAt(j);
                if (p.getIndex() == v.getId()) {
                    members.append(members.length() > 0 ? ", " : "").append(member(p));
                }
            }
            vlanList.add(v.getId() + "  " + v.getName() + "  " + members);
        }
        routeList.removeAll();
        for (int i = 0; i < staticRoutes.size(); i++) {
            RouteEntry r = (RouteEntry) staticRoutes.elementAt(i);
            routeList.add(r.getDestination().toPlainString() + "/" + r.getMask().toPlainString() + " via "
                + r.getNextHop().toPlainString() + " metric "
                + r.getMetric() + " link " + r.getIndex());
        }
        tunnelList.removeAll();
        for (int i = 0; i < tunnels.size(); i++) {
            HostEntry t = (HostEntry) tunnels.elementAt(i);
            tunnelList.add(t.label + "  " + t.address.toPlainString() + " -> " + t.netmask.toPlainString() + "  TTL " + t.port + " metric " + t.version2
                + (t.retries == 2 ? "  enabled" : "  disabled"));
        }
    }

    public static String member(VlanPolicy p) {
        switch (p.getKind()) {
            case 1:
            case 2:
                return "MAC " + p.getMacAddress();
            case 4:
                return "IP " + p.getIpAddress().toPlainString();
            case 8:
                return "IP net " + p.getIpAddress().toPlainString() + "/" + p.getIpMask().toPlainString();
            default:
                return "port " + (p.getSwitchId() > 0 ? p.getSwitchId() + "/" : "") + p.getPort();
        }
    }
}
