/*
 * Property host that also gives an SNMP port and version.
 */
package unnamed;

public interface SnmpPortSettings extends PropertyHost {

	public int getPort();
	public int getSnmpVersion();
	
}
