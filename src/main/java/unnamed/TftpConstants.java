package unnamed;

/**
 * TFTP error texts. ERROR_MESSAGES holds the protocol error codes 0 to 7, EXTENDED_ERROR_MESSAGES
 * the local codes 8 to 18.
 */
public interface TftpConstants
{
   public static final String[] ERROR_MESSAGES = {
      "Not defined, see error message (if any).",
      "File not found.",
      "Access violation.",
      "Disk full or allocation exceeded.",
      "Illegal TFTP operation.",
      "Unknown transfer ID.",
      "File already exists.",
      "No such user."
   };

   public static final String[] EXTENDED_ERROR_MESSAGES = {
      "Unknown transfer mode.",
      "Read request could not be sent.",
      "Write request could not be sent.",
      "I/O error while receiving data.",
      "Block received out of sequence.",
      "Timed out waiting for the server.",
      "Unexpected packet, or I/O error while sending.",
      "File not found.",
      "File cannot be read.",
      "Socket cannot be opened.",
      "Unknown host."
   };
}
