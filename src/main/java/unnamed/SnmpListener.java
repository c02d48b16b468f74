package unnamed;

import java.util.Vector;

/**
 * Definition of the SNMP listener interface. Classes implementing this
 * interface can accept SNMP responses.
 */
public interface SnmpListener
{  void onVarBinds (Variable [] vbs);
   void onTableRows (Variable [] vbs, Vector rows, int state, int len, int request);
   /**
    * The session is passed so that a listener shared by several sessions can tell which one
    * reported the error.
    */
   void onErrorStatus (Session s, Variable[] vbs, int errorStatus);
}
