// Stand-in for the switch stack (a device, not rebuilt): one unit of the stack, its objects and
// the device's own actions on them. Started by SwitchStack; the data comes from stubs/stack.txt.
package standin;

import java.net.InetAddress;
import java.nio.ByteBuffer;
import java.net.UnknownHostException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.snmp4j.PDU;
import org.snmp4j.smi.Counter32;
import org.snmp4j.smi.Gauge32;
import org.snmp4j.smi.Integer32;
import org.snmp4j.smi.IpAddress;
import org.snmp4j.smi.OID;
import org.snmp4j.smi.OctetString;
import org.snmp4j.smi.SMIConstants;
import org.snmp4j.smi.TimeTicks;
import org.snmp4j.smi.Variable;
import org.snmp4j.smi.VariableBinding;

final class Unit {
    static final String P = "1.3.6.1.4.1.343";
    static final OID SYS_UPTIME = oid("1.3.6.1.2.1.1.3.0"), SYS_NAME = oid("1.3.6.1.2.1.1.5.0"),
        IF_OPER = oid("1.3.6.1.2.1.2.2.1.8"),
        CLOCK = oid(P + ".6.1.5.0"), SAVE_STATE = oid(P + ".6.1.8.1.1.1"), CONF_TIME = oid(P + ".6.1.8.1.3.1"),
        COMMAND = oid(P + ".6.1.9.0"), SYSLOG_COUNT = oid(P + ".6.1.10.1.2.1"), ERRLOG_COUNT = oid(P + ".6.1.10.1.2.2"),
        ALARM_TIME = oid(P + ".6.4.1.3.0"), ALARMS = oid(P + ".6.4.1.4.1"), ALARM_ACK = oid(P + ".6.4.1.4.1.9"),
        VLAN_CONFIG = oid(P + ".6.11.1"), VLAN_TIME = oid(P + ".6.11.1.5.0"), VLAN_CONFIRM = oid(P + ".6.11.1.18.0"),
        RIGHTS_STATUS = oid(P + ".6.11.4.4.0"), RIGHTS_OWNER = oid(P + ".6.11.4.5.0"),
        RIGHTS_REQUEST = oid(P + ".6.11.4.6.0"), RIGHTS_RESULT = oid(P + ".6.11.4.7.0"),
        VLAN_COMMAND = oid(P + ".6.11.4.8.0"), VLAN_COMMAND_RESULT = oid(P + ".6.11.4.9.0"),
        PORT_LEDS = oid(P + ".7.3.1.1.15.1.1"), PASSWORD = oid(P + ".7.3.1.1.34.1.1"),
        TRAPS = oid(P + ".6.3.3.1"), STACK_ADDRESS = oid(P + ".6.10.8.2.1.8"), STACK_TIME = oid(P + ".6.10.8.3.0"),
        FORWARD_MODE = oid(P + ".6.10.1.3.0"), PORT_FORWARD = oid(P + ".6.10.2.4.1.16");
    static final String DASHES = "-".repeat(64);

    final int number;
    final String address;
    private final List<String[]> data;          // {key, type, value}: shared lines first, then this unit's
    private final List<Unit> stack;             // every unit; also the one lock of the whole stack
    private final TreeMap<OID, Obj> objects = new TreeMap<>();
    private final List<String> syslog = new ArrayList<>(), errlog = new ArrayList<>();
    private final Map<String, String> passwords = new HashMap<>();
    private final List<Object[]> later = new ArrayList<>();   // {due ms, Action}: the device's delayed steps
    private long boot = System.currentTimeMillis();
    private long down;                          // restarting (no answers) until then
    int tftpPort = 69;                          // where a firmware update fetches its file
    static java.nio.file.Path tftpFolder = java.nio.file.Path.of("stubs/tftp");   // files the TFTP server serves
    static final OID FW_SERVER = oid(P + ".6.1.11.1.0"), FW_FILE = oid(P + ".6.1.11.2.0"),
        FW_STATE = oid(P + ".6.1.11.3.0"), FW_ERROR = oid(P + ".6.1.11.4.0");
    private long clock;                         // seconds the device clock was set ahead of this host's

