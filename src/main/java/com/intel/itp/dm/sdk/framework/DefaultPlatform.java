package com.intel.itp.dm.sdk.framework;

import com.intel.itp.dm.platform.Help;
import com.intel.itp.dm.platform.Platform;

import java.applet.Applet;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Hashtable;

import unnamed.SettingsStore;

	/**
	 * Platform implementation for running inside an applet; also provides Help.
	 *
	 */
	public class DefaultPlatform extends Object implements Platform, Help {

		/**
		 * applet -- this is a reference to the applet that contains this platform
		 */
		public Applet applet;


		public void init(Hashtable properties){
			//some arbitrary init per implementations.
		}

		public String getName(){
			return "";
		}

		/**
		 * Only Help.KEY resolves, and it resolves to this same object; every other key yields
		 * null. A null id throws NullPointerException.
		 */
		public Object getImpl(String id){
			if (id.equals(Help.KEY)){
				return this;
			}
			return null;
		}



		/**
		 * If the "applet" lookup throws, the exception is printed and applet stays null. openUrl
		 * dereferences applet, so it needs this lookup to have succeeded.
		 */
		public DefaultPlatform(SettingsStore config) {
		  super();

			try {
			  this.applet = (Applet)config.lookup("applet");
			}
			catch (Exception e) {
				System.out.println(e);
			}
		}

		public void displayWebPage(String url){
			String urlLink = url;
			openUrl(urlLink, "_blank", false);

		}

		public void displayHelp(String topicId){
			displayHelp(topicId, false);

		}

		public void displayHelp(String topicId, boolean something){
			StringBuffer sub = new StringBuffer();
			sub.append("help/");
			// Dots in the topic become path segments: topic "a.b" opens "help/a/b.htm", resolved
			// against the applet's document base.
			sub.append(topicId.replace('.','/'));
			sub.append(".htm");
			openUrl(sub.toString(), "Help", true);

		}

		/**
		 * true resolves urlStr against the document base; false needs an absolute URL. Returns
		 * false only on MalformedURLException, and other exceptions propagate.
		 */
		public boolean openUrl(String urlStr, String winName, boolean ignoreException) {
			  try {
				  URL url = null;
				  if (ignoreException) {
					  url = new URL(applet.getDocumentBase(), urlStr);
				  }
				  else {
					  url = new URL(urlStr);
				  }

				  applet.getAppletContext().showDocument(url, winName);
				  return true;
			  } catch (MalformedURLException e) {
			  }
			  return false;
		  }



		}
