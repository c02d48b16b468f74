/*
 * Runs one SNMP session as a thread, talking through a DatagramSocket or, when proxy is set, a
 * ProxyConnection relay. send completes a PDU from session defaults and encodes it; for types -96,
 * -95 and -93 it also queues the PDU in pendingRequests before transmitting. receiveLoop, started
 * by open through run, matches each reply to its pending entry by request id and passes it to an
 * EventQueue3 dispatcher. handleResponse decodes and community-checks a reply, then gives it to
 * the logger or stack listener, or keeps it in responseQueue. checkTimeouts resends expired
 * requests with a doubled window or drops them with a null callback.
 */
package unnamed;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.Date;
import java.util.Enumeration;
import java.util.Vector;

public class SnmpSession2 extends Thread {
	/**
	 * When true, callbacks to the listener or logger are queued on the dispatcher thread instead
	 * of running on the calling thread.
	 */
	public boolean asyncDispatch;
	public String community;
	public int retries;
	public int timeout;
	public String remoteAddress;
	public int remotePort;
	public int localPort;
	public boolean listening;
	public static int defaultPort = 6000;
	public int maxEncodedSize;
	/**
	 * When non-null, requests and replies go through this relay instead of the socket.
	 */
	public ProxyConnection proxy;
	/**
	 * When non-null, it takes every log line and callback that would otherwise go to
	 * stack.listener.
	 */
	public PollListener logger;
	/**
	 * Holds the remoteAddress last resolved into remoteInetAddress, so repeated sends skip the
	 * host lookup.
	 */
	public String lastRemoteAddress;
	public InetAddress remoteInetAddress;
	public int bufferSize;
	public String authCommunity;
	public boolean closed;
	public SnmpPoller stack;
	public DatagramSocket socket;
	/**
	 * Requests awaiting a reply, matched and removed by request id; checkTimeouts resends or drops
	 * them.
	 */
	public Vector pendingRequests;
	/**
	 * Replies that no callback consumed; checkTimeouts trims this queue to maxQueueSize, oldest
	 * first.
	 */
	public Vector responseQueue;
	/**
	 * Ids of requests that timed out or were bumped, at most maxRecentIds of them, with the oldest
	 * dropped first.
	 */
	public Vector recentIds;
	public int maxQueueSize;
	public int maxRecentIds;
	public EventQueue3 dispatcher;

	public SnmpSession2(final SnmpPoller stack) {
		this.asyncDispatch = false;
		this.community = "public";
		this.timeout = 5000;
		this.listening = false;
		this.maxEncodedSize = 1000;
		this.bufferSize = 8000;
		this.closed = false;
		this.pendingRequests = new Vector();
		this.responseQueue = new Vector();
		this.recentIds = new Vector();
		this.maxQueueSize = 100;
		this.maxRecentIds = 50;
		this.stack = stack;
		// Blocks the constructing thread, polling every 10 ms, until the stack has a listener,
		// since logging and callbacks below use it.
		while (this.stack.listener == null) {
			try {
				Thread.sleep(10L);
			}
			catch (Exception ex) {}
		}
	}

	public void run() {
		// Registers in stack.tasks before receiving; close removes the entry again.
		this.stack.tasks.addElement(this);
		this.receiveLoop();
	}

	/**
	 * Binds the socket, to an ephemeral port when localPort is 0 and then records the chosen port.
	 * It starts the receiver thread and returns only after that thread sets listening, just before
	 * its first socket receive.
	 */
	public void open() throws SnmpException  {
		try {
			if (this.localPort == 0) {
				this.socket = new DatagramSocket();
				this.localPort = this.socket.getLocalPort();
			}
			else {
				this.socket = new DatagramSocket(this.localPort);
			}
		}
		catch (SocketException e) {
			if (this.stack.running) {
				if (this.logger == null) {
					this.stack.listener.log(e.toString());
				}
				else {
					this.logger.log(e.toString());
				}
			}
			// A bind failure is logged only while the stack runs, and it is always rethrown as
			// SnmpException.
			throw new SnmpException(e.toString());
		}
		this.start();
		while (!this.listening) {
			try {
				Thread.sleep(10L);
			}
			catch (Exception ex) {}
		}
	}

