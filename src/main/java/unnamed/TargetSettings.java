/*
 * Holds one agent's connection settings and counters: address, community, version, retries, port,
 * error text, traffic totals and maximum repetitions. A new target starts at version 1, valid, not
 * connected and with empty error text. Numeric fields not set in the constructor are 0. Uptime is
 * tracked in hundredths of a second, from a base value and the time that base was set.
 */
package unnamed;

import java.util.Date;

public class TargetSettings
{
    public String address;
    public String community;
    public int version;
    public int retries;
    public int port;
    public String error;
    public boolean connected;
    public long baseUptime;
    public long startTime;
    public long inOctets;
    public long outOctets;
    public long inPkts;
    public long outPkts;
    public int  maxRepetitions;
    public int  errorIndex = 0;
    public boolean valid;

    public TargetSettings( String addr, String comm )
    {
        address = addr;
        community = comm;
        version = 1;
        error = "";
        connected = false;
        baseUptime = 0;
        startTime = 0;
        valid = true;
    }

    public TargetSettings()
    {
        this( "0.0.0.0", "" );
    }

    public String getAddress() { return address; }
    public String getCommunity() { return community; }
    public int getVersion() { return version; }
    public int getRetries() { return retries; }
    public int getPort() { return port; }
    public String getError() { return error; }
    public boolean isConnected() { return connected; }

    public void setCommunity( String value ) { community = value; }
    public void setVersion( int value ) { version = value; }
    public void setRetries( int value ) { retries = value; }
    public void setPort( int value ) { port = value; }
    public void setError( String value ) { error = value; }
    public void setConnected( boolean value ) { connected = value; }

    /**
     * Dividing milliseconds by 10 gives hundredths of a second, the unit of baseUptime.
     */
    public void setBaseUptime( long value ) {
        baseUptime = value;
        startTime = (new Date().getTime())/10;
    }
    /**
     * Adds the hundredths of a second passed since setBaseUptime: a base of 500 set at 1,000,000
     * ms and read at 1,002,000 ms gives 500 + 100200 − 100000 = 700. Before setBaseUptime is
     * called, startTime is 0, so the result includes the whole current time in hundredths.
     */
    public long getUptime() {
       Date d = new Date();

       return baseUptime + (d.getTime()/10) - startTime;
    }

    public void setInOctets( long value ) { inOctets = value; }
    public long getInOctets() { return inOctets; }

    public void setOutOctets( long value ) { outOctets = value; }
    public long getOutOctets() { return outOctets; }

    public void setInPkts( long value ) { inPkts = value; }
    public long getInPkts() { return inPkts; }

    public void setOutPkts( long value ) { outPkts = value; }
    public long getOutPkts() { return outPkts; }

    public int getMaxRepetitions() { return maxRepetitions; }
    public void setMaxRepetitions( int value ) { maxRepetitions = value; }

    public void setErrorIndex( int value ) { errorIndex = value;  }
    public int getErrorIndex() { return errorIndex; }

    public void setValid(boolean value) { valid = value; }
    public boolean isValid() { return valid; }
}
