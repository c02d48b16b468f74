/*
 * Discovers the units of a stack of switches over SNMP, builds a tree of units, slots and ports
 * under the inherited root, and keeps that tree current. initialize chooses between a multi-unit
 * stack and a single unit, may ask the user whether to manage the whole stack, records the unit
 * addresses on the message bus source and gives each unit default ports. refreshPort later reloads
 * slots and per-port identifiers for one unit. refreshPorts polls each unit's status and reports
 * changes through its return value and through a pending flag that takeRefreshFlag reads. Every
 * request goes through the shared session, which setAddress points at one unit, so that call must
 * come before each unit's reads. The flags discovering, active, repopulate and oldFirmware carry
 * state between these calls and are changed by suspend, reset and handlePropertyChange.
 */
package unnamed;

import java.beans.PropertyChangeEvent;
import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;

public class StackManager extends BaseTask implements Repaintable
{
	/**
	 * Column bindings built once in the constructor; each pairs an OID with a shared value holder
	 * and one of the shared codecs.
	 */
	public Variable portBindings[];
	/**
	 * Rebuilt by loadSlots on each call as three columns that one getNext advances together.
	 */
	public Variable slotBindings[];
	public Variable portDetailBindings[];
	public LongValue portState;
	public LongValue portLink;
	public LongValue portSpeed;
	public ByteArrayValue portMode;
	public LongValue slotNumber;
	public LongValue slotIndex;
	public LongValue slotType;
	public LongValue stackSize;
	public ByteArrayValue portIfIndex;
	public LongValue portFlags;
	public LongValue portVersion;
	public LongValue firmwareVersion;
	public IntValue integerCodec;
	/**
	 * loadSlots resets this to 0 before each walk and reads each row's index from it after every
	 * getNext.
	 */
	public IntValue indexCodec;
	public IntArrayValue indexDecoder;
	/**
	 * Set by refreshPorts when a unit returns 4 and cleared when one returns 2; takeRefreshFlag
	 * reads and clears it.
	 */
	public boolean refreshPending;
	/**
	 * Result of the last refreshPorts; it also lets refreshPort reload slots after suspend has
	 * cleared active.
	 */
	public boolean repopulate;
	/**
	 * Set when a parsed version has major 2 and minor below 21; once set, hasMultipleUnits answers
	 * false without a query, and only handlePropertyChange clears it.
	 */
	public boolean oldFirmware;
	/**
	 * The user's answer to the stack dialog; when the dialog is skipped because discovering or
	 * active is false, the previous answer is reused.
	 */
	public boolean manageWholeStack;
	/**
	 * Cleared by suspend and set again by handlePropertyChange; it gates the version read, the
	 * stack dialog and the firmware check.
	 */
	public boolean discovering;
	/**
	 * Cleared by suspend and set again by reset; while false, no dialog is shown and refreshPort
	 * reloads slots only on repopulate.
	 */
	public boolean active;
	/**
	 * Raw firmware values, one per unit in root order, refilled on each checkFirmwareConsistency
	 * call.
	 */
	public Vector firmwareVersions;
	/**
	 * Parsed major and minor pair from readVersion, or null after reset.
	 */
	public long deviceVersion[];
	
	/**
	 * One row of the discovery table with a nonzero address: priority holds the second index
	 * component, slot the value from column .4 and address the value from column .8.
	 */
	class MatrixInfo
	{
	    public final StackManager owner;
		public int priority;
		public int slot;
		public IpAddress address;
		
		public MatrixInfo(int priority, int slot, IpAddress address)
		{
			owner = StackManager.this;
			this.priority = priority;
			this.slot = slot;
			this.address = address;
		}
	
	}
	
	/**
	 * Starts with discovering, active and manageWholeStack all true, so the first initialize on a
	 * stack shows the question.
	 */
	public StackManager(DeviceContext context)
	{
	    super(context);
		portBindings = new Variable[4];
		slotBindings = new Variable[3];
		portDetailBindings = new Variable[2];
		portState = new LongValue();
		portLink = new LongValue();
		portSpeed = new LongValue();
		portMode = new ByteArrayValue();
		slotNumber = new LongValue();
		slotIndex = new LongValue();
		slotType = new LongValue();
		stackSize = new LongValue();
		portIfIndex = new ByteArrayValue();
		portFlags = new LongValue();
		portVersion = new LongValue();
		firmwareVersion = new LongValue();
		integerCodec = new IntValue();
		indexCodec = new IntValue();
		indexDecoder = new IntArrayValue();
		refreshPending = false;
		repopulate = false;
		oldFirmware = false;
		manageWholeStack = true;
		discovering = true;
		active = true;
		firmwareVersions = new Vector();
		portBindings[0] = new Variable(new OidPath(".1.3.6.1.4.1.343.7.3.1.1.3.1"), 2, null, portState, integerCodec);
		portBindings[1] = new Variable(new OidPath(".1.3.6.1.4.1.343.7.3.1.1.4.1"), 2, null, portLink, integerCodec);
		portBindings[2] = new Variable(new OidPath(".1.3.6.1.4.1.343.7.3.1.1.5.1"), 2, null, portSpeed, integerCodec);
		portBindings[3] = new Variable(new OidPath(".1.3.6.1.4.1.343.7.3.1.1.13.1"), 2, null, portMode, integerCodec);
		portDetailBindings[0] = new Variable(new OidPath(".1.3.6.1.4.1.343.7.5.1.1.8.1.1"), 2, null, portIfIndex, indexDecoder);
		portDetailBindings[1] = new Variable(new OidPath(".1.3.6.1.4.1.343.7.5.1.1.6.1"), 2, null, portVersion, indexDecoder);
	}

	/**
	 * Stack management is always supported.
	 *
	 * @return always {@code true}
	 */
	@Override
	public boolean isSupported() throws SnmpMessageException
	{
		return true;
	}

