package unnamed;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

/**
 * Utilities for the TFTP.
 */
public class TftpUtil implements TftpConstants {

   /**
    * Sends an TFTP datagram packet.
    * @param socket         socket to communicate with
    * @param dst            destination UDP address
    * @param port           destination UDP port
    * @param opcode         TFTP OPCODE to send
    * @param blockOrError   block or error number
    * @param data           extra data to send (depands on the OPCODE)
    */
   public synchronized static void sendPacket
         (DatagramSocket socket, InetAddress dst, int port,
          int opcode, int blockOrError, byte[] data) {

      int length;  // how much data to copy over
      byte[] sendData; // byte
      // Determine the length of the data packet
      length = (data != null) ? data.length : 0;
      // With no data, an ERROR packet takes its text from ERROR_MESSAGES when the code is a valid
      // index into that table.
      if (data == null && opcode == 5 &&
          blockOrError >= 0 && blockOrError < ERROR_MESSAGES.length) {
         data = ERROR_MESSAGES[blockOrError].getBytes();
         length = data.length;
      }
      sendData = null;
      // Only DATA (3), ACK (4) and ERROR (5) packets are built; any other opcode returns without
      // sending.
      switch (opcode) {
         case 3: // DATA
            sendData = new byte[4 + length]; break;
         case 4: // ACK
            sendData = new byte[4]; break;
         case 5: // ERROR
            // The extra byte of an ERROR packet holds the zero that terminates the message.
            sendData = new byte[5+length];
      }
      if (sendData == null ) return;
      // The header is two big-endian 16-bit fields: the opcode, then the block or error number.
      sendData[0] = (byte)((opcode >> 8) & 0xFF);
      sendData[1] = (byte)(opcode & 0xFF);
      sendData[2] = (byte)((blockOrError >> 8) & 0xFF);
      sendData[3] = (byte)(blockOrError & 0xFF);
      switch (opcode) {
         case 3:
            for (int i = 0; i < length ; i++) sendData[4 + i] = data[i];
            break;
         case 5:
            for (int i = 0; i < length ; i++) sendData[4 + i] = data[i];
            sendData[sendData.length-1] = '\0';
            break;
      }
      // Send failures are discarded, and the caller gets no indication.
      try {
         socket.send (new DatagramPacket(sendData, sendData.length, dst, port));
      } catch (Exception e) {;}
   }

   /**
    * Receives a datagram packet.
    * @param socket      suket to use
    * @param datagram    datagram packet to use.
    * @exception InterruptedIOException if no data has been received within
    *    the pre-specified timeout period.
    * @exception IOException if any other I/O exception occurs during
    *    datagram sending and receiving.
    */
   public static void receivePacket
         (DatagramSocket socket, DatagramPacket datagram)
         throws InterruptedIOException, IOException
   {
      // Not synchronized on the class: while a receive blocks, other threads' sends and requests
      // through this class proceed without waiting for it.
      socket.receive (datagram);
   }

   /**
    * Sends TFTP request.
    * @param socket      socket used for datagram exchange
    * @param opcode      TFTP operation code
    * @param server      TFTP IP address
    * @param port        TFTP destination UDP port
    * @param remoteFile  remote file  name
    * @param localFile   localFile    name
    * @param mode        mode used for the transfer
    * @exception TFTPException exception that a TFTP error might cause.
    */
   public synchronized static void sendRequest
         (DatagramSocket socket, int opcode, InetAddress server,
          int port, String remoteFile, String localFile, int mode)
          throws TftpException {
      String filename;
      String modeText;
      int pos;
      byte [] sendData;
      int length;
      // Translate the mode to the textual form
      modeText = modeName (mode);
      if (modeText == null) {
         throw new TftpException (8);
      }
      filename = remoteFile;
      // Prepend the local directory for read requests if defined
      if (opcode == 1 && localFile != null) {
         filename = localFile + File.separator + filename;
      }
      // Calculate data array length
      pos = 0; // source position
      // Layout: 2-byte opcode, name, zero byte, mode, zero byte. For example, "a.bin" in octet
      // mode gives 2+5+1+5+1 = 14 bytes.
      length = 2 + filename.getBytes().length + 1 + modeText.getBytes().length + 1;
      sendData = new byte[length];
      // Plug data bytes
      writeShort (sendData, pos, opcode);
      pos += 2;
      writeString (sendData, pos, filename, (byte)0);
      pos += filename.getBytes().length + 1;
      writeString (sendData, pos, modeText, (byte)0);
      try {
         socket.send (new DatagramPacket
                      (sendData, sendData.length, server, port));
      } catch (IOException e) {
         // The failure maps to code 9 for reads and code 10 for writes.
         throw new TftpException ( (opcode == 1) ? 9 : 10 );
      }
   }

   /**
    * Puts TFTP mode in the textual format.
    * @param mode  mode name in numbers
    * @return  mode in the textual form.
    */
   public static String modeName (int mode) {
      String s;
      s = null;
      // 1 and 2 are the only known modes. Anything else returns null, which sendRequest rejects
      // with code 8.
      switch (mode) {
         case 1:
            s = new String ("netascii"); break;
         case 2:
            s = new String ("octet");
      }
      return s;
   }

   /**
    * Writes the data into the output stream
    * @param os    output stream
    * @param data  data buffer
    * @param length   number of bytes to write
    */
   public static void writeData (ByteArrayOutputStream os, byte[] data, int length)
   {
      // length is the whole packet length. The four header bytes are skipped, so a 516-byte packet
      // writes 512 data bytes.
      os.write (data, 4, length - 4);
   }

