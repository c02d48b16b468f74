/*
 * An SnmpMessageException whose message always reads "SNMP request abandoned."
 */
package unnamed;

public class AbandonedRequestException extends SnmpMessageException
{
  public AbandonedRequestException()
  {
    super("SNMP request abandoned.");
  }
}