	/**
	 * Result 2 from comparePortState sets repopulate and clears the pending flag, and result 4
	 * sets the pending flag. With several units, any 2 makes the return value true, while the last
	 * 2 or 4 seen decides refreshPending. Example: results 4 then 2 give true with no pending
	 * flag, and 2 then 4 give true with the flag set.
	 */
	public boolean refreshPorts()
		throws SnmpMessageException
	{
		repopulate = true;
		refreshPending = false;
		// readVersion may set oldFirmware, which makes a later hasMultipleUnits answer false.
		if(discovering)
			deviceVersion = readVersion();		
		// With no root the comparison is skipped and true is returned, as happens after reset.
		if (super.root != null)
		{
			repopulate = false;
			Enumeration enumeration = super.root.getEntries(0x400000000L).elements();
			do
			{
				if (!enumeration.hasMoreElements())
				{
					break;
				}
				StackModel treenode = (StackModel) enumeration.nextElement();
				TargetSettings targetsettings = (TargetSettings) treenode.getOwner();
				// Points the shared session at this unit before readPortInfo queries it.
				setAddress(targetsettings.getAddress());
				int i = comparePortState(targetsettings);
				if (i == 2)
				{
					repopulate = true;
					refreshPending = false;
				} else
				if (i == 4)
				{
					refreshPending = true;
				}
			} while (true);
		}
		return repopulate;
	}

	/**
	 * Needs the message bus to be an SnmpAddressSource. A new root replaces any earlier tree, and
	 * its owner must be set before addSingleUnit, which reads the owner's address.
	 */
	public void initialize()
		throws SnmpMessageException
	{
		SnmpAddressSource snmpaddresssource = (SnmpAddressSource) super.settings.getMessageBus();
		setAddress(snmpaddresssource.getKey());
		super.root = new TreeNode(-1, -1L, -1L, 0x200000000L);
		// When oldFirmware is already set, this is false without any request, so the single-unit
		// path is taken.
		boolean flag = hasMultipleUnits();
		if (flag)
		{
			super.root.setOwner(new StackFrameInfo(snmpaddresssource.getKey(), readDeviceName()));
			// discoverStackUnits may show the stack dialog and adds unit nodes to the root;
			// populatePorts then gives those units their ports.
			String as[] = discoverStackUnits();
			snmpaddresssource.setStackAddresses(as);
			populatePorts();
			if (discovering && active)
			{
				super.settings.getMonitor().setItem(super.root, 66);
				if (as.length > 1)
				{
					if (hasStackAddress() && !(super.settings.getSettings().getPanel() instanceof ManagedView))
					{
						super.settings.getSettings().execute(113, null, null, null);
					} else
					if (!checkFirmwareConsistency() && !(super.settings.getSettings().getPanel() instanceof SyncWizard))
					{
						super.settings.getSettings().execute(521, null, null, null);
					}
				}
			}
		} else
		{
			// A single unit uses the agent's own key as its only address, with an empty device
			// name.
			String s = snmpaddresssource.getKey();
			super.root.setOwner(new StackFrameInfo(s, ""));
			String as1[] = {
				s
			};
			snmpaddresssource.setStackAddresses(as1);
			addSingleUnit();
			populatePorts();
			// Unlike the stack path, this branch does not require discovering.
			if(active)
				super.settings.getMonitor().setItem(super.root, 66);
		}
	}

	/**
	 * Each pending refresh is reported to one caller only, because the flag is cleared as it is
	 * returned.
	 */
	public boolean takeRefreshFlag()
	{
		if (refreshPending)
		{
			refreshPending = false;
			return true;
		} else
		{
			return false;
		}
	}

	/**
	 * Refreshes every stack unit, then switches off discovery and further updates.
	 *
	 * @throws SnmpMessageException if an SNMP request fails
	 */
	@Override
	public void suspend() throws SnmpMessageException
	{
		// refreshPort runs while active is still true, so this last pass reloads the slots and
		// port info of every unit.
		Enumeration enumeration = super.root.getEntries(0x400000000L).elements();
		do
		{
			if (!enumeration.hasMoreElements())
			{
				break;
			}
			StackModel treenode = (StackModel) enumeration.nextElement();
			refreshPort(treenode);
		} while (true);
		// From here on, refreshPort reloads slots only when a later refreshPorts sets repopulate.
		active = false;
		repopulate = false;
		discovering = false;
	}

	/**
	 * Leaves discovering and manageWholeStack unchanged. Until initialize builds a new root,
	 * suspend and populatePorts have no tree to walk.
	 */
	public void reset()
	{
		active = true;
		super.root = null;
		deviceVersion = null;
	}

	/**
	 * Handles any relevant change of property.
	 *
	 * @param e {@code PropertyChangeEvent}
	 */
	@Override
	public void handlePropertyChange(PropertyChangeEvent e)
	{
		// Restores the constructor's discovery defaults; active is left as it is. A login (the
		// agent's address) rediscovers as well, with the stack question.
		if(e.getPropertyName().equals("ts") && e.getNewValue().equals("r")
			|| e.getPropertyName().equals("address") && e.getSource() == super.settings.getMessageBus())
		{
			discovering = true;
			oldFirmware = false;
			manageWholeStack = true;
		}
		// The superclass handler runs with the flags already reset.
		super.handlePropertyChange(e);
	}	

	/**
	 * Walks column .8 with getNext until a reply returns fewer bindings than were asked. It counts
	 * nonzero addresses separately for rows whose first index component is 1 and for all other
	 * rows. Example: two rows with component 1 and one other give true, while one of each gives
	 * false.
	 */
	public boolean hasMultipleUnits()
		throws SnmpMessageException
	{
		if(oldFirmware)
			return false;
		// The index starts at 0.0 so the walk begins at the first row; the loop then reads the
		// current row's index components from intarrayvalue.
		int ai[] = new int[2];
		ai[0] = 0;
		ai[1] = 0;
		ValueHolder valueholder = new ValueHolder();
		IntArrayValue intarrayvalue = new IntArrayValue();
		intarrayvalue.assignValues(ai);
		int i = 0;
		int j = 0;
		Variable avariable[] = new Variable[1];
		avariable[0] = new Variable(new OidPath(".1.3.6.1.4.1.343.6.10.8.2.1.8"), 2, null, valueholder, intarrayvalue);
		while (super.session.getNext(avariable) == avariable.length) 
		{
			if (!valueholder.getValue().isZero())
			{
				if (intarrayvalue.getValues()[0] == 1)
				{
					j++;
				} else
				{
					i++;
				}
			}
		}
		return j > 1 || i > 1;
	}

	/**
	 * A missing text comes back as an empty string; request failures propagate to the caller.
	 */
	public String readDeviceName()
		throws SnmpMessageException
	{
		Variable avariable[] = new Variable[1];
		StringValue stringvalue = new StringValue();
		avariable[0] = new Variable(new OidPath(".1.3.6.1.4.1.343.7.1.6"), 2, null, stringvalue, NullBinding.getInstance());
		super.session.get(avariable);
		String s = stringvalue.getText();
		if (s == null)
		{
			s = "";
		}
		return s;
	}
	
