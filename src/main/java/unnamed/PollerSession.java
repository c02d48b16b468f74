package unnamed;

import java.util.Vector;

/**
 * The session a dialog reads and writes its Variable rows through. It owns one SnmpSession2 of
 * the poller, speaks SNMPv1 to the agent named by the entry's settings, and blocks the calling
 * thread until the reply, the poller's timeout or abort().
 */
public class PollerSession implements ConfigFields
{
   public SnmpPoller poller;
   public ConfigEntry entry;
   public SnmpSession2 session;
   public boolean aborted = false;

   public PollerSession(SnmpPoller poller, ConfigEntry entry, RowHandler handler) throws StackFailureException
   {
      this.poller = poller;
      this.entry = entry;
      // SNMPv1 on the wire (version field 0).
      SnmpPoller.defaultVersion = 0;
      connect();
   }

   /**
    * Makes and opens a new SnmpSession2 for the agent address, community, port and timeout of the
    * entry. Opening binds a local port and starts the receiver.
    */
   private void connect() throws StackFailureException
   {
      session = new SnmpSession2(poller);
      if (entry instanceof DefaultTextWidget)
      {
         session.community = ((DefaultTextWidget) entry).getCommunity();
         session.remotePort = ((DefaultTextWidget) entry).getAgentPort();
      }
      setHelpKey(entry.getKey());
      try
      {
         session.open();
      }
      catch (SnmpException e)
      {
         throw new StackFailureException();
      }
   }

   /**
    * Opens the session again after close().
    */
   public void open()
   {
      if (session.closed)
      {
         try
         {
            connect();
         }
         catch (StackFailureException e)
         {
         }
      }
   }

   public int get(Variable vars[]) throws StackFailureException, SnmpTimeoutException, VarBindException, AbandonedRequestException, SnmpErrorException
   {
      return request(vars, -96, false);
   }

   /**
    * Returns the number of rows that received a value inside their own column, so a table walk
    * ends when it is less than vars.length.
    */
   public int getNext(Variable vars[]) throws StackFailureException, SnmpTimeoutException, VarBindException, AbandonedRequestException, SnmpErrorException
   {
      return request(vars, -95, false);
   }

   /**
    * Writes the rows whose value changed, and those with status 1.
    */
   public int set(Variable vars[]) throws StackFailureException, SnmpTimeoutException, VarBindException, AbandonedRequestException, SnmpErrorException
   {
      return request(vars, -93, false);
   }

   /**
    * With all set, writes every row that is written at all (status other than 3).
    */
   public int set(Variable vars[], boolean all) throws StackFailureException, SnmpTimeoutException, VarBindException, AbandonedRequestException, SnmpErrorException
   {
      return request(vars, -93, all);
   }

   /**
    * Points the session at another agent, a stack unit, by address.
    */
   public void setHelpKey(String address)
   {
      if (entry instanceof SnmpAddressSource)
      {
         SnmpAddressSource source = (SnmpAddressSource) entry;
         address = source.resolveAddress(address);
         session.timeout = source.getTimeoutFor(address);
      }
      session.remoteAddress = address;
   }

   /**
    * Makes the request that is waiting throw AbandonedRequestException.
    */
   public void abort()
   {
      aborted = true;
      synchronized (session)
      {
         session.notifyAll();
      }
   }

   public void close()
   {
      // A request still waiting for its reply gives up rather than waiting for ever.
      abort();
      session.close();
   }

   /**
    * Sends one PDU of the given type for the rows, waits for the reply and assigns its values to
    * the rows. A SET returns the number of rows sent.
    */
   public int request(Variable vars[], int type, boolean all) throws StackFailureException, SnmpTimeoutException, VarBindException, AbandonedRequestException, SnmpErrorException
   {
      SnmpPdu pdu = new SnmpPdu(poller);
      pdu.pduType = (byte) type;
      Vector sent = new Vector();
      for (int i = 0; i < vars.length; i++)
      {
         if (type != -93)
         {
            OidPath p = vars[i].read();
            if (p != null)
            {
               pdu.addVarBind(new Oid(p.getFull()));
               sent.addElement(p.toString());
            }
         }
         else if (vars[i].type != 2 && (all ? vars[i].status != 3 : vars[i].isReadable()))
         {
            VarBind2 vb = vars[i].write();
            pdu.varBinds.addElement(VarBindConverter.toVariable(vb));
            sent.addElement(vb.getOid().toString());
         }
      }
      if (sent.size() == 0)
      {
         return 0;
      }
      SnmpPdu reply = send(pdu);
      if (reply.errorStatus != 0)
      {
         // noSuchName is how an SNMPv1 agent answers a GETNEXT past its last object: the walk ends.
         if (type == -95 && reply.errorStatus == 2)
         {
            return 0;
         }
         String oid = null;
         if (reply.errorIndex > 0 && reply.errorIndex <= sent.size())
         {
            oid = (String) sent.elementAt(reply.errorIndex - 1);
         }
         throw new SnmpErrorException(reply.errorStatus, oid, reply.errorIndex);
      }
      if (type == -93)
      {
         return sent.size();
      }
      return Variable.assignResponses(vars, VarBindConverter.toVarBinds(reply.varBinds));
   }

   /**
    * The reply is queued by the session's dispatcher, and a request whose retries are used up is
    * dropped from the pending queue and its id kept in recentIds. Both notify the session monitor.
    */
   private SnmpPdu send(SnmpPdu pdu) throws StackFailureException, SnmpTimeoutException, AbandonedRequestException
   {
      aborted = false;
      synchronized (session)
      {
         int id;
         try
         {
            id = session.send(pdu);
         }
         catch (SnmpException e)
         {
            throw new StackFailureException();
         }
         Integer key = new Integer(id);
         while (true)
         {
            SnmpPdu reply = session.removeFromQueue(session.responseQueue, id);
            if (reply != null)
            {
               return reply;
            }
            if (aborted)
            {
               throw new AbandonedRequestException();
            }
            if (session.recentIds.contains(key))
            {
               throw new SnmpTimeoutException();
            }
            try
            {
               session.wait();
            }
            catch (InterruptedException e)
            {
               throw new AbandonedRequestException();
            }
         }
      }
   }
}
