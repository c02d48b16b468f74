package unnamed;

/**
 *<p>Description: It makes sure the user doesn't accidentally lose the changes
 * and make the user have the choice to save the changes to flash.
 */

public class FlashMemoryGuard {

  /**
   * It confirms with user to save the changes to flash memory
   * @param c DeviceContext
   * @return boolean, false if the user wants to cancel or the save
   * fails, otherwise true.
   */
  public static boolean confirmSave(DeviceContext c) {
    // When the diagnostics controller reports a connection, no prompt is shown and the caller
    // proceeds.
    if (((DiagnosticsController)c.getLogger2()).isConnected())
      return true;

    ChannelView icon = (ChannelView)c.getDevices();
    String title = "";
    if (icon != null) {
      title = icon.getDisplayLabel();
    }
    String message =
        "The device configuration is NOT saved to the flash memory. "
        +"If you continue without saving, the configuration will be lost. "
        +"Do you want to save the configuration to flash memory now ?";
    int type = 4;
    MessageDialog md = new MessageDialog(c,
                                         "Save to Flash Memory - " + title,
                                         message,
                                         type);
    int result = md.display();
    // Result 2 is the only one that cancels; every other result lets the caller continue.
    if (result == 2)
      return false;
    Session s = null;
    boolean saved = true;
    // Only result 6 writes to the device. The value is 7 for devices with more than one slot,
    // otherwise 4.
    if (result == 6) {
      Variable[] v =
          new Variable[] {
          new Variable(new OidPath(".1.3.6.1.4.1.343.6.1.9"),
                       1,
                       null,
                       new LongValue( (icon != null && icon.countChannels() > 1) ? 7 : 4),
                       NullBinding.getInstance())};
      v[0].setStatus(1);
      ConfigEntry config = (ConfigEntry)c.getMessageBus();
      try {
        s = ( (SessionService)c.getTasks()).createSession(
            config);
        if (s != null) {
          s.set(v);
        }
      }
      catch (Exception e) {
        saved = false;
        new MessageDialog(c, "Error", "The configuration could not be saved to flash memory.", 1).display();
      }
    }
    // A failed write is shown and returns false, so the caller stays; any opened session is
    // still closed.
    if (s != null)
      s.close();

    return saved;
  }
}