    Unit(int number, List<String[]> data, List<Unit> stack) {
        this.number = number;
        this.address = "127.0.0." + number;
        this.data = data;
        this.stack = stack;
        load();
    }

    /** (Re)loads the data: at start and on a factory default. */
    private void load() {
        objects.clear();
        syslog.clear();
        errlog.clear();
        passwords.clear();
        for (String[] d : data) {
            try {
                put(d[0], d[1], d[2]);
            } catch (RuntimeException e) {
                throw new IllegalArgumentException("unit " + number + ": " + String.join(" ", d) + ": " + e.getMessage(), e);
            }
        }
    }

    // ---- SNMP ----

    /** Answers a GET, GETNEXT or SET (SNMPv1): the response PDU. */
    PDU answer(PDU request, InetAddress peer) {
        synchronized (stack) {
            long now = tick();
            if (now < down)
                return null;                       // restarting: no answer
            PDU response = (PDU) request.clone();
            response.setType(PDU.RESPONSE);
            response.setErrorStatus(0);
            response.setErrorIndex(0);
            List<? extends VariableBinding> in = request.getVariableBindings();
            int[] error = null;
            if (request.getType() == PDU.SET) {
                error = set(in, peer, now);
            } else {
                List<VariableBinding> out = new ArrayList<>();
                for (int i = 0; i < in.size() && error == null; i++) {
                    OID o = in.get(i).getOid();
                    OID k = request.getType() == PDU.GETNEXT ? objects.higherKey(o) : objects.containsKey(o) ? o : null;
                    if (k == null)
                        error = new int[] {PDU.noSuchName, i + 1};
                    else
                        out.add(new VariableBinding(k, read(k, objects.get(k), now)));
                }
                if (error == null)
                    response.setVariableBindings(out);
            }
            if (error != null) {
                response.setErrorStatus(error[0]);
                response.setErrorIndex(error[1]);
            }
            return response;
        }
    }

    /** The value served for an object; a few are computed by the device at each read. */
    private Variable read(OID o, Obj obj, long now) {
        if (o.equals(SYS_UPTIME))
            return obj.make(uptime(now));
        if (o.equals(CLOCK))
            return obj.make(now / 1000 + clock);
        if (o.equals(SYSLOG_COUNT))
            return obj.make(syslog.size());
        if (o.equals(ERRLOG_COUNT))
            return obj.make(errlog.size());
        if (o.equals(PORT_LEDS)) {
            // two bytes a port; the first (link LED) follows ifOperStatus: 2 green = up, 1 not lit
            byte[] b = ((OctetString) obj.v).getValue().clone();
            for (int p = 1; 2 * p <= b.length; p++) {
                Obj oper = objects.get(new OID(IF_OPER.getValue(), new int[] {p}));
                if (oper != null)
                    b[2 * p - 2] = (byte) (oper.v.toInt() == 1 ? 2 : 1);
            }
            return new OctetString(b);
        }
        if (o.equals(CONFIG_STATE) && objects.get(RIGHTS_STATUS).v.toInt() == 2)
            return obj.make(3);                    // a station holds the edit rights: in process
        return obj.value(now);
    }

    /** SNMPv1 SET: all or nothing; returns {error status, index} or null when done. */
    private int[] set(List<? extends VariableBinding> in, InetAddress peer, long now) {
        for (int i = 0; i < in.size(); i++) {
            OID o = in.get(i).getOid();
            Variable v = in.get(i).getVariable();
            Obj obj = objects.get(o);
            if (obj == null && (creates(o) || o.startsWith(CACHE_SERVERS))) {
                // row creation: a SET of a create or delete column makes the instance
                obj = made(v, now);
                objects.put(o, obj);
            }
            if (obj == null && o.size() == TRAPS.size() + 5 && o.startsWith(TRAPS))
                objects.put(o, obj = made(v, now));         // a trap receiver row is made by its SET
            if (obj == null || o.equals(SYS_UPTIME))
                return new int[] {PDU.noSuchName, i + 1};
            if (!obj.accepts(v))
                return new int[] {PDU.badValue, i + 1};
            if ((o.equals(SYSLOG_COUNT) || o.equals(ERRLOG_COUNT)) && v.toLong() != 0)
                return new int[] {PDU.badValue, i + 1};
            if (o.equals(PASSWORD)) {
                byte[] d = decodePassword(((OctetString) v).getValue());
                if (d == null)
                    return new int[] {PDU.badValue, i + 1};
                if (!text(d, 1).equals(passwords.getOrDefault(passwordKind(d), "")))
                    return new int[] {PDU.noSuchName, i + 1};       // the old password is wrong
            }
        }
        for (VariableBinding vb : in)
            apply(vb.getOid(), objects.get(vb.getOid()), vb.getVariable(), peer, now);
        return null;
    }

