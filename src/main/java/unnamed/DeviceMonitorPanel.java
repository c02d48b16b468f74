package unnamed;

/**
 * Device activity panel.
 */
public class DeviceMonitorPanel extends DeviceActivityPanel {
/**
 * Activity Panel Constructor
 *
 * @param	c context
 */
public DeviceMonitorPanel(AppContext c) throws StackFailureException {
    // All behaviour comes from DeviceActivityPanel; "R" is passed through unchanged.
    super(c, "R");
}

}