	public void close() {
		this.stack.tasks.removeElement(this);
		// With a relay, the thread is stopped outright and the relay is sent a close frame. On the
		// socket path, closing the socket makes the blocked receive fail, and the closed flag then
		// makes the loop return.
		if (this.proxy != null) {
			this.stop();
			this.proxy.sendClose();
			if (this.dispatcher != null) {
				this.dispatcher.stop();
				this.dispatcher = null;
			}
		}
		else {
			this.closed = true;
			this.socket.close();
			if (this.stack.running) {
				if (this.logger == null) {
					this.stack.listener.log("Closed socket and stopping SnmpSession Receiver.");
				}
				else {
					this.logger.log("Closed socket and stopping SnmpSession Receiver.");
				}
			}
			// No Thread.stop here: the closed flag ends the receive loop, and a stop that lands
			// while the receiver frees its socket buffers ends the whole JVM.
			// Cleared so that later use starts a fresh dispatcher.
			if (this.dispatcher != null) {
				this.dispatcher.stop();
				this.dispatcher = null;
			}
		}
	}

	public int send(SnmpPdu pdu) throws SnmpException  {
		// Type -94 keeps its request id, and any other PDU with id 0 takes the stack's next id.
		if (pdu.pduType != -94 && pdu.requestId == 0) {
			pdu.requestId = this.stack.nextId();
		}
		if (pdu.sourceAddress == null) {
			if (pdu.peerName == null && this.remoteAddress == null) {
				throw new SnmpException("No remote IP address specified.");
			}
			if (this.proxy == null) {
				try {
					if (pdu.peerName == null) {
						pdu.peerName = this.remoteAddress;
						if (this.lastRemoteAddress != this.remoteAddress) {
							this.remoteInetAddress = InetAddress.getByName(this.remoteAddress);
						}
						pdu.sourceAddress = this.remoteInetAddress;
						this.lastRemoteAddress = this.remoteAddress;
					}
					else {
						pdu.sourceAddress = InetAddress.getByName(pdu.peerName);
					}
				}
				catch (UnknownHostException e) {
					throw new SnmpException("Session Remote Host Unknown.");
				}
			}
			else if (pdu.peerName == null) {
				pdu.peerName = this.remoteAddress;
			}
		}
		else if (this.proxy != null) {
			pdu.peerName = IpAddressValue.toDottedString(pdu.sourceAddress.getAddress());
		}
		if (pdu.community == null) {
			pdu.community = this.community;
		}
		if (pdu.alternateCommunity == null && this.authCommunity != null) {
			pdu.alternateCommunity = this.authCommunity;
		}
		// An unset session port is taken from stack.getNextTag once and then kept for later sends.
		if (this.remotePort == 0) {
			this.remotePort = this.stack.getNextTag;
		}
		if (pdu.port == 0) {
			pdu.port = this.remotePort;
		}
		// maxRetries receives the session timeout (5000 by default) and serves as the reply window
		// in ms, while timeoutMs receives the retry count, which checkTimeouts decrements. With
		// timeout 5000 and retries 2, a request gets a 5000 ms window and two resends.
		if (pdu.maxRetries == 0) {
			pdu.maxRetries = this.timeout;
		}
		if (pdu.timeoutMs == 0) {
			pdu.timeoutMs = this.retries;
		}
		// Encoding runs for retryable PDUs or when no buffer exists yet, passing maxEncodedSize. A
		// failure throws before anything is queued or sent.
		if ((pdu.retryable || pdu.buffer == null) && !pdu.encode(this.maxEncodedSize)) {
			if (this.stack.running) {
				System.err.println("Unable to encode PDU.");
			}
			throw new SnmpException("Unable to encode PDU.");
		}
		if (this.stack.running) {
			if (this.logger == null) {
				this.stack.listener.log(new StringBuffer().append("Sent Type:").append(pdu.pduType).append(" Request ID:").append(pdu.requestId).append(" to ").append(pdu.sourceAddress).append("  : ").append(pdu.port).append("\nDATA\n").append(this.hexDump(pdu.buffer, pdu.buffer.length)).toString());
			}
			else {
				this.logger.log(new StringBuffer().append("Sent Type:").append(pdu.pduType).append(" Request ID:").append(pdu.requestId).append(" to ").append(pdu.sourceAddress).append("  : ").append(pdu.port).append("\nDATA\n").append(this.hexDump(pdu.buffer, pdu.buffer.length)).toString());
			}
		}
		// Only these types are tracked for replies and timeouts. The entry is queued before
		// transmission, so a reply that arrives at once still finds it.
		if (pdu.pduType == -96 || pdu.pduType == -95 || pdu.pduType == -93) {
			SnmpPdu queued = null;
			pdu.startTime = System.currentTimeMillis();
			pdu.endTime = pdu.startTime + pdu.maxRetries;
			// A PDU that expects a response is queued as a copy from pdu.copy(); otherwise the PDU
			// itself is queued. A null copy aborts the send.
			if (!pdu.expectsResponse) {
				queued = pdu;
			}
			else {
				queued =  pdu.copy();
			}
			if (queued == null) {
				throw new SnmpException("Cannot clone PDU");
			}
			this.addToQueue(this.pendingRequests, queued);
			if (this.stack.running) {
				if (this.logger == null) {
					this.stack.listener.log("Placed PDU in request queue.");
				}
				else {
					this.logger.log("Placed PDU in request queue.");
				}
			}
		}
		try {
			if (this.proxy != null) {
				this.proxy.sendRequest(pdu.peerName, pdu.port, pdu.buffer);
			}
			else {
				this.sendPacket(this.socket, new DatagramPacket(pdu.buffer, pdu.buffer.length, pdu.sourceAddress, pdu.port));
			}
		}
		catch (IOException e) {
			throw new SnmpException("IO error sending PDU.");
		}
		// Returns the id that replies and timeout callbacks carry, including one assigned above.
		return pdu.requestId;
	}

