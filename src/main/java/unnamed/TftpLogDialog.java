/*
 * Base view that fetches a log file from each managed device over TFTP and shows it in a read-only
 * text area; subclasses decide how a received buffer is rendered through formatLog. The
 * constructor places the controls, opens one TFTP session per matching device and then builds two
 * SNMP set requests. refresh starts the sessions, and each session reports to onSessionResult,
 * which appends output and counts completions and failures against deviceCount. The Clear button
 * sends an SNMP set and then asks for a refresh, and close cancels the sessions.
 */
package unnamed;

import java.awt.Button;
import java.awt.Color;
import java.awt.Label;
import java.awt.TextArea;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

public abstract class TftpLogDialog extends BasePage implements TftpResultListener, ActionListener
{
    //~ Methods --------------------------------------------------------

    public abstract String formatLog(String s);

    private void clearLog(){
        try{
            // SystemLogDialog sends the index-1 variable; every other subclass sends the index-2
            // variable. Both carry the value 0.
            session.set((this instanceof SystemLogDialog)? retrieveRequests: clearRequests, true);
        } catch (SnmpMessageException ex1){
            // If the set fails, no refresh is requested, so the old log text stays on screen.
            return;
        }
        requestRefresh();
    }

    public void actionPerformed(ActionEvent e){
        if (e.getSource() == clearButton)
            clearLog();
    }

    private void startSessions(){
        try{
            TaskRegistry registry = (TaskRegistry) context.getEnvironment();
            // One session slot is made per matching device, so deviceCount is the number of slots.
            Vector devices = context.getDevices().getEntriesMatching(17179869184L);
            deviceCount = devices.size();
            sessions = new TftpSession[deviceCount];
            for ( int i = 0; i < deviceCount; i++ )
            {
                int unitId = ((BitmaskEntry) devices.elementAt(i)).getKind();
                String address = (((ChannelView) context.getDevices())).getChannelAddress(unitId);
                TftpTarget settings = new TftpTarget(address);
                // The server port is 69 unless the "tftpport" setting names another one.
                if (context.getConfigTree().lookup("tftpport") != null)
                    settings.port = Integer.parseInt((String) context.getConfigTree().lookup("tftpport"));
                // If any step throws, such as parseInt on a non-numeric "tftpport" value, the loop
                // stops. Slots not yet filled stay null, and refresh and close skip them.
                sessions[i] = registry.openSession(settings, this);
            }
        } catch ( Exception e ){
            logArea.setText("TFTP session cannot be established with managed device(s) !");
        }
    }

    private void buildRequests() throws StackFailureException {
        // Uses getSession, so it must run after the superclass constructor.
        session = (ConfigFields) getSession();
        retrieveRequests = new Variable[1];
        clearRequests = new Variable[1];
        // Both variables share the same OID base and differ only in the index.
        retrieveRequests[0] = new Variable(new OidPath(".1.3.6.1.4.1.343.6.1.10.1.2", 1), 3, null, new LongValue(0L), NullColumnListener.getInstance());
        clearRequests[0] = new Variable(new OidPath(".1.3.6.1.4.1.343.6.1.10.1.2", 2), 3, null, new LongValue(0L), NullColumnListener.getInstance());
    }

    public void refresh() throws SnmpMessageException {
        try{
            logArea.setText("");
            // store a newly entered password
            if ( passwordField.isEnabled() )
            {
                String password = passwordField.getText();
                if ( password == "" )
                    password = null;
                context.getConfigTree().getOrDefault("TFTP_Password", password);
                passwordLabel.setEnabled(false);
                passwordField.setEnabled(false);
            }
            errorCount = 0;
            doneCount = 0;
            // Flag 2 stays set until every device has reported back or starting a session throws.
            setFlag(2L, true);
            // request the log file from every device
            for ( int i = 0; sessions != null && i < sessions.length; i++ )
            {
                if ( sessions[i] == null )
                    continue;
                String storedPassword = (String) context.getConfigTree().lookup("TFTP_Password");
                // A stored empty password is passed on as null.
                if ( storedPassword != null && storedPassword.equals("") )
                    storedPassword = null;
                sessions[i].start2("log", storedPassword, 1);
            }
        } catch ( TftpException error ){
            // A TftpException from any session ends the loop, so later devices are not asked. The
            // password controls are enabled for another attempt.
            setFlag(2L, false);
            logArea.setText(error.getErrorMessage() + "\n\n");
            logArea.append(
                "The logfile could not be retrieved, either you entered\n" + "the wrong password or there are limited access rights\n"+ "or file is busy.\n"+
                "Please enter correct password to proceed logfile upload.\n\n");
            passwordLabel.setEnabled(true);
            passwordField.setEnabled(true);
        }
    }

