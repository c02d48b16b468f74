package unnamed;

import java.awt.Button;
import java.awt.Label;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Configure > WebCache > Forwarding: the web cache servers the redirected traffic is forwarded to,
 * the server table that WebCacheMonitor reads (2 address, 4 switch port, 5 polling URL, 6 name).
 * Add writes a new row after the last one.
 */
public class WebCacheForwardingPanel extends BaseDialog implements ActionListener
{
  public String serverOid = context.getPageFactory().getType() + ".6.37.2.1.1";
  public AbsoluteLayout layout = new AbsoluteLayout();
  public RowTable table = new RowTable(new String[] {"Name", "IP Address", "Port", "Polling URL"});
  public Label addressLabel = new Label("IP address:");
  public Label portLabel = new Label("Port:");
  public Label urlLabel = new Label("Polling URL:");
  public Label nameLabel = new Label("Name:");
  public TextField addressField = new TextField();
  public TextField portField = new TextField();
  public TextField urlField = new TextField();
  public TextField nameField = new TextField();
  public Button addButton = new Button("Add");

  public StringValue nameValue = new StringValue();
  public LongValue portValue = new LongValue();
  public Variable[] walk;
  public IntValue newRow = new IntValue();
  public Variable[] server;
  public int lastRow;

  public WebCacheForwardingPanel(AppContext context) throws StackFailureException
  {
    super(context, "itp.dm.dlg.webcache.forwarding");
    setTitle("Web Cache Forwarding");
    initDialog();
    setLayout(layout);
    add(table, new Bounds(12, 12, 521, 200));
    table.setColumnWidths(new int[] {110, 100, 110, 180});
    add(addressLabel, new Bounds(12, 222, -1, -1));
    add(addressField, new Bounds(100, 222, 150, -1));
    add(portLabel, new Bounds(270, 222, -1, -1));
    add(portField, new Bounds(350, 222, 60, -1));
    add(nameLabel, new Bounds(12, 252, -1, -1));
    add(nameField, new Bounds(100, 252, 150, -1));
    add(urlLabel, new Bounds(270, 252, -1, -1));
    add(urlField, new Bounds(350, 252, 183, -1));
    add(addButton, new Bounds(12, 290, 80, -1));
    addButton.addActionListener(this);

    walk = new Variable[4];
    walk[0] = new Variable(new OidPath(serverOid, 6), 2, null, nameValue, NullColumnListener.getInstance());
    walk[1] = new Variable(new OidPath(serverOid, 2), 2, null, new IndexAction(table, 1), NullColumnListener.getInstance());
    walk[2] = new Variable(new OidPath(serverOid, 4), 2, null, portValue, NullColumnListener.getInstance());
    walk[3] = new Variable(new OidPath(serverOid, 5), 2, null, new DeferredAction(table, "", 3), NullColumnListener.getInstance());

    server = new Variable[4];
    server[0] = new Variable(new OidPath(serverOid, 2), 1, addressLabel, new NumericTextBinding(addressField), newRow);
    server[1] = new Variable(new OidPath(serverOid, 4), 1, portLabel, new TextNumberField(portField),
      new RangeValidator(0, 140), newRow);
    server[2] = new Variable(new OidPath(serverOid, 5), 1, urlLabel, new TextFieldBinding(urlField), newRow);
    server[3] = new Variable(new OidPath(serverOid, 6), 1, nameLabel, new TextFieldBinding(nameField), newRow);
  }

  public void refresh() throws SnmpException
  {
    table.removeAllRows();
    lastRow = 0;
    Variable.clearAll(walk);
    while (getSession().getNext(walk) == walk.length)
    {
      table.addRow(nameValue.getText().trim(), 0);
      table.addRow(WebCacheMonitor.portName(portValue.getValue(), false), 2);
      Variable.resetAssigned(walk);
      lastRow = Math.max(lastRow, walk[0].address.getSuffix()[0]);
    }
  }

  /**
   * Add: the fields are checked, then written as the row after the last one.
   */
  public void apply() throws SnmpException
  {
    Variable.validateAll(server);
    newRow.setValue(lastRow + 1);
    getSession().set(server, true);
    addressField.setText("");
    portField.setText("");
    urlField.setText("");
    nameField.setText("");
    refresh();
  }

  public void actionPerformed(ActionEvent e)
  {
    try
    {
      apply();
    }
    catch (IllegalValueException ex)
    {
      showError(ex.toString());
    }
    catch (SnmpException ex)
    {
      showError(ex.getMessage());
    }
  }
}
