package unnamed;

/**
 * A layer-3 link of the device: link id (300..339), the VLAN it routes for and its type.
 */
public class RouteLink {
    public int linkId;
    public int vlanId;
    public int routeType;

    public RouteLink(int linkId, int vlanId, int routeType) {
        this.linkId = linkId;
        this.vlanId = vlanId;
        this.routeType = routeType;
    }

    public int getLinkId() {
        return linkId;
    }

    public int getVlanId() {
        return vlanId;
    }

    public int getRouteType() {
        return routeType;
    }
}