	public boolean hasStackAddress()
	{
		boolean flag = false;
		try
		{
			Enumeration enumeration = super.root.getEntries(0x400000000L).elements();
			do
			{
				if (!enumeration.hasMoreElements())
				{
					break;
				}
				TargetSettings targetsettings = (TargetSettings) ((StackModel) enumeration.nextElement()).getOwner();
				if (targetsettings.getAddress().equals("192.000.002.001"))
				{
					flag = true;
					break;
				}
			} while (true);
		}
		catch(Exception e)
		{
			return false;
		}
		return flag;
	}
	
	/**
	 * Queries every unit, warns about mixed, low or high parsed versions, then returns whether the
	 * raw firmware values agree. Zero values are ignored, and any exception counts as consistent.
	 */
	public boolean checkFirmwareConsistency()
	{
		boolean flag;		
		Vector vector1 = new Vector();
		int i = 0;
		firmwareVersions.removeAllElements();
		try
		{	
			Enumeration enumeration = super.root.getEntries(0x400000000L).elements();
			do
			{
				if (!enumeration.hasMoreElements())
				{
					break;
				}
				TargetSettings targetsettings = (TargetSettings) ((StackModel) enumeration.nextElement()).getOwner();
				String s = targetsettings.getAddress();
				((ConfigFields) super.session).setHelpKey(s);
				long al2[] = readFirmwareVersion();		
				if(al2 != null)
				{
					vector1.addElement(al2);
				}else
				{
					// A unit marked invalid is skipped once by the next refreshPort, which sets it
					// valid again.
					targetsettings.setValid(false);
					targetsettings.setErrorIndex(3);
				}
				// The value is recorded even when the read failed; readFirmwareVersion first reset
				// it to 0, and the final comparison ignores 0.
				firmwareVersions.addElement(new Long(firmwareVersion.getValue()));
				i++;
			} while (true);
			long l = -1L;
			long l1 = -1L;
			boolean flag1 = false;
			boolean flag2 = false;
			boolean flag3 = false;
			for(Enumeration enumeration1 = vector1.elements(); enumeration1.hasMoreElements();)
			{
				long al[] = (long[])enumeration1.nextElement();
				// The first parsed pair becomes the reference against which mixed versions are
				// detected.
				if(l1 == -1L && l == -1L)
				{
					l1 = al[0];
					l = al[1];
				}
				// Example: {2, 6} sets only the low-version flag because 6 < 60, and {2, 75} sets
				// only the flag for minors above 69.
				if(al[0] == 2L && al[1] < 60L)
					flag2 = true;
				if(al[0] == 2L && al[1] > 69L)
					flag3 = true;
				if(al[0] != l1 || al[1] != l)
					flag1 = true;
			}

			if(flag1)
				showWarning("Switches in the stack have different versions of firmware.");			
			if(flag3)
				showWarning("We recommend that you install a newer version of Device Manager.");
			if(flag2)
			{
				if(i > 1)
					showWarning("We recommend that you upgrade all switches in the stack to firmware version 2.6.");
				else
					showWarning("We recommend that you upgrade the switch to firmware version 2.6.");				
			}
			// An empty list makes firstElement throw, and the catch turns that into true.
			long l2 = ((Long)firmwareVersions.firstElement()).longValue();
			// A first value of 0 ends the check as consistent without looking at the other units.
			if(l2 == 0L)
				return true;
		
			// Zeros are skipped, so [5, 0, 5] is consistent and [5, 7] is not.
			for(Enumeration enumeration2 = firmwareVersions.elements(); enumeration2.hasMoreElements();)
			{
				long l3 = ((Long)enumeration2.nextElement()).longValue();
				if(l3 == 0L)
					continue;
				if(l2 != l3)
				{
					return false;
				}
				l2 = l3;
			}
			flag = true;
		}
		catch(Exception e)
		{
			flag = true;
		}
		return flag;
	}
	
	/**
	 * Reads the raw firmware value into the shared firmwareVersion field and the text at
	 * .1.3.6.1.2.1.1.1 in one request, then parses that text. It returns null only when the
	 * request throws SnmpMessageException; a text with no version still yields the {2, 2} default.
	 */
	public long[] readFirmwareVersion()
	{
		long al[] = null;
		firmwareVersion.setValue(0L);
		try
		{			
			StringValue stringvalue = new StringValue();
			Variable avariable1[] = new Variable[2];
			avariable1[0] = new Variable(new OidPath(".1.3.6.1.4.1.343.6.10.1.15"), 2, null, firmwareVersion, NullBinding.getInstance());
			avariable1[1] = new Variable(new OidPath(".1.3.6.1.2.1.1.1"), 2, null, stringvalue, NullBinding.getInstance());
			super.session.get(avariable1);
			al = parseVersion(stringvalue.getText());
			if(al[0] == 2L && al[1] < 21L)
				oldFirmware = true;	
		}
		catch(SnmpMessageException snmpmessageexception)
		{
			al = null;
		}
			
		return al;
	}
	
	/**
	 * Applies the same parsing and old-firmware rule as readFirmwareVersion, but request failures
	 * propagate to the caller.
	 */
	private long[] readVersion()
		throws SnmpMessageException
	{
		StringValue stringvalue = new StringValue();
		Variable avariable[] = new Variable[1];
		avariable[0] = new Variable(new OidPath(".1.3.6.1.2.1.1.1"), 2, null, stringvalue, NullBinding.getInstance());
		super.session.get(avariable);
		long al[] = parseVersion(stringvalue.getText());
		if(al[0] == 2L && al[1] < 21L)
			oldFirmware = true;		
		return al;
	}
	