    /** Stores a value that was set, then does what the device does on that object. */
    private void apply(OID o, Obj obj, Variable v, InetAddress peer, long now) {
        obj.assign(v, now);
        rows(o, v, now);
        cacheServer(o, now);
        settings(o, v);
        acknowledge(o, v, now);
        if (o.equals(COMMAND)) {
            int c = v.toInt();
            if (c == 4)
                save(now);
            if (c == 2)
                restart(now);
            for (Unit u : stack) {                 // 7 saves, 13 resets every unit of the stack
                if (c == 7)
                    u.save(now);
                if (c == 13)
                    u.factoryDefault(now);
                if (c == 3)
                    u.restart(now);
            }
        } else if (o.equals(FW_STATE) && v.toInt() == 2) {
            firmwareUpdate(now);
        } else if (o.equals(SYSLOG_COUNT)) {
            syslog.clear();
        } else if (o.equals(ERRLOG_COUNT)) {
            errlog.clear();
            clearErrorLogAlarms(now);
        } else if (o.equals(RIGHTS_REQUEST)) {
            // VLAN edit rights: 99 (busy) for a moment, then 1 (granted) with the owner and status 2 (SNMP)
            byte[] b = ((OctetString) v).getValue();
            InetAddress owner = peer;
            if (b.length >= 4 && (b[0] | b[1] | b[2] | b[3]) != 0)
                owner = byAddress(new byte[] {b[0], b[1], b[2], b[3]});
            IpAddress ownerValue = new IpAddress(owner);
            setNumber(RIGHTS_RESULT, 99, now);
            Variable holder = objects.get(RIGHTS_OWNER).v;
            if (objects.get(RIGHTS_STATUS).v.toInt() == 2 && !holder.equals(ownerValue)
                && !holder.equals(new IpAddress("0.0.0.0"))) {
                // held by another station: refused (101) until that station's rights end, 3 s on
                later(now + 1000, t -> setNumber(RIGHTS_RESULT, 101, t));
                later(now + 3000, t -> {
                    setNumber(RIGHTS_STATUS, 1, t);
                    setValue(RIGHTS_OWNER, new IpAddress("0.0.0.0"), t);
                });
                return;
            }
            later(now + 1000, t -> {
                setNumber(RIGHTS_RESULT, 1, t);
                setValue(RIGHTS_OWNER, ownerValue, t);
                setNumber(RIGHTS_STATUS, 2, t);
            });
        } else if (o.equals(VLAN_COMMAND)) {
            setNumber(VLAN_COMMAND_RESULT, 99, now);
            later(now + 1000, t -> setNumber(VLAN_COMMAND_RESULT, 1, t));
        } else if (o.equals(PASSWORD)) {
            byte[] d = decodePassword(((OctetString) v).getValue());
            passwords.put(passwordKind(d), text(d, 33));
        } else if (!o.equals(VLAN_CONFIRM) && !o.startsWith(ALARM_ACK)) {
            // a configuration change: not saved to flash any more; a VLAN change awaits confirmation
            if (!o.equals(SAVE_STATE))
                setNumber(SAVE_STATE, 4, now);
            if (o.startsWith(VLAN_CONFIG)) {
                setNumber(VLAN_TIME, uptime(now), now);
                setNumber(VLAN_CONFIRM, 1, now);
                later(now + 1500, t -> {
                    if (objects.containsKey(VLAN_CONFIRM) && objects.get(VLAN_CONFIRM).v.toInt() == 1)
                        setNumber(VLAN_CONFIRM, 2, t);
                });
            }
        }
    }

    // ---- web cache servers (WebCacheForwardingPanel, WebCacheMonitor) ----

