package unnamed;

/**
 * The device's home page (ids 3 and 221): the menu's System topic, whose page is the system
 * information of the device (id 224).
 */
public class HomePanel extends AlternativePanel {

    public HomePanel(AppContext host) {
        super(host, null, ((SwitchMenu) ((DeviceContext) host).getStore()).systemItems,
            ((SwitchMenu) ((DeviceContext) host).getStore()).systemItems[0]);
    }
}
