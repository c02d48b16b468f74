/*
 * Writes a value to one SNMP variable under the page factory's type prefix, then polls a companion
 * variable while it reads 99 and returns a status. queryValue does the single read and also
 * returns 99 when the request fails, so a failing read keeps the poll going.
 */
package unnamed;

public class RequestHelper
{

    public RequestHelper()
    {
    }

    public static int pollUntilDone(AppContext appcontext, ConfigFields configfields, int i)
    {
        String s = (new StringBuffer()).append(appcontext.getPageFactory().getType()).append(".6.11.4").toString();
        int j = 500;
        int k = 99;
        int l = 1;
        LongValue longvalue = new LongValue();
        Variable avariable[] = new Variable[1];
        avariable[0] = new Variable(new OidPath(s, 8), 3, null, longvalue, NullBinding.getInstance());
        longvalue.setValue(i);
        try
        {
            // If the write itself fails, 1 is returned at once.
            configfields.set(avariable, true);
        }
        catch(SnmpMessageException _ex)
        {
            return l;
        }
        i = 0;
        int i1 = i;
        int j1 = queryValue(appcontext, configfields);
        do
        {
            // Stops once the value differs from 99, or after ten re-reads spaced 500 ms apart,
            // about five seconds. An interrupt only cuts the current sleep short.
            if(j1 != k || i1++ >= 10)
                break;
            try
            {
                Thread.currentThread();
                Thread.sleep(j);
            }
            catch(InterruptedException _ex) { }
            j1 = queryValue(appcontext, configfields);
        } while(true);
        // A read of 1 is reported as 0, and any other value, including 99 after the final try, is
        // returned unchanged.
        if(j1 == l)
            return 0;
        return j1;
    }

    public static int queryValue(AppContext appcontext, ConfigFields configfields)
    {
        String s = (new StringBuffer()).append(appcontext.getPageFactory().getType()).append(".6.11.4").toString();
        int i = 99;
        LongValue longvalue = new LongValue();
        Variable avariable[] = new Variable[1];
        avariable[0] = new Variable(new OidPath(s, 9), 2, null, longvalue, NullBinding.getInstance());
        try
        {
            configfields.get(avariable);
        }
        catch(SnmpMessageException _ex)
        {
            return i;
        }
        return (int)longvalue.getValue();
    }
}
