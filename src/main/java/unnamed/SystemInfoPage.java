/*
 * Shows read-only system details for a device, filled by one session read per refresh. The
 * constructor chooses stack or single-device mode from the channel count, builds bindings whose
 * value objects hold the text fields themselves, and layoutComponents places only the fields that
 * mode reads. Stack mode binds name, location, contact and uptime; single-device mode adds
 * description and IP address, and takes the name from the system prefix rather than the unit
 * prefix.
 */
package unnamed;

import java.awt.Label;
import java.awt.TextField;

public class SystemInfoPage extends BaseDialog
{
  public ConfigFields session;
  public Variable bindings[];
  public AbsoluteLayout layout = new AbsoluteLayout();
  public ChannelView device;
  public boolean isStack;

  public final String systemOid = ".1.3.6.1.2.1.1";
  /**
   * Field initializers run after the super constructor, so the inherited context and its MIB
   * must already be set when BaseDialog's constructor returns.
   */
  public final String unitOid =
    context.getPageFactory().getType() + ".7.1";
  public final String moduleOid =
    context.getPageFactory().getType() + ".6.2.1.1";

  public Label descriptionLabel = new Label("Description:");
  public Label nameLabel = new Label("Name:");
  public Label locationLabel = new Label("Location:");
  public Label contactLabel = new Label("Contact person:");
  public Label uptimeLabel = new Label("System uptime:");
  public Label ipLabel = new Label("IP address:");
  public TextField descriptionField = new TextField();
  public TextField nameField = new TextField();
  public TextField locationField = new TextField();
  public TextField contactField = new TextField();
  public TextField uptimeField = new TextField();
  public TextField ipField = new TextField();

  public SystemInfoPage(AppContext context)
    throws StackFailureException
  {
    super(context, "itp.dm.dlg.monitoring.stacksysteminfo");
    // Retrieve the selected device from the given context
    device = (ChannelView)context.getDevices();
    // Set the title string for the dialog
    setTitle("System Information - " + device.getDisplayLabel());
    getSession();
    session = (ConfigFields)getSession();

    // Stack mode sizes the array to 4 and single-device mode to 6; indexes 1 to 3 are filled after
    // the branch, so both sizes must keep room for them.
    if(device.countChannels() > 1)
    {
      isStack = true;
      bindings = new Variable[4];

      // For a stack the name comes from sub-identifier 6 under the unit prefix, with no index.
      bindings[0] =
        new Variable(new OidPath(unitOid, 6),
                     2,
                     nameLabel,
                     new TextFieldBinding(nameField),
                     NullBinding.getInstance());
    }
    else  // Single device
    {
      bindings = new Variable[6];

      bindings[0] =
        new Variable(new OidPath(systemOid, 5),
                     2,
                     nameLabel,
                     new TextFieldBinding(nameField),
                     NullBinding.getInstance());

      bindings[4] =
        new Variable(new OidPath(systemOid, 1),
                     2,
                     descriptionLabel,
                     new TextFieldBinding(descriptionField),
                     NullBinding.getInstance());

      // The IP address is read under the module prefix with a fixed index of 1 and shown through a
      // numeric text binding.
      bindings[5] =
        new Variable(new OidPath(moduleOid, 2),
                     2,
                     ipLabel,
                     new NumericTextBinding(ipField),
                     new IntValue(1));
    }

    // Bindings common to all page modes
    bindings[1] =
      new Variable(new OidPath(systemOid, 6),
                   2,
                   locationLabel,
                   new TextFieldBinding(locationField),
                   NullBinding.getInstance());

    bindings[2] =
      new Variable(new OidPath(systemOid, 4),
                   2,
                   contactLabel,
                   new TextFieldBinding(contactField),
                   NullBinding.getInstance());

    bindings[3] =
      new Variable(new OidPath(systemOid, 3),
                   2,
                   uptimeLabel,
                   new UptimeTextBinding(uptimeField),
                   NullBinding.getInstance());

    // Called after isStack is settled, since the layout branches on it.
    layoutComponents();
  }

  public void refresh()
    throws SnmpMessageException
  {
    // The value objects hold the text fields themselves, so no copy step follows the read, unlike
    // HardwareInfoPage; resetAssigned then runs on the same array.
    session.get(bindings);
    Variable.resetAssigned(bindings);
  }

  public void layoutComponents()
  {
    layout.setHeight(357);
    layout.setWidth(545);
    setLayout(layout);

    // All six fields are made read-only in both modes, even the two that stack mode never adds.
    descriptionField.setEditable(false);
    nameField.setEditable(false);
    locationField.setEditable(false);
    contactField.setEditable(false);
    uptimeField.setEditable(false);
    ipField.setEditable(false);

    // Stack rows run 30 pixels apart from y 12 to 102; single-device mode adds description on top
    // and IP address at the bottom, ending at y 162.
    if(isStack)
    {
      add(nameField, new Bounds(112, 12, 385, -1));
      add(locationField, new Bounds(112, 42, 385, -1));
      add(contactField, new Bounds(112, 72, 385, -1));
      add(uptimeField, new Bounds(112, 102, 150, -1));

      add(nameLabel, new Bounds(12, 12, -1, -1));
      add(locationLabel, new Bounds(12, 42, -1, -1));
      add(contactLabel, new Bounds(12, 72, -1, -1));
      add(uptimeLabel, new Bounds(12, 102, -1, -1));
    }
    else
    {
      add(descriptionField, new Bounds(112, 12, 385, -1));
      add(nameField, new Bounds(112, 42, 385, -1));
      add(locationField, new Bounds(112, 72, 385, -1));
      add(contactField, new Bounds(112, 102, 385, -1));
      add(uptimeField, new Bounds(112, 132, 150, -1));
      add(ipField, new Bounds(112, 162, 150, -1));

      add(descriptionLabel, new Bounds(12, 12, -1, -1));
      add(nameLabel, new Bounds(12, 42, -1, -1));
      add(locationLabel, new Bounds(12, 72, -1, -1));
      add(contactLabel, new Bounds(12, 102, -1, -1));
      add(uptimeLabel, new Bounds(12, 132, -1, -1));
      add(ipLabel, new Bounds(12, 162, -1, -1));
    }
  }
}