	/**
	 * Synchronized with notifyAll, so any thread waiting on this session's monitor wakes after
	 * each queue change.
	 */
	public synchronized void addToQueue(final Vector vector, final SnmpPdu element) {
		vector.addElement(element);
		this.notifyAll();
	}

	// a request id of 0 takes the first queued PDU
	public synchronized SnmpPdu removeFromQueue(final Vector vector, final int n) {
		// Only the first match is removed, and a null vector yields null.
		if (vector == null) {
			return null;
		}
		Enumeration<SnmpPdu> elements = vector.elements();
		while (elements.hasMoreElements()) {
			SnmpPdu snmpPdu = elements.nextElement();
			if (n == 0 || snmpPdu.requestId == n) {
				vector.removeElement(snmpPdu);
				this.notifyAll();
				return snmpPdu;
			}
		}
		return null;
	}

	/**
	 * Runs one timeout pass. Expired entries are either resent with a doubled window or, with no
	 * retries left, dropped and reported with a null PDU; then responseQueue is trimmed.
	 */
	public synchronized void checkTimeouts() {
		Date date = new Date();
		// Iterates a clone because matching entries are removed from pendingRequests during the
		// pass.
		Enumeration<SnmpPdu> elements = ((Vector) this.pendingRequests.clone()).elements();
		while (elements.hasMoreElements()) {
			SnmpPdu snmpPdu = elements.nextElement();
			if (date.getTime() > snmpPdu.endTime) {
				if (snmpPdu.timeoutMs <= 0) {
					this.removeFromQueue(this.pendingRequests, snmpPdu.requestId);
					if (this.logger == null) {
						// A listener that is an SnmpPoller gets no callback here.
						if (this.stack.listener != null && !(this.stack.listener instanceof SnmpPoller)) {
							if (this.asyncDispatch) {
								if (this.dispatcher == null) {
									(this.dispatcher =new EventQueue3()).start();
								}
								this.dispatcher.enqueueCallback(this.stack.listener, this, null, snmpPdu.requestId);
							}
							else {
								this.stack.listener.shouldRetry(this, null, snmpPdu.requestId);
							}
						}
					}
					else if (this.asyncDispatch) {
						if (this.dispatcher == null) {
							(this.dispatcher = new EventQueue3()).start();
						}
						this.dispatcher.enqueueCallback(this.logger, this, null, snmpPdu.requestId);
					}
					else {
						this.logger.shouldRetry(this, null, snmpPdu.requestId);
					}
					// The dropped id joins recentIds, and at maxRecentIds (50 by default) the
					// oldest id goes first.
					if (this.recentIds.size() >= this.maxRecentIds) {
						this.recentIds.removeElementAt(0);
					}
					this.recentIds.addElement(new Integer(snmpPdu.requestId));
					if (this.stack.running) {
						String s = snmpPdu.peerName;
						if (s == null) {
							s = snmpPdu.sourceAddress.toString();
						}
						if (this.logger == null) {
							this.stack.listener.log(new StringBuffer().append("Timed out: no more retries to ").append(s).append("  : ").append(snmpPdu.port).append("  ReqID: ").append(snmpPdu.requestId).toString());
						}
						else {
							this.logger.log(new StringBuffer().append("Timed out: no more retries to ").append(s).append("  : ").append(snmpPdu.port).append("  ReqID: ").append(snmpPdu.requestId).toString());
						}
					}
				}
				else {
					// One retry is used up and the same encoded buffer is resent. A send failure
					// is only printed, and the entry stays queued.
					--snmpPdu.timeoutMs;
					try {
						if (this.proxy != null) {
							this.proxy.sendRequest(snmpPdu.peerName, snmpPdu.port, snmpPdu.buffer);
						}
						else {
							this.sendPacket(this.socket, new DatagramPacket(snmpPdu.buffer, snmpPdu.buffer.length, snmpPdu.sourceAddress, snmpPdu.port));
						}
					}
					catch (IOException e) {
						if (this.proxy != null) {
							System.err.println(new StringBuffer().append("IO error resending to ").append(snmpPdu.peerName).append("  : ").append(Integer.toString(snmpPdu.port)).toString());
						}
						else {
							System.err.println(new StringBuffer().append("IO error resending to ").append(snmpPdu.sourceAddress.toString()).append("  : ").append(Integer.toString(snmpPdu.port)).toString());
						}
					}
					if (this.stack.running) {
						if (this.logger == null) {
							this.stack.listener.log(new StringBuffer().append("Timed out: Resent to ").append(this.proxy != null ? snmpPdu.peerName : snmpPdu.sourceAddress.toString()).append("  : ").append(snmpPdu.port).append("  ReqID: ").append(snmpPdu.requestId).toString());
						}
						else {
							this.logger.log(new StringBuffer().append("Timed out: Resent to ").append(this.proxy != null ? snmpPdu.peerName : snmpPdu.sourceAddress.toString()).append("  : ").append(snmpPdu.port).append("  ReqID: ").append(snmpPdu.requestId).toString());
						}
					}
					// The window doubles from the current time: an entry with start 1000 and end
					// 6000 that expires at 6100 becomes start 6100, end 16100.
					long diff = snmpPdu.endTime - snmpPdu.startTime;
					snmpPdu.startTime = date.getTime();
					snmpPdu.endTime = snmpPdu.startTime + 2 * diff;
				}
			}
		}
		// Drops the oldest replies above maxQueueSize, recording each id in recentIds; 103 queued
		// with a limit of 100 removes three.
		int n = this.responseQueue.size() - this.maxQueueSize;
		for (int i = 0; i < n; ++i) {
			SnmpPdu bumped = this.removeFromQueue(this.responseQueue, 0);
			if (this.recentIds.size() >= this.maxRecentIds) {
				this.recentIds.removeElementAt(0);
			}
			this.recentIds.addElement(new Integer(bumped.requestId));
			if (this.stack.running) {
				if (this.logger == null) {
					this.stack.listener.log(new StringBuffer().append("Resp Queue full: bumped reqid ").append(bumped.requestId).toString());
				}
				else {
					this.logger.log(new StringBuffer().append("Resp Queue full: bumped reqid ").append(bumped.requestId).toString());
				}
			}
		}
	}

