package unnamed;

import java.awt.Label;
import java.awt.TextField;
import java.util.Vector;

/**
 * Dialog that lists up to seven stack switches, one row each, with the IP address and mask of the
 * router link for one VLAN. Rows are filled by position: row 0 uses switchName1, ipText1 and
 * maskText1, and so on up to row 6.
 */
public class VlanIpRoutingDialog extends BaseDialog
{
  public ConfigFields            table;
	public BaseDialog              parentPage;

  public ChannelView             session;
	public VlanRoutingPanel            deviceState;
  /**
   * Each table column is addressed as OidPath(baseOid, n), so the column numbers in the bindings
   * below are relative to this prefix.
   */
  public final String            baseOid = context.getPageFactory().getType()+ ".6.10.8.2.1";
  public AbsoluteLayout          layout = new AbsoluteLayout();
	public Label                   ipLabel = new Label("IP address:");
	public Label                   maskLabel = new Label("Mask:");
	public TextField               switchName1 = new TextField();
	public TextField               switchName2 = new TextField();
	public TextField               switchName3 = new TextField();
	public TextField               switchName4 = new TextField();
	public TextField               switchName5 = new TextField();
	public TextField               switchName6 = new TextField();
	public TextField               switchName7 = new TextField();
	public TextField               ipText1 = new TextField();
	public TextField               ipText2 = new TextField();
	public TextField               ipText3 = new TextField();
	public TextField               ipText4 = new TextField();
	public TextField               ipText5 = new TextField();
	public TextField               ipText6 = new TextField();
	public TextField               ipText7 = new TextField();
	public TextField               maskText1 = new TextField();
	public TextField               maskText2 = new TextField();
	public TextField               maskText3 = new TextField();
	public TextField               maskText4 = new TextField();
	public TextField               maskText5 = new TextField();
	public TextField               maskText6 = new TextField();
	public TextField               maskText7 = new TextField();
	public LongValue               vlanIndexField =  new LongValue();
	public LongValue               portNumberField =  new LongValue();
	public LongValue               entryKindField =  new LongValue();
	public OctetStringValue        macField =  new OctetStringValue();
	public ValueHolder             ipField =  new ValueHolder();
	public ValueHolder             maskField =  new ValueHolder();
	public ValueHolder             lastIpField =  new ValueHolder();
	public ValueHolder             lastMaskField =  new ValueHolder();
  public IntArrayValue           ipChanges = new IntArrayValue();
  public IntArrayValue           lastIpChanges = new IntArrayValue();
  public IntArrayValue           lastMaskChanges = new IntArrayValue();

	public Variable[]              ipBindings;
	public Variable[]              lastIpBindings;
	public Variable[]              lastMaskBindings;

  public int                     vlanId;
	public int                     vlanType;
  public int                     stackNumber;
	public int                     selectedRow;
	public IpAddress               baseIp;
	public IpAddress               baseMask;
  public Vector			            matrixEntries;


