package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import standin.SwitchStack;

/**
 * The program's session (PollerConnections -> PollerSession, settings from an SnmpSession) and its
 * TFTP client against the switch stack stand-in: unit 1 on 127.0.0.1, unit 2 on 127.0.0.2.
 */
class PollerSessionTest {

    static final int SNMP_PORT = 16161, TFTP_PORT = 16969;
    static SwitchStack stack;
    static PollerConnections sessions;

    @BeforeAll
    static void start() throws Exception {
        stack = new SwitchStack("stubs/stack.txt", SNMP_PORT, TFTP_PORT);
        stack.start();
        sessions = new PollerConnections();
    }

    @AfterAll
    static void stop() {
        sessions.close();
        stack.stop();
    }

    static ConfigFields session(String address, int port, int timeout) throws Exception {
        SnmpSession settings = new SnmpSession(null);
        settings.setAddress(address);
        settings.agentPort = port;
        settings.timeout = timeout;
        return (ConfigFields) sessions.createSession(settings);
    }

    static Variable row(String oid, int type, Property value, Binding index) {
        return new Variable(new OidPath(oid), type, null, value, index);
    }

    @Test
    void readsScalarsFromTheUnitTheSessionPointsAt() throws Exception {
        ConfigFields s = session("127.0.0.1", SNMP_PORT, 2000);
        StringValue name = new StringValue();
        LongValue ports = new LongValue();
        Variable[] v = {row("1.3.6.1.2.1.1.5", 2, name, NullBinding.getInstance()),
                        row(".1.3.6.1.2.1.2.1", 2, ports, NullBinding.getInstance())};
        assertEquals(2, s.get(v));
        assertEquals(stack.get(1, "1.3.6.1.2.1.1.5.0"), name.getText());
        assertEquals(stack.get(1, "1.3.6.1.2.1.2.1.0"), Long.toString(ports.getValue()));

        s.setHelpKey("127.0.0.2");
        s.get(v);
        assertEquals(stack.get(2, "1.3.6.1.2.1.1.5.0"), name.getText());
    }

    @Test
    void tableWalkStopsAtTheEndOfTheColumn() throws Exception {
        ConfigFields s = session("127.0.0.1", SNMP_PORT, 2000);
        StringValue descr = new StringValue();
        IntValue index = new IntValue(0);
        Variable[] v = {row("1.3.6.1.2.1.2.2.1.2", 2, descr, index)};
        int rows = 0;
        while (s.getNext(v) == v.length) {
            rows++;
            assertEquals(stack.get(1, "1.3.6.1.2.1.2.2.1.2." + index.getValue()), descr.getText());
        }
        assertEquals(Integer.parseInt(stack.get(1, "1.3.6.1.2.1.2.1.0")), rows);
    }

    @Test
    void writeSendsTheChangedValuesOrAllOfThem() throws Exception {
        ConfigFields s = session("127.0.0.2", SNMP_PORT, 2000);
        LongValue port1 = new LongValue(), port2 = new LongValue();
        Variable[] v = {row("1.3.6.1.2.1.2.2.1.7", 1, port1, new IntValue(1)),
                        row("1.3.6.1.2.1.2.2.1.7", 1, port2, new IntValue(2))};
        s.get(v);
        long unchanged = port2.getValue();
        stack.put(2, "1.3.6.1.2.1.2.2.1.7.2", "INTEGER", Long.toString(3 - unchanged));

        port1.setValue(3 - port1.getValue());
        assertEquals(1, s.set(v));
        assertEquals(Long.toString(port1.getValue()), stack.get(2, "1.3.6.1.2.1.2.2.1.7.1"));
        assertEquals(Long.toString(3 - unchanged), stack.get(2, "1.3.6.1.2.1.2.2.1.7.2"));

        assertEquals(2, s.set(v, true));
        assertEquals(Long.toString(unchanged), stack.get(2, "1.3.6.1.2.1.2.2.1.7.2"));
    }

    @Test
    void readWithAnUnknownObjectFailsWithNoSuchName() throws Exception {
        ConfigFields s = session("127.0.0.1", SNMP_PORT, 2000);
        Variable[] v = {row("1.3.6.1.2.1.1.5", 2, new StringValue(), NullBinding.getInstance()),
                        row("1.3.6.1.4.1.343.99.1", 2, new LongValue(), NullBinding.getInstance())};
        SnmpErrorException e = assertThrows(SnmpErrorException.class, () -> s.get(v));
        assertEquals(2, e.getErrorStatus());
        assertEquals(".1.3.6.1.4.1.343.99.1.0", e.oid);
    }

    @Test
    void readTimesOutWhenNoAgentAnswers() throws Exception {
        ConfigFields s = session("127.0.0.1", SNMP_PORT + 2, 500);
        Variable[] v = {row("1.3.6.1.2.1.1.5", 2, new StringValue(), NullBinding.getInstance())};
        assertThrows(SnmpTimeoutException.class, () -> s.get(v));
    }

    @Test
    void logFetchWithAWrongPasswordIsRefused() throws Exception {
        stack.put(1, "password.tftp", "STRING", "secret");
        BlockingQueue<Object[]> results = new ArrayBlockingQueue<>(1);
        TftpResultListener listener = (session, code, text) -> results.add(new Object[] {session, code, text});
        TftpTarget unit = new TftpTarget("127.0.0.1");
        unit.port = TFTP_PORT;

        new TaskManager().openSession(unit, listener).start2("log", "wrong", 1);
        Object[] refused = results.poll(10, TimeUnit.SECONDS);
        assertEquals(2, refused[1]);
        stack.put(1, "password.tftp", "STRING", "");
    }
}
