/*
 * Shows one IPX interface's link parameters as read-only text fields in two titled panels. The
 * constructor reads the interface index and labels from the context array, lays out the fields and
 * builds two binding sets. controlBindings reads setup and counter columns at ifIndex, and
 * infoBindings reads the standard MIB-II interface description at ifDescr. refresh must fetch
 * controlBindings first, because one of its values becomes the ifDescr index. It then formats the
 * network address and folds the frame type itself.
 */
package unnamed;

import java.awt.Label;
import java.awt.TextField;

public class IpxLinkSetupDialog extends BasePage
{
	public ConfigFields panel;
	public ChannelView session;
	
	/**
	 * Holds only the interface description, which is read with its own index ifDescr rather than
	 * ifIndex.
	 */
	public Variable[] infoBindings = new Variable[1];
	public Variable[] controlBindings = new Variable[8];
	
	/**
	 * ifIndex selects rows for controlBindings; ifDescr is set from connectionValue in refresh
	 * before infoBindings is read.
	 */
	public IntValue ifIndex = new IntValue();
	public IntValue ifDescr = new IntValue();

	/**
	 * Field initializers run after super() returns, so context must already be set by the
	 * superclass constructor.
	 */
	public final String counterOid = context.getPageFactory().getType() 
		+ ".6.22.2.1.1";
	public final String setupOid = context.getPageFactory().getType() 
		+ ".6.22.3.1.1";
	
	// Creation of layout objects for resizeable panels
	public ConstraintLayout layout = new ConstraintLayout();
	public ConstraintLayout generalLayout = new ConstraintLayout();
	public ConstraintLayout ripLayout = new ConstraintLayout();
	
	// Creation of labels and fields
	public Label connectionLabel = new Label("Connection name:");
	public Label netLabel = new Label("Net number:");
	public Label frameTypeLabel = new Label("Frame type:");
	public Label stateLabel = new Label("State:");
	public Label type20Label = new Label("Type 20 broadcast:");
	public Label ripLabel = new Label("RIP update interval:");
	public Label sapLabel = new Label("SAP update interval:");
	public TextField connectionField = new TextField();
	public TextField netField = new TextField();
	public TextField frameTypeField = new TextField();
	public TextField stateField = new TextField();
	public TextField type20Field = new TextField();
	public TextField ripField = new TextField();
	public TextField sapField = new TextField();
	
	// Creation of panels
	public TitledPanel generalPanel = new TitledPanel("General");
	public TitledPanel ripPanel = new TitledPanel("RIP/SAP");
	
	// Creation of bindings
	public FormattedTextBinding frameTypeBinding = new FormattedTextBinding(frameTypeField,
					"Ethernet II - TYPE(1);Ethernet 802.2(2);(3);Ethernet SNAP(4);" +
					"Ethernet 802.3(5);WAN(6)");

	/**
	 * netAddress and netNumber are not bound to a field; refresh shows them only through netField
	 * via formatAddress.
	 */
	public ByteArrayValue netAddress = new ByteArrayValue();
	public LongValue netNumber = new LongValue();
	public LongValue connectionValue = new LongValue();
	
	public int index;
		
	public IpxLinkSetupDialog(AppContext pageContext, Object[] context) throws StackFailureException
	{
		super(pageContext, "itp.dm.dlg.monitoring.ipxlinksetup");
	
		initDialog();
		panel = (ConfigFields) getSession();
		session = (ChannelView) pageContext.getDevices();
		
		// context holds the interface index as an Integer at 0, a device label at 1, and at 2 a
		// label that doubles as the help key.
		index = ((Integer)context[0]).intValue();
		String devLabel = context[1].toString();
		String deviceLabel = context[2].toString();
		panel.setHelpKey(deviceLabel);
		
		ifIndex.setValue(index);
		String titleStr = "IPX Link Parameters - "+devLabel+" - ";
		if (session.countChannels()>1)	
			setTitle(titleStr+deviceLabel);
		else
			setTitle(titleStr+PortUtils.deviceName(session));
		
		layoutComponents();

		// Define bindings
		infoBindings[0] = new Variable(new OidPath(".1.3.6.1.2.1.2.2.1.2"),
			2, connectionLabel, new TextFieldBinding(connectionField), ifDescr);
			
		controlBindings[0] = new Variable(new OidPath(setupOid, 2), 2, connectionLabel, connectionValue, ifIndex);
		controlBindings[1] = new Variable(new OidPath(counterOid, 5), 2, frameTypeLabel, frameTypeBinding, ifIndex);
		// Both net bindings hang on netLabel: column 4 gives the raw address bytes and column 3
		// the numbering type tested in formatAddress.
		controlBindings[2] = new Variable(new OidPath(counterOid, 4), 2, netLabel, netAddress, ifIndex);
		controlBindings[3] = new Variable(new OidPath(counterOid, 3), 2, netLabel, netNumber, ifIndex);
		controlBindings[4] = new Variable(new OidPath(setupOid, 3), 2, stateLabel, new FormattedTextBinding(stateField,
					"Unknown(0);Down(1);Up(2);Negotiation(3)"), ifIndex);
		controlBindings[5] = new Variable(new OidPath(counterOid, 16), 2, type20Label, new FormattedTextBinding(type20Field, "Disabled(1);Enabled(2)"), ifIndex);
		controlBindings[6] = new Variable(new OidPath(counterOid, 8), 2, ripLabel, new TextNumberField(ripField), ifIndex);
		controlBindings[7] = new Variable(new OidPath(counterOid, 10), 2, sapLabel, new TextNumberField(sapField), ifIndex);
	}
	
