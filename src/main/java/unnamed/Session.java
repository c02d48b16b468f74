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

   int getRetry(Variable vars[], boolean isGetNext) throws StackFailureException, SnmpTimeoutException, VarBindException, AbandonedRequestException, SnmpErrorException;

   /**
    * Unlike the other requests, this one reports to a listener and declares only stack-failure and
    * abandoned-request exceptions.
    */
   int getWithOptions(Variable vars[], SnmpListener obj) throws StackFailureException, AbandonedRequestException;

   void close();
}
