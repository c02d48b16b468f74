package unnamed;

import java.util.Enumeration;

/**
 * This class represents an application's status page that follows the address
 * of the first layer.
 */
public abstract class AbstractStatusDialog extends BaseDialog {
  public ChannelView    stack;
  public String            title;
  public IntValue          eventHelper = new IntValue();
  public String currentValue;

  public AbstractStatusDialog(AppContext ctxt,String title,String bname) throws StackFailureException {
    super(ctxt,title);
    this.title = bname + " - ";
    stack  = (ChannelView)ctxt.getDevices();

    // calling for changes if possible:
    if (stack.countChannels() > 1) {
      // Layer changes are followed only when more than one layer exists.
      stack.sendRequest(this,1,17179869184L);
      // If the first layer is a counter type, its current address is used; otherwise the address
      // of the first counter row is used.
      currentValue = isFirstRowCounter() ? stack.getSelectedAddress() : findCounterName();
      ((ConfigFields)session).setHelpKey(currentValue);
      setTitle(this.title + currentValue);
    } else {
      currentValue = stack.getSelectedAddress();
      setTitle(this.title + stack.getDisplayLabel());
    }
    // The subclass timer is started before setup completes.
    startTimer();
    initSeries();
  }

  public void onRefresh() {
    // only changes of the first layer are tracked here
    if (!isFirstRowCounter()) return;

    String newVal = stack.getSelectedAddress(); // we are the first layer
    // An unchanged address causes no reload.
    if (newVal.equals(currentValue)) return; // nothing to do.

    currentValue = newVal; // the address has changed

    refreshLabel();
    requestRefresh();
  }

  public void refreshLabel() {
    // readjust address and label:
    ((ConfigFields)session).setHelpKey(currentValue);
    setTitle(title + currentValue);
    clearPoll();
    // The timer is stopped and cleared and queued events are removed, so no tick runs for the old
    // address.
    if (statTimer != null) {
      statTimer.stopTimer();
      statTimer = null;
    }
    EventQueue2.getQueue().removeEvents(this);
  }

  public abstract void startTimer();

  private boolean isFirstRowCounter() {
    return (isCounterType((BitmaskEntry)stack.getReadyEntries().firstElement()));
  }

  private boolean isCounterType(BitmaskEntry elem) {
    long type = elem.getLimit();
    // Limits 4 and 8 count as counter types.
    return (type == 4L) || (type == 8L);
  }

  private int findCounterIndex() {
    Enumeration rows = stack.getActiveEntries(17179869184L).elements();
    BitmaskEntry elem;
    while (rows.hasMoreElements()) {
      elem = (BitmaskEntry)rows.nextElement();
      // The first counter row wins.
      if (isCounterType(elem)) return elem.getKind();
    }
    return -1; // nothing found.
  }

  private String findCounterName() {
    return stack.getChannelAddress(findCounterIndex());
  }

}
