package unnamed;

/**
 * A VLAN or routing change that the page refuses or that the device did not take; the message
 * says which.
 */
public class VlanException extends SnmpBaseException {
    public VlanException(String message) {
        super(message);
    }
}