	/**
	*   Class constructor method.
	*   @param c AppContext     Application context reference.
	*   @param oa Object[]      Application specific objects.
	*   @throws StackFailureException
	*/
	public VlanIpRoutingDialog(AppContext c, Object[] oa)
	  throws  StackFailureException
	{
		super(c, "itp.dm.dlg.vlan.vlaniproutingstack");

		// Save handles to useful references

		table = (ConfigFields) getSession();
    session = (ChannelView) c.getDevices();

    // The caller must pass, in this order: the parent dialog, the device state, the VLAN id and
    // VLAN type as Integer, and then the base IP and base mask as IpAddress.
    parentPage = (BaseDialog)oa[0];
    deviceState = (VlanRoutingPanel)oa[1];
    vlanId = ((Integer)oa[2]).intValue();
    vlanType = ((Integer)oa[3]).intValue();
    // The base address and mask are stored as new IpAddress objects built from the caller's bytes.
    baseIp = new IpAddress(((IpAddress)oa[4]).toBytes());
    baseMask = new IpAddress(((IpAddress)oa[5]).toBytes());

		// Initialize help key

		table.setHelpKey(VlanRoutingPanel.deviceLabel);

		// -1 means no row is selected. The stack number is the first index component for every
		// write to the last-address columns.
		selectedRow = -1;
		stackNumber = 1;

		matrixEntries = new Vector();

		// Build Dialog title

    buildTitle();

    // Initialize bindings

		ipBindings = new Variable[6];
		// All six columns share ipChanges as their index, so each fetchValues call reads these
		// fields together as one row.
		ipBindings[0] = new Variable(new OidPath(baseOid, 2), 2, null, vlanIndexField,  ipChanges);
		ipBindings[1] = new Variable(new OidPath(baseOid, 3), 2, null, portNumberField,  ipChanges);
		ipBindings[2] = new Variable(new OidPath(baseOid, 4), 2, null, entryKindField,  ipChanges);
		ipBindings[3] = new Variable(new OidPath(baseOid, 7), 2, null, macField,  ipChanges);
		ipBindings[4] = new Variable(new OidPath(baseOid, 8), 2, null, ipField,  ipChanges);
		ipBindings[5] = new Variable(new OidPath(baseOid, 9), 2, null, maskField,  ipChanges);
		lastIpBindings = new Variable[1];
		// The last-address columns 8 and 9 each get their own binding and their own index array,
		// so an IP write and a mask write can each be aimed at a single row.
		lastIpBindings[0] = new Variable(new OidPath(baseOid, 8), 3, null, lastIpField,  lastIpChanges);
    lastMaskBindings = new Variable[1];
    lastMaskBindings[0] = new Variable(new OidPath(baseOid, 9), 3, null, lastMaskField,  lastMaskChanges);

		// Initialize components within the dialog

		layoutComponents();

		// Set the dialog participation mode

    if (VlanRoutingPanel.readOnly)
    {
       // In read-only mode, flag 16 is cleared as well, the same flag that onClose sets on the
       // parent page when the dialog is dirty.
       setEditable(false);
       setFlag(16L, false);
    }
    else
    {
			setEditable(true);
    }
	}


	/**
	*   Method to layout dialog components.
	*/
	private void layoutComponents()
	{
    layout.setHeight(252);
    layout.setWidth(549);
		setLayout(layout);

		switchName1.setEditable(false);
		switchName2.setEditable(false);
		switchName3.setEditable(false);
		switchName4.setEditable(false);
		switchName5.setEditable(false);
		switchName6.setEditable(false);
		switchName7.setEditable(false);
		add(ipLabel, new Bounds(246, 12, -1, -1));
		add(maskLabel, new Bounds(391, 12, -1, -1));
		add(switchName1, new Bounds(12, 42, 229, -1));
		add(switchName2, new Bounds(12, 72, 229, -1));
		add(switchName3, new Bounds(12, 102, 229, -1));
		add(switchName4, new Bounds(12, 132, 229, -1));
		add(switchName5, new Bounds(12, 162, 229, -1));
		add(switchName6, new Bounds(12, 192, 229, -1));
		add(switchName7, new Bounds(12, 222, 229, -1));
		add(ipText1, new Bounds(246, 42, 140, -1));
		add(ipText2, new Bounds(246, 72, 140, -1));
		add(ipText3, new Bounds(246, 102, 140, -1));
		add(ipText4, new Bounds(246, 132, 140, -1));
		add(ipText5, new Bounds(246, 162, 140, -1));
		add(ipText6, new Bounds(246, 192, 140, -1));
		add(ipText7, new Bounds(246, 222, 140, -1));
		add(maskText1, new Bounds(391, 42, 140, -1));
		add(maskText2, new Bounds(391, 72, 140, -1));
		add(maskText3, new Bounds(391, 102, 140, -1));
		add(maskText4, new Bounds(391, 132, 140, -1));
		add(maskText5, new Bounds(391, 162, 140, -1));
		add(maskText6, new Bounds(391, 192, 140, -1));
		add(maskText7, new Bounds(391, 222, 140, -1));

 	}