    static final OID CACHE_SERVERS = oid(P + ".6.37.2.1.1"), CONFIG_STATE = oid(P + ".6.11.4.14.0");

    /** A server added by its address is polled: status 2 (retrying) until it answers, 1 (ok) 3 s on. */
    private void cacheServer(OID o, long now) {
        if (o.size() <= CACHE_SERVERS.size() || !o.startsWith(CACHE_SERVERS) || o.get(CACHE_SERVERS.size()) != 2)
            return;
        OID status = new OID(o);
        status.set(CACHE_SERVERS.size(), 7);
        if (objects.containsKey(status))
            return;
        objects.put(status, new Obj("INTEGER", "2", now, 0));
        later(now + 3000, t -> setNumber(status, 1, t));
    }

    // ---- VLAN and routing rows (VlanRoutingPanel and its dialogs) ----

    static final String[] CREATES = {".6.11.1.9.1.3", ".6.11.1.9.1.4", ".6.11.1.10.1.3", ".6.11.1.10.1.4",
        ".6.11.1.11.1.3", ".6.11.1.11.1.4", ".6.11.1.12.1.3", ".6.11.1.12.1.4", ".6.11.1.13.1.4", ".6.11.1.13.1.5",
        ".6.11.1.14.1.3", ".6.11.1.14.1.4", ".6.11.1.24.1.4", ".6.11.1.24.1.5", ".6.12.1.1.1.4", ".6.21.1.1.1.18",
        ".6.33.1.1.1.2", ".6.32.1.2.1.7", ".6.22.2.1.1.25", ".6.21.1.4.1.6", ".6.21.1.4.1.7",
        ".6.10.7.1.1.3", ".6.10.7.1.1.4"};

    private static boolean creates(OID o) {
        for (String c : CREATES) {
            OID column = oid(P + c);
            if (o.size() > column.size() && o.startsWith(column))
                return true;
        }
        return false;
    }

    private static Obj made(Variable v, long now) {
        String type = v instanceof OctetString ? "HEX" : v instanceof IpAddress ? "IPADDRESS" : "INTEGER";
        Obj obj = new Obj(type, type.equals("HEX") ? "" : type.equals("INTEGER") ? "0" : "0.0.0.0", now, 0);
        obj.assign(v, now);
        return obj;
    }

    private void row(String column, OID at, Variable v, long now) {
        OID o = new OID(oid(P + column).getValue(), at.getValue());
        objects.put(o, made(v, now));
    }

    private void drop(String column, OID at) {
        objects.remove(new OID(oid(P + column).getValue(), at.getValue()));
    }

