package com.intel.itp.dm.platform;

import java.io.PrintStream;

/**
* This is an interface that allows for console output
*/
public interface Console {

  /**
  * Constant to use as the key value with the Platform class to fetch the
  * Console implementation.
  */
  public static final java.lang.String KEY = "com.intel.itp.dm.platform.Console";

  /**
  * If supported this will show the console. Will do notting otherwise.
  *
  * @param visible true if the console should be shown, false if not.
  */
  public void showConsole(boolean visible);


  /**
  * This will return you the stream that you can print to and will show up on the console
  *
  * @return PrintStream -- this will be used for Console output
  */
  public PrintStream getStream();



}