	/**
	*   Method which loads data values from the config file specific to this dialog.
	*   @throws SnmpMessageException
	*/
	public void refresh()
	  throws              SnmpMessageException
	{
		int             kind;

    // Editability follows the stack size. Rows 1 and 2 both need at least two switches, so a
    // one-switch stack leaves every row read-only.
    updateEditable(session.countChannels());

		// Reset the configuration matrix entries vector

		matrixEntries.removeAllElements();

		// Initialize the index information for the ip status table

		ipChanges.assignValues(new int[2]);

		// Clear ip status table configuration variables

		Variable.clearAll(ipBindings);

		// Iterate through the ip status table and set the
		// configuration information for this table into
		// the MatrixInformation vector

    while (table.getNext(ipBindings) == ipBindings.length)
    {
      kind = (int)entryKindField.getValue();
      // Entries of kind 99, 5 and 6 are skipped. Every other entry becomes one matrix entry, kept
      // in table order.
      if (kind !=  99 && kind != 5 && kind != 6)
      {
        MatrixInformation matrixInformation = new MatrixInformation((int)vlanIndexField.getValue(),
                                                                    (int)portNumberField.getValue(),
                                                                    macField.getValue(),
                                                                     ipField.getValue(),
                                                                     maskField.getValue());
        matrixEntries.addElement(matrixInformation);
      }
    }

		// Iterate through the list of switches in the stack, and
		// set the switch's name, ip address, and mask fields
		for (int fdb = 0; fdb < VlanRoutingPanel.vlanMembers.size(); fdb++ )
		{
			FdbEntry fdbEntry = (FdbEntry)VlanRoutingPanel.vlanMembers.elementAt(fdb);

			setSwitchName(session.getDisplayNameAt(fdbEntry.getPort()), fdb);

			// Look up each switch in the MatrixInformation vector and
			// use its mac address to determine its IP address and Mask
			// values.

            for (int matrix = 0; matrix < matrixEntries.size(); matrix++ )
            {
                MatrixInformation matrixInformation = (MatrixInformation)matrixEntries.elementAt(matrix);
                // The first matrix entry with the same MAC fills the row. A switch with no
                // matching entry keeps whatever text its fields already held.
                if (fdbEntry.getMac().compareTo(matrixInformation.getMac()) ==  0)
                {
                    setIpText(String.valueOf(matrixInformation.getIp()), fdb);
                    setMaskText(String.valueOf(matrixInformation.getMask()), fdb);
                    break;
                }
            }
	  	}
	}