    /** What the device does with a row written whole (create) or a delete column set to 1. */
    private void rows(OID o, Variable v, long now) {
        if (o.equals(FORWARD_MODE))         // the switch's forward mode (SwitchingPanel) is every port's
            objects.subMap(PORT_FORWARD, true, PORT_FORWARD.nextPeer(), false).values().forEach(p -> p.assign(v, now));
        for (String c : CREATES) {
            OID column = oid(P + c);
            if (o.size() <= column.size() || !o.startsWith(column))
                continue;
            OID at = o.getSuffix(column);
            String table = c.substring(0, c.lastIndexOf('.') + 1);
            int col = column.last();
            boolean delete = c.equals(".6.11.1.9.1.4") || c.equals(".6.21.1.4.1.7") || c.equals(".6.10.7.1.1.4")
                || (c.startsWith(".6.11.1.1") || c.startsWith(".6.11.1.24")) && (col == 5 || col == 4 && !c.startsWith(".6.11.1.13") && !c.startsWith(".6.11.1.24"));
            if (delete && v.toInt() == 1) {
                for (int k = 1; k <= col; k++)
                    drop(table + k, at);
            } else if (c.equals(".6.21.1.4.1.6")) {
                byte[] b = ((OctetString) v).getValue();
                int[] x = at.getValue();
                row(table + 1, at, new Integer32(((x[0] * 256 + x[1]) * 256 + x[2]) * 256 + x[3]), now);
                row(table + 2, at, new IpAddress(new byte[] {(byte) x[4], (byte) x[5], (byte) x[6], (byte) x[7]}), now);
                row(table + 3, at, new IpAddress(java.util.Arrays.copyOfRange(b, 0, 4)), now);
                row(table + 4, at, new IpAddress(java.util.Arrays.copyOfRange(b, 4, 8)), now);
                row(table + 5, at, new Integer32(b[11]), now);
            } else if (c.equals(".6.21.1.1.1.18")) {
                byte[] b = ((OctetString) v).getValue();
                for (int k = 0; k < 4; k++)
                    row(table + (k + 2), at, new OctetString(java.util.Arrays.copyOfRange(b, 8 * k, 8 * k + 8)), now);
                if (b.length >= 99) {
                    row(table + 22, at, new Integer32(b[59] & 255), now);
                    row(table + 23, at, new OctetString(new String(b, 60, 30, StandardCharsets.ISO_8859_1).replace("\0", "")), now);
                    row(table + 24, at, new IpAddress(java.util.Arrays.copyOfRange(b, 90, 94)), now);
                    row(table + 25, at, new IpAddress(java.util.Arrays.copyOfRange(b, 94, 98)), now);
                }
            } else if (c.equals(".6.10.7.1.1.3")) {
                // a permanent entry (PermanentEntryDialog): the MAC of the index, on the port set
                byte[] mac = new byte[6];
                for (int k = 0; k < 6 && k < at.size(); k++)
                    mac[k] = (byte) at.get(k);
                row(table + 1, at, new OctetString(mac), now);
                row(table + 2, at, v, now);
            } else if (c.equals(".6.32.1.2.1.7")) {
                byte[] b = ((OctetString) v).getValue();
                row(table + 2, at, new Integer32(b.length > 0 && b[0] != 0 ? b[0] : 1), now);
                row(table + 5, at, new Integer32(b.length > 9 && b[9] != 0 ? b[9] : 1), now);
            }
        }
    }

    /** Date/Time and Traps pages: the clock is set; a trap receiver row (index = its address) gets
     *  its address column when its status is set to 1 (valid), and is deleted by status 2. */
    private void settings(OID o, Variable v) {
        if (o.equals(CLOCK))
            clock = v.toLong() - System.currentTimeMillis() / 1000;
        if (o.size() != TRAPS.size() + 5 || !o.startsWith(new OID(TRAPS.getValue(), new int[] {3})))
            return;
        int[] at = new OID(o.getValue(), TRAPS.size() + 1, 4).getValue();
        for (int c = 1; c <= 3; c++) {
            OID column = new OID(TRAPS.getValue(), new int[] {c, at[0], at[1], at[2], at[3]});
            if (v.toInt() == 2)
                objects.remove(column);
            else if (c == 1)
                objects.put(column, new Obj("IPADDRESS", at[0] + "." + at[1] + "." + at[2] + "." + at[3], 0, 0));
        }
    }

    private void save(long now) {
        setNumber(SAVE_STATE, 1, now);
        setNumber(CONF_TIME, uptime(now), now);
        log(syslog, "Configuration saved to flash", now);
    }

    /** Reboot (command 2 this unit, 3 every unit): no answers for a second, then sysUpTime and the
     *  counters start again. */
    private void restart(long now) {
        down = now + 1000;
        boot = now + 1000;
        setNumber(SYS_UPTIME, 0, now);
        objects.values().forEach(obj -> {
            if (obj.type.equals("COUNTER32") || obj.type.equals("WORDS"))
                obj.t0 = now + 1000;
        });
        log(syslog, "Restarted", now);
    }

    /** Firmware update (state 2 = start): the file is fetched by TFTP from the server that was set;
     *  state 3 while it runs, then 4 done or 5 failed with the reason in FW_ERROR. */
    private void firmwareUpdate(long now) {
        setNumber(FW_STATE, 3, now);
        InetAddress server = ((IpAddress) objects.get(FW_SERVER).v).getInetAddress();
        String file = objects.get(FW_FILE).text(now);
        Thread t = new Thread(() -> {
            String error = TftpServer.fetch(server, tftpPort, file);
            synchronized (stack) {
                long at = System.currentTimeMillis();
                setValue(FW_ERROR, new OctetString(error == null ? "" : error), at);
                setNumber(FW_STATE, error == null ? 4 : 5, at);
                log(syslog, error == null ? "Firmware updated from " + file : "Firmware update failed: " + error, at);
            }
        }, "firmware " + address);
        t.setDaemon(true);
        t.start();
    }