	/**
	 * Changes the given vector in place and returns it, so that among entries with matching
	 * addresses only one remains. A null argument gives a new empty vector.
	 */
	private Vector removeDuplicates(Vector vector)
	{
		
		Vector vector1 = new Vector();
		if(vector == null)
			return vector1;		
	    int i = vector.size();
        for (int j = 0; j < i; j++) 
    	{
    	    MatrixInfo minfo = (MatrixInfo)vector.elementAt(j);
    	    IpAddress ipaddress = minfo.address;
    	    // Entries with no address, a zero address or the fixed address are never used as the
    	    // reference entry j.
    	    if(ipaddress == null || ipaddress.isZero() || ipaddress.matchesString("192.000.002.001"))
    	        continue;
    	    for (int k = 0; k < i; k++) 
    	    {
    	    	MatrixInfo minfo1 = (MatrixInfo)vector.elementAt(k);
    	    	IpAddress ipaddress1 = minfo1.address;
    	        if (j != k && ipaddress.matches(ipaddress1)) 
    	        {
    	        	// The entry with the smaller priority is removed; on a tie, entry j itself
    	        	// goes. Example: A with priority 1 and B with priority 3 at the same address
    	        	// leave only B, whichever is met first.
    	        	if(minfo1.priority < minfo.priority)
    	        	{
    	        		vector.removeElementAt(k);
    	        		// Removing an element before j shifts j down by one, so j follows it; k
    	        		// and the size i are adjusted the same way.
    	        		if(k < j)
    	        			j--;
    	        		k--;
    	        		i--;
    	        	}
					else
					{
						vector.removeElementAt(j);
						// Stepping j back makes the outer loop look at the element that slid into
						// position j.
						j--;
						i--;
						break;
					}
    	        }
    	    }
        }		
		return vector;
	}
	
	/**
	 * Reads columns .4 and .8 row by row, splits the rows into two groups by first index
	 * component, and keeps the larger group after duplicate removal. It then builds one unit node
	 * per entry, may ask the user about the whole stack, and adds either every unit or just the
	 * connected one to the root. It returns the chosen addresses.
	 */
	private String[] discoverStackUnits()
		throws SnmpMessageException
	{
		Vector vector = new Vector();
		int ai[] = new int[2];
		ai[0] = 0;
		ai[1] = 0;
		ValueHolder valueholder = new ValueHolder();
		LongValue intvalue = new LongValue();
		IntArrayValue intarrayvalue = new IntArrayValue();
		intarrayvalue.assignValues(ai);
		Variable avariable[] = new Variable[2];
		avariable[0] = new Variable(new OidPath(".1.3.6.1.4.1.343.6.10.8.2.1.4"), 2, null, intvalue, intarrayvalue);
		avariable[1] = new Variable(new OidPath(".1.3.6.1.4.1.343.6.10.8.2.1.8"), 2, null, valueholder, intarrayvalue);
		Vector vector1 = new Vector();
		Vector vector2 = new Vector();
		while (super.session.getNext(avariable) == avariable.length) 
		{
			int i = (int)intvalue.getValue();
			IpAddress ipaddress = valueholder.getValue();
			// The second index component becomes MatrixInfo.priority, and the first decides which
			// group the row joins.
			int j = intarrayvalue.getValues()[1];
			if(!ipaddress.isZero())
				if(intarrayvalue.getValues()[0] == 1)
					vector1.addElement(new MatrixInfo(j, i, ipaddress));
				else
					vector2.addElement(new MatrixInfo(j, i, ipaddress));
		}
		Vector vector3 = new Vector();
		int k = 0;
		Vector vector4;
		// The larger group wins; when both groups are the same size, the group whose first
		// component is 1 is used.
		if(vector1.size() >= vector2.size())
			vector4 = removeDuplicates(vector1);
		else
			vector4 = removeDuplicates(vector2);		
		for(Enumeration enumeration = vector4.elements(); enumeration.hasMoreElements();)
		{
			MatrixInfo minfo = (MatrixInfo)enumeration.nextElement();
			int l = minfo.priority;
			int i1 = minfo.slot;
			IpAddress ipaddress1 = minfo.address;
			long l1 = -1L;
			// Slot values 1 to 4 become the codes 1, 2, 4 and 8 that populatePorts tests; any
			// other slot keeps -1.
			switch(i1)
			{
			case 1: // '\001'
				l1 = 1L;
				break;

			case 2: // '\002'
				l1 = 2L;
				break;

			case 3: // '\003'
				l1 = 4L;
				break;

			case 4: // '\004'
				l1 = 8L;
				break;
			}
			StackModel treenode = new TreeNode(l, l1, -1L, 0x400000000L);
			TargetSettings targetsettings = new TargetSettings(ipaddress1.toString(), "");
			// the unit's own number, until a sort of the units numbers them again
			targetsettings.setVersion(l);
			// A unit counts as connected when its address matches the agent's key, and k counts
			// how many match.
			boolean flag = ipaddress1.matchesString(super.settings.getMessageBus().getKey());
			if(flag)
				k++;
			targetsettings.setConnected(flag);
			treenode.setOwner(targetsettings);
			vector.addElement(ipaddress1.toString());
			vector3.addElement(treenode);
		}

		// The dialog appears only while both discovering and active are true; otherwise the
		// earlier answer in manageWholeStack decides.
		if(discovering && active)
		{
			String s = "It has been detected that the switch you\nwant to manage is part of a stack:\n";
			Enumeration enumeration1 = vector.elements();
			do
			{
				if(!enumeration1.hasMoreElements())
					break;
				String s1 = (String)enumeration1.nextElement();
				s = (new StringBuffer(String.valueOf(s))).append(s1).append("\n").toString();
			} while(true);
			s = (new StringBuffer(String.valueOf(s))).append("Do you want to manage the entire stack?").toString();
			MessageDialog messagedialog = new MessageDialog(super.settings, "Stack Management", s, 5);
			int l2 = messagedialog.display();
			manageWholeStack = l2 == 6; 
		}
		if(manageWholeStack)
		{
			int j1 = vector3.size();
			// Reordering needs exactly one connected unit so that atreenode has a single first
			// slot for it; with none or several matches, discovery order is kept.
			if(j1 > 1 && k == 1)
			{
				// the connected unit goes first, the others keep their order
				StackModel atreenode[] = new StackModel[j1];
				int k1 = 1;
				for(int j2 = 0; j2 < j1; j2++)
				{
					StackModel treenode2 = (StackModel)vector3.elementAt(j2);
					if(((TargetSettings)treenode2.getOwner()).isConnected())
					{
						atreenode[0] = treenode2;
					} else
					{
						atreenode[k1] = treenode2;
						k1++;
					}
				}

				for(int k2 = 0; k2 < j1; k2++)
					super.root.copyFrom(atreenode[k2]);
			} else
			{
				Enumeration enumeration2 = vector3.elements();
				do
				{
					if(!enumeration2.hasMoreElements())
						break;
					StackModel treenode1 = (StackModel)enumeration2.nextElement();
					super.root.copyFrom(treenode1);
				} while(true);
			}
			// The address array keeps discovery order even when the root received the units
			// reordered.
			String as[] = new String[vector.size()];
			vector.copyInto(as);
			return as;
		} else
		{
			// Only the connected unit is added. If none matches, the root gets no unit and the
			// agent's key is returned.
			String as1[] = new String[1];
			Enumeration enumeration3 = vector3.elements();
			do
			{
				if(!enumeration3.hasMoreElements())
					break;
				StackModel treenode3 = (StackModel)enumeration3.nextElement();
				TargetSettings targetsettings1 = (TargetSettings)treenode3.getOwner();
				if(targetsettings1.isConnected())
				{
					as1[0] = targetsettings1.getAddress();
					super.root.copyFrom(treenode3);
					return as1;
				}
			} while(true);
			as1[0] = super.settings.getMessageBus().getKey();
			return as1;
		}
	}
	