	/**
	*   Method which validates and applies data values from the
	*   page to the configuration file.
	*   @throws SnmpMessageException
	*   @throws ValueException
	*/
	public void apply()
	  throws              SnmpMessageException,
	                      ValueException
  {
   	// Both arrays hold seven slots, so matrixEntries must have at most seven entries here or the
   	// first loop throws.
   	IpAddress[]         newIpAddress = new IpAddress[7];
   	IpAddress[]         newMask = new IpAddress[7];
  	String              name;
	  String              message;

	  // The dirty flag is set before any validation, so it stays set even when apply throws.
	  VlanRoutingPanel.changed = true;

	  // Every row is parsed before anything is checked or written, so one malformed address aborts
	  // the whole apply with nothing written.
	  for (int matrix = 0; matrix < matrixEntries.size(); matrix++ )
	  {
      newIpAddress[matrix] = readIp(matrix);
      newMask[matrix] = readMask(matrix);
	  }

	// Ensure that no addresses are duplicated, then validate each address

  	 for (int matrix = 0; matrix < matrixEntries.size(); matrix++ )
    {
      // A zero address skips both the duplicate check and validation. The duplicate check compares
      // each address only with later rows, so each pair is checked once.
      if (!newIpAddress[matrix].isZero())
      {
          for (int x = matrix + 1; x < matrixEntries.size(); x++ )
            if (newIpAddress[matrix].compare(newIpAddress[x]) ==  0)
              throw new ValueException("The same IP address is entered twice.");

          name = new String("router link");
          message = SwitchVlanUtils.validateAddress(newIpAddress[matrix],
                                       newMask[matrix],
                                       vlanType,
                                       VlanRoutingPanel.ipInterfaces,
                                       matrix + 1,
                                       name,
                                       vlanId);
          // An empty message means the address passed validation.
          if (message.compareTo("") != 0)
          {
            // The first 26 characters are exactly the length of "The entered IP address for". Only
            // messages with that prefix are replaced by the router-link wording; any other message
            // is shown as it is.
            if (message.substring(0, 26).compareTo("The entered IP address for")== 0)
              throw new ValueException("The IP address you have entered for router link "+(matrix + 1)+" has already been assigned to another VLAN.");
            showError(message);
            // The message has already been shown, so the exception carries none.
            throw new ValueException(null);
          }
        }
     }

	  // Set the global configuration matrix and write the matrix setting
    // to the last ip address table

	  for (int matrix = 0; matrix < matrixEntries.size(); matrix++ )
    {
      boolean matrixChanged = false;
      MatrixInformation matrixInformation = (MatrixInformation)matrixEntries.elementAt(matrix);

      // Only changed values are written. The IP and the mask are compared and written separately,
      // each under the index {stackNumber, vlanIndex}.
      if (matrixInformation.getIp().compare(newIpAddress[matrix]) !=  0 )
      {
        lastIpChanges.assignValues(new int[]{stackNumber, matrixInformation.getVlanIndex()});
        lastIpField.setValue(newIpAddress[matrix]);
        // Writes go row by row. If a write throws, the earlier rows stay written and only their
        // matrix entries are updated.
        table.set(lastIpBindings, true);
        matrixChanged = true;
      }

      if (matrixInformation.getMask().compare(newMask[matrix]) !=  0 )
      {
        lastMaskChanges.assignValues(new int[]{stackNumber, matrixInformation.getVlanIndex()});
        lastMaskField.setValue(newMask[matrix]);
        table.set(lastMaskBindings, true);
        matrixChanged = true;
      }

      if (matrixChanged)
      {
         // The entry is replaced with the new values, so the next apply compares against what was
         // just written rather than what was first loaded.
         MatrixInformation matrixInformationTemp = new MatrixInformation(matrixInformation.getVlanIndex(),
                                                                         matrixInformation.getPortNumber(),
                                                                         matrixInformation.getMac(),
                                                                         newIpAddress[matrix],
                                                                         newMask[matrix]);

          // Update the configuration matrix information
          matrixEntries.setElementAt(matrixInformationTemp, matrix);
      }
    }
	}

	/**
	*   Method which enables the IP and mask fields based on the number of switches in the stack
	*   @param numOfSwitch        Contains number of switches in a stack
	*/
	private void updateEditable (int numOfSwitch)
	{
		ipText1.setEditable(numOfSwitch >=   2);
		ipText2.setEditable(numOfSwitch >=   2);
		ipText3.setEditable(numOfSwitch >=   3);
		ipText4.setEditable(numOfSwitch >=   4);
		ipText5.setEditable(numOfSwitch >=   5);
		ipText6.setEditable(numOfSwitch >=   6);
		ipText7.setEditable(numOfSwitch >=   7);
		maskText1.setEditable(numOfSwitch >=   2);
		maskText2.setEditable(numOfSwitch >=   2);
		maskText3.setEditable(numOfSwitch >=   3);
		maskText4.setEditable(numOfSwitch >=   4);
		maskText5.setEditable(numOfSwitch >=   5);
		maskText6.setEditable(numOfSwitch >=   6);
		maskText7.setEditable(numOfSwitch >=   7);
	}

