/*
 * Base dialog for single-device protocol tables. It gets the session and device view, sets the
 * title from the selected device, and tracks that device's address in currentValue. With more than
 * one channel it sends a request and chooses a device whose entry limit is 4 or 8. onRefresh
 * updates the help key and title only when a supported entry's address differs from currentValue.
 * getSummary lets subclasses fetch one text value by copying countField into radix before a get of
 * rows.
 */
package unnamed;

import java.util.Enumeration;

public class ProtocolTableDialog extends BaseDialog 
{
	public ConfigFields tableModel;
	public Variable rows[] = new Variable[1];

	public IntValue radix = new IntValue();
	public StringValue stringSource = new StringValue();

	public LongValue countField = new LongValue();
	public ChannelView target;

	/**
	 * currentValue is the address last given to the help key and title, and onRefresh compares
	 * against it. titlePrefix ends with " - " so the address can be appended directly.
	 */
	public String currentValue, titlePrefix;
//-----------------------------------------------------------------------------
	public ProtocolTableDialog(AppContext context, String dialogId, String title) throws StackFailureException 
		{
		super(context, dialogId);

		this.titlePrefix = title + " - ";
		initDialog();

		setAutoRefresh(false);

		tableModel = (ConfigFields)getSession();	

		target = (ChannelView)context.getDevices();

		if (target.countChannels() > 1)	{
			target.sendRequest(	this, 1, 17179869184L);

			// The first ready entry decides. If it is supported, the selected address is used;
			// otherwise the first supported entry among the matching ones supplies its channel
			// address.
			if (isSupportedEntry())
				currentValue = target.getSelectedAddress();
			else currentValue = findSelectedName();

			tableModel.setHelpKey(currentValue);
			setTitle(titlePrefix + currentValue);
			}
		else {
			// With one channel the title uses the display label, and no help key is set here.
			currentValue = target.getSelectedAddress();
			setTitle(titlePrefix + target.getDisplayLabel());
			}
		}
//-----------------------------------------------------------------------------
	// Set help/table model to currently selected device
	public void onRefresh()
		{
		// skip device if it isn't one managed on this dialog
		if (!isSupportedEntry())
			return;

		String value = target.getSelectedAddress();

		// nothing to refresh if the device hasn't changed
		if (value.equals(currentValue))
			return;

		currentValue = value;
		tableModel.setHelpKey(currentValue);
		setTitle(titlePrefix + currentValue);

		updateDisplay();
		}
//-----------------------------------------------------------------------------
	private boolean isSupportedEntry()
		{
		return isSupportedType((BitmaskEntry)target.getReadyEntries().firstElement()); 
		}
//-----------------------------------------------------------------------------
	private boolean isSupportedType(BitmaskEntry entry)
		{
		long value = entry.getLimit();
		return (value == 4L || value == 8L);
		}
//-----------------------------------------------------------------------------
	private int findSelectedIndex()
		{
		Enumeration iterator = target.getEntriesMatching(17179869184L).elements();

		BitmaskEntry entry;

		while (iterator.hasMoreElements())	{
			entry = (BitmaskEntry)iterator.nextElement();

			if (isSupportedType(entry))
				return entry.getKind();
			}

		// Returns -1 when no matching entry has a supported limit, and findSelectedName passes
		// that -1 on to getChannelAddress.
		return -1;
		}
//-----------------------------------------------------------------------------
	private String findSelectedName()
		{
		return target.getChannelAddress(findSelectedIndex());
		}
//-----------------------------------------------------------------------------
	public String getSummary()
		{
		try	{
			// radix takes countField's current value before the get, so callers must have loaded
			// countField for the current row first. Any SnmpMessageException yields the text
			// "<unknown>" instead.
			radix.setValue( (int)countField.getValue() );
			tableModel.get(rows);
			return stringSource.getText();
			}
		catch (SnmpMessageException exc) {}
			return "<unknown>";
		}
//-----------------------------------------------------------------------------
	}
