package unnamed;

import com.intel.itp.dm.platform.Help;
import com.intel.itp.dm.platform.Platform;

public class HelpLink implements HelpLauncher {

	public Help help;

	public HelpLink(DeviceContext application) {
		Platform platform = application.getPlatform();
		// With no platform, help stays null and both show methods do nothing.
		if (platform == null)
			return;
		try{
		   // Null when the platform has no Help. A non-Help result throws ClassCastException,
		   // which is printed and leaves help null.
		   help = (Help) platform.getImpl(Help.KEY);
		}
		catch(Exception e){
		   e.printStackTrace();
		}
	}

	/**
	 * this will show the help file
	 *
	 * @param topicId -- this is an arbitrary name that the platform interprets to find the appropriate
	 * resource. This could be a clickable link.
	 */
	public void showHelp(String topicId){

		if(help != null)
		   help.displayHelp(topicId);
	}

	/**
	 * this will take the string passed in as a URL in a web browser.
	 *
	 * @param url -- this is the url to go to
	 */
	public void showWebPage(java.lang.String url){

		if(help != null)
  		  help.displayWebPage(url);

	}

}
