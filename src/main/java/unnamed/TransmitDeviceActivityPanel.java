/*
 * An activity panel fixed to transmit mode by passing T, which selects the transmit column, word
 * offsets and page size.
 */
package unnamed;

public class TransmitDeviceActivityPanel extends DeviceActivityPanel {
	public TransmitDeviceActivityPanel (AppContext context) throws StackFailureException {
	    super(context, "T");
	}
}
