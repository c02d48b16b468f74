package com.intel.itp.dm.platform;

/**
* This is an interface that the Platform can expose. It allows for Help information to be generated.
*/
public interface Help {

  /**
  * Constant to use as the key value with the Platform class to fetch the
  * Help implementation.
  */
  public static final java.lang.String KEY = "com.intel.itp.dm.platform.Help";


  /**
   * this will show the help file. If within a Browser this will attempt to reuse any currently
   * opened Help window in the browser.
   *
   * @param topicId -- this is an arbitrary name that the platform interprets to find the appropriate
   * resource. This could be a clickable link.
   * @param option -- an implementation specific option

  */
  public void displayHelp(java.lang.String topicId, boolean option);


  /**
  * this will display the help file. If within a Browser this will attempt to reuse any currently
  * opened Help window in the browser.
  *
  * @param topicId -- this is an arbitrary name that the platform interprets to find the appropriate
  * resource. This could be a clickable link.

  */
  public void displayHelp(java.lang.String topicId);

  /**
   * this will take the string passed in as a URL in a web browser.
   *
   * @param url -- this is the url to go to
  */
  public void displayWebPage(java.lang.String url);




}
