package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.intel.itp.dm.sdk.framework.DefaultPlatform;
import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.awt.Frame;
import java.awt.Point;
import java.io.File;
import java.lang.reflect.Proxy;
import java.net.URL;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Help > Help Index and the web entries, standalone (BrowserHelp) and in a browser (DefaultPlatform).
 */
class HelpTest {

    static ManagerBase shell;

    @BeforeAll
    static void start() {
        List<Frame> before = Arrays.asList(Frame.getFrames());
        Manager.main(new String[] {"-address", "127.0.0.1", "-port", "17899"});
        for (Frame f : Frame.getFrames()) {
            if (!before.contains(f) && f.getComponentCount() > 0 && f.getComponent(0) instanceof ManagerBase) {
                shell = (ManagerBase) f.getComponent(0);
            }
        }
    }

    @AfterAll
    static void stop() {
        shell.stop();
        shell.destroy();
    }

    static MenuCommand entry(String name) {
        for (Object e : ((DefaultLabelWidget) shell.context.getAgent()).getEntries()) {
            if (e instanceof MenuCommand && ((MenuCommand) e).getName().equals(name)) {
                return (MenuCommand) e;
            }
        }
        throw new AssertionError(name);
    }

    @Test
    void helpIndexRunsTheBrowserOnTheIndexPage() throws Exception {
        File dir = Files.createTempDirectory("help").toFile();
        File script = new File(dir, "browser.sh");
        File args = new File(dir, "args.txt");
        Files.write(script.toPath(), ("#!/bin/sh\necho \"$1\" >> " + args + "\n").getBytes());
        script.setExecutable(true);
        BrowserHelp help = (BrowserHelp) ((HelpLink) shell.context.getImageCache()).help;
        help.browserCommand = script.getPath();

        entry("Help Index").activate(shell.context, new Point());
        for (int i = 0; i < 50 && !args.exists(); i++) {
            Thread.sleep(100);
        }
        String page = new String(Files.readAllBytes(args.toPath())).trim();
        assertEquals(new File(help.manualDirectory, "help/index.htm"), new File(page));
        assertTrue(new File(page).isFile());
    }

    @Test
    void webEntryAndHelpIndexInABrowser() throws Exception {
        URL base = new File("target/classes/").toURI().toURL();
        Vector shown = new Vector();
        Object browser = Proxy.newProxyInstance(getClass().getClassLoader(),
            new Class[] {AppletStub.class, AppletContext.class}, (proxy, m, a) -> {
                if (m.getName().equals("showDocument")) {
                    shown.add(a[0] + " " + a[1]);
                }
                return m.getName().equals("getDocumentBase") ? base : m.getName().equals("getAppletContext") ? proxy : null;
            });
        DefaultPlatform platform = new DefaultPlatform(shell.context.getConfigTree());
        platform.applet = new Applet();
        platform.applet.setStub((AppletStub) browser);
        HelpLink link = (HelpLink) shell.context.getImageCache();
        Object standalone = link.help;
        link.help = platform;
        try {
            entry("Acme on the Web").activate(shell.context, new Point());
            entry("Help Index").activate(shell.context, new Point());
        } finally {
            link.help = (com.intel.itp.dm.platform.Help) standalone;
        }
        assertEquals("[http://www.acme.example _blank, " + new URL(base, "help/index.htm") + " Help]", shown.toString());
    }
}