   /**
    * Reads the date chunk from 'source'
    * @param source stream from which the data is read
    * @param cSize  max. chunk size
    * @return array of bytes read
    * @exception TFTPException Tftp exception
    */
   public synchronized static byte[] readChunk (BufferedInputStream source, int cSize)
         throws TftpException {
      int len;
      byte chunk[];
      // Never asks for more than is available without blocking, so at end of stream the chunk is
      // empty.
      len = Math.min (availableBytes (source), cSize);
      chunk = new byte[len];
      // Read up to <...> bytes to be send in a TFTP datagram packet
      try {
         source.read (chunk, 0, len);
      } catch (IOException ex) {
         throw new TftpException (16);
      }
      return chunk;
   }

   /**
    * Calculates the number of bytes available in the stream.
    * @param buffer stream to be inspected
    * @return number of bytes available
    */
   public synchronized static int availableBytes (BufferedInputStream buffer) {
      int rc;
      try {
         rc = buffer.available();
      } catch (IOException e) {
         // An I/O failure is treated as no bytes available.
         rc = 0;
      }
      return rc;
   }

   /**
    * Opens the file named by 'filename'
    * @param    fileName    path to the file (filename included)
    * @return   An opened buffered stream in case the file was opened
    * @exception TFTPException with the correct error code.
    */
   public static BufferedInputStream openFile (String fileName) throws TftpException
   {
      File fp;
      BufferedInputStream bo;
      fp = new File (fileName);
      // A missing file maps to code 15 and an unreadable one to code 16.
      if (!fp.exists ())
         throw new TftpException (15);
      if (!fp.canRead ())
         throw new TftpException (16);
      try {
         bo = new BufferedInputStream (new FileInputStream (fp));
      } catch (FileNotFoundException ex)  {
         throw new TftpException (15);
      }
      return bo;
   }

   /**
    * Extracts an TFTP datagram packet OPCODE from the buffer passed
    * by 'bytes'.
    * @param   Buffer to the datagram packet
    * @return  OPCODE
    */
   public static int readOpcode (byte[] bytes)  {
      int opcode;
      opcode = (bytes[0] << 8) | (bytes[1]);
      return opcode & 0xFFFF;
   }

   /**
    * Extracts an TFTP datagram packet block number or error number from
    * a buffer passed by 'bytes'.
    * @param   Buffer to the datagram packet
    * @return  Result
    */
   public static int readBlockNumber (byte[] bytes)  {
      int opcode;
      // Both bytes are masked, so block numbers read as unsigned values from 0 to 65535.
      opcode = ((bytes[2] << 8) & 0xFF00) | (bytes[3] & 0xFF);
      return opcode & 0xFFFF;
   }

   /**
    * Extracts an TFTP datagram packet error code from
    * a buffer passed by 'bytes'.
    * @param   bytes to the datagram packet
    * @return  Result
    */
   public static int readErrorCode (byte[] bytes)  {
      return ( (bytes[2] << 8) & 0xFF00) | bytes[3] & 0xFF;
   }

   /**
    * Returns an error message corresponding to its 'errno'.
    * @param errno  error number
    * @return  error message
    */
   public static String errorMessage (int errno) {
      String errmsg;
      errmsg = "Generic TFTP error";
      // Codes 8 to 18 index EXTENDED_ERROR_MESSAGES from 0; all other codes get the generic text.
      if (errno > 7 && errno <= 18) {
         errmsg = EXTENDED_ERROR_MESSAGES[errno - 8];
      }
      return errmsg;
   }

   /**
    * Extracts a string from the buffer 'bytes'
    * @param   buffer  with data
    * @return  extracted string. If no such string, '' is returned
    */
   public static String readString (byte[] bytes)
   {
      StringBuffer sb;
      sb = new StringBuffer();
      // The string starts after the 4-byte header and ends at the first zero byte or at the end of
      // the packet.
      for (int i = 4; i < bytes.length; i++) {
         if (bytes[i] == 0)
            break;
         sb.append ( (char) bytes[i]);
      }
      return sb.toString();
   }

   /**
    * Plugs the byte number 2 out of 'source' to 'dst' starting
    * with 'dstf' byte.
    * @param dst  destination array
    * @param dstf first byte for 'dst'
    * @param source  number to collect the last 2 bytes from
    */
   public static void writeShort (byte[] dst, int dstf, int source)  {
      int p;
      p = dstf;
      // Writes big-endian: 0x0104 writes 0x01, then 0x04.
      dst[p++] = (byte) (source >>> 8);
      dst[p] = (byte) (source % 256);
   }

   /**
    * Writes the string to the destionation array
    * @param dst destination array
    * @param dstf starting position to write the string to
    * @param string string to write
    * @param terminating character (byte)
    */
   public static void writeString (byte[] dst, int dstf, String string,
                            byte terminator)
   {
      byte bytesSTR[];
      try {
         bytesSTR = string.getBytes();
         // dst must have room for the string bytes plus one terminator byte.
         System.arraycopy (bytesSTR, 0, dst, dstf, bytesSTR.length);
         // Append '0' terminated string into the datagram
         dst[dstf + bytesSTR.length] = terminator;
      } catch (Exception e) { ; }
   }

}
