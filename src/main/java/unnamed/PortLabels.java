/*
 * Turns a port number into a label and also stores it in the static lastLabel, which every call
 * overwrites. When flag is false the plain number is shown, except 45, which shows "-". When flag
 * is true, fixed numbers get names, flag2 picks the short names, and flag1 changes only the long
 * name of 45.
 */
package unnamed;

public class PortLabels
{

    public PortLabels()
    {
    }

    public static String describePort(long l, boolean flag, boolean flag1)
    {
        return describePortFull(l, flag, flag1, false);
    }

    public static String describePortFull(long l, boolean flag, boolean flag1, boolean flag2)
    {
        if(flag)
        {
            switch((int)l)
            {
            case 45:
                if(flag2)
                    lastLabel = "L3";
                else
                if(flag1)
                    lastLabel = "Internal";
                else
                    lastLabel = "Layer3";
                break;

            case 0:
                lastLabel = flag2 ? "RP" : "Remote Port";
                break;

            case 48:
            case 49:
                lastLabel = flag2 ? "GB" : "Gigabit uplink";
                break;

            case 70:
                lastLabel = flag2 ? "ATM" : "ATM uplink";
                break;

            default:
                lastLabel = "Port ";
                // 100 to 129 become "Port A-1" to "Port A-30", and 130 to 140 become "Port B-1" to
                // "Port B-11". A reduced value can't fall in the second range, so at most one
                // prefix is added.
                if(l >= 100L && l <= 129L)
                {
                    lastLabel = (new StringBuffer()).append(lastLabel).append("A-").toString();
                    l -= 99L;
                }
                if(l >= 130L && l <= 140L)
                {
                    lastLabel = (new StringBuffer()).append(lastLabel).append("B-").toString();
                    l -= 129L;
                }
                lastLabel = (new StringBuffer()).append(lastLabel).append(Long.toString(l)).toString();
                // Reduced values are 30 or less, so only the raw numbers 50 to 56 and 60 to 66 get
                // here, and they replace the whole label.
                if(l >= 50L && l <= 56L || l >= 60L && l <= 66L)
                    lastLabel = flag2 ? "SIM" : "Stack Interface";
                break;
            }
        } else
        if(l == 45L)
            lastLabel = "-";
        else
            lastLabel = Long.toString(l);
        return lastLabel;
    }

    public static String lastLabel = "";

}
