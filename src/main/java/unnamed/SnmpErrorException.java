/*
 * Carries an SNMP error status, the OID involved and an error index. The message is built from the
 * status when getMessage is called.
 */
package unnamed;

public final class SnmpErrorException extends SnmpMessageException {

    public int errorStatus;
    public String oid;
    public int errorIndex;

    public SnmpErrorException(int errorStatus, String oid, int errorIndex) {
        // getMessage does not use the fixed text given to super.
        super( "SNMP Error" );
        this.errorStatus = errorStatus;
        this.oid = oid;
        this.errorIndex = errorIndex;
    }

    /**
     * Used when no OID is known; getMessage then prints "null" where the OID would go, except for
     * status 2.
     */
    public SnmpErrorException(int errorStatus, int errorIndex) {
        this(errorStatus, null, errorIndex);
    }

    public String getMessage() {
    	String message;
        // Codes 1 to 5 follow the SNMP error-status values tooBig, noSuchName, badValue, readOnly
        // and genErr.
        switch (errorStatus) {
            case 1:
            	message = new StringBuffer("Variable '").append(oid).append("' is " +
                        "too big").toString();
                break;

            case 2:
                // With status 2, a null OID is reported as a bad community name rather than an
                // unsupported variable.
                if (oid == null) {
                	message = "Bad community name";
                }
                else {
                	message = new StringBuffer("Variable '").append(oid).append("' not " +
                            "supported" ).toString();
                }
                break;

            case 3:
            	message = new StringBuffer("Illegal value being set for variable '")
                        .append(oid).toString();
                break;

            case 4:
            	message = new StringBuffer("Attempt to write read-only variable '")
                        .append(oid).toString();
                break;

            case 5:
            	message = "SNMP generic error";
                break;

            default:
            	// An unknown code is shown as a number, such as "(17)", followed by the OID only
            	// if one was given.
            	message = new StringBuffer("SNMP error  - code unrecognized (")
                        .append(errorStatus).append(")").toString();
                if (oid != null) {
                	message += new StringBuffer( " , OID=" ).append(oid).toString();
                }
        }

        return message;
    }

    public int getErrorStatus() 	{
    	return errorStatus;
    }
}
