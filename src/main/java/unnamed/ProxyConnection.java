/*
 * Carries requests and replies over a pair of data streams to a relay instead of a socket, and
 * input and output must be set before use. Each frame starts with an int type. receive reads
 * frames until one of type 3 fills host, port, dataLength and data. Along the way it keeps side
 * records from other types: an extra block, a block awaited under pendingType, and an auth name
 * and key.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.Serializable;

public class ProxyConnection implements Serializable
{
    public DataInputStream input;
    public DataOutputStream output;
    public int port;
    public int dataLength;
    public byte[] data;
    public String host;
    public String authName;
    public String authKey;
    public boolean hasExtra;
    public byte[] extraData;
    public boolean hasPending;
    public byte[] pendingData;
    public int pendingType;
    
    /**
     * Writes one frame: type 2, target host, port, byte count, then the bytes, all flushed at
     * once. It is synchronized, so frames from concurrent senders never interleave.
     */
    public synchronized void sendRequest(final String s, final int n, final byte[] array) throws IOException  {
        this.output.writeInt(2);
        this.output.writeUTF(s);
        this.output.writeInt(n);
        final int length = array.length;
        this.output.writeInt(length);
        this.output.write(array, 0, length);
        this.output.flush();
    }
    
    public void receive() throws  SnmpException, IOException{
        int value = -1;
        try {
			while (true) {
			    value = this.input.readInt();
			    if (value == 13) {
			        continue;
			    }
			    if (value == 12) {
			        value = this.input.readInt();
			        this.extraData = this.readBlock(value);
			        this.hasExtra = true;
			    }
			    else if (value == this.pendingType) {
			        value = this.input.readInt();
			        this.pendingData = this.readBlock(value);
			        this.hasPending = true;
			        this.pendingType = -1;
			    }
			    else {
			        switch (value) {
			            case 3: {
			                this.host = this.input.readUTF();
			                this.port = this.input.readInt();
			                this.dataLength = this.input.readInt();
			                this.data = this.readBlock(this.dataLength);
			                return;
			            }
			            default: {
			            throw new SnmpException("Receive error");
			            }
			            // Both auth frames carry two strings. When the field this frame updates
			            // first is null, both strings are discarded and both fields cleared, so
			            // auth values are only refreshed once they are set. Type 15 reads key then
			            // name, and type 16 reads name then key.
			            case 15: {
			                if (this.authKey == null) {
			                    this.input.readUTF();
			                    this.input.readUTF();
			                    this.authName = null;
			                    this.authKey = null;
			                    continue;
			                }
			                this.authKey = this.input.readUTF();
			                this.authName = this.input.readUTF();
			                continue;
			            }
			            case 16: {
			                if (this.authName == null) {
			                    this.input.readUTF();
			                    this.input.readUTF();
			                    this.authName = null;
			                    this.authKey = null;
			                    continue;
			                }
			                this.authName = this.input.readUTF();
			                this.authKey = this.input.readUTF();
			            }
			        }
			    
			    }
			}
        }
        catch (IOException ex) {
            // Any stream failure, including an early end inside readBlock, is reported as a new
            // IOException carrying the original message.
            System.err.println("Error communicating with SAS Server. ");
            throw new IOException("Receive Error "+ ex.getMessage());
        }
    }
    
    /**
     * Reads exactly length bytes through a buffer of at most 8192 bytes, so a large declared
     * length is not allocated up front; 20000 bytes arrive in reads of up to 8192, 8192 and 3616.
     * Zero gives an empty array, and a negative length or an early end throws.
     */
    private byte[] readBlock(final int length) throws IOException {
        if (length < 0) {
            throw new IOException("Invalid data length " + length);
        }
        final byte[] chunk = new byte[Math.min(length, 8192)];
        final ByteArrayOutputStream out = new ByteArrayOutputStream(chunk.length);
        int remaining = length;
        while (remaining > 0) {
            final int n = this.input.read(chunk, 0, Math.min(remaining, chunk.length));
            if (n < 0) {
                throw new EOFException();
            }
            out.write(chunk, 0, n);
            remaining -= n;
        }
        return out.toByteArray();
    }
    
    public void sendClose() {
        try {
            // A failure writing the close frame is ignored.
            this.output.writeInt(4);
            this.output.flush();
        }
        catch (IOException ex) {}
    }
}