	/**
	 * receiveLoop() receives SNMP packets from remote hosts.
	 */
	private void receiveLoop() {
		// One receive buffer of bufferSize bytes is reused for every datagram. Each reply takes
		// the matched request's startTime and is then handed to the dispatcher together with this
		// session.
		if (this.stack.running) {
			if (this.logger == null) {
				this.stack.listener.log("Starting Receiver on this session");
			}
			else {
				this.logger.log("Starting Receiver on this session");
			}
		}
		byte[] array = new byte[this.bufferSize];
		while (true) {
			// Spins with yield until a socket or relay exists.
			if (this.socket == null && this.proxy == null) {
				Thread.yield();
			}
			else {
				DatagramPacket datagramPacket = null;
				DatagramPacket packet = new DatagramPacket(array, this.bufferSize);
				try {
					if (this.proxy != null) {
						this.proxy.receive();
					}
					else {
						this.listening = true;
						this.socket.receive(packet);
					}
				}
				catch (IOException e) {
					// A socket error ends the loop only after close has set closed; otherwise
					// receiving resumes. A relay error stops this thread.
					if (this.proxy == null) {
						if (this.closed) {
							return;
						}
						continue;
					}
					else {
						System.err.println("Receive error: Aborting session receiver");
						this.stop();
						return;
					}
				}
				catch (SnmpException ex) {
					// A relay frame of unknown type is dropped and receiving resumes.
					System.out.println("Receive error: Ignoring the Received message and starting receiver again");
					continue;
				}
				// close may have run while the receive was blocked, and then the data is not
				// handled.
				if (this.closed) {
					break;
				}
				ProxyConnection proxyConnection = null;
				int length = 0;
				try {
					Date date = new Date();
					SnmpPdu snmpPdu = null;
					if (this.proxy != null) {
						snmpPdu = new SnmpPdu(this.stack, this.proxy.data);
						snmpPdu.elapsedTime = date.getTime();
						SnmpPdu removeFromQueue = this.removeFromQueue(this.pendingRequests, snmpPdu.requestId);
						if (removeFromQueue != null) {
							snmpPdu.startTime = removeFromQueue.startTime;
							if (removeFromQueue.pduType == -93 && this.authCommunity != null) {
								snmpPdu.pending = true;
							}
						}
						else if (snmpPdu.pduType == -94) {
							// A type -94 reply with no pending request, such as one whose request
							// already timed out and was dropped, is discarded.
							continue;
						}
						snmpPdu.peerName = this.proxy.host;
						snmpPdu.port = this.proxy.port;
						length = this.proxy.data.length;
					}
					else {
						length = packet.getLength();
						// Copies only the received bytes, since the shared buffer is overwritten
						// by the next receive.
						byte[] array2 = new byte[length];
						System.arraycopy(packet.getData(), 0, array2, 0, length);
						snmpPdu = new SnmpPdu(this.stack, array2);
						snmpPdu.elapsedTime = date.getTime();
						SnmpPdu removeFromQueue = this.removeFromQueue(this.pendingRequests, snmpPdu.requestId);
						if (removeFromQueue != null) {
							snmpPdu.startTime = removeFromQueue.startTime;
							if (removeFromQueue.pduType == -93 && this.authCommunity != null) {
								snmpPdu.pending = true;
							}
						}
						else if (snmpPdu.pduType == -94) {
							continue;
						}
					}
					// The dispatcher is created lazily under the session lock, the same lock
					// checkTimeouts holds when it may create one.
					synchronized (this) {
						if (this.dispatcher == null) {
							(this.dispatcher = new EventQueue3()).start();
						}
					}
					this.dispatcher.enqueuePacket(packet, this, snmpPdu);
				}
				catch (SnmpException ex) {
					System.err.println(new StringBuffer().append("Error decoding Packet: ").append(ex).toString());
				}
			}
		}
		this.socket.close();
		if (this.stack.running) {
			if (this.logger == null) {
				this.stack.listener.log("Closed socket and stopping SnmpSession Receiver.");
			}
			else {
				this.logger.log("Closed socket and stopping SnmpSession Receiver.");
			}
		}
		this.stop();
	}