	private void setAddress(String s)
	{
		((ConfigFields) super.session).setHelpKey(s);
	}

	/**
	 * Reloads one unit's slots and status when allowed, then reads the unit's identifier and an
	 * identifier for each port and slot, using different byte layouts depending on the slot code.
	 * A timeout marks error index 3 and leaves the remaining entries unchanged.
	 */
	private void refreshPort(StackModel treenode)
		throws SnmpMessageException
	{
		TargetSettings targetsettings = (TargetSettings) treenode.getOwner();
		// A unit marked invalid, for example by a failed firmware read, is skipped once and made
		// valid for the next pass.
		if (!targetsettings.isValid())
		{
			targetsettings.setValid(true);
			return;
		}
		setAddress(targetsettings.getAddress());
		try
		{
			// Slots and port info are reloaded only while active, or after refreshPorts asked for
			// repopulation.
			if (active || repopulate)
			{
				loadSlots(treenode);
				applyPortInfo(targetsettings, readPortInfo(targetsettings.isConnected()));
			}
			ByteArrayValue abytearrayvalue = new ByteArrayValue();
			ByteArrayValue abytearrayvalue1 = new ByteArrayValue();
			Variable avariable[] = new Variable[2];
			avariable[0] = new Variable(new OidPath(".1.3.6.1.4.1.343.7.3.1.1.15.1", 1), 2, null, abytearrayvalue, NullColumnListener.getInstance());
			avariable[1] = new Variable(new OidPath(".1.3.6.1.4.1.343.7.3.1.1.13.1", 1), 2, null, abytearrayvalue1, NullColumnListener.getInstance());
			super.session.get(avariable);
			byte abyte0[] = abytearrayvalue.getData();
			byte abyte1[] = abytearrayvalue1.getData();
			// first four bytes, least significant first
			long l = (abyte1[0] & 0xff) | (abyte1[1] & 0xff) << 8 | (abyte1[2] & 0xff) << 16 | (long)(abyte1[3] & 0xff) << 24;
			// Example: the bytes 02 01 00 00 give 0x102.
			treenode.setStackId(l);
			Enumeration enumeration = treenode.getEntries(0x1000000000L).elements();
			do
			{
				if (!enumeration.hasMoreElements())
				{
					break;
				}
				StackModel treenode1 = (StackModel) enumeration.nextElement();
				// Entries carrying 0x1000000000000L, the value addPortEntries passes for its 9900
				// and 9910 entries, keep their identifier.
				if ((treenode1.getStackId() & 0x1000000000000L) == 0L)
				{
					// Each port takes two bytes of the .15.1 reply at offset 2*(state-1), low byte
					// first, so state 3 reads bytes 4 and 5.
					treenode1.setStackId((abyte0[2 * (treenode1.getState() - 1)] & 0xff) | (abyte0[1 + 2 * (treenode1.getState() - 1)] & 0xff) << 8);
				}
			} while (true);
			enumeration = treenode.getEntries(0x800000000L).elements();
			do
			{
				if (!enumeration.hasMoreElements())
				{
					break;
				}
				StackModel treenode2 = (StackModel) enumeration.nextElement();
				Enumeration enumeration1 = treenode2.getEntries(0x1000000000L).elements();
				// 0x98000 is the OR of the codes createNodeEntry gives slot types 9, 10 and 11, so
				// slots of other types take this branch.
				if ((treenode2.getStackId() & 0x98000L) == 0L)
				{
					Variable avariable1[] = new Variable[2];
					do
					{
						if (!enumeration1.hasMoreElements())
						{
							break;
						}
						StackModel treenode3 = (StackModel) enumeration1.nextElement();
						if ((treenode3.getStackId() & 0x1000000000000L) == 0L)
						{
							ByteArrayValue abytearrayvalue2 = new ByteArrayValue();
							avariable1[0] = new Variable(new OidPath(".1.3.6.1.4.1.343.7.5.1.1.8.1.1", treenode3.getState()), 2, null, abytearrayvalue2, NullColumnListener.getInstance());
							avariable1[1] = new Variable(new OidPath(".1.3.6.1.4.1.343.7.5.1.1.7.1.1", treenode3.getState()), 2, null, portFlags, NullColumnListener.getInstance());
							super.session.get(avariable1);
							byte abyte2[] = abytearrayvalue2.getData();
							int j = (int)portFlags.getValue();
							// 0x1000 is createNodeEntry's code for type 6, and 0x800 is its code
							// for type 4.
							boolean flag = (treenode2.getStackId() & 0x1000L) != 0L;
							long l1 = (abyte2[0] & 0xff) | (abyte2[1] & 0xff) << 8;
							if(abyte2[0] == 1 && abyte2[1] != 1 && flag)
								l1 = 0x1010102L;
							// The flags test comes last, so when both tests hold, 0x1010101
							// overrides 0x1010102.
							flag = (treenode2.getStackId() & 0x800L) == 0L;
							if((j & 0x24) != 0 && flag)
								l1 = 0x1010101L;
							treenode3.setStackId(l1);
						}
					} while (true);
				} else
				{
					Variable avariable2[] = new Variable[3];
					do
					{
						if (!enumeration1.hasMoreElements())
						{
							break;
						}
						StackModel treenode4 = (StackModel) enumeration1.nextElement();
						if ((treenode4.getStackId() & 0x1000000000000L) == 0L)
						{
							ByteArrayValue abytearrayvalue3 = new ByteArrayValue();
							avariable2[0] = new Variable(new OidPath(".1.3.6.1.4.1.343.7.5.1.1.8.1.1", treenode4.getState()), 2, null, abytearrayvalue3, NullColumnListener.getInstance());
							ByteArrayValue abytearrayvalue4 = new ByteArrayValue();
							avariable2[1] = new Variable(new OidPath(".1.3.6.1.4.1.343.7.3.1.1.13.1", 2), 2, null, abytearrayvalue4, NullColumnListener.getInstance());
							avariable2[2] = new Variable(new OidPath(".1.3.6.1.4.1.343.7.5.1.1.7.1.1", treenode4.getState()), 2, null, portFlags, NullColumnListener.getInstance());
							super.session.get(avariable2);
							byte abyte3[] = abytearrayvalue3.getData();
							byte abyte4[] = abytearrayvalue4.getData();
							int k = (int)portFlags.getValue();
							long l3;
							// Replies of five or more bytes use byte 3 as the low byte and byte 2
							// as the high byte, while shorter replies use bytes 0 and 1, low
							// first. Example: 00 00 04 01 09 gives 0x401.
							if(abyte3.length >= 5)
								l3 = (abyte3[3] & 0xff) | (abyte3[2] & 0xff) << 8;
							else
								l3 = (abyte3[0] & 0xff) | (abyte3[1] & 0xff) << 8;
							if((k & 0x24) != 0)
								l3 = 0x1010101L;
							treenode4.setStackId(l3);
							// The slot's identifier is rewritten for every port from the reply
							// read at index 2. Example: the two bytes 05 03 give 0x10305, and any
							// other length below 5 gives 0x10101.
							int i1 = abyte4.length;
							long l4;
							if(i1 >= 5)
								l4 = (abyte4[2] & 0xff) | (abyte4[3] & 0xff) << 8 | (abyte4[4] & 0xff) << 16;
							else
							if(i1 == 2)
								l4 = (abyte4[0] & 0xff) | (abyte4[1] & 0xff) << 8 | 0x10000;
							else
								l4 = 0x10101L;
							treenode2.setStackId(l4);
						}
					} while (true);
				}
			} while (true);
		}
		catch (SnmpTimeoutException snmptimeoutexception)
		{
			targetsettings.setErrorIndex(3);
		}
	}

