package unnamed;

/**
 * Session that can be pointed at another agent (setHelpKey takes the unit's address) and whose
 * waiting request can be abandoned.
 */
public interface ConfigFields extends Session {
    void setHelpKey(String helpKey);

    void abort();
}
