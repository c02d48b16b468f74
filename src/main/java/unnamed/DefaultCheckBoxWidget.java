package unnamed;

/**
 * The default check box provider.
 */
public class DefaultCheckBoxWidget implements CheckBoxWidget {

    public DeviceContext context;

    public DefaultCheckBoxWidget(DeviceContext context) {
        this.context = context;
    }
}
