/*
 * Holds a VLAN's numeric id and its name as given.
 */
package unnamed;

public class VlanChange {
	public int id;
	public String name = "";

	public VlanChange(int _id, String _name) {
		id = _id;
		name = _name;
	}

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}
}