    private void factoryDefault(long now) {
        load();
        log(syslog, "Factory default configuration restored", now);
    }

    /** Clearing the error log also ends the alarms of the error log (component 10). */
    private void clearErrorLogAlarms(long now) {
        OID component = new OID(ALARMS.getValue(), new int[] {3});
        List<OID> rows = new ArrayList<>();
        objects.subMap(component, true, component.nextPeer(), false).forEach((k, obj) -> {
            if ((obj.v.toLong() >> 16) == 10)
                rows.add(k.getSuffix(component));
        });
        objects.subMap(ALARMS, true, ALARMS.nextPeer(), false).keySet().removeIf(k ->
            rows.contains(new OID(k.getValue(), ALARMS.size() + 1, k.size() - ALARMS.size() - 1)));
        if (!rows.isEmpty())
            setNumber(ALARM_TIME, uptime(now), now);
    }

    /** Diagnostics page: an alarm acknowledged (02 00, component, detail on column 9 of its row)
     *  ends the alarm when component and detail match its row; the stack table's address column
     *  set (stack address page) moves the stack change time. */
    private void acknowledge(OID o, Variable v, long now) {
        if (o.size() == ALARM_ACK.size() + 1 && o.startsWith(ALARM_ACK)) {
            byte[] b = ((OctetString) v).getValue();
            int r = o.last();
            Obj component = objects.get(new OID(ALARMS.getValue(), new int[] {3, r}));
            Obj detail = objects.get(new OID(ALARMS.getValue(), new int[] {4, r}));
            if (b.length == 10 && component != null && detail != null
                && ByteBuffer.wrap(b, 2, 4).getInt() == component.v.toInt() && ByteBuffer.wrap(b, 6, 4).getInt() == detail.v.toInt()) {
                objects.subMap(ALARMS, true, ALARMS.nextPeer(), false).keySet().removeIf(k -> k.size() == ALARMS.size() + 2 && k.last() == r);
                setNumber(ALARM_TIME, uptime(now), now);
            }
        } else if (o.size() == STACK_ADDRESS.size() + 2 && o.startsWith(STACK_ADDRESS)) {
            setNumber(STACK_TIME, uptime(now), now);
        }
    }

    /** Password change block (65 bytes, chained XOR): kind at 0, old at 1, new at 33, NUL-ended. */
    private static byte[] decodePassword(byte[] e) {
        if (e.length != 65)
            return null;
        byte[] d = new byte[65];
        d[0] = (byte) (e[0] ^ 0x11);
        for (int i = 1; i < 65; i++)
            d[i] = (byte) (e[i] ^ d[i - 1]);
        return passwordKind(d) == null ? null : d;
    }

    private static String passwordKind(byte[] d) {
        switch (d[0]) {
            case 0x11: return "password.tftp";
            case 0x36: return "password.user";
            case 0x70: return "password.admin";
            default: return null;
        }
    }

    private static String text(byte[] d, int from) {
        int end = from;
        while (end < Math.min(d.length, from + 32) && d[end] != 0)
            end++;
        return new String(d, from, end - from, StandardCharsets.ISO_8859_1);
    }

    // ---- TFTP ----

    /** Null when the read request may have the file, else {TFTP error code, message}. */
    Object[] tftpRefusal(String name) {
        synchronized (stack) {
            int cut = Math.max(name.lastIndexOf('/'), name.lastIndexOf('\\'));
            String password = cut < 0 ? "" : name.substring(0, cut);
            if (!name.substring(cut + 1).equals("log"))
                return java.nio.file.Files.isRegularFile(tftpFolder.resolve(name.substring(cut + 1))) ? null : new Object[] {1, "File not found"};
            String expected = passwords.getOrDefault("password.tftp", "");
            if (!password.equals(expected))
                return new Object[] {2, expected.isEmpty() ? "No TFTP password is set" : "Wrong TFTP password"};
            return null;
        }
    }

