package unnamed;

import com.intel.itp.dm.platform.Console;

import java.awt.Frame;
import java.awt.TextArea;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.OutputStream;
import java.io.PrintStream;

/**
 * A console window; what is printed to its stream is appended to the window's text.
 */
public class DefaultConsole implements Console {

    public Frame frame;
    public TextArea text = new TextArea("", 20, 80, TextArea.SCROLLBARS_VERTICAL_ONLY);
    public PrintStream stream;

    public DefaultConsole() {
        text.setEditable(false);
        stream = new PrintStream(new OutputStream() {
            public void write(int b) {
                text.append(String.valueOf((char) b));
            }

            public void write(byte[] b, int off, int len) {
                text.append(new String(b, off, len));
            }
        }, true);
    }

    public void showConsole(boolean visible) {
        if (frame == null) {
            if (!visible) {
                return;
            }
            frame = new Frame("Console");
            frame.add(text);
            frame.pack();
            frame.addWindowListener(new WindowAdapter() {
                public void windowClosing(WindowEvent e) {
                    frame.setVisible(false);
                }
            });
        }
        frame.setVisible(visible);
    }

    public PrintStream getStream() {
        return stream;
    }
}