	/**
	*   Method to build the page title.
	*/
  private void buildTitle()
  {
    String        pageName;
    String        deviceTitle;

    pageName = "";
    pageName += "Stack IP Addresses";

    pageName += " : ";

    // An empty device name falls back to the session address.
    deviceTitle = session.getDisplayLabel();

    if (deviceTitle.length() > 0)
    {
      pageName += deviceTitle;
    }
    else
    {
      pageName += session.getAddress();
    }

    if (VlanRoutingPanel.readOnly)
    {
      pageName += " - Read-only";
    }
    setTitle(pageName);
  }


	/**
	*   Method to load switch name.
	*   @param name        Contains name of switch
	*   @param row         Contains row number to set switch accordingly
	*/
	private void setSwitchName (String name,int row)
	{
		// Rows outside 0 to 6 are ignored without error. setIpText and setMaskText behave the same
		// way.
		switch (row)
		{
			case 0:
				switchName1.setText(name);
				break;
			case 1:
				switchName2.setText(name);
				break;
			case 2:
				switchName3.setText(name);
				break;
			case 3:
				switchName4.setText(name);
				break;
			case 4:
				switchName5.setText(name);
				break;
			case 5:
				switchName6.setText(name);
				break;
			case 6:
				switchName7.setText(name);
				break;
		}
	}

	/**
	*   Method to load switch IP text.
	*   @param name        Contains name of IP text
	*   @param row         Contains row number to set switch IP text accordingly
	*/
	private void setIpText (String name,int row)
	{
		switch (row)
		{
			case 0:
				ipText1.setText(name);
				break;
			case 1:
				ipText2.setText(name);
				break;
			case 2:
				ipText3.setText(name);
				break;
			case 3:
				ipText4.setText(name);
				break;
			case 4:
				ipText5.setText(name);
				break;
			case 5:
				ipText6.setText(name);
				break;
			case 6:
				ipText7.setText(name);
				break;
		}
	}


	/**
	*   Method to load switch Mask text.
	*   @param name        Contains name of Mask text
	*   @param row         Contains row number to set switch Mask text accordingly
	*/
	private void setMaskText (String name,int row)
	{
		switch (row)
		{
			case 0:
				maskText1.setText(name);
				break;
			case 1:
				maskText2.setText(name);
				break;
			case 2:
				maskText3.setText(name);
				break;
			case 3:
				maskText4.setText(name);
				break;
			case 4:
				maskText5.setText(name);
				break;
			case 5:
				maskText6.setText(name);
				break;
			case 6:
				maskText7.setText(name);
				break;
		}
	}


	/**
	*   Method to read IpAddress value.
	*   @param row         Contains row number to read switch IpAddress value accordingly
	*   @throws ValueException
	*/
	private IpAddress readIp(int row)
	  throws ValueException
	{
		IpAddress             ipAddress = null;
		String                address="";
		String                defaultName = "";
		String                errorMessage;

		switch (row)
		{
			case 0:
				address = ipText1.getText();
				defaultName = switchName1.getText();
				break;
			case 1:
				address = ipText2.getText();
				defaultName = switchName2.getText();
				break;
			case 2:
				address = ipText3.getText();
				defaultName = switchName3.getText();
				break;
			case 3:
				address = ipText4.getText();
				defaultName = switchName4.getText();
				break;
			case 4:
				address = ipText5.getText();
				defaultName = switchName5.getText();
				break;
			case 5:
				address = ipText6.getText();
				defaultName = switchName6.getText();
				break;
			case 6:
				address = ipText7.getText();
				defaultName = switchName7.getText();
				break;
		}

		try
		{
			// A parse failure is reported with the name shown in the same row, for example
			// "Illegal value entered for variable IP address for switch 'name'."
			ipAddress = new IpAddress(address);
		}
		catch (AddressFormatException ex)
		{
			errorMessage = "Illegal value entered for variable IP address for switch ";

			errorMessage +=  "'" + defaultName + "'.";
			throw new ValueException(errorMessage);
		}

		// Create a new object

		return new IpAddress(ipAddress.toBytes());
	}

