// Stand-in for the switch stack (a device, not rebuilt): an SNMPv1 agent and a TFTP server per
// stack unit, unit n on 127.0.0.n, serving the objects of a data file (stubs/stack.txt).
// Run: mvn -q -B test-compile exec:java -Dexec.classpathScope=test -Dexec.mainClass=standin.SwitchStack
//      [-Dexec.args="-data stubs/stack.txt -port 161 -tftpport 69 -read public -write public"]
package standin;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.concurrent.CountDownLatch;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.snmp4j.CommandResponder;
import org.snmp4j.CommandResponderEvent;
import org.snmp4j.MessageDispatcherImpl;
import org.snmp4j.MessageException;
import org.snmp4j.PDU;
import org.snmp4j.Snmp;
import org.snmp4j.mp.MPv1;
import org.snmp4j.mp.StatusInformation;
import org.snmp4j.smi.Address;
import org.snmp4j.smi.IpAddress;
import org.snmp4j.smi.UdpAddress;
import org.snmp4j.transport.DefaultUdpTransportMapping;

public final class SwitchStack {
    /** A data line: [uN] KEY TYPE [VALUE]; KEY is an OID or a name (syslog, errlog, password.*). */
    private static final Pattern LINE = Pattern.compile("(?:u(\\d+)\\s+)?(\\S+)\\s+(\\S+)(?:\\s+(.*))?");

    private final TreeMap<Integer, Unit> units = new TreeMap<>();
    private final int snmpPort, tftpPort;
    private String readCommunity = "public", writeCommunity = "public";
    private final List<Snmp> agents = new ArrayList<>();
    private final List<TftpServer> tftpServers = new ArrayList<>();

    public SwitchStack(String dataFile, int snmpPort, int tftpPort) {
        this.snmpPort = snmpPort;
        this.tftpPort = tftpPort;
        List<String> text;
        try {
            text = Files.readAllLines(Path.of(dataFile));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        List<String[]> lines = new ArrayList<>();          // {unit or "0", key, type, value}
        TreeSet<Integer> found = new TreeSet<>();
        for (int n = 0; n < text.size(); n++) {
            String t = text.get(n).strip();
            if (t.isEmpty() || t.startsWith("#"))
                continue;
            Matcher m = LINE.matcher(t);
            if (!m.matches())
                throw new IllegalArgumentException(dataFile + ":" + (n + 1) + ": not 'OID TYPE VALUE': " + t);
            String unit = m.group(1) == null ? "0" : m.group(1);
            lines.add(new String[] {unit, m.group(2), m.group(3), m.group(4) == null ? "" : m.group(4)});
            if (!unit.equals("0"))
                found.add(Integer.valueOf(unit));
        }
        if (found.isEmpty())
            found.add(1);
        List<Unit> stack = new ArrayList<>();
        for (int u : found) {
            // the lines shared by all units first, so that a unit's own line replaces a shared one
            List<String[]> data = new ArrayList<>();
            for (String want : new String[] {"0", Integer.toString(u)})
                for (String[] l : lines)
                    if (l[0].equals(want))
                        data.add(new String[] {l[1], l[2], l[3]});
            Unit unit = new Unit(u, data, stack);
            stack.add(unit);
            units.put(u, unit);
        }
    }

    /** Binds each unit's SNMP agent and TFTP server on 127.0.0.<unit>. */
    public void start() throws IOException {
        try {
            for (Unit u : units.values()) {
                InetAddress host = InetAddress.getByName(u.address);
                MessageDispatcherImpl dispatcher = new MessageDispatcherImpl();
                dispatcher.addMessageProcessingModel(new MPv1());
                Snmp snmp = new Snmp(dispatcher, new DefaultUdpTransportMapping(new UdpAddress(host, snmpPort)));
                agents.add(snmp);
                snmp.addCommandResponder(new Agent(u));
                snmp.listen();
                tftpServers.add(new TftpServer(u, host, tftpPort));
                u.tftpPort = tftpPort;
            }
        } catch (IOException | RuntimeException e) {
            stop();
            throw e;
        }
    }

    public void stop() {
        for (Snmp snmp : agents) {
            try {
                snmp.close();
            } catch (IOException e) {
                // closing anyway
            }
        }
        agents.clear();
        tftpServers.forEach(TftpServer::stop);
        tftpServers.clear();
    }

    /** The value of an object of a unit as text (numbers in decimal, HEX as "0a 1b"); null if absent. */
    public String get(int unit, String oid) {
        return unit(unit).get(oid);
    }

    /** Changes the device: sets or adds an object of a unit, as a data line would. */
    public void put(int unit, String oid, String type, String value) {
        unit(unit).put(oid, type, value);
    }

    private Unit unit(int unit) {
        Unit u = units.get(unit);
        if (u == null)
            throw new IllegalArgumentException("no unit " + unit + " in the data");
        return u;
    }

    /** Answers the SNMPv1 requests of one unit; a wrong community is dropped, as v1 agents do. */
    private final class Agent implements CommandResponder {
        private final Unit unit;

        Agent(Unit unit) {
            this.unit = unit;
        }

        @Override
        public <A extends Address> void processPdu(CommandResponderEvent<A> event) {
            PDU request = event.getPDU();
            if (request == null)
                return;
            int type = request.getType();
            if (type != PDU.GET && type != PDU.GETNEXT && type != PDU.SET)
                return;
            String community = new String(event.getSecurityName());
            if (!community.equals(writeCommunity) && (type == PDU.SET || !community.equals(readCommunity)))
                return;
            InetAddress peer = event.getPeerAddress() instanceof IpAddress
                ? ((IpAddress) event.getPeerAddress()).getInetAddress() : null;
            PDU response = unit.answer(request, peer);
            if (response == null)
                return;                             // the unit is restarting
            event.setProcessed(true);
            try {
                event.getMessageDispatcher().returnResponsePdu(event.getMessageProcessingModel(),
                    event.getSecurityModel(), event.getSecurityName(), event.getSecurityLevel(), response,
                    event.getMaxSizeResponsePDU(), event.getStateReference(), new StatusInformation());
            } catch (MessageException e) {
                System.err.println("switch stack stand-in: unit " + unit.number + ": " + e.getMessage());
            }
        }
    }

    public static void main(String[] args) throws Exception {
        String data = "stubs/stack.txt", read = "public", write = "public";
        int port = 161, tftpPort = 69;
        for (int i = 0; i < args.length; i += 2) {
            switch (i + 1 < args.length ? args[i] : "") {
                case "-data": data = args[i + 1]; break;
                case "-port": port = Integer.parseInt(args[i + 1]); break;
                case "-tftpport": tftpPort = Integer.parseInt(args[i + 1]); break;
                case "-read": read = args[i + 1]; break;
                case "-write": write = args[i + 1]; break;
                default: throw new IllegalArgumentException("bad setting " + args[i]
                    + " (settings: -data FILE -port N -tftpport N -read COMMUNITY -write COMMUNITY)");
            }
        }
        SwitchStack stack = new SwitchStack(data, port, tftpPort);
        stack.readCommunity = read;
        stack.writeCommunity = write;
        stack.start();
        Runtime.getRuntime().addShutdownHook(new Thread(stack::stop));
        for (Unit u : stack.units.values())
            System.out.println("switch stack stand-in: unit " + u.number + " on " + u.address
                + " (SNMPv1 udp/" + port + ", TFTP udp/" + tftpPort + ")");
        new CountDownLatch(1).await();
    }
}