    /** A file of the TFTP folder, or the file `log`. */
    byte[] tftpFile(String name) throws java.io.IOException {
        String file = name.substring(Math.max(name.lastIndexOf('/'), name.lastIndexOf('\\')) + 1);
        return file.equals("log") ? logFile() : java.nio.file.Files.readAllBytes(tftpFolder.resolve(file));
    }

    /** The file `log`: header, SYS_LOG section, then the ERR_LOG section; netascii line ends. */
    byte[] logFile() {
        synchronized (stack) {
            Obj name = objects.get(SYS_NAME);
            StringBuilder s = new StringBuilder("LOG,")
                .append(name == null ? "Switch " + number : name.text(0)).append(',').append(address).append("\r\n")
                .append("SYS_LOG\r\n").append(DASHES).append("\r\n");
            syslog.forEach(line -> s.append(line).append("\r\n"));
            s.append("###BLOCK###   ERR_LOG\r\n").append(DASHES).append("\r\n");
            errlog.forEach(line -> s.append(line).append("\r\n"));
            return s.toString().getBytes(StandardCharsets.ISO_8859_1);
        }
    }

    // ---- for tests and the data file ----

    /** An object's value as text (names: syslog, errlog, password.tftp/user/admin); null if absent. */
    String get(String key) {
        synchronized (stack) {
            long now = tick();
            if (key.equals("syslog") || key.equals("errlog"))
                return String.join("\n", key.equals("syslog") ? syslog : errlog);
            if (key.startsWith("password."))
                return passwords.getOrDefault(key, "");
            OID o = oid(key);
            Obj obj = objects.get(o);
            return obj == null ? null : Obj.render(obj.type, read(o, obj, now));
        }
    }

    /** Sets or adds an object as the data file does (syslog/errlog add an entry). */
    void put(String key, String type, String value) {
        synchronized (stack) {
            if (key.equals("syslog") || key.equals("errlog"))
                (key.equals("syslog") ? syslog : errlog).add(value);
            else if (key.startsWith("password."))
                passwords.put(key, value);
            else {
                OID o = oid(key);
                objects.put(o, new Obj(type, value, System.currentTimeMillis(), (o.hashCode() + 7919 * number) % 6283 / 1000.0));
                if (o.equals(CLOCK))               // a UNIX time sets the device clock (0 = this host's)
                    clock = Long.parseLong(value.strip()) == 0 ? 0 : Long.parseLong(value.strip()) - System.currentTimeMillis() / 1000;
            }
        }
    }

    // ---- helpers ----

    private long uptime(long now) {
        Obj up = objects.get(SYS_UPTIME);
        return (up == null ? 0 : up.v.toLong()) + (now - boot) / 10;
    }

    private void setNumber(OID o, long value, long now) {
        Obj obj = objects.get(o);
        if (obj != null)
            obj.assign(obj.make(value), now);
    }

    private void setValue(OID o, Variable value, long now) {
        Obj obj = objects.get(o);
        if (obj != null && obj.accepts(value))
            obj.assign(value, now);
    }

    private void log(List<String> log, String text, long now) {
        long s = uptime(now) / 100;
        log.add(String.format("%02d:%02d:%02d  %s", s / 3600, s / 60 % 60, s % 60, text));
    }

    private interface Action {
        void run(long now);
    }

    private void later(long due, Action action) {
        later.add(new Object[] {due, action});
    }

    /** Runs the device's delayed actions that are due; returns the time. */
    private long tick() {
        long now = System.currentTimeMillis();
        List<Object[]> due = new ArrayList<>();
        later.removeIf(a -> (Long) a[0] <= now && due.add(a));
        due.forEach(a -> ((Action) a[1]).run(now));
        return now;
    }

    private static InetAddress byAddress(byte[] b) {
        try {
            return InetAddress.getByAddress(b);
        } catch (UnknownHostException e) {
            throw new IllegalArgumentException(e);
        }
    }

    static OID oid(String s) {
        return new OID(s.startsWith(".") ? s.substring(1) : s);
    }

    /** One object: its type from the data file and its value; Counter32 and WORDS grow with time. */
    static final class Obj {
        final String type;
        Variable v;
        long t0;
        final double phase;

