// Does a browser's part for the program's applet, and no more: the applet stub and context with
// the "command" and "htmllogon" parameters, init and start, and the logon that a page's script
// would make through setLogonParams.
//
// Run against the stand-in (after the build has compiled target/classes), from the classes folder,
// which is its document base, so that Help finds help/index.htm:
//   cd target/classes && java -cp . ../../examples/AppletHost.java 127.0.0.1 16161
// (device address, SNMP port of the stand-in)

import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.applet.AudioClip;
import java.awt.Frame;
import java.awt.Image;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

public class AppletHost implements AppletStub, AppletContext {

    final Hashtable<String, String> parameters = new Hashtable<>();
    final Vector<Applet> applets = new Vector<>();
    final URL base;

    AppletHost(String port) throws Exception {
        parameters.put("command", "-port " + port);
        parameters.put("htmllogon", "true");
        base = new File(".").getCanonicalFile().toURI().toURL();
    }

    public static void main(String[] args) throws Exception {
        AppletHost host = new AppletHost(args[1]);
        unnamed.Manager applet = new unnamed.Manager();
        host.applets.add(applet);
        applet.setStub(host);
        Frame frame = new Frame("Applet host");
        frame.add(applet);
        frame.addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                applet.stop();
                applet.destroy();
                frame.dispose();
                System.exit(0);
            }
        });
        applet.init();
        frame.pack();
        frame.setVisible(true);
        applet.start();
        // The page's script logs in.
        applet.setLogonParams("-address " + args[0] + " -community public");
    }

    // AppletStub
    public boolean isActive() { return true; }
    public URL getDocumentBase() { return base; }
    public URL getCodeBase() { return base; }
    public String getParameter(String name) { return parameters.get(name); }
    public AppletContext getAppletContext() { return this; }
    public void appletResize(int width, int height) { }

    // AppletContext
    public AudioClip getAudioClip(URL url) { return null; }
    public Image getImage(URL url) { return java.awt.Toolkit.getDefaultToolkit().getImage(url); }
    public Applet getApplet(String name) { return null; }
    public Enumeration<Applet> getApplets() { return applets.elements(); }
    public void showDocument(URL url) { showDocument(url, "_self"); }
    public void showDocument(URL url, String target) { System.out.println("The browser would show " + url + " in " + target); }
    public void showStatus(String status) { System.out.println(status); }
    public void setStream(String key, InputStream stream) { }
    public InputStream getStream(String key) { return null; }
    public Iterator<String> getStreamKeys() { return null; }
}
