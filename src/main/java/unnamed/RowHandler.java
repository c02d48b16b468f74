/*
 * Contract for reading, writing and polling arrays of Variable rows, with results reported to an
 * SnmpListener, plus a busy flag.
 */
package unnamed;

import java.util.Vector;

public interface RowHandler
{

	public void readRows(Session session, Variable v[], Vector predefs, SnmpListener l);

	public void writeRows(Variable[] rows, SnmpListener l);

	public void pollRows(Variable[] rows, Vector columnFilter, int from, int to, SnmpListener l, int slot);

	public void setBusy(boolean p);

}
