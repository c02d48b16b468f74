package unnamed;

/**
 * HelpLink implements this by forwarding to the platform's Help, and it ignores calls when none is
 * available.
 */
public interface HelpLauncher
{
  /**
   * this will show the help file
   *
   * @param topicId -- this is an arbitrary name that the platform interprets to find the appropriate
   * resource. This could be a clickable link.
   */
  public void showHelp(String topicId);

  /**
   * this will take the string passed in as a URL in a web browser.
   *
   * @param url -- this is the url to go to
   */
  public void showWebPage(java.lang.String url);
}