        Obj(String type, String text, long now, double phase) {
            this.type = type.toUpperCase();
            this.phase = phase;
            this.t0 = now;
            text = text.strip();
            switch (this.type) {
                case "INTEGER": v = new Integer32(Integer.parseInt(text)); break;
                case "STRING": v = new OctetString(text.getBytes(StandardCharsets.ISO_8859_1)); break;
                case "HEX": v = new OctetString(hex(text)); break;
                case "OID": v = oid(text); break;
                case "IPADDRESS": v = new IpAddress(text); break;
                case "COUNTER32": v = new Counter32(Long.parseLong(text)); break;
                case "GAUGE32": v = new Gauge32(Long.parseLong(text)); break;
                case "TIMETICKS": v = new TimeTicks(Long.parseLong(text)); break;
                case "WORDS": {
                    String[] w = text.isEmpty() ? new String[0] : text.split("\\s+");
                    byte[] b = new byte[4 * w.length];
                    for (int i = 0; i < w.length; i++)
                        putWord(b, i, Long.parseLong(w[i]));
                    v = new OctetString(b);
                    break;
                }
                default: throw new IllegalArgumentException("unknown type " + type);
            }
        }

        boolean accepts(Variable x) {
            return x.getSyntax() == v.getSyntax() && (!type.equals("WORDS") || ((OctetString) x).length() % 4 == 0);
        }

        void assign(Variable x, long now) {
            v = (Variable) x.clone();
            t0 = now;
        }

        /** A number in this object's type. */
        Variable make(long n) {
            switch (v.getSyntax()) {
                case SMIConstants.SYNTAX_TIMETICKS: return new TimeTicks(n & 0xFFFFFFFFL);
                case SMIConstants.SYNTAX_COUNTER32: return new Counter32(n & 0xFFFFFFFFL);
                case SMIConstants.SYNTAX_GAUGE32: return new Gauge32(n & 0xFFFFFFFFL);
                default: return new Integer32((int) n);
            }
        }

        Variable value(long now) {
            if (type.equals("COUNTER32"))
                return new Counter32(grow(v.toLong(), now));
            if (type.equals("WORDS")) {
                byte[] b = ((OctetString) v).getValue().clone();
                for (int i = 0; i < b.length / 4; i++)
                    putWord(b, i, grow(((b[4 * i] & 0xFFL) << 24) | ((b[4 * i + 1] & 0xFF) << 16) | ((b[4 * i + 2] & 0xFF) << 8) | (b[4 * i + 3] & 0xFF), now));
                return new OctetString(b);
            }
            return (Variable) v.clone();
        }

        /** The count grows at (start value / 1000) a second, swaying by half around that rate. */
        private long grow(long start, long now) {
            double t = (now - t0) / 1000.0, rate = start / 1000.0;
            return (start + (long) (rate * (t + 10 * (Math.cos(phase) - Math.cos(t / 20 + phase))))) & 0xFFFFFFFFL;
        }

        String text(long now) {
            return render(type, value(now));
        }

        static String render(String type, Variable x) {
            switch (type) {
                case "STRING": return new String(((OctetString) x).getValue(), StandardCharsets.ISO_8859_1);
                case "HEX": return ((OctetString) x).toHexString(' ');
                case "OID": return ((OID) x).toDottedString();
                case "IPADDRESS": return x.toString();
                case "WORDS": {
                    byte[] b = ((OctetString) x).getValue();
                    StringBuilder s = new StringBuilder();
                    for (int i = 0; i < b.length / 4; i++)
                        s.append(i == 0 ? "" : " ").append(((b[4 * i] & 0xFFL) << 24) | ((b[4 * i + 1] & 0xFF) << 16) | ((b[4 * i + 2] & 0xFF) << 8) | (b[4 * i + 3] & 0xFF));
                    return s.toString();
                }
                default: return Long.toString(x.toLong());
            }
        }

        private static void putWord(byte[] b, int i, long w) {
            for (int k = 0; k < 4; k++)
                b[4 * i + k] = (byte) (w >> (24 - 8 * k));
        }

        private static byte[] hex(String s) {
            s = s.replaceAll("[\\s:.-]", "");
            byte[] b = new byte[s.length() / 2];
            for (int i = 0; i < b.length; i++)
                b[i] = (byte) Integer.parseInt(s.substring(2 * i, 2 * i + 2), 16);
            return b;
        }
    }
}
