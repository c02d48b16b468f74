package com.intel.itp.dm.platform;

/**
* This is the core class of a platform specific class.
* Implementations of this interface will be done to support multiple platforms,
* ie, a real Browser, a standalone application, etc.
*
* The actual UI elements should be decoupled via interfaces from the implementations
* in order to make the task of porting a manager to another platform easier.
*
*/
public interface Platform {

  /**
   * this will init the Platform.
   *
   * @param properties -- any properties to use.
  */
  public void init(java.util.Hashtable properties);


  /**
   * this will get the name of the platform implementation.
   * @return java.lang.String -- name
  */
  public java.lang.String getName();


/**
 * This is the basic method that a manager will use to find the implementation of the various interfaces defined for this Platform framework
   @param interfaceName the interface to implement
   @return java.lang.Object -- implementation of the interface.
 **/
  public java.lang.Object getImpl(java.lang.String interfaceName);



}
