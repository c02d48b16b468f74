package unnamed;

/**
 * Configure > WebCache > Switch Ports: the switch ports whose traffic is redirected to the web
 * caches. The redirect table has the rows of the capture table: column 1 the port, column 2
 * 1 redirected / 2 not.
 */
public class WebCacheSwitchPortsPanel extends TcpCapturePanel
{
  public WebCacheSwitchPortsPanel(AppContext context) throws StackFailureException
  {
    super(context, "itp.dm.dlg.webcache.switchports", "Switch Ports", ".6.37.1.2.1");
  }

  public String rowLabel(long key)
  {
    return WebCacheMonitor.portName(key, false);
  }
}
