/*
 * Dialog page with one checkbox, bound through ToggleCheckbox to a single configuration field
 * under baseOid. refresh first enables or disables the box according to canEnableStp and then
 * loads the field. apply validates it, writes it and copies the result into the static
 * VlanRoutingPanel.stpMode. State is shared with other pages only through VlanRoutingPanel's
 * static fields.
 */
package unnamed;

import java.awt.Checkbox;
import java.awt.Label;

public class VlanStpDialog extends BaseDialog
{
  public ConfigFields 			table;
  public ChannelView             session;
	public VlanRoutingPanel 			deviceState;
	public BaseDialog 				parentPage;

  /**
   * Field initializers run after the super constructor returns, so this uses the context that
   * BaseDialog's constructor left behind.
   */
  public final String            baseOid = context.getPageFactory().getType()+ ".6.11.1";

  public AbsoluteLayout 			layout = new AbsoluteLayout();
  public Checkbox 					enabledBox = new Checkbox("Enabled");
  public Label 					noteLine1 = new Label("This is not possible if: MAC, IP, IP net or overlapping port policies are defined,");
  public Label 					noteLine2 = new Label("or the switch is in distributed VLAN mode.");

  public ToggleCheckbox 			enabledControl = new ToggleCheckbox(enabledBox, 1, 2);

	public Variable[] 				bindings;

    /**
    *   Class constructor method.
    *   @param c AppContext     Application context reference.
    *   @param o Object[]       Application specific objects.
    *   @throws StackFailureException
    */
    public VlanStpDialog(AppContext c, Object[] o)
	  throws StackFailureException
	{
    super(c, "itp.dm.dlg.vlan.vlanstp");

    deviceState = (VlanRoutingPanel)(o[0]);
    parentPage = (BaseDialog)(o[1]);

    table = (ConfigFields) getSession();
    session = (ChannelView) c.getDevices();

    table.setHelpKey(VlanRoutingPanel.deviceLabel);
		buildTitle();

		layoutComponents();

    bindings = new Variable[1];
    bindings[0] = new Variable(new OidPath(baseOid, 25), 1, null, enabledControl, NullBinding.getInstance());

    // Only the read-only branch clears flag 16; otherwise the flag is left as it was.
    if (VlanRoutingPanel.readOnly) 		{
    	setEditable(false);
    	setFlag(16L, false);
		}
    else 		{
    	setEditable(true);
		}
  }


  private void layoutComponents()
  {
  	layout.setHeight(346);
  	layout.setWidth(546);
  	setLayout(layout);

		add(
			enabledBox,
			new Bounds(12, 12, -1, -1));
		add(
			noteLine1,
			new Bounds(12, 42, -1, -1));
		add(
			noteLine2,
			new Bounds(12, 62, -1, -1));
  }


  public void refresh() throws SnmpMessageException
  {
		// A box that canEnableStp rejects is greyed out even when editable; in read-only mode an
		// allowed box keeps its current enabled state.
		if (!canEnableStp()) {
			enabledBox.setEnabled(false);
		}
		else if (!VlanRoutingPanel.readOnly) {
			enabledBox.setEnabled(true);
		}

		table.get(bindings);
		Variable.resetAssigned(bindings);
  }

  public void apply() throws SnmpMessageException, ValueException
  {
    // Set before validation, so the dirty mark stays even when validateAll or set throws.
    VlanRoutingPanel.changed = true;

    Variable.validateAll(bindings);

		int enabled = (int)enabledControl.getValue();
		// The notice appears only when the stored mode is 2 and the new value is 1, and it does
		// not stop the write below.
		if (VlanRoutingPanel.stpMode == 2 && enabled == 1) {
			new MessageDialog(context,
												"STP/VLAN",
												"If you disable Multiple STP here, the Spanning Tree Protocol will still function on the switch's front ports. To disable STP on all front ports, click Disable All Ports in Configure/Device/Spanning Tree.",
												1).display();
		}

    table.set(bindings, true);
		// Reached only if set did not throw, so a failed write leaves stpMode unchanged.
		VlanRoutingPanel.stpMode = (int)enabledControl.getValue();
  }

	private void buildTitle()
	{
		String 			pageName;
		String 			deviceTitle;

		pageName = "";
		pageName += "STP/VLAN";

		pageName += " : ";

		deviceTitle = session.getDisplayLabel();

		if (deviceTitle.length() > 0) 		{
			pageName += deviceTitle;
		}
		else 		{
			pageName += session.getAddress();
		}

		if (VlanRoutingPanel.readOnly) 		{
			pageName += " - Read-only";
		}

		setTitle(pageName);
	}

	private boolean canEnableStp()
	{
		if ((VlanRoutingPanel.capabilities & 64) == 0) {
			return false;
		}

		VlanPolicy sp;
		int x = 0;
		// The first policy that fails any test ends the search; with no policies at all the result
		// is true once capability bit 64 is present.
		for (x = 0; x < VlanRoutingPanel.policies.size(); ++x) 		{
			sp = (VlanPolicy)VlanRoutingPanel.policies.elementAt(x);
			if (SwitchVlanUtils.isRipType(VlanRoutingPanel.vlanMode)) {
				return false;
			}

			if (sp.getKind() != 16) {
				return false;
			}

			if (SwitchVlanUtils.countSameVlan(VlanRoutingPanel.policies, sp) 
        > 1) {
				return false;
			}
		}

		return true;
	}

	public void onClose()
	{
		if (!parentPage.isReady()) 		{
			parentPage.requestRefresh();
		}
	}
}
