/*
 * Static display helpers: port labels with a range-based suffix, a device name chosen by channel
 * count and flags, and alternating row colours for tables grouped by channel.
 */
package unnamed;

import java.awt.Color;
import java.awt.SystemColor;
import java.util.Vector;

public class PortUtils
{
  public static String portLabel(int port)
  {
    String header = "port ";
    String portLabel = header + port;

    // Ranges are tested in order: 101 to 129 give A-2 to A-30 (105 gives "port 105 (A-6)"), 130 to
    // 140 give B-1 to B-11, and values outside every range, including 100 and negatives, get no
    // suffix.
    if(port > 0 && port <= 24)
      return portLabel;
    else if(port == 48 || port == 49)
      return portLabel + " (GB)";
    else if( (port >= 50 && port <= 56) ||
             (port >= 60 && port <= 66) )
      return portLabel + " (SIM)";
    else if(port == 70)
      return portLabel + " (ATM)";
    else if(port == 45)
      return portLabel + " (L3)";
    else if(port == 0)
      return portLabel + " (RP)";
    else if(port > 100 && port <= 129)
      return portLabel + " (A-" + (port - 99) + ")";
    else if(port >= 130 && port <= 140)
      return portLabel + " (B-" + (port - 129) + ")";
    else
      return portLabel;
  }

  public static String deviceName(ChannelView device, 
                                  boolean preferFullName, 
                                  boolean preferShortName)
  {
    String text = null;

    // Multi-channel devices get the display label in either case; single devices get it only when
    // preferShortName is set, otherwise the name at the active index.
    if(device.countChannels() > 1)
    {
      if(preferFullName)
        text = device.getDisplayLabel();
      else
        text = device.getDisplayLabel();
    }
    else
    {
      if(preferShortName)
        text = device.getDisplayLabel();
      else
        text = device.getDisplayNameAt(device.getActiveIndex());
    }

    return text;
  }

  public static String deviceName(ChannelView device,
                                  boolean preferFullName)
  {
    return deviceName(device, preferFullName, false);
  }

  public static String deviceName(ChannelView device)
  {
    return deviceName(device, false, false);
  }

  /**
   * Colours columns 0 to 2 in groups of rowsPerChannel rows, alternating the window colour with
   * one 25 darker per component: with 7 rows and 3 per group, rows 0-2 stay default, 3-5 go dark
   * and row 6 is untouched. A zero rowsPerChannel throws ArithmeticException.
   */
  public static void stripeRows(Vector list, int rowsPerChannel)
  {
    if(list.size() == 0)
      return;

    int x = 0;
    int i = 0;
    int rows = 0;

    rows = list.size() / rowsPerChannel;

    Color defaultColor = SystemColor.window;
    int r = defaultColor.getRed();
    int g = defaultColor.getGreen();
    int b = defaultColor.getBlue();
    Color dark = new Color(r - 25, g - 25, b - 25);
    Color color = null;

    for(x = 0; x < rows; x++)
    {
      color = (x % 2) != 0 ? dark : defaultColor;

      for(i = 0; i < rowsPerChannel; i++)
      {
        Row row = (Row)list.elementAt(i + (x * rowsPerChannel));

        row.setForeground(color, 0);
        row.setForeground(color, 1);
        row.setForeground(color, 2);
      }
    }
  }
}
