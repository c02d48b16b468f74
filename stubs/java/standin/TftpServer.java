// Stand-in for the switch stack (a device, not rebuilt): the read-only TFTP server of one unit,
// serving the file `log` (or `<password>/log` when the unit has a TFTP password) and the files of
// the folder stubs/tftp (firmware images); also the client a firmware update fetches its file with.
package standin;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketAddress;
import java.net.SocketTimeoutException;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

final class TftpServer implements Runnable {
    private final Unit unit;
    private final DatagramSocket socket;

    TftpServer(Unit unit, InetAddress host, int port) throws IOException {
        this.unit = unit;
        socket = new DatagramSocket(new InetSocketAddress(host, port));
        Thread t = new Thread(this, "tftp " + unit.address);
        t.setDaemon(true);
        t.start();
    }

    void stop() {
        socket.close();
    }

    @Override
    public void run() {
        byte[] buf = new byte[1024];
        while (!socket.isClosed()) {
            DatagramPacket p = new DatagramPacket(buf, buf.length);
            try {
                socket.receive(p);
            } catch (IOException e) {
                return;
            }
            int op = ((buf[0] & 0xFF) << 8) | (buf[1] & 0xFF);
            SocketAddress peer = p.getSocketAddress();
            if (op == 1) {
                int end = 2;
                while (end < p.getLength() && buf[end] != 0)
                    end++;
                String name = new String(buf, 2, end - 2, StandardCharsets.ISO_8859_1);
                Thread t = new Thread(() -> transfer(peer, name), "tftp " + unit.address + " " + peer);
                t.setDaemon(true);
                t.start();
            } else if (op == 2) {
                send(socket, peer, error(2, "The device accepts read requests only"));
            }
        }
    }

    /** One read request, from a port of its own (the server's transfer id), stop-and-wait. */
    private void transfer(SocketAddress peer, String name) {
        try (DatagramSocket s = new DatagramSocket(new InetSocketAddress(socket.getLocalAddress(), 0))) {
            s.setSoTimeout(1000);
            Object[] refusal = unit.tftpRefusal(name);
            if (refusal != null) {
                send(s, peer, error((Integer) refusal[0], (String) refusal[1]));
                return;
            }
            byte[] data = unit.tftpFile(name);
            // The client takes any packet of 512 bytes or more (header included) as a full block:
            // a last block of 508-511 data bytes is padded to 512, followed by an empty block.
            int rest = data.length % 512, size = data.length;
            if (rest >= 508) {
                data = Arrays.copyOf(data, size + 512 - rest);
                Arrays.fill(data, size, data.length, (byte) ' ');
            }
            for (int block = 1; block <= data.length / 512 + 1; block++) {
                int off = (block - 1) * 512, len = Math.min(512, data.length - off);
                byte[] pkt = new byte[4 + len];
                pkt[1] = 3;
                pkt[2] = (byte) (block >> 8);
                pkt[3] = (byte) block;
                System.arraycopy(data, off, pkt, 4, len);
                boolean acked = false;
                for (int tries = 0; tries < 3 && !acked; tries++) {
                    send(s, peer, pkt);
                    acked = awaitAck(s, peer, block);
                }
                if (!acked)
                    return;
            }
        } catch (IOException e) {
            // the client went away
        }
    }

    /** A read request to a TFTP server (the device's part of a firmware update): null when the whole
     *  file came, else the reason. */
    static String fetch(InetAddress server, int port, String file) {
        try (DatagramSocket s = new DatagramSocket()) {
            s.setSoTimeout(2000);
            byte[] name = (file + "\0octet\0").getBytes(StandardCharsets.ISO_8859_1);
            byte[] rrq = new byte[2 + name.length];
            rrq[1] = 1;
            System.arraycopy(name, 0, rrq, 2, name.length);
            send(s, new InetSocketAddress(server, port), rrq);
            byte[] buf = new byte[516];
            for (int block = 1; ; block++) {
                DatagramPacket p = new DatagramPacket(buf, buf.length);
                s.receive(p);
                if (buf[1] == 5)
                    return new String(buf, 4, Math.max(0, p.getLength() - 5), StandardCharsets.ISO_8859_1);
                send(s, p.getSocketAddress(), new byte[] {0, 4, buf[2], buf[3]});
                if (p.getLength() < 516)
                    return null;
            }
        } catch (SocketTimeoutException e) {
            return "No answer from the TFTP server " + server.getHostAddress();
        } catch (IOException e) {
            return e.getMessage();
        }
    }

    private static boolean awaitAck(DatagramSocket s, SocketAddress peer, int block) throws IOException {
        byte[] buf = new byte[516];
        while (true) {
            DatagramPacket p = new DatagramPacket(buf, buf.length);
            try {
                s.receive(p);
            } catch (SocketTimeoutException e) {
                return false;
            }
            if (!p.getSocketAddress().equals(peer) || p.getLength() < 4)
                continue;
            int op = ((buf[0] & 0xFF) << 8) | (buf[1] & 0xFF), n = ((buf[2] & 0xFF) << 8) | (buf[3] & 0xFF);
            if (op == 5)
                throw new IOException("client error");
            if (op == 4 && n == (block & 0xFFFF))
                return true;
        }
    }

    private static byte[] error(int code, String message) {
        byte[] m = message.getBytes(StandardCharsets.ISO_8859_1);
        byte[] pkt = new byte[5 + m.length];
        pkt[1] = 5;
        pkt[3] = (byte) code;
        System.arraycopy(m, 0, pkt, 4, m.length);
        return pkt;
    }

    private static void send(DatagramSocket s, SocketAddress peer, byte[] pkt) {
        try {
            s.send(new DatagramPacket(pkt, pkt.length, peer));
        } catch (IOException e) {
            // nothing to do: the client times out
        }
    }
}
