/*
 * Settings for one TFTP peer, offered through SnmpPortSettings: the host serves as both key and
 * description, and mode is returned as the version.
 */
package unnamed;

import java.beans.PropertyChangeListener;

public class TftpTarget implements SnmpPortSettings {

    /**
     * The port is public and mutable; TftpLogDialog overwrites it after construction.
     */
    public int port = 69,
    mode = 2;
    public String host;
    public TftpTarget(String host){
        this.host = host;
    }
    public String getKey(){
        return host;
    }
    public String getDescription(){
        return host;
    }
    public int getSnmpVersion(){
        return mode;
    }
    public int getPort(){
        return port;
    }
    public void addListener(PropertyChangeListener l){}
    public void removeListener(PropertyChangeListener l){}
    /**
     * Listener registration, open and close do nothing.
     */
    public void open(){}
    public void close(){}
}
