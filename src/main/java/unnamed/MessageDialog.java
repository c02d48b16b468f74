package unnamed;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.StringTokenizer;

/**
 * A modal message box. Type 1 is a notice with OK, 4 a question with Yes, No and Cancel, 5 a
 * question with Yes and No. display() returns the button pressed: 1 OK, 2 Cancel (also when
 * the window is closed), 6 Yes, 7 No.
 */
public class MessageDialog extends Dialog implements ActionListener {
    public int type;
    public int result = 2;

    public MessageDialog(AppContext context, String title, String message) {
        this(context, title, message, 1);
    }

    public MessageDialog(AppContext context, String title, String message, int type) {
        super(ownerFrame(context), title, true);
        this.type = type;
        setLayout(new BorderLayout());
        // Each "\n" starts a new line; longer lines are wrapped at about 60 characters.
        Panel text = new Panel(new java.awt.GridLayout(0, 1));
        StringBuffer line = new StringBuffer();
        StringTokenizer lines = new StringTokenizer(message == null ? "" : message, "\n");
        while (lines.hasMoreTokens()) {
            StringTokenizer words = new StringTokenizer(lines.nextToken(), " ");
            while (words.hasMoreTokens()) {
                String word = words.nextToken();
                if (line.length() > 0 && line.length() + word.length() > 60) {
                    text.add(new Label(line.toString()));
                    line.setLength(0);
                }
                line.append(line.length() > 0 ? " " : "").append(word);
            }
            text.add(new Label(line.toString()));
            line.setLength(0);
        }
        add(text, "Center");
        Panel buttons = new Panel(new FlowLayout());
        if (type == 4 || type == 5) {
            addButton(buttons, "Yes", 6);
            addButton(buttons, "No", 7);
            if (type == 4) {
                addButton(buttons, "Cancel", 2);
            }
        } else {
            addButton(buttons, "OK", 1);
        }
        add(buttons, "South");
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                close(2);
            }
        });
        pack();
    }

    private void addButton(Panel buttons, String label, int code) {
        Button button = new Button(label);
        button.setActionCommand(String.valueOf(code));
        button.addActionListener(this);
        buttons.add(button);
    }

    /**
     * The program's main window when the context knows it, else a hidden frame.
     */
    private static Frame ownerFrame(AppContext context) {
        if (context instanceof DeviceContext) {
            Component c = ((DeviceContext) context).getContainer();
            while (c != null && !(c instanceof Frame)) {
                c = c.getParent();
            }
            if (c != null) {
                return (Frame) c;
            }
        }
        return new Frame();
    }

    public void actionPerformed(ActionEvent e) {
        close(Integer.parseInt(e.getActionCommand()));
    }

    public void close(int code) {
        this.result = code;
        setVisible(false);
        dispose();
    }

    /**
     * Shows the box, waits until a button is pressed and returns its code.
     */
    public int display() {
        Container parent = getParent();
        if (parent != null && parent.isShowing()) {
            setLocationRelativeTo(parent);
        }
        setVisible(true);
        return this.result;
    }
}