	public void refresh() throws SnmpException
	{
		// Order matters: connectionValue must be read before it becomes the ifDescr index; reading
		// infoBindings first would use the previous index.
		panel.get(controlBindings);
		ifDescr.setValue((int) (connectionValue.getValue()));
		
		panel.get(infoBindings);
		String netString = formatAddress((int) netNumber.getValue(),
			netAddress.getData());
		
		int frameType = (int) frameTypeBinding.getValue();
		
		// Example: a read of 9 becomes 6 and shows as WAN(6); values 1 to 5 keep their own names.
		if (frameType > 5)
			frameTypeBinding.setValue(6);
		
		netField.setText(netString);
			
		Variable.resetAssigned(infoBindings);
		Variable.resetAssigned(controlBindings);
	}	
	
	/**
	 * Returns "Unnumbered" unless the numbering type is exactly 2; only then are the address bytes
	 * shown, in upper-case hex.
	 */
	private String formatAddress (int type, byte data[])
	{	
		if (type != 2)
			return "Unnumbered";
		return toHex(data);
	}

	/**
	 * Example: bytes 0x0A and (byte)0xFF give "0a" (padded, since toHexString returns "a") and
	 * "ff", returned as "0AFF"; the & 255 turns the signed -1 into 255. An empty array gives "".
	 */
	private String toHex(byte[] data)
	{
		String result = "";
		for (int i = 0; i < data.length; i++)
		{
			String digit = Integer.toHexString(data[i] & 255);
			if (digit.length() == 1)
				result = result + "0";
			result = result + digit;
		}

		return result.toUpperCase();
	}

	/**
	 * Fixes the page at 545 by 357 and puts fields at x 130 (125 in the RIP panel) beside labels
	 * at x 0, rows 30 apart. Every field is non-editable because the page only displays values.
	 */
	public void layoutComponents()
	{		
		layout.setHeight(357);
		layout.setWidth(545);
		setLayout(layout);
		generalPanel.setLayout(generalLayout);
		ripPanel.setLayout(ripLayout);
		connectionField.setEditable(false);
		netField.setEditable(false);
		frameTypeField.setEditable(false);
		stateField.setEditable(false);
		type20Field.setEditable(false);
		ripField.setEditable(false);
		sapField.setEditable(false);
		generalPanel.add(connectionField, 		new Bounds(130, 0, 150, -1));
		generalPanel.add(netField, 				new Bounds(130, 30, 150, -1));
		generalPanel.add(frameTypeField, 		new Bounds(130, 60, 150, -1));
		generalPanel.add(stateField, 			new Bounds(130, 90, 150, -1));
		generalPanel.add(type20Field, 			new Bounds(130, 120, 150, -1));
		generalPanel.add(connectionLabel, 		new Bounds(0, 0, -1, -1));
		generalPanel.add(netLabel, 				new Bounds(0, 30, -1, -1));
		generalPanel.add(frameTypeLabel, 		new Bounds(0, 60, -1, -1));
		generalPanel.add(stateLabel, 			new Bounds(0, 90, -1, -1));
		generalPanel.add(type20Label, 			new Bounds(0, 120, -1, -1));
		ripPanel.add(ripField, 					new Bounds(125, 0, 150, -1));
		ripPanel.add(sapField, 					new Bounds(125, 30, 150, -1));
		ripPanel.add(ripLabel, 					new Bounds(0, 0, -1, -1));
		ripPanel.add(sapLabel, 					new Bounds(0, 30, -1, -1));
		add(generalPanel, 						new Bounds(12, 12, 310, 180));
		add(ripPanel, 							new Bounds(12, 200, 310, 90));
		
		setAutoRefresh(false);
	}
}
