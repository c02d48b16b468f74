/*
 * Defines a TFTP download that runs in the background and can be inspected or cancelled.
 */
package unnamed;

import java.io.ByteArrayOutputStream;

public interface TftpSession {
  public void start2(String fileName, String mode, int maxRetries) throws TftpException;
  public ByteArrayOutputStream getBuffer();
  public SnmpPortSettings getSettings();
  public String getFileName();
  public void cancel();
}
