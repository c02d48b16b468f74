package unnamed;

/**
 * Session that also reads Variable arrays, with optional validation, and takes one or several help
 * keys.
 */
public interface ConfigFields extends Session {
    int readValues(Variable[] variables) throws StackFailureException, SnmpTimeoutException, VarBindException, AbandonedRequestException, SnmpErrorException;

    int readValidatedValues(Variable[] variables, boolean validate) throws StackFailureException, SnmpTimeoutException, VarBindException, AbandonedRequestException, SnmpErrorException;

    void setHelpKey(String helpKey);

    void setHelpKeys(String[] helpKeys);
}
