/*
 * Config entry that supplies stack addresses, resolves them and gives per-address timeouts.
 */
package unnamed;

public interface SnmpAddressSource extends ConfigEntry {

	public String[] getStackAddresses();
	public String resolveAddress(String s);
	public int getTimeoutFor(String s);
	public boolean setStackAddresses(String[] s);

}
