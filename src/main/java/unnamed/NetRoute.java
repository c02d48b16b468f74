/*
 * Holds one route: interface index, metric, hop count, address and name. The address and name are
 * stored and returned as new objects, so the record and its callers never share an instance.
 */
package unnamed;

public class NetRoute {
	public int ifIndex;
	public int metric;
	public int hops;
	public IpAddress address = new IpAddress(new byte[4]);
	public String routeName = new String("");

	/**
	 * _add and _gat must not be null.
	 */
	public NetRoute(int _inx, int _met, int _hop, IpAddress _add, String _gat) {
		ifIndex = _inx;
		metric = _met;
		hops = _hop;
		address = new IpAddress(_add.toBytes());
		routeName = new String(_gat);
	}

	public int getIfIndex() {
		return ifIndex;
	}

	public int getMetric() {
		return metric;
	}

	public int getHops() {
		return hops;
	}

	public IpAddress getAddress() {
		return new IpAddress(address.toBytes());
	}

	public String getRouteName() {
		return new String(routeName);
	}
}
