package unnamed;

import java.awt.Button;
import java.awt.Checkbox;
import java.awt.GridLayout;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

/**
 * Configure > WebCache > TCP Capture: the TCP ports whose traffic the switch redirects to the web
 * caches. One checkbox a row of the capture table (column 1 the TCP port, column 2 1 captured /
 * 2 not); Apply writes them.
 */
public class TcpCapturePanel extends BaseDialog implements ActionListener
{
  public String tableOid;
  public AbsoluteLayout layout = new AbsoluteLayout();
  public Panel boxes = new Panel(new GridLayout(0, 4));
  public Button applyButton = new Button("Apply");
  public LongValue keyValue = new LongValue();
  public LongValue stateValue = new LongValue();
  public Variable[] walk;
  public Variable[] rows = new Variable[0];

  public TcpCapturePanel(AppContext context) throws StackFailureException
  {
    this(context, "itp.dm.dlg.webcache.tcpcapture", "TCP Capture", ".6.37.1.1.1");
  }

  public TcpCapturePanel(AppContext context, String helpKey, String title, String table)
    throws StackFailureException
  {
    super(context, helpKey);
    tableOid = context.getPageFactory().getType() + table;
    setTitle(title);
    initDialog();
    setLayout(layout);
    add(boxes, new Bounds(12, 12, 521, 290));
    add(applyButton, new Bounds(12, 320, 80, -1));
    applyButton.addActionListener(this);
    walk = new Variable[2];
    walk[0] = new Variable(new OidPath(tableOid, 1), 2, null, keyValue, NullColumnListener.getInstance());
    walk[1] = new Variable(new OidPath(tableOid, 2), 2, null, stateValue, NullColumnListener.getInstance());
  }

  /**
   * The text of a row's checkbox.
   */
  public String rowLabel(long key)
  {
    return "TCP port " + key;
  }

  public void refresh() throws SnmpException
  {
    Vector found = new Vector();
    boxes.removeAll();
    Variable.clearAll(walk);
    while (getSession().getNext(walk) == walk.length)
    {
      Checkbox box = new Checkbox(rowLabel(keyValue.getValue()), stateValue.getValue() == 1);
      boxes.add(box);
      ToggleCheckbox state = new ToggleCheckbox(box, 2, 1);
      state.value = stateValue.getValue();
      found.addElement(new Variable(new OidPath(tableOid, 2), 1, box, state,
        new IntArrayValue((int[])walk[1].address.getSuffix().clone())));
    }
    rows = new Variable[found.size()];
    found.copyInto(rows);
    validate();
  }

  public void apply() throws SnmpException
  {
    Variable.validateAll(rows);
    getSession().set(rows);
  }

  public void actionPerformed(ActionEvent e)
  {
    finish();
  }
}
