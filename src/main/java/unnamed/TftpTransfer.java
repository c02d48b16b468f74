/*
 * Runs one TFTP transfer over UDP on its own thread and reports how it ended. start2 sets up a
 * download into an in-memory buffer, opens a socket to the host named in the settings and starts
 * run, which calls receive for a read request and send otherwise; both are stop-and-wait loops
 * built on TftpUtil helpers. Failures become a TftpException whose code and message run stores,
 * then hands to the result handler or, when not async, signals a waiting thread. abort closes the
 * socket, which ends a blocked transfer, and its flag suppresses the result report.
 */
package unnamed;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.UnknownHostException;

/**
 * TftpTransfer encapsulates a TFTP file transfer.
 * 
 */	
public class TftpTransfer implements Runnable, TftpSession {
  // Operations 
  private final static int RRQ = 1; 
  private final static int DATA = 3;
  private final static int ACK = 4;

  /** Last transaction */
  public int operation;
  public TftpResultListener resultHandler;
  public TaskRegistry listener;
  /** Configuration settings */
  public SnmpPortSettings settings;
  public byte[] blockData;
  public int opcode;
  public DatagramSocket socket;
  public DatagramPacket packet;
  public DatagramPacket receivePacket;
  public int errorCode = -1;
  public String errorMessage;
  public int pendingPort = -1;
  public String fileName;
  public String remoteFileName;
  public String mode;
  public ByteArrayOutputStream buffer;
  public BufferedInputStream input;
  public int retries;
  public InetAddress address;
  public int blockNumber;
  public int expectedBlock;
  public boolean aborted = false;
 
  public boolean async;

  /**
   * Constructor
   * 
   */
  public TftpTransfer(TaskRegistry listener, SnmpPortSettings settings, 
      TftpResultListener resultHandler) throws TftpException {
    this.listener = listener;
    this.settings = settings;
    this.resultHandler = resultHandler;
  }
  
  /**
   * Opens a socket connection to the TFTP server 
   * 
   */
  public void open() throws TftpException {
    // Closing any earlier socket first keeps reopening from leaving one open; abort also sets
    // aborted, which receive and send clear when they start. The timeout is getSnmpVersion()
    // seconds, so 5 gives a 5000 ms wait for each packet.
    abort();
    try {
      socket = new DatagramSocket();
      socket.setSoTimeout(settings.getSnmpVersion() * 1000);
      address = InetAddress.getByName(settings.getKey());
    }
    catch(SocketException e) {
      throw new TftpException(17);
    }
    catch(UnknownHostException e) {
      throw new TftpException(18);
    }
  }
  
  /**
   * Sets file transfer configuration parameters
   * 
   */
  public void configure(String fileName, String remoteFileName, String mode, int maxRetries) {
    this.fileName = fileName;
    // A null remote name means the file keeps the same name on both ends.
    this.remoteFileName = remoteFileName != null ? remoteFileName : fileName;
    this.mode = mode;
    this.retries = maxRetries;
  }

  /**
   * Returns the name of the file
   * 
   */
  public String getFileName() {
    return fileName;
  }

  /**
   * Starts a download session asynchronously
   * 
   */  
  public void start2(String fileName, String mode, int maxRetries) throws TftpException {
    // The buffer is replaced before the thread starts, so data from an earlier transfer is not
    // mixed into this one.
    async = true;
    operation = RRQ;
    buffer = new ByteArrayOutputStream();
    configure(fileName, null, mode, maxRetries);
    open();
    new Thread(this).start();
  }

  /** 
   * Receives file 
   * 
   */
  public void receive() throws TftpException {
    boolean sendCommand = true;
    aborted = false;
    expectedBlock = 0;
    blockNumber = 0;
    
    do {
      // A fresh 516-byte packet each pass holds the 4-byte header plus up to 512 data bytes. The
      // loop ends on the first shorter packet, which marks the last block, so exactly 1024 bytes
      // of data need a third, header-only packet to finish.
      packet = new DatagramPacket(new byte[516], 516);
      
      try {
        // The request is sent once and later passes only wait. Each block must be exactly one past
        // the previous, starting at 1, or the transfer fails.
        if (sendCommand) {
          TftpUtil.sendRequest(socket, 1, address, settings.getPort(), fileName, mode, retries);
          sendCommand = false;
        }
        
        // Stop and wait
        TftpUtil.receivePacket(socket, packet);
        
        // Parse received packet
        blockNumber = TftpUtil.readErrorCode(packet.getData());
        // The code treats opcode 5 as an error reply and raises it with the number and text read
        // from the packet.
        opcode = TftpUtil.readOpcode(packet.getData());
        if (opcode == 5)
          throw new TftpException(TftpUtil.readBlockNumber(packet.getData()),
              TftpUtil.readString(packet.getData()));
        
        // Check for Block #. 
        if (blockNumber != ++expectedBlock)
          throw new TftpException(12);
      }
      catch(InterruptedIOException e) {
        // A receive timeout arrives as InterruptedIOException, which is caught before the general
        // IOException it extends so that it gets its own error code.
        closeOutput();
        throw new TftpException(13);
      }
      catch(IOException e) {
        closeOutput();
        throw new TftpException(11);
      }
      
      // Send ACK
      TftpUtil.sendPacket(socket, address, packet.getPort(), ACK, blockNumber, null);
      
      // Save data to a buffer
      TftpUtil.writeData(buffer, packet.getData(), packet.getLength());
    } while (packet.getLength() >= 516);
  }
  
