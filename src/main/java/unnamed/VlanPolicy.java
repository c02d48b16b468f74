/*
 * Describes one VLAN membership rule whose kind decides which fields matter: kinds 1 and 2 use a
 * MAC address, 4 an IP address, 8 an IP network with a mask, and 16 a switch and port. Each
 * constructor sets only its kind's fields, and the rest keep their zeroed defaults. Addresses are
 * stored and returned as new objects.
 */
package unnamed;

public class VlanPolicy {
	public int kind;
	public int index;
	public int port;
	public int switchId;
	public MacAddress macAddress = new MacAddress(new byte[6]);
	public IpAddress ipAddress = new IpAddress(new byte[4]);
	public IpAddress ipMask = new IpAddress(new byte[4]);

	public VlanPolicy(int _kind, int _index, int _port, int _switchId) {
		kind = _kind;
		index = _index;
		port = _port;
		switchId = _switchId;
	}

	public VlanPolicy(int _kind, int _index, MacAddress _mac) {
		kind = _kind;
		index = _index;
		macAddress = new MacAddress(_mac.getBytes());
	}

	public VlanPolicy(int _kind, int _index, IpAddress _ip) {
		kind = _kind;
		index = _index;
		ipAddress = new IpAddress(_ip.toBytes());
	}

	public VlanPolicy(int _kind, int _index, IpAddress _ip, IpAddress _mask) {
		kind = _kind;
		index = _index;
		ipAddress = new IpAddress(_ip.toBytes());
		ipMask = new IpAddress(_mask.toBytes());
	}

	public int getKind() {
		return kind;
	}

	public int getIndex() {
		return index;
	}

	public int getPort() {
		return port;
	}

	public int getSwitchId() {
		return switchId;
	}

	public MacAddress getMacAddress() {
		return new MacAddress(macAddress.getBytes());
	}

	public IpAddress getIpAddress() {
		return new IpAddress(ipAddress.toBytes());
	}

	public IpAddress getIpMask() {
		return new IpAddress(ipMask.toBytes());
	}

	/**
	 * Any other kind prints just "Policy []"; kind 16 with switch 3 and port 7 gives "Policy
	 * [Switch port switch: 3 port: 7]".
	 */
	public String toString() {
		String s = new String("");
		s += "Policy [";
		switch (kind) {
		case 1:
		case 2:
			s += "MAC address";
			s += " MAC: " + macAddress;
			break;

		case 4:
			s += "IP address";
			s += " IP: " + ipAddress;
			break;

		case 8:
			s += "IP net";
			s += " IP: " + ipAddress + " Mask: " + ipMask;
			break;

		case 16:
			s += "Switch port";
			s += " switch: " + switchId + " port: " + port;
			break;
		}
		s += "]";
		return s;
	}
}
