package unnamed;

/**
 * The SnmpMessageException that is thrown when data can't be taken from a
 * variable binding of a packet.
 */
public final class VarBindException extends SnmpMessageException {

    public VarBind2 varBind;

    public VarBindException(VarBind2 varBind) {
        super("Error while parsing SNMP variable error.");
        this.varBind = varBind;
    }

    /**
     * Names the variable that could not be read.
     */
    public String getMessage() {
        // varBind is appended through its toString. VarBind2 does not override it, so Object's
        // form is shown, and a null varBind prints as "null".
        return ( new StringBuffer( "Cannot get data from the packet - variable: "))
                .append(varBind).toString();
    }
}
