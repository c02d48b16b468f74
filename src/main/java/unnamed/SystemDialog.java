/*
 * Dialog that reads and writes a device's system data over SNMP: location, contact, product, IP
 * address, switch name and, on a stack, the stack name. The constructor decides stacked mode from
 * the channel count, lays out the controls for that mode, builds three Variable groups bound to
 * the fields, and registers with the device view. refresh fetches the groups and apply validates
 * and sets them, both through the session cast to ConfigFields. Before each transfer, setHelpKey
 * is given either the stack address or a member's address, and it is restored to the stack address
 * at the end.
 */
package unnamed;

import java.awt.Checkbox;
import java.awt.Label;
import java.awt.TextField;
import java.util.Enumeration;

public class SystemDialog extends BaseDialog
{

	/**
	 * The standard MIB-2 system group. Sub-identifier 1 is sysDescr, 4 sysContact, 5 sysName and 6
	 * sysLocation, matching the product, contact, name and location rows below.
	 */
	public final String systemOid = ".1.3.6.1.2.1.1";

	/**
	 * Field initializers run after the BaseDialog constructor, so context is already available
	 * when this prefix is built.
	 */
	public final String switchTableOid = context.getPageFactory().getType() + ".6.2.1.1";

	public final String stackTableOid = context.getPageFactory().getType() + ".7.1";

	public ConfigFields writer;

	public ChannelView stackInfo;

	public  Variable[] systemRows;

	public  Variable[] switchRows;

	public  Variable[] stackRows;

	public AbsoluteLayout mainLayout = new AbsoluteLayout();

	public TitledPanel switchPanel = new TitledPanel("Switch");

	public TitledPanel stackPanel = new TitledPanel("Stack");

	public AbsoluteLayout switchLayout = new AbsoluteLayout();

	public Label productLabel = new Label("Product:");

	public TextField productField = new TextField();

	public Label ipLabel = new Label("IP address:");

	public TextField ipField = new TextField();

	public Label switchNameLabel = new Label("Name:");

	public TextField switchNameField = new TextField();

	public Label locationLabel = new Label("Location:");

	public TextField locationField = new TextField();

	public Label contactLabel = new Label("Contact person:");

	public TextField contactField = new TextField();

	public AbsoluteLayout stackLayout = new AbsoluteLayout();

	public Label stackNameLabel = new Label("Name:");

	public TextField stackNameField = new TextField();

	public Checkbox updateNamesCheckbox = new Checkbox("Update individual switch names");

	public IntValue updateMode = new IntValue(1);

	public TextFieldBinding stackNameValue = new TextFieldBinding(stackNameField);

	public TextFieldBinding switchNameValue = new TextFieldBinding(switchNameField);

	public boolean stacked = false;


	public SystemDialog(AppContext c) throws StackFailureException
	{
		super(c, "itp.dm.dlg.config.system");
		setFlag(16L, true);
		this.setTitle("System");

		writer = (ConfigFields) getSession();

		stackInfo = (ChannelView)c.getDevices();

		// More than one channel means a stack, which gets separate stack and member panels.
		if (stackInfo.countChannels() > 1)
		{
			stacked = true;
		}

		// layoutControls reads stacked, so it must run after the check above.
		layoutControls();

		systemRows = new Variable[2];

		// Location and contact are each capped at 39 characters.
		systemRows[0] = new Variable(new OidPath(systemOid, 6), 1, locationLabel,
		                             new TextFieldBinding(locationField),
		                             new MaxLengthValidator(39L), NullBinding.getInstance());

		systemRows[1] = new Variable(new OidPath(systemOid, 4), 1, contactLabel,
		                             new TextFieldBinding(contactField),
		                             new MaxLengthValidator(39L), NullBinding.getInstance());

		switchRows = new Variable[3];

		switchRows[0] = new Variable(new OidPath(systemOid, 1), 2, productLabel,
		                             new TextFieldBinding(productField),
		                             NullBinding.getInstance());

		// The IP address comes from the switch table under the device type prefix and is shown
		// through a numeric binding.
		switchRows[1] = new Variable(new OidPath(switchTableOid, 2), 2, ipLabel,
		                             new NumericTextBinding(ipField),
		                             updateMode);

		// A member's own name is capped at 36 characters, and the stack name below at 24.
		switchRows[2] = new Variable(new OidPath(systemOid, 5), 1, new Label("Individual switch name:"),
		                             switchNameValue,
		                             new MaxLengthValidator(36L), NullBinding.getInstance());

		stackRows = new Variable[1];
		stackRows[0] = new Variable(new OidPath(stackTableOid, 6), 1, new Label("Stack name:"),
		                            stackNameValue,
		                            new MaxLengthValidator(24L), NullBinding.getInstance());

		setReady(true);


		// Registers this dialog with the device view. apply uses the same mask with
		// getEntriesMatching to choose which members to rename.
		stackInfo.sendRequest(this,
		             1,
		             17179869184L);
	}