	/**
	 * Maps the value read at .7.3.1.1.3.1 index 1 to the codes discoverStackUnits uses: 0 gives 2,
	 * 4 gives 1, 3 gives 8, 2 gives 4, and anything else -1. The unit is always marked connected.
	 */
	private void addSingleUnit()
		throws SnmpMessageException
	{
		Variable avariable[] = new Variable[1];
		LongValue intvalue = new LongValue();
		avariable[0] = new Variable(new OidPath(".1.3.6.1.4.1.343.7.3.1.1.3.1", 1), 2, null, intvalue, NullColumnListener.getInstance());
		super.session.get(avariable);
		long l = -1L;
		switch ((int) intvalue.getValue())
		{
		case 0: // '\0'
			l = 2L;
			break;

		case 4: // '\004'
			l = 1L;
			break;

		case 3: // '\003'
			l = 8L;
			break;

		case 2: // '\002'
			l = 4L;
			break;
		}
		StackModel treenode = new TreeNode(1, l, -1L, 0x400000000L);
		String s = ((StackFrameInfo) super.root.getOwner()).getAddress();
		TargetSettings targetsettings = new TargetSettings(s, "");
		targetsettings.setConnected(true);
		treenode.setOwner(targetsettings);
		super.root.copyFrom(treenode);
	}

	/**
	 * Gives each unit default port entries numbered from 1, according to its code: 1 gets 24, 2
	 * gets 12, and 4 and 8 get 8 each, those of code 8 with a different kind. Other codes get
	 * none.
	 */
	private void populatePorts()
		throws SnmpMessageException
	{
		Enumeration enumeration = super.root.getEntries(0x400000000L).elements();
		do
		{
			if (!enumeration.hasMoreElements())
			{
				break;
			}
			StackModel treenode = (StackModel) enumeration.nextElement();
			long l = treenode.getStackId();
			if (l == 1L)
			{
				for (int i = 0; i < 24; i++)
				{
					treenode.copyFrom(new TreeNode(i + 1, 0x200000000L, -1L, 0x1000000000L));
				}
			} else
			if (l == 2L)
			{
				for (int j = 0; j < 12; j++)
				{
					treenode.copyFrom(new TreeNode(j + 1, 0x200000000L, -1L, 0x1000000000L));
				}
			} else
			if (l == 8L)
			{
				for (int k = 0; k < 8; k++)
				{
					treenode.copyFrom(new TreeNode(k + 1, 0x400000000L, -1L, 0x1000000000L));
				}
			} else
			if (l == 4L)
			{
				for (int i1 = 0; i1 < 8; i1++)
				{
					treenode.copyFrom(new TreeNode(i1 + 1, 0x200000000L, -1L, 0x1000000000L));
				}
			}
		} while (true);
	}

	/**
	 * Walks the slot table of one unit with getNext and adds a slot node per row, filled with port
	 * entries whose number and kind depend on the slot type j and the starting number k. A timeout
	 * marks error index 3 but keeps the rows already added.
	 */
	private void loadSlots(StackModel treenode)
		throws SnmpMessageException
	{
		TargetSettings targetsettings = (TargetSettings) treenode.getOwner();
		try
		{
			setAddress(targetsettings.getAddress());
			indexCodec.setValue(0);
			slotBindings[0] = new Variable(new OidPath("1.3.6.1.4.1.343.7.4.1.1.4.1", 1), 2, null, slotNumber, indexCodec);
			slotBindings[1] = new Variable(new OidPath("1.3.6.1.4.1.343.7.4.1.1.5.1", 1), 2, null, slotIndex, indexCodec);
			slotBindings[2] = new Variable(new OidPath(".1.3.6.1.4.1.343.6.10.9.1.1.1.1", 1), 2, null, slotType, indexCodec);
			while (super.session.getNext(slotBindings) == slotBindings.length)
			{
				int i = indexCodec.getValue();
				int j = (int)slotNumber.getValue();
				int k = (int)slotIndex.getValue();
				int l = (int)slotType.getValue();
				// Every row adds a slot node, even for an unknown type, which then stays empty.
				StackModel treenode1 = createNodeEntry(i, j);
				switch (j)
				{
				default:
					break;

				case 2: // '\002'
					for (int i1 = 0; i1 < 4; i1++)
					{
						treenode1.copyFrom(new TreeNode(k + i1, 0x200000000L, -1L, 0x1000000000L));
					}

					break;

				case 3: // '\003'
					for (int j1 = 0; j1 < 2; j1++)
					{
						treenode1.copyFrom(new TreeNode(k + j1, 0x400000000L, -1L, 0x1000000000L));
					}

					break;

				case 4: // '\004'
					int l1;
					// Type 4 adds one port, numbered one higher when the row index is 2.
					if (i == 2)
					{
						l1 = k + 1;
					} else
					{
						l1 = k;
					}
					treenode1.copyFrom(new TreeNode(l1, 0x400000000000L, -1L, 0x1000000000L));
					break;

				case 5: // '\005'
					// Type 5 adds one port at k and then also gets every type 6 entry below.
					treenode1.copyFrom(new TreeNode(k, 0x800000000L, -1L, 0x1000000000L));
					// falls through

				case 6: // '\006'
					// Example with index 1 and k 10: ports 11 to 16, then 10; with index 2: ports
					// 10 and 12 to 16, then 11.
					for (int i2 = 0; i2 < 6; i2++)
					{
						int k1;
						if (i2 == 0 && i == 2)
						{
							k1 = k;
						} else
						{
							k1 = 1 + k + i2;
						}
						treenode1.copyFrom(new TreeNode(k1, 0x400000000000L, -1L, 0x1000000000L));
					}

					int j2;
					if (i == 2)
					{
						j2 = k + 1;
					} else
					{
						j2 = k;
					}
					treenode1.copyFrom(new TreeNode(j2, 0x800000000000L, -1L, 0x1000000000L));
					break;

				case 7: // '\007'
				case 8: // '\b'
					addPortEntries(treenode1, k, 0x800000000L, l);
					break;

				case 9: // '\t'
				case 10: // '\n'
					addPortEntries(treenode1, k, 0x4000000000L, l);
					break;

				case 11: // '\013'
					addPortEntries(treenode1, k, 0x2000000000L, l);
					break;
				}
				treenode.copyFrom(treenode1);
			}
		}
		catch (SnmpTimeoutException snmptimeoutexception)
		{
			targetsettings.setErrorIndex(3);
		}
	}

