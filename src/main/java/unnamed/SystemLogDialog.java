/*
 * Turns a device's raw log buffer into the system log text. It builds the same "Device:" header as
 * the error log and keeps only the section between SYS_LOG and ERR_LOG. The end marker and
 * trailing blank lines are added in the same way.
 */
package unnamed;

import java.io.LineNumberReader;
import java.io.StringReader;
import java.util.StringTokenizer;

public class SystemLogDialog extends TftpLogDialog {

  public SystemLogDialog(AppContext ctx)
   throws StackFailureException
   {
    super(ctx, "System Log", "itp.dm.dlg.monitoring.systemlog");
   }

  public String formatLog(String s) {
    String log = "";
      // parse head info
      log += s.substring(0,s.indexOf("SYS_LOG"));
      StringTokenizer tokens = new StringTokenizer(log,",");
      // At most fields two and three of the comma-split header are kept, for example "a,b,c" gives
      // "Device: b, c".
      int j = Math.min(tokens.countTokens(),3);
      log = "";
      tokens.nextToken();  // skip first field
      for (int k=1; k<j; k++)
        log += (k==1 ? "Device: " : ", ") + tokens.nextToken();
      // The section ends 14 characters before ERR_LOG, the length of "###BLOCK###   ", so the text
      // just before the error marker is cut off. Both markers must be present in that order, or
      // substring throws.
      log = log.trim();
      // output system log
      log +=
       s.substring(
       s.indexOf("SYS_LOG") + "SYS_LOG".length(),
       s.indexOf("ERR_LOG") - "###BLOCK###   ".length());
      // append end marker as wide as the first dashed line
      try {
          LineNumberReader reader =
          new LineNumberReader(new StringReader(log));
          String temp;
          while ((temp=reader.readLine()) != null) {
          // The marker is cut to the first line that begins and ends with '-'. Any failure here is
          // swallowed and leaves the log without a marker.
          if (temp.startsWith("-") && temp.startsWith("-",temp.length() -1 )) {
              log += "End of device log ==================================================================================================="
          .substring(0,temp.length());
              break;
          }
          }
      }
      catch (Exception e) { }
      // log end
      log += "\n\n\n";
      return log;
  }
}