    public void onSessionResult(TftpSession session, int status, String data){
        try{
            synchronized ( this )
            {
                // Status -1 is treated as success, and the whole session buffer goes through
                // formatLog. Any other status prints the device key and the given text.
                logArea.append(status == -1? formatLog(session.getBuffer().toString()):
                               "Device:  " + session.getSettings().getKey() + " ->\t" + data + "\n\n");
                logArea.setCaretPosition(0);
                // Counting is done under the dialog's lock. With 3 devices, the third result to
                // arrive clears flag 2.
                if ( ++doneCount == deviceCount )
                    setFlag(2L, false);
            }
            boolean allFailed = false;
            if ( status != -1 )
            {
                passwordLabel.setEnabled(true);
                passwordField.setEnabled(true);
                synchronized ( this )
                {
                    // The help text is added only when every device has failed, for example 2
                    // failures out of 2 devices, and so it appears once.
                    allFailed = ++errorCount == deviceCount;
                }
            }
            if ( allFailed )
                logArea.append(
                    "The logfile could not be retrieved, either you entered\n" + "the wrong password or there are limited access rights\n"+ "or file is busy.\n"+
                    "Please enter correct password to proceed logfile upload.\n\n");
        } catch ( Exception e ){ }
    }

    public void close(){
        // TFTP sessions are cancelled only after the superclass has closed the view.
        super.close();
        // cancel all TFTP sessions
        for ( int i = 0; sessions != null && i < sessions.length; ++i )
            if ( sessions[i] != null )
                sessions[i].cancel();
    }

    private void buildLayout()
    {
        // Initialize the AbsoluteLayout manager.
        int height = context.getColors().getNode(20).getBounds().height;
        layout.setHeight(height);
        int width = context.getColors().getNode(20).getBounds().width;
        layout.setWidth(width);
        setLayout(layout);
        // Place the components.
        add(logArea, new Bounds(12, 12, width - 24, height - 69));
        add(passwordLabel, new Bounds(12, height - 52, -1, -1));
        add(passwordField, new Bounds(110, height - 52, 150, -1));
        add(clearButton, new Bounds(width - 87, height - 52, 75, -1));
        // setup textfields
        logArea.setEditable(false);
        logArea.setBackground(Color.white);
        logArea.setFont(DialogFonts.getCourierFont());
        // The password controls start disabled and are enabled only after a transfer fails.
        passwordLabel.setEnabled(false);
        passwordField.setEnabled(false);
        passwordField.setEchoChar('*');
        clearButton.addActionListener(this);
    }

    /**
     * Order matters: buildLayout places logArea before startSessions may write an error into it,
     * and buildRequests needs the session that the superclass provides.
     */
    public TftpLogDialog(AppContext ctx, String title, String helpID)
        throws StackFailureException
    {
        super(ctx, helpID);
        // Set focus to this view.
        focusView();
        setTitle(title);

        // Insert any dialog layout initialization here.
        buildLayout();
        // start tftp sessions
        startSessions();
        // Build the SNMP requests.
        buildRequests();
    }

    public AbsoluteLayout layout = new AbsoluteLayout();
    /**
     * Null until startSessions assigns it; refresh and close check for null before looping.
     */
    public TftpSession[] sessions;
    public ConfigFields session;
    public Variable retrieveRequests[];
    public Variable clearRequests[];
    public TextArea logArea = new TextArea();
    public TextField passwordField = new TextField();
    public Label passwordLabel = new Label ("TFTP password:");
    public Button clearButton = new Button("Clear");
    /**
     * Reset to zero in refresh and raised by session callbacks; compared with deviceCount to
     * detect that every device has reported back.
     */
    public int doneCount;
    public int errorCount;
    public int deviceCount;
}
