package unnamed;

import com.intel.itp.dm.platform.Help;

import java.io.File;
import java.io.IOException;
import java.util.Properties;

/** 
    Basic help display
    Launches a browser based on a property 
    <blockquote><pre>
       Help help = new BrowserHelp( properties );
    </pre></blockquote>
    where properties contains at least two settings:
    <ul>
       <li><code>browser=&lt;full path and command for a browser&gt;</code>
    </ul>
    <ul>
       <li><code>manager.dir=&lt;full root directory for the manager&gt;</code> 
    </ul>
*/
public class BrowserHelp implements Help 
{
    public String browserCommand;
    public String manualDirectory;
    
    public BrowserHelp( Properties helpProperties )
    {
        browserCommand = (String)helpProperties.getProperty( "browser" );
        manualDirectory = (String)helpProperties.getProperty( "manager.dir" );
        // Construction still succeeds with a setting missing; launchBrowser checks again and
        // refuses to launch.
        if( browserCommand == null || manualDirectory == null )
            { System.out.println( "Corrupted properties. Help will not be available." ); }
    }
    
    public void displayWebPage( String webPage )
    {
        launchBrowser( webPage );
    }

    public void displayHelp( String topic )
    {
        displayHelp( topic, false );
    }

    public void displayHelp( String topic, boolean relative )
    {
        if( relative )
            openInBrowser( topic + ".html" );
        else
        {
            // given a classname, gives back a path to the html page
            // Example: com.intel.itp.dm.application.TestApp would result in
            // {manualDirectory}\help\com\intel\itp\dm\application\TestApp.htm
            String helpPath = toHelpPath(topic);
            // toHelpPath builds the path with '/', converted here to the platform separator. The
            // path already starts with a separator, so manager.dir needs no trailing one.
            helpPath = helpPath.replace( '/', File.separatorChar );
            launchBrowser( manualDirectory+helpPath );
        }
    }
    
    public String toHelpPath( String panel )
    {
        // For example, "a.b.Panel" becomes "/help/a/b/Panel.htm".
        return ( "/help/" + panel.replace( '.', '/' ) + ".htm" );
    }
    
    private void openInBrowser( String context )
    {
    }
    
    private boolean launchBrowser( String helpFile )
    {
        if ( browserCommand == null | manualDirectory == null )
        {
            System.out.println( "Cannot find browser. Edit the platform.propertties file." );
            return ( false );
        }
        
        try
        {
            // Runtime.exec splits this string on whitespace, so a browser path or help file
            // containing spaces becomes separate arguments.
            String help = browserCommand+" " + helpFile;
            System.out.println( "Help request: [ " + help + " ]" );
            Process process = Runtime.getRuntime().exec( help );
            System.out.println( "Process started: " + process.toString() );
            // True only means the process started. Its exit status and output are never read.
            return ( true );
        } 
        catch ( IOException e )
        {
            e.printStackTrace();
            return ( false );
        }
    }    
}
