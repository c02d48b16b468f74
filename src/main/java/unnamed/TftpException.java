package unnamed;

/**
 * TFTP exception. This exception is triggered every time there
 * is problem with TFTP operation. The class adds little to the super
 * class implementation: it just adds an error message of type String
 * to define the reason for failure.
 */
public class TftpException extends SnmpBaseException
{
   public String errorMessage;
   public int errorCode = -1;
   /**
    * Creates a TFTP exception with the error code and the message
    * 'errorMessage'.
    * @param errorCode      error code
    * @param errorMessage   description of the problem
    */
   public TftpException (int errorCode, String errorMessage)
   {
      // The message is kept both in the superclass and in errorMessage.
      super (errorMessage);
      this.errorMessage = errorMessage;
      this.errorCode    = errorCode;
   }

   /**
    * Creates a TFTP exception with pre-defined error message. It takes the
    * pre-defined error message from TftpUtil.errorMessage.
    * @param errorCode   error code
    */
   public TftpException (int errorCode)
   {
      // The message comes from TftpUtil.errorMessage, so codes outside 8 to 18 all get "Generic
      // TFTP error".
      super (TftpUtil.errorMessage (errorCode));
      this.errorMessage = TftpUtil.errorMessage (errorCode);
      this.errorCode    = errorCode;
   }

   public int    getErrorCode ()
   {
      return errorCode;
   }

  public String getErrorMessage () {
     return errorMessage;
  }

}
