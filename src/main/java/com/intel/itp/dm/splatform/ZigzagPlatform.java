package com.intel.itp.dm.splatform;

import com.intel.itp.dm.platform.Console;
import com.intel.itp.dm.platform.Help;
import com.intel.itp.dm.platform.Platform;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Properties;

import unnamed.BrowserHelp;
import unnamed.ClassPathLocator;
import unnamed.DefaultConsole;

/**
* This will implement the Platform interface to provide a minimal implementation for running as a standalone application
*/
public class ZigzagPlatform implements Platform {

	public Help help;
	public Console console;
	public Properties properties;


	/**
	 * Reads platform.properties from this class's class-path root. On IOException only the message
	 * is printed, and platform.home and manager.dir stay unset.
	 */
	public ZigzagPlatform(){
	  super();
	  this.properties = new Properties();
			try {
			  //work out our root.
			  String root   = ClassPathLocator.findClassPathRoot(this.getClass().getName());
			  // manager.dir is the root that holds the Platform interface, which can differ from
			  // this class's root.
			  String manDir = ClassPathLocator.findClassPathRoot(Platform.class.getName());
		    FileInputStream stream = new FileInputStream(new File(root, "platform.properties"));
		    properties.load(stream);
		    stream.close();
		    // These are put after load, so they override same-named entries from the file.
		    properties.put("platform.home", root);
		    properties.put("manager.dir", manDir);
		  }
		  catch (IOException e){
		    System.out.println("Could not find platform.properties file.");
		  }
	}

	public void init(java.util.Hashtable options){
		//some arbitrary init per implementations.
	}

	public String getName(){
		return "Standalone";
	}

	/**
	 * This is the main method that should provide interface lookups
							   <p>
	 @param reflectiveName the fully qualified name of the interface, Help.KEY or Console.KEY
	 @return java.lang.Object -- implementation of the interface, or null if it is not supported. You must cast the return value to the appropriate type.
	 **/
public Object getImpl(String reflectiveName){

			// Help and Console are built on first request and cached, so later lookups return the
			// same instance. Any other name yields null.
			if (reflectiveName.equals(Help.KEY)){
			  if (help == null) {
			    help = new BrowserHelp(properties);
			  }
			  return help;
			}

			else if (reflectiveName.equals(Console.KEY)){
			  if (console == null) {
			    console = new DefaultConsole();
			  }
			  return console;
			}

			else{
			  return null;
			}

	}

	}