	/**
	 * Adds a 9900 entry, the port at i of kind l, and then either a mapped port when the slot type
	 * j is 1 or a 9910 entry. Both entry numbers add the slot node's getState value, for example
	 * 9902 and 9912 when it is 2.
	 */
	private void addPortEntries(StackModel treenode, int i, long l, int j)
	{
		treenode.copyFrom(new TreeNode(9900 + treenode.getState(), 0x1000000000000L, -1L, 0x1000000000L));
		treenode.copyFrom(new TreeNode(i, l, -1L, 0x1000000000L));
		if(j == 1)
			treenode.copyFrom(new TreeNode(mapSlotNumber(i, treenode.getState()), 0x400000000000L, -1L, 0x1000000000L));
		else
			treenode.copyFrom(new TreeNode(9910 + treenode.getState(), 0x1000000000000L, -1L, 0x1000000000L));
	}

	/**
	 * Ports 69 and 71 map to 60 and all others to 50, and a j of 2 adds one. So (71, 2) gives 61
	 * and (12, 1) gives 50.
	 */
	private int mapSlotNumber(int i, int j)
	{
		switch(i)
		{
		default:
			i = 50;
			break;

		case 69: // 'E'
		case 71: // 'G'
			i = 60;
			break;
		}
		if(j == 2)
			i++;
		return i;
	}

	/**
	 * Types 2 to 11 each get a distinct code and any other type gets 0; refreshPort tests some of
	 * these codes.
	 */
	private StackModel createNodeEntry(int i, int j)
	{
		long l = 0L;
		switch(j)
		{
		case 2: // '\002'
			l = 1024L;
			break;

		case 3: // '\003'
			l = 0x20000L;
			break;

		case 4: // '\004'
			l = 2048L;
			break;

		case 5: // '\005'
			l = 0x40000L;
			break;

		case 6: // '\006'
			l = 4096L;
			break;

		case 7: // '\007'
			l = 8192L;
			break;

		case 8: // '\b'
			l = 16384L;
			break;

		case 9: // '\t'
			l = 32768L;
			break;

		case 10: // '\n'
			l = 0x80000L;
			break;

		case 11: // '\013'
			l = 0x10000L;
			break;
		}
		return new TreeNode(i, l, -1L, 0x800000000L);
	}

	/**
	 * Returns 2 when the first value, txBytes, sysUpTime or rxPackets changed, 4 when txPackets,
	 * type, name, description or ifIndex changed, and 1 when nothing changed or the request timed
	 * out. Only the first difference found decides the result, but applyPortInfo stores every
	 * field that was read.
	 */
	private int comparePortState(TargetSettings targetsettings)
		throws SnmpMessageException
	{
		try
		{
			DeviceStatus2 devicestatus1 = readPortInfo(targetsettings.isConnected());		
			// The first check tolerates a difference of up to 500: with 10000 stored, a read of
			// 10400 passes, while 10600 returns 2.
			if(Math.abs(devicestatus1.rxBytes - targetsettings.getUptime()) > 500L)
			{
				applyPortInfo(targetsettings, devicestatus1);
				return 2;
			}
			if(devicestatus1.txBytes != targetsettings.getInOctets())
			{
				applyPortInfo(targetsettings, devicestatus1);
				return 2;
			}
			if(devicestatus1.sysUpTime != targetsettings.getOutOctets())
			{
				applyPortInfo(targetsettings, devicestatus1);
				return 2;
			}
			if(devicestatus1.rxPackets != targetsettings.getInPkts())
			{
				applyPortInfo(targetsettings, devicestatus1);
				return 2;
			}
			if(devicestatus1.txPackets != targetsettings.getOutPkts())
			{
				applyPortInfo(targetsettings, devicestatus1);
				return 4;
			}
			if(devicestatus1.type != targetsettings.getErrorIndex())
			{
				applyPortInfo(targetsettings, devicestatus1);
				return 4;
			}
			if(devicestatus1.name.equals(targetsettings.getError()) == false)
			{
				applyPortInfo(targetsettings, devicestatus1);
				return 4;
			}
			if(devicestatus1.description.equals(targetsettings.getCommunity()) == false)
			{
				applyPortInfo(targetsettings, devicestatus1);
				return 4;
			}
			if(devicestatus1.ifIndex != targetsettings.getPort())			
			{
				applyPortInfo(targetsettings, devicestatus1);
				return 4;
			}
		}
		catch(SnmpTimeoutException snmptimeoutexception)
		{
			targetsettings.setErrorIndex(3);
		}
		return 1;
	}

