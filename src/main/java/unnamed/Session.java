/*
 * Declares an SNMP session with methods to open it, issue get, getNext or set requests for arrays
 * of Variable objects, and close it. Each request returns an int and may fail with any of several
 * checked exceptions.
 */
package unnamed;

/**                   
 * This interface prescribes the methods by which an SNMP capable
 * object shall work.
 *
 */
public interface Session
{
   void open();

   int get(Variable vars[]) throws StackFailureException, SnmpTimeoutException, VarBindException, AbandonedRequestException, SnmpErrorException;

   int set(Variable vars[]) throws StackFailureException, SnmpTimeoutException, VarBindException, AbandonedRequestException, SnmpErrorException;

   int getNext(Variable vars[]) throws StackFailureException, SnmpTimeoutException, VarBindException, AbandonedRequestException, SnmpErrorException;

   int set(Variable vars[], boolean all) throws StackFailureException, SnmpTimeoutException, VarBindException, AbandonedRequestException, SnmpErrorException;

   void close();
}
