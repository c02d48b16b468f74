/*
 * Shows the VLAN server state of the selected switch in read-only fields. refresh reads four
 * server values and turns the state code into text. Only when the code is 3 does it show two extra
 * fields, read the active server's address and connecting port, and relabel the port. For any
 * other code those fields stay hidden. On each refresh the help key, and with several channels the
 * title, follow the session's selection.
 */
package unnamed;

import java.awt.Label;
import java.awt.TextField;

public class VlanServerInfoDialog extends BasePage
{	
	public final String serverOid = context.getPageFactory().getType()+".6.11.2";
	public final String vlanStatusOid = context.getPageFactory().getType()+".6.11.1";
	
	public ConfigFields panel;
	public ChannelView session;
	/**
	 * serverBindings is read on every refresh, statusBindings only when the state code is 3.
	 */
	public Variable serverBindings[], statusBindings[];
	public boolean isServer = false;	
	
	// Creation of layout objects
	public ConstraintLayout layout = new ConstraintLayout();
	
	//Creation of labels and fields
	public Label serverStateLabel = new Label("Server state:");
	public Label priorityActiveLabel = new Label("Server priority of active server:");
	public Label priorityThisLabel = new Label("Server priority of this switch:");
	public Label databaseVersionLabel = new Label("MAC-VLAN database version:");
	public Label activeServerLabel = new Label("Active server:");
	public Label activeConnectedLabel = new Label("Active server connected through port:");
	public TextField stateField = new TextField();
	public TextField priorityActiveField = new TextField();
	public TextField priorityThisField = new TextField();
	public TextField databaseVersionField = new TextField();
	public TextField activeServerField = new TextField();
	public TextField activeConnectedField = new TextField();
	
	/**
	 * Neither value is bound to a field; refresh converts both to text first.
	 */
	public LongValue stateValue = new LongValue();
	public LongValue activePortValue = new LongValue();

	/**
	 *  Shows the VLAN server information of the selected switch.
	 */
	public VlanServerInfoDialog(AppContext pageContext) throws StackFailureException
	{
		super(pageContext, "itp.dm.dlg.vlanmonitoring.vlanstatusserver");
	
		initDialog();

		setTitle("VLAN Status: Server Information");
		panel = (ConfigFields) getSession();
		session = (ChannelView) pageContext.getDevices();
		
		// Several channels mean the title and onRefresh follow the session's selected entry.
		if (session.countChannels() > 1)
			isServer = true;

		// Layout the components.
		layoutComponents();
		
		serverBindings = new Variable[4];
		serverBindings[0] = new Variable(new OidPath(serverOid, 2), 2, null, stateValue, NullBinding.getInstance());
		serverBindings[1] = new Variable(new OidPath(serverOid, 3), 2, null, new TextNumberField(priorityActiveField), NullBinding.getInstance());
		// The priority of this switch comes from the status subtree; the other three values come
		// from the server subtree.
		serverBindings[2] = new Variable(new OidPath(vlanStatusOid, 22), 2, null, new TextNumberField(priorityThisField), NullBinding.getInstance());
		serverBindings[3] = new Variable(new OidPath(serverOid, 1), 2, null, new TextNumberField(databaseVersionField), NullBinding.getInstance());
		
		// Only read while this switch is a client
		statusBindings = new Variable[2];
		statusBindings[0] = new Variable(new OidPath(serverOid, 4), 2, null, new TextFieldDefault(activeServerField), NullBinding.getInstance());
		statusBindings[1] = new Variable(new OidPath(serverOid, 6), 2, null, activePortValue, NullBinding.getInstance());
		

		pageContext.getDevices().sendRequest(this,
			1,
			17179869184L);
			
		setAutoRefresh(false);
	}
	
	private void layoutComponents()
	{
		layout.setHeight(346);
		layout.setWidth(546);
		setLayout(layout);
		add(stateField,			new Bounds(250, 12, 180, -1));
		add(serverStateLabel,	new Bounds(12, 12, -1, -1));
		add(priorityActiveField,new Bounds(250, 42, 180, -1));
		add(priorityActiveLabel,new Bounds(12, 42, -1, -1));
		add(priorityThisField,	new Bounds(250, 72, 180, -1));
		add(priorityThisLabel,	new Bounds(12, 72, -1, -1));
		add(databaseVersionField,	new Bounds(250, 102, 180, -1));
		add(databaseVersionLabel,	new Bounds(12, 102, -1, -1));
		add(activeServerField,	new Bounds(250, 132, 180, -1));
		add(activeServerLabel,	new Bounds(12, 132, -1, -1));
		add(activeConnectedField,	new Bounds(250, 162, 180, -1));
		add(activeConnectedLabel,	new Bounds(12, 162, -1, -1));
		stateField.setEditable(false);
		priorityActiveField.setEditable(false);
		priorityThisField.setEditable(false);
		databaseVersionField.setEditable(false);
		activeServerField.setEditable(false);
		activeConnectedField.setEditable(false);
		// Hidden until a refresh finds state 3, so the page opens without the active-server rows.
		setDetailsVisible(false);
		
	}

	public void refresh() throws SnmpException
	{
		panel.setHelpKey(session.getAddress());
		if (isServer) {
			String serverLabel = new String(session.getDisplayNameAt(session.getSelectedIndex()));
			setTitle("VLAN Status: Server Information - "+serverLabel);
		}
		
		Variable.clearAll(serverBindings);
		panel.get(serverBindings);
		String s = new String();
		// Example: code 4 gives "This switch is server" and hides the details; codes outside 1 to
		// 4 leave the field empty.
		switch ((int) stateValue.getValue())
		{
			case 1:
			s = "Initialising to become server";
			break;
			case 2:
			s = "Initialising to become client";
			break;
			case 3:
			s = "This switch is client";
			break;
			case 4:
			s = "This switch is server";
			break;
			default:
			s = "" ;
		}
		stateField.setText(s);
		// Matches case 3: only then are the active server and its port read and shown.
		if (stateValue.getValue() == 3) {
			setDetailsVisible(true);
			panel.get(statusBindings);
			// The raw port number is turned into a port label before display.
			s = PortLabels.describePort(activePortValue.getValue(), true, false);
			activeConnectedField.setText(s);
			Variable.resetAssigned(statusBindings);
		} else
			setDetailsVisible(false);
		
		// The server set is reset after the state text and details are done, whichever branch ran.
		Variable.resetAssigned(serverBindings);
	}

	public void apply() throws SnmpException, VlanException
	{
	}

	public void onRefresh()
	{
		// With a single channel there is no selection to follow, so nothing is redrawn.
		if (!isServer)
			return;
		updateDisplay();
	}
	
	/**
	 * Toggles the four active-server components together, then calls doLayout so the page is laid
	 * out again.
	 */
	public void setDetailsVisible(boolean val) {
		activeServerField.setVisible(val);
		activeServerLabel.setVisible(val);
		activeConnectedField.setVisible(val);
		activeConnectedLabel.setVisible(val);
		doLayout();
	}
	
}