	/**
	 * Only the connected unit gets setMaxRepetitions, because readPortInfo reads the tenth value
	 * only for that unit.
	 */
	private void applyPortInfo(TargetSettings targetsettings, DeviceStatus2 devicestatus2)
	{
		targetsettings.setBaseUptime(devicestatus2.rxBytes);
		targetsettings.setInOctets(devicestatus2.txBytes);
		targetsettings.setInPkts(devicestatus2.rxPackets);
		targetsettings.setOutPkts(devicestatus2.txPackets);
		targetsettings.setErrorIndex(devicestatus2.type);
		targetsettings.setPort(devicestatus2.ifIndex);
		targetsettings.setError(devicestatus2.name);
		targetsettings.setCommunity(devicestatus2.description);
		targetsettings.setOutOctets(devicestatus2.sysUpTime);
		if(targetsettings.isConnected())
			targetsettings.setMaxRepetitions(devicestatus2.mtu);
	}

	/**
	 * Sends ten bindings for the connected unit and nine for any other, and builds a DeviceStatus2
	 * from them. The third time value it passes is always 0.
	 */
	private DeviceStatus2 readPortInfo(boolean flag)
		throws SnmpMessageException
	{
		TimeTicks timeticks = new TimeTicks();
		TimeTicks timeticks1 = new TimeTicks();
		TimeTicks timeticks2 = new TimeTicks();
		new TimeTicks();
		TimeTicks timeticks4 = new TimeTicks();
		LongValue intvalue = new LongValue();
		LongValue intvalue1 = new LongValue();
		LongValue intvalue2 = new LongValue();
		ByteArrayValue abytearrayvalue = new ByteArrayValue();
		ByteArrayValue abytearrayvalue1 = new ByteArrayValue();
		LongValue intvalue3 = new LongValue();
		Variable avariable[] = new Variable[10];
		Variable avariable1[] = new Variable[9];
		avariable[0] = new Variable(new OidPath(".1.3.6.1.2.1.1.3"), 2, null, timeticks, NullBinding.getInstance());
		avariable[1] = new Variable(new OidPath(".1.3.6.1.4.1.343.6.11.1.5"), 2, null, timeticks1, NullBinding.getInstance());
		avariable[2] = new Variable(new OidPath(".1.3.6.1.4.1.343.7.3.1.1.17.1.1"), 2, null, timeticks4, NullColumnListener.getInstance());
		avariable[3] = new Variable(new OidPath(".1.3.6.1.4.1.343.6.10.1.5"), 2, null, intvalue1, NullBinding.getInstance());
		avariable[4] = new Variable(new OidPath(".1.3.6.1.4.1.343.6.1.10.1.2", 2), 2, null, intvalue2, NullColumnListener.getInstance());
		avariable[5] = new Variable(new OidPath(".1.3.6.1.4.1.343.7.2.1.1.6.1"), 2, null, abytearrayvalue1, NullColumnListener.getInstance());
		avariable[6] = new Variable(new OidPath(".1.3.6.1.4.1.343.6.10.1.12"), 2, null, intvalue3, NullBinding.getInstance());
		avariable[7] = new Variable(new OidPath(".1.3.6.1.2.1.1.5"), 2, null, abytearrayvalue, NullBinding.getInstance());
		avariable[8] = new Variable(new OidPath(".1.3.6.1.4.1.343.6.10.8.3"), 2, null, timeticks2, NullBinding.getInstance());
		avariable[9] = new Variable(new OidPath(".1.3.6.1.4.1.343.6.11.1.4"), 2, null, intvalue, NullBinding.getInstance());
		// the shorter list leaves out the last variable
		for(int i = 0; i < avariable1.length; i++)
			avariable1[i] = avariable[i];

		super.session.get(flag ? avariable : avariable1);
		long l = timeticks.getValue();
		long l1 = timeticks1.getValue();
		long l2 = 0L;
		long l3 = timeticks4.getValue();
		// Byte replies are turned into text with the platform's default charset.
		String s = new String(abytearrayvalue1.getData());
		String s1 = new String(abytearrayvalue.getData());
		int j = (int)intvalue3.getValue();
		long l4 = intvalue2.getValue();
		long l5 = intvalue1.getValue();
		// Status is 3 when the .6.1.10.1.2 value is positive or the .6.10.1.5 value is 3,
		// otherwise 2 when that value is 2, otherwise 1. Example: values 0 and 2 give 2.
		int k = 1;
		if(l4 > 0L || l5 == 3L)
			k = 3;
		else
		if(l5 == 2L)
			k = 2;
		long l6 = timeticks2.getValue();
		if(flag)
		{
			int i1 = (int)intvalue.getValue();
			return new DeviceStatus2(l, l1, l2, l3, k, j, s1, s, l6, i1);
		} else
		{
			return new DeviceStatus2(l, l1, l2, l3, k, j, s1, s, l6);
		}
	}

	/**
	 * Finds "Version", or else "Ver.", takes the text after the next space, and splits it at dots
	 * into a major and a minor number. Example: "x Version 2.6a build" gives " 2.6a build", then
	 * the tokens "2" and "6a build", then {2, 6}. Without a keyword, the defaults {2, 2} are
	 * returned.
	 */
	private long[] parseVersion(String s)
	{
		long al[] = {
			2L, 2L
		};
		int i = -1;
		if(s.indexOf("Version") != -1)
			i = s.indexOf("Version");
		else
		if(s.indexOf("Ver.") != -1)
			i = s.indexOf("Ver.");
		if(i == -1)
			return al;
		s = s.substring(i);
		try
		{
			// If no space follows the keyword, substring throws and the catch leaves the defaults.
			s = s.substring(s.indexOf(" "));
			StringTokenizer stringtokenizer = new StringTokenizer(s.trim(), ".");
			al[0] = Long.parseLong(stringtokenizer.nextToken().trim());
			StringBuffer stringbuffer = new StringBuffer(stringtokenizer.nextToken().trim());
			StringBuffer stringbuffer1 = new StringBuffer();
			int j = stringbuffer.length();
			for(int k = 0; k < j; k++)
				if(Character.isDigit(stringbuffer.charAt(k)))
					stringbuffer1.append(stringbuffer.charAt(k));

			// Only the digits of the second token count, so a trailing letter is dropped. If this
			// parse fails after the major number was read, minor stays 2.
			al[1] = Long.parseLong(stringbuffer1.toString());
		}
		catch(Exception exception)
		{ }
		return al;
	}
	
	/**
	 * Shows a dialog titled "Warning" and ignores its result.
	 */
	private void showWarning(String s)
	{
		MessageDialog messagedialog = new MessageDialog(super.settings, "Warning", s);
		messagedialog.display();
	}	
}
