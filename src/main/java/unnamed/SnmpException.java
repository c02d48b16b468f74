/*
 * Checked exception thrown for session, encoding and relay receive errors, with an optional
 * message.
 */
package unnamed;

import java.io.Serializable;

public class SnmpException extends Exception implements Serializable {
    public SnmpException() {
    }

    public SnmpException(String msg) {
        super(msg);
    }
}
