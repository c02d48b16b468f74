package unnamed;

import java.awt.Button;
import java.awt.Label;
import java.awt.List;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Vector;

/**
 * The device's trap receivers (address and community), indexed by the receiver's address: listed,
 * added, changed and removed. Setting a row's status to 1 makes the row, 2 deletes it.
 */
public class TrapsPanel extends BaseDialog implements ActionListener, ItemListener {

	public final String trapTableOid = context.getPageFactory().getType() + ".6.3.3.1";

	public ConfigFields configurator;
	public Variable[] tableRows;
	public Variable[] entryItems;
	public Variable[] removeItems;

	public ValueHolder addressColumn = new ValueHolder();
	public StringValue communityColumn = new StringValue();
	public IntArrayValue entryIndex = new IntArrayValue();
	public LongValue entryStatus = new LongValue(1);
	public LongValue removeStatus = new LongValue(2);
	public Vector addresses = new Vector();

	public AbsoluteLayout layout = new AbsoluteLayout();

	public Label listLabel = new Label("Trap receivers:");
	public List receiverList = new List(8);
	public Label addressLabel = new Label("IP address:");
	public TextField addressField = new TextField();
	public Label communityLabel = new Label("Community:");
	public TextField communityField = new TextField();
	public Button addButton = new Button("Add");
	public Button changeButton = new Button("Change");
	public Button removeButton = new Button("Remove");

	public TrapsPanel(AppContext c) throws StackFailureException {
		super(c, "itp.dm.dlg.config.traps");
		setTitle("Traps");

		configurator = (ConfigFields) getSession();

		tableRows = new Variable[2];
		tableRows[0] = new Variable(new OidPath(trapTableOid, 1), 2, null, addressColumn,
				NullColumnListener.getInstance());
		tableRows[1] = new Variable(new OidPath(trapTableOid, 2), 2, null, communityColumn,
				NullColumnListener.getInstance());

		entryItems = new Variable[2];
		entryItems[0] = new Variable(new OidPath(trapTableOid, 2), 1, communityLabel,
				new TextFieldBinding(communityField), new MaxLengthValidator(32L), entryIndex);
		entryItems[1] = new Variable(new OidPath(trapTableOid, 3), 1, null, entryStatus, entryIndex);

		removeItems = new Variable[1];
		removeItems[0] = new Variable(new OidPath(trapTableOid, 3), 1, null, removeStatus, entryIndex);

		layout.setWidth(549);
		layout.setHeight(252);
		setLayout(layout);
		add(listLabel, new Bounds(12, 12, -1, -1));
		add(receiverList, new Bounds(12, 36, 300, 150));
		add(addressField, new Bounds(420, 36, 115, -1));
		add(addressLabel, new Bounds(325, 36, -1, -1));
		add(communityField, new Bounds(420, 66, 115, -1));
		add(communityLabel, new Bounds(325, 66, -1, -1));
		add(addButton, new Bounds(325, 106, 65, -1));
		add(changeButton, new Bounds(397, 106, 65, -1));
		add(removeButton, new Bounds(470, 106, 65, -1));

		receiverList.addItemListener(this);
		addButton.addActionListener(this);
		changeButton.addActionListener(this);
		removeButton.addActionListener(this);

		setReady(true);
	}

	public void refresh() throws SnmpMessageException {
		receiverList.removeAll();
		addresses.removeAllElements();
		Variable.clearAll(tableRows);
		while (configurator.getNext(tableRows) == tableRows.length) {
			String address = addressColumn.getValue().toPlainString();
			addresses.addElement(address);
			receiverList.add(address + "   " + communityColumn.getText());
		}
	}

	/**
	 * A receiver picked in the list is shown in the fields, to be changed or removed.
	 */
	public void itemStateChanged(ItemEvent e) {
		int index = receiverList.getSelectedIndex();
		if (index >= 0) {
			String item = receiverList.getItem(index);
			addressField.setText((String) addresses.elementAt(index));
			communityField.setText(item.substring(item.indexOf("   ") + 3));
		}
	}

	public void actionPerformed(ActionEvent e) {
		try {
			if (e.getSource() == removeButton) {
				remove(addressField.getText());
			} else {
				write(addressField.getText(), e.getSource() == addButton);
			}
			refresh();
		} catch (SnmpException ex) {
			showError(ex.getMessage());
		}
	}

	/**
	 * Adds a receiver, or changes the community of the one at that address.
	 */
	public void write(String address, boolean add) throws SnmpMessageException, ValueException {
		IpAddress receiver = new IpAddress(address.trim());
		entryIndex.assignValues(receiver.toIntArray());
		if (add == addresses.contains(receiver.toPlainString())) {
			throw new ValueException(add ? address + " is already a trap receiver."
					: address + " is not a trap receiver.");
		}
		Variable.validateAll(entryItems);
		if (communityField.getText().length() == 0) {
			throw new ValueException("The community must not be empty.");
		}
		configurator.set(entryItems, true);
	}

	public void remove(String address) throws SnmpMessageException, ValueException {
		IpAddress receiver = new IpAddress(address.trim());
		entryIndex.assignValues(receiver.toIntArray());
		if (!addresses.contains(receiver.toPlainString())) {
			throw new ValueException(address + " is not a trap receiver.");
		}
		configurator.set(removeItems, true);
	}
}