  /** 
   * Sends file 
   * 
   */  
  public void send() throws TftpException { 
    boolean sendCommand = true;
    // fullBlock starts true so the loop cannot stop after the acknowledgment of the request; an
    // empty file still sends one empty block.
    boolean fullBlock = true;
    aborted = false;
    
    expectedBlock = 0;
    blockNumber = 0;
    input = TftpUtil.openFile(fileName);
    
    do {
      try {
        if (sendCommand) {
          TftpUtil.sendRequest(socket, 2, address, settings.getPort(), remoteFileName, null, retries);
          sendCommand = false;
        }
        else {
          // fullBlock is measured before reading, so a block that takes the last bytes still
          // counts as full. With 1024 bytes, blocks 1 and 2 are full, then an empty block 3 is
          // sent and its ACK ends the loop.
          fullBlock = TftpUtil.availableBytes(input) >= 512;
          blockData = TftpUtil.readChunk(input, 512);
          // Data goes to the port the previous reply came from, not the configured port; the first
          // pass instead sends the write request and waits for the ACK of block 0.
          TftpUtil.sendPacket(socket, address, receivePacket.getPort(), DATA, ++blockNumber, blockData);
        }
        
        receivePacket = new DatagramPacket(new byte[516], 516);
        
        // Stop and wait for response
        TftpUtil.receivePacket(socket, receivePacket);
        
        // Parse received packet
        blockNumber = TftpUtil.readErrorCode(receivePacket.getData());
        // Anything other than an error or an ACK fails, and the ACK must name the block just sent,
        // since expectedBlock advances only after this check.
        opcode = TftpUtil.readOpcode(receivePacket.getData());
        if (opcode == 5)
          throw new TftpException(TftpUtil.readBlockNumber(receivePacket.getData()),
              TftpUtil.readString(receivePacket.getData()));
        
        // If the received packet is anything but an ACK, then it's an error!
        if (opcode != 4)
          throw new TftpException(14);
        
        // Check for Block #.
        if (blockNumber != expectedBlock)
          throw new TftpException(12);
      }
      catch(TftpException e) {
        // Every failure closes the file, including TftpExceptions raised inside the try, which are
        // rethrown unchanged.
        closeInput();
        throw e;
      }
      catch(InterruptedIOException e) {
        closeInput();
        throw new TftpException(13);
      }
      catch(IOException e) {
        closeInput();
        throw new TftpException(14);
      }
      
      expectedBlock++;
      
      // Continue while there is data left to send or the last block sent was full
    } while (TftpUtil.availableBytes(input) != 0 || fullBlock);
    
    closeInput();
  }

  /**
   * Closes input stream
   * 
   */  
  public void closeInput() {
    try {
      input.close();
    }
    catch (IOException e) {}
  }

  /**
   * Closes output stream
   * 
   */  
  public void closeOutput() {
    try {
      buffer.close();
    }
    catch (IOException e) {}
  }

  /**
   * Returns output stream
   * 
   */  
  public ByteArrayOutputStream getBuffer() {
    return buffer;
  }

  /**
   * Returns configuration settings
   * 
   */
  public SnmpPortSettings getSettings() {
    return settings;
  }

  /**
   * Cancels pending operation
   * 
   */
  public void abort() {
    // Setting aborted before closing tells run not to report the failure that the closed socket
    // causes in the transfer thread.
    aborted = true;
    
    if (socket != null) 
      socket.close();
  }

  /**
   * Cancels pending operation and removes session from child list.
   * 
   */
  public void cancel() {
    abort();
    // Also removes this session from the registry passed in at construction.
    listener.removeSession(this);
  }

  /**
   * Runs the transfer and reports its result.
   * 
   */
  public void run() {
	  // Clearing the result first means a successful run reports code -1 with a null message.
	  errorMessage = null;
	  errorCode = -1;
	  
    try {
      if (operation == RRQ) 
      	receive();
      else 
      	send();
    }
    catch(TftpException e) {
    	errorCode = e.getErrorCode();
    	errorMessage = e.getErrorMessage();
    }
    
    if (!async) {
      // When not async, a caller waits on this object instead of getting a callback, and notify
      // must be called while holding its monitor.
      synchronized(this) {
        notify();
      }
    }
    else {
      if (!aborted)
        resultHandler.onSessionResult(this, errorCode, errorMessage);
    }
  }
}
