/*
 * Turns a device's raw log buffer into the error log text. It keeps up to two header fields as a
 * "Device:" line, appends everything after the ERR_LOG marker, adds an end marker and appends
 * three blank lines.
 */
package unnamed;

import java.io.LineNumberReader;
import java.io.StringReader;
import java.util.StringTokenizer;

public class ErrorLogDialog extends TftpLogDialog {

    public ErrorLogDialog(AppContext ctx)	throws StackFailureException {
        super(ctx, "Error Log", "itp.dm.dlg.monitoring.errorlog");
    }
  public String formatLog(String s) {
    String log = "";
      // parse head info
      log += s.substring(0,s.indexOf("SYS_LOG"));
      StringTokenizer tokens = new StringTokenizer(log,",");
      // The header is the text before SYS_LOG split on commas, and the first field is dropped:
      // "a,b,c,d" gives "Device: b, c". The input must contain SYS_LOG and at least one header
      // field, or substring or nextToken throws.
      int j = Math.min(tokens.countTokens(),3);
      log = "";
      tokens.nextToken();  // skip first field
      for (int k=1; k<j; k++)
        log += (k==1 ? "Device: " : ", ") + tokens.nextToken();
      log = log.trim();
      // output error log
      log += s.substring(s.indexOf("ERR_LOG") + "ERR_LOG".length());
      // append end marker as wide as the first dashed line
      try {
          LineNumberReader reader =
          new LineNumberReader(new StringReader(log));
          String temp;
          while ((temp=reader.readLine()) != null) {
          // A line that starts and ends with '-' sets the marker width. Any exception inside the
          // try, such as a dashed line longer than the marker text, is caught, and the log then
          // gets no end marker.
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