	/**
	*   Method to read IpAddress Mask value.
	*   @param row         Contains row number to read switch IpAddress Mask value accordingly
	*   @throws ValueException
	*/
	private IpAddress readMask(int row)
	  throws ValueException
	{
		IpAddress             maskAddress = null;
		String                address = "";
		String                defaultName = "";
		String                errorMessage;

		 switch (row)
		{
			case 0:
				address = maskText1.getText();
				defaultName = switchName1.getText();
				break;
			case 1:
				address = maskText2.getText();
				defaultName = switchName2.getText();
				break;
			case 2:
				address = maskText3.getText();
				defaultName = switchName3.getText();
				break;
			case 3:
				address = maskText4.getText();
				defaultName = switchName4.getText();
				break;
			case 4:
				address = maskText5.getText();
				defaultName = switchName5.getText();
				break;
			case 5:
				address = maskText6.getText();
				defaultName = switchName6.getText();
				break;
			case 6:
				address = maskText7.getText();
				defaultName = switchName7.getText();
				break;
		}

		try
		{
			maskAddress = new IpAddress(address);
		}
		catch (AddressFormatException ex)
		{
			errorMessage = "Illegal value entered for variable Mask for switch ";

			errorMessage +=  "'" + defaultName + "'.";
			throw new ValueException(errorMessage);
		}

		return new IpAddress(maskAddress.toBytes());
	}

	/**
	 * The dirty state only ever goes up to the parent: flag 16 is set when dirty and is never
	 * cleared here.
	 */
	public void onClose() {
        // If the dialog status has been changed to dirty, pass
        // the dirty state to the parent dialog.
        if (VlanRoutingPanel.changed) {
            parentPage.setFlag(16L, VlanRoutingPanel.changed);
        }
    }
	/**
	*   Class of MatrixInformation which contains information based on particular vlan id
	*/
  	private class MatrixInformation
	{
	    public int         vlanIndex;
		public int         portNumber;
		public MacAddress  mac;
		public IpAddress   ip;
		public IpAddress   mask;

    	/**
    	*   Class constructor method.
    	*   @param v int                 Contains vlanId
    	*   @param p int                 Contains port number
    	*   @param m MacAddress          Contains macAdrress
    	*   @param i IpAddress           Contains IpAdrress
    	*   @param ma IpAddress          Contains mask
    	*/
			public MatrixInformation(int v, int p, MacAddress m, IpAddress i, IpAddress ma)
			{
				mac = new MacAddress(new byte[6]);
				ip = new IpAddress(new byte[4]);
				mask = new IpAddress(new byte[4]);

	      	vlanIndex = v;
		    	portNumber = p;
		    	mac = new MacAddress(m.getBytes());
		    	ip = new IpAddress(i.toBytes());
				mask = new IpAddress(ma.toBytes());
			}

			public int getVlanIndex()
			{
				return vlanIndex;
			}

	  		public int getPortNumber()
	  		{
	    		return portNumber;
	  		}

	  		public MacAddress getMac()
	  		{
	    		return new MacAddress(mac.getBytes());
	  		}

	  		public IpAddress getIp()
	  		{
	    		return new IpAddress(ip.toBytes());
	  		}

	  		public IpAddress getMask()
	  		{
	    		return new IpAddress(mask.toBytes());
	  		}

	  		public String toString()
	  		{
	    		return new String(String.valueOf(mac)
	                          + " "
	                          + String.valueOf(ip)
	                          + " "
	                          + String.valueOf(mask));
	  		}
	}
}
