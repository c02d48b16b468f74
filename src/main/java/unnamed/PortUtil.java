/*
 * Turns numeric port kinds into display labels and builds lists of port kinds from a ChannelView.
 * portLabel and isStackInterface only test the kind value, while collectPorts walks the session's
 * matching entries and keeps those that pass a limit bit mask and the stack-interface rule.
 */
package unnamed;

import java.util.Vector;

public class PortUtil
{
  public static String portLabel(long kind, boolean brief)
  {
    // Tests run top to bottom and the first match wins, so kind 0 is caught before the "<= 24"
    // test, which also takes negative kinds; for example, kind 105 gives "Port A-" + (105-99) =
    // "Port A-6".
    if(!brief)
    {
      if (kind == 0) return "Remote port";
      if (kind <= 24L) return "Port " + kind;
      if (kind == 45L) return "Layer3";
      if (kind == 48L) return "Gigabit uplink";
      if (kind == 49L) return "Gigabit uplink";
      if (kind == 70L) return "ATM uplink";
      if (kind >= 50L && kind <= 56L || kind >= 60L && kind <= 66L) return "Stack Interface";
      if (kind >= 100L && kind <= 129L) return "Port A-" + (kind-99L);
      if (kind >= 130L && kind <= 140L) return "Port B-" + (kind-129L);
      return "Port " + kind;
    }
    else
    {
      if (kind == 0L) return "RP";
      if (kind <= 24L) return String.valueOf(kind);
      if (kind == 48L) return "GB";
      if (kind == 49L) return "GB";
      if (kind == 70L) return "ATM";
      if (kind >= 50L && kind <= 56L || kind >= 60L && kind <= 66L) return "SIM";
      if (kind >= 100L && kind <= 129L) return "A-" + (kind-99L);
      if (kind >= 130L && kind <= 140L) return "B-" + (kind-129L);
      if (kind == 45L) return "L3";
      return String.valueOf(kind);
    }
  }

  public static boolean isStackInterface(int kind)
  {
    if (kind >= 60 && kind <= 66)
      return true;
    if (kind == 68 || kind == 69)
      return true;
    return false;
  }


  public static Vector collectPorts(ChannelView session)
  {
    Vector              systemPorts;
    BitmaskEntry        bme;
    int                 i;
	  Vector              portList = new Vector();
    systemPorts = session.getEntriesMatching(68719476736L);

    // An empty Vector, never null, is returned when the session has no matching entries.
    if (systemPorts == null || systemPorts.size() < 1)
      return portList;

    for (i = 0; i < systemPorts.size(); i++)
    {
      bme = (BitmaskEntry)systemPorts.elementAt(i);
        if ((bme.getLimit() & 0x1e00000000L) == 0)
          continue;
		  if (!session.hasHdChannel() &&
			  isStackInterface(bme.getKind()))
          continue;
		  portList.addElement(new Integer(bme.getKind()));
    }
	  return portList;
  }
}
