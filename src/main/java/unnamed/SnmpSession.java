/*
 * Connection settings with a stack address list, port and SNMP version; each address resolves to
 * itself and uses the common timeout.
 */
package unnamed;

public class SnmpSession extends DefaultTextWidget implements SnmpAddressSource, SnmpPortSettings {

	public String[] stackAddresses;
	/**
	 * Defaults are port 161 and SNMP version 2.
	 */
	public int port=161;
	public int snmpVersion=2;
	
	public SnmpSession(DeviceContext r) {
		super(r);
	}
	
	public String[] getStackAddresses(){
		return stackAddresses;
	}
	
	public String resolveAddress(String s){
		return s;
	}
	
	public int getTimeoutFor(String s){
		return getTimeout();
	}

	public int getSnmpVersion() {
		return snmpVersion;
	}

	public int getPort() {
		return port;
	}
	
	/**
	 * A null array is rejected; otherwise the array itself is stored.
	 */
	public boolean setStackAddresses(String[] addr){
		if (addr==null) throw new NullPointerException("Null stack address array");
		stackAddresses=addr; 
		return true;
	}
	
	public void setAddress(String s){
		super.setAddress(s);
		// Setting the address replaces the stack with a one-element array that holds it.
		setStackAddresses(new String[] {address});
	}
}