	private void layoutControls()
	{
		mainLayout.setHeight(252);

		mainLayout.setWidth(549);

		setLayout(mainLayout);

		// Product and IP are read-only in both layouts.
		productField.setEditable(false);
		ipField.setEditable(false);

		if (stacked)
		{
			stackPanel.setLayout(stackLayout);

			stackPanel.add(stackNameField, new Bounds(107, 0, 390, -1));
			stackPanel.add(stackNameLabel, new Bounds(0, 0, -1, -1));

			// In stacked mode, location and contact sit in the stack panel because their rows are
			// read and written with the stack address.
			stackPanel.add(locationField, new Bounds(107, 30, 390, -1));
			stackPanel.add(locationLabel, new Bounds(0, 30, -1, -1));

			stackPanel.add(contactField, new Bounds(107, 60, 390, -1));
			stackPanel.add(contactLabel, new Bounds(0, 60, -1, -1));

			stackPanel.add(updateNamesCheckbox, new Bounds(0, 90, -1, -1));

			add(stackPanel, new Bounds(12, 12, 521, 150));

			switchPanel.setLayout(switchLayout);
			switchPanel.add(switchNameField, new Bounds(107, 0, 390, -1));
			switchPanel.add(switchNameLabel, new Bounds(0, 0, -1, -1));

			switchPanel.add(productField, new Bounds(107, 30, 390, -1));
			switchPanel.add(productLabel, new Bounds(0, 30, -1, -1));

			switchPanel.add(ipField, new Bounds(107, 60, 140, -1));
			switchPanel.add(ipLabel, new Bounds(0, 60, -1, -1));

			add(switchPanel, new Bounds(12, 174, 521, 120));
		}
		else
		{
			add(productField, new Bounds(130, 12, 403, -1));
			add(productLabel, new Bounds(12, 12, -1, -1));


			add(ipField, new Bounds(130, 42, 140, -1));
			add(ipLabel, new Bounds(12, 42, -1, -1));

			add(switchNameField, new Bounds(130, 82, 403, -1));
			add(switchNameLabel, new Bounds(12, 82, -1, -1));

			add(locationField, new Bounds(130, 112, 403, -1));
			add(locationLabel, new Bounds(12, 112, -1, -1));

			add(contactField, new Bounds(130, 142, 403, -1));
			add(contactLabel, new Bounds(12, 143, -1,  -1));
		}
	}


	public void refresh() throws SnmpMessageException
	{
		writer.setHelpKey(stackInfo.getAddress());

		if (stacked)
		{
			updateNamesCheckbox.setState(false);

			// Stack and system rows are read with the stack address, and only the switch rows with
			// the selected member's address; the key is then switched back.
			writer.get(stackRows);
			writer.get(systemRows);
			writer.setHelpKey(stackInfo.getSelectedAddress());
			writer.get(switchRows);

			// The panel title uses getVersionAt for the active member, for example "Switch 2 in
			// Stack".
			switchPanel.setName("Switch " + stackInfo.getVersionAt(stackInfo.getActiveIndex()) + " in Stack");
			switchPanel.repaint();
			writer.setHelpKey(stackInfo.getAddress());
			Variable.resetAssigned(stackRows);
			Variable.resetAssigned(systemRows);
			Variable.resetAssigned(switchRows);

			// The title shows the member name just loaded into the name field.
			this.setTitle("System - " + switchNameValue.getText());
		}
		else
		{
			writer.get(switchRows);
			writer.get(systemRows);
			Variable.resetAssigned(switchRows);
			Variable.resetAssigned(systemRows);
		}
	}

	public void apply() throws SnmpMessageException, ValueException
	{
		writer.setHelpKey(stackInfo.getAddress());

		if (stacked)
		{
			// Each group is validated right before its own set. A ValueException therefore stops
			// the later groups, while groups already sent stay written.
			Variable.validateAll(stackRows);
			writer.set(stackRows);
			stackInfo.setLabel(stackNameValue.getText());

			Variable.validateAll(systemRows);
			writer.set(systemRows);

			// Bulk rename: every member matching the mask gets "Switch <n> in <stack name>", or
			// "Stack" when the stack name is empty. For example, member 3 of stack "Lab" becomes
			// "Switch 3 in Lab". These sets skip validateAll and pass true.
			if (updateNamesCheckbox.getState())
			{
				// The checkbox is cleared first, so the rename runs only for the apply on which it
				// was ticked.
				updateNamesCheckbox.setState(false);

				Enumeration enumeration = stackInfo.getEntriesMatching(17179869184L).elements();

				while (enumeration.hasMoreElements())
				{
					int slot = ((BitmaskEntry) enumeration.nextElement()).getKind();

					int index = stackInfo.getVersionAt(slot);

					String name = stackNameValue.getText();
					if (name.compareTo("") == 0)
					{
						name = "Stack";
					}

					name = "Switch " + index + " in " + name;

					switchNameValue.setText(name);
					writer.setHelpKey(stackInfo.getChannelAddress(slot));
					writer.set(switchRows, true);
					// setErrorAt receives the new name together with that member's slot.
					stackInfo.setErrorAt(name, slot);
				}
			}
			else
			{
				// Without the rename, only the selected member's switch rows are written.
				Variable.validateAll(switchRows);
				writer.setHelpKey(stackInfo.getSelectedAddress());
				writer.set(switchRows);
				stackInfo.setErrorAt(switchNameValue.getText(), stackInfo.getActiveIndex());
			}
			writer.setHelpKey(stackInfo.getAddress());
		}
		else
		{
			// Standalone mode validates both groups before any set, so a ValueException writes
			// nothing.
			Variable.validateAll(switchRows);
			Variable.validateAll(systemRows);
			writer.set(systemRows);
			writer.set(switchRows);
			stackInfo.setErrorAt(switchNameValue.getText(), stackInfo.getSelectedIndex());

			stackInfo.setLabel(switchNameValue.getText());
		}

		// reloadAfter receives 1000 after every successful apply, in both modes.
		reloadAfter(1000);
	}

	/**
	 * Selection change: closes the dialog only when the device is a stack.
	 */
	public void onRefresh()
	{
		if (!stacked)
			return;

		this.close();
		return;
	}


}