	/**
	 * Completes one received PDU. It fills source address and port from the datagram (and, without
	 * a relay, peerName), logs a hex dump, decodes, checks the community and delivers the PDU.
	 */
	public void handleResponse(final DatagramPacket datagramPacket, final SnmpPdu snmpPdu) {
		final int n = snmpPdu.buffer.length;
		snmpPdu.sourceAddress = datagramPacket.getAddress();
		snmpPdu.port = datagramPacket.getPort();
		if (this.proxy == null) {
			snmpPdu.peerName = IpAddressValue.toDottedString(snmpPdu.sourceAddress.getAddress());
		}
		if (this.stack.running) {
			final String hexDump = this.hexDump(snmpPdu.buffer, n);
			if (this.logger == null) {
				this.stack.listener.log(new StringBuffer().append("Packet from: ").append(snmpPdu.peerName).append("  : ").append(snmpPdu.port).append("\n").append("DATA:\n").append(hexDump).append("\n").toString());
			}
			else {
				this.logger.log(new StringBuffer().append("Packet from: ").append(snmpPdu.peerName).append("  : ").append(snmpPdu.port).append("\n").append("DATA:\n").append(hexDump).append("\n").toString());
			}
		}
		try {
			// A decode failure is printed with the packet dump, and the PDU is dropped.
			snmpPdu.decode();
		}
		catch (SnmpException e) {
			final String hexDump = this.hexDump(snmpPdu.buffer, n);
			System.err.println(new StringBuffer().append("Error decoding Packet: ").append(e).toString());
			System.err.println(new StringBuffer().append("Packet from: ").append(snmpPdu.peerName).append("  : ").append(snmpPdu.port).append("\n").append("DATA:\n").append(hexDump).append("\n").toString());
			return;
		}
		if (this.stack.running) {
			if (this.logger == null) {
				this.stack.listener.log(new StringBuffer().append("Packet ReqID: ").append(snmpPdu.requestId).toString());
			}
			else {
				this.logger.log(new StringBuffer().append("Packet ReqID: ").append(snmpPdu.requestId).toString());
			}
		}
		// authCommunity is checked instead of community for type -93 PDUs when authCommunity is
		// set, and for replies flagged pending by receiveLoop.
		boolean b = false;
		if (snmpPdu.pduType == -93 && this.authCommunity != null) {
			b = true;
		}
		if (snmpPdu.pending) {
			b = true;
		}
		// The check is skipped when community is null and the auth case does not apply. A mismatch
		// is logged and the PDU dropped.
		if (this.community != null || b) {
			if (this.logger == null) {
				if (this.stack.listener != null && !this.stack.listener.nameMatches(snmpPdu, b? this.authCommunity: this.community)) {
					this.stack.listener.log(new StringBuffer().append("Authentication failure: Our Community: ").append(this.community).append(", Received: ").append(snmpPdu.community).toString());
					return;
				}
			}
			else if (!this.logger.nameMatches(snmpPdu, b?this.authCommunity: this.community)) {
					this.logger.log(new StringBuffer().append("Authentication failure: Our Community: ").append(this.community).append(", Received: ").append(snmpPdu.community).toString());
					return;
				}
		}
		// With asyncDispatch the callback is queued on the dispatcher and nothing is kept here.
		// Otherwise shouldRetry returning true means the callback consumed the PDU. In every other
		// case, including an SnmpPoller listener, the PDU goes to responseQueue.
		if (this.logger == null) {
			if (this.stack.listener != null && !(this.stack.listener instanceof SnmpPoller)) {
				if (this.asyncDispatch) {
					if (this.dispatcher == null) {
						(this.dispatcher = new EventQueue3()).start();
					}
					this.dispatcher.enqueueCallback(this.stack.listener, this, snmpPdu, snmpPdu.requestId);
					return;
				}
				if (this.stack.listener.shouldRetry(this, snmpPdu, snmpPdu.requestId)) {
					return;
				}
			}
		}
		else {
			if (this.asyncDispatch) {
				if (this.dispatcher == null) {
					(this.dispatcher = new EventQueue3()).start();
				}
				this.dispatcher.enqueueCallback(this.logger, this, snmpPdu, snmpPdu.requestId);
				return;
			}
			if (this.logger.shouldRetry(this, snmpPdu, snmpPdu.requestId)) {
				return;
			}
		}
		this.addToQueue(this.responseQueue, snmpPdu);
	}

	/**
	 * Synchronized on the session, so packets from send and from the timeout pass go out one at a
	 * time.
	 */
	private synchronized void sendPacket(final DatagramSocket datagramSocket, final DatagramPacket packet) throws IOException  {
		datagramSocket.send(packet);
	}

	/**
	 * Formats up to n bytes, clamped to the array length, as two-digit lowercase hex, each
	 * followed by a space, twenty per line.
	 */
	public String hexDump(final byte[] array, int n) {
		final StringBuffer sb = new StringBuffer();
		int n2 = 0;
		if (array.length < n) {
			n = array.length;
		}
		for (int i = 0; i < n; ++i) {
			// n2 counts bytes on the current line; the twenty-first byte adds a newline and sets
			// it back to 1.
			if (n2++ > 19) {
				n2 = 1;
				sb.append("\n");
			}
			final String otherString = Integer.toString(BerEncoder.unsignedByte(array[i]), 16);
			// Pads single digits, so a byte of value 10 prints as "0a".
			final String s = otherString.length() < 2 ? "0" + otherString : otherString;
			sb.append(String.valueOf(s) + " ");
		}
		return sb.toString();
	}
}
