/*
 * Polls one device value every half second until it reports a final state, then closes the dialog.
 * refresh loops on session.get: value 1 keeps polling, 2 is answered by writing 5 back and stops,
 * 3 shows an error and stops, and any other value stops silently. A failed read retries at once, a
 * stop request returns without closing, and after 60 seconds an error is shown and the dialog
 * closes.
 */
package unnamed;

import java.awt.Label;
import java.util.Date;

public class VerifyConnectionPage extends BaseDialog
{
  public ConfigFields session;
  public Variable bindings[];
  public LongValue confirmState = new LongValue();
  public int attempts;

  public AbsoluteLayout layout = new AbsoluteLayout();
  public Label waitLabel = new Label("Please wait while the connection to " +
    "the device is confirmed.");

  public VerifyConnectionPage(AppContext context, Object[] args)
    throws StackFailureException
  {
    super(context);
    
    // Obtain the variable binding source
    session = (ConfigFields)getSession();
    // args[0] must be a String; it becomes the session's help key for the reads.
    session.setHelpKey((String)args[0]);

    layoutComponents();
  }

  public void layoutComponents()
  {
    setTitle("Verify Connection");
    setLayout(layout);
    add(waitLabel, new Bounds(12, 12, -1, -1));

    bindings = new Variable[1];

    bindings[0] =
      new Variable(
        new OidPath(context.getPageFactory().getType() +
                    ".6.11.1.18"), 1,
                    null, confirmState, NullBinding.getInstance());
  }

  public void handleErrors()
    throws SnmpMessageException, IllegalValueException
  {
  }

  public void refresh()
    throws SnmpMessageException
  {
    attempts = 0;

    boolean keepTrying = true;
    Date startTime = new Date();
    while(keepTrying)
    {
      // A cancel returns without close.
      if(isStopped())
        return;

      // If a minute elapses we exit the loop
      Date current = new Date();
      // Checked only at the top of each pass, so one attempt may finish past the 60000 ms limit.
      if(current.getTime() - startTime.getTime() > 60000)
      {
        MessageDialog msg =
          new MessageDialog(context,
          "Error Message", "Failed to confirm connection. " +
          "The original VLAN configuration has been restored.",
          1);
        msg.display();
        break;
      }

      keepTrying = false;
      try
      {
        attempts++;

        session.get(bindings);

        if(confirmState.getValue() == 1)
          keepTrying = true;
        else if(confirmState.getValue() == 2)
        {
          // The reply to state 2 writes 5 through the same binding before the loop ends.
          confirmState.setValue(5);
          session.set(bindings);

          keepTrying = false;
        }
        else
        {
          int confirmValue = (int)confirmState.getValue();

          switch(confirmValue)
          {
            case 3:
              MessageDialog msg =
                new MessageDialog(context,
                "Error Message", "Failed to confirm connection. " +
                "The original VLAN configuration has been restored.",
                1);
              msg.display();
              break;
          }
        }

        try
        {
          // Object.wait requires holding this object's monitor, hence the synchronized block; the
          // 500 ms wait sets the poll interval.
          synchronized(this)
          {
            this.wait(500);
          }
        }
        catch(InterruptedException e){}

        continue;
      }
      catch(SnmpMessageException e)
      {
        // A failed read or write skips the wait, so the next attempt runs straight away.
        keepTrying = true;
      }
    }

    close();
  }
}
