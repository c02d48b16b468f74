/*
 * A thread that passes queued datagram packets, one at a time and in arrival order, to their
 * session's handleResponse. Producers call enqueuePacket, which drops packets once 10000 are
 * waiting and wakes the thread when the queue becomes non-empty. run blocks in dequeuePacket and
 * ends when that wait is interrupted. enqueueCallback appends to a separate callback vector and
 * notifies waiters.
 */
package unnamed;

import java.net.DatagramPacket;
import java.util.Vector;

public class EventQueue3 extends Thread {
    public Vector packets = new Vector(MAX_PACKETS);
    public Vector callbacks = new Vector();
    
    static final int MAX_PACKETS = 10000;
    
    public void run() {
        while (true) {
            PacketArgs packetArgs = dequeuePacket();
            // A null result means the wait was interrupted, and returning ends the thread.
            if (packetArgs == null) {
                return;
            }
            dispatchPacket(packetArgs.packet, packetArgs.session,
                    packetArgs.pdu);
        }
    }
    
    public void dispatchPacket(DatagramPacket packet, SnmpSession2 session, SnmpPdu pdu) {
        session.handleResponse(packet, pdu);
    }
    
    public synchronized void enqueueCallback(PollListener listener, SnmpSession2
            session, SnmpPdu pdu, int errorStatus) {
        CallbackArgs callerArg;
        if (pdu != null) {
            callerArg = new CallbackArgs(listener, session, pdu, errorStatus);
        } else {
            callerArg = new CallbackArgs(listener, session, null, errorStatus);
        }
        callbacks.addElement(callerArg);
        notifyAll();
    }
    
    public synchronized void enqueuePacket(DatagramPacket packet,
            SnmpSession2 session, SnmpPdu pdu) {
        PacketArgs packetArgs = new PacketArgs(packet, session, pdu);
        // A full queue discards the new packet, and the caller gets no signal of the loss.
        if (packets.size() >= MAX_PACKETS) {
            return;
        }
        packets.addElement(packetArgs);
        // Only the change from empty to one entry needs a notify, because the consumer waits only
        // while the queue is empty.
        if (packets.size() == 1) {
            notifyAll();
        }
    }
    
    public synchronized PacketArgs dequeuePacket() {
        try {
            while (packets.size() <= 0) {
                wait();
            }
            PacketArgs packetArgs = (PacketArgs) packets.firstElement();
            packets.removeElementAt(0);
            return packetArgs;
        } catch (InterruptedException e) {
            // The interrupt flag is restored before null is returned, so code further up can still
            // see it.
            Thread.currentThread().interrupt();
        }
        return null;
    }
    
    class PacketArgs {
        public DatagramPacket packet;
        public SnmpSession2 session;
        public SnmpPdu pdu;
        
        public PacketArgs(DatagramPacket packet, SnmpSession2 session, SnmpPdu pdu) {
            this.packet = packet;
            this.session = session;
            this.pdu = pdu;
        }
    }
    
    class CallbackArgs {
        public PollListener listener;
        public SnmpSession2 session;
        public SnmpPdu pdu;
        public int attempts;
        
        public CallbackArgs(PollListener callBacker, SnmpSession2 session,
                SnmpPdu pdu, int attempts) {
            this.listener = callBacker;
            this.session = session;
            this.pdu = pdu;
            this.attempts = attempts;
        }
    }
}
