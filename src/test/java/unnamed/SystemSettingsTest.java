package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * System Settings pages opened by id through the page host, against the stand-in (needs a display:
 * xvfb): each writes what it shows to the device and refuses the mistake it checks for.
 */
class SystemSettingsTest extends StandInProgram {

    static final String P = "1.3.6.1.4.1.343";

    @BeforeAll
    static void start() throws Exception {
        session(17300);
        assertNull(LoginPanel.connect(context, "127.0.0.1", "public"));
        await(() -> !titles.isEmpty() && ((ChannelView) context.getDevices()).countChannels() == 2);
        // Managing the whole stack rebuilds the view once more.
        Thread.sleep(1500);
        await(() -> ((ChannelView) context.getDevices()).countChannels() == 2);
    }

    @Test
    void systemNamesAreWrittenToTheirUnits() throws Exception {
        SystemDialog page = open(101, SystemDialog.class);
        assertEquals("Lab rack 3", page.locationField.getText());
        assertEquals("Lab stack", page.stackNameField.getText());
        int unit = ((ChannelView) context.getDevices()).getActiveIndex();
        page.switchNameField.setText("Core " + unit);
        page.locationField.setText("Room 12");
        page.apply();
        assertEquals("Core " + unit, stack.get(unit, "1.3.6.1.2.1.1.5.0"));
        assertEquals("Room 12", stack.get(1, "1.3.6.1.2.1.1.6.0"));
    }

    @Test
    void individualSwitchNamesNumberEachUnit() throws Exception {
        SystemDialog page = open(101, SystemDialog.class);
        page.updateNamesCheckbox.setState(true);
        page.apply();
        assertEquals("Switch 1 in Lab stack", stack.get(1, "1.3.6.1.2.1.1.5.0"));
        assertEquals("Switch 2 in Lab stack", stack.get(2, "1.3.6.1.2.1.1.5.0"));
    }

    @Test
    void ipPageRefusesABadSubnetMask() throws Exception {
        IpSettingsPanel page = open(102, IpSettingsPanel.class);
        assertEquals("255.000.000.000", page.maskField.getText());
        page.maskField.setText("255.0.255.0");
        assertThrows(ValueException.class, page::apply);
        assertEquals("255.0.0.0", stack.get(1, P + ".6.2.1.1.3.1"));
        page.maskField.setText("255.255.0.0");
        page.apply();
        assertEquals("255.255.0.0", stack.get(1, P + ".6.2.1.1.3.1"));
    }

    @Test
    void dateAndTimeAreSet() throws Exception {
        DateTimePanel page = open(105, DateTimePanel.class);
        assertTrue(page.currentField.getText().length() > 0);
        page.dateField.setText("06/15/2030");
        page.timeField.setText("25:00:00");
        assertThrows(ValueException.class, page::apply);
        page.timeField.setText("12:00:00");
        page.apply();
        long clock = Long.parseLong(stack.get(1, P + ".6.1.5.0"));
        assertTrue(Math.abs(clock - 1907755200L) < 5, "" + clock);
    }

    @Test
    void trapReceiverIsAddedAndRemoved() throws Exception {
        TrapsPanel page = open(107, TrapsPanel.class);
        assertEquals("[127.0.0.100   public]", Arrays.toString(page.receiverList.getItems()));
        page.communityField.setText("ops");
        page.write("127.0.0.50", true);
        assertEquals("127.0.0.50", stack.get(1, P + ".6.3.3.1.1.127.0.0.50"));
        page.refresh();
        assertThrows(ValueException.class, () -> page.write("127.0.0.50", true));
        page.remove("127.0.0.100");
        page.refresh();
        assertEquals("[127.0.0.50   ops]", Arrays.toString(page.receiverList.getItems()));
    }

    @Test
    void accessSettingsAreWrittenAndCheckedFirst() throws Exception {
        AuthenticationPanel auth = open(109, AuthenticationPanel.class);
        assertEquals("public", auth.readField.getText());
        auth.readField.setText("");
        assertThrows(ValueException.class, auth::apply);
        auth.readField.setText("monitor");
        auth.trapsCheckbox.setState(true);
        auth.apply();
        assertEquals("monitor", stack.get(1, P + ".6.3.1.0"));
        assertEquals("1", stack.get(1, "1.3.6.1.2.1.11.30.0"));

        LocalManagementDialog local = open(112, LocalManagementDialog.class);
        assertEquals("30", local.timeoutField.getText());
        local.timeoutField.setText("1441");
        assertThrows(ValueException.class, local::apply);
        local.timeoutField.setText("15");
        local.apply();
        assertEquals("15", stack.get(1, P + ".6.10.1.4.0"));
    }

    @Test
    void aTimeoutTooLongForANumberIsRefused() throws Exception {
        LocalManagementDialog local = open(112, LocalManagementDialog.class);
        String before = stack.get(1, P + ".6.10.1.4.0");
        // 2^32 + 15: cut to 32 bits it would pass as 15
        local.timeoutField.setText("4294967311");
        assertThrows(ValueException.class, local::apply);
        assertEquals(before, stack.get(1, P + ".6.10.1.4.0"));
    }

    @Test
    void tftpPasswordChangeNeedsTheOldOne() throws Exception {
        TftpPasswordDialog page = open(111, TftpPasswordDialog.class);
        page.oldField.setText("guess");
        page.newField.setText("s3cret");
        page.retypeField.setText("s3cret");
        assertThrows(ValueException.class, page::apply);
        page.oldField.setText("");
        page.apply();
        assertEquals("s3cret", stack.get(1, "password.tftp"));
    }
}
