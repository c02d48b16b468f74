/*
 * Read-only view of a MIB node: its name, children, description, type and access strings, plus
 * resolveIndex, which maps an input string to a string.
 */
package unnamed;

import java.util.Vector;

/**
 * Interface for MIB node.
 */
public interface MibNode2 {
  public String getName ();
  public Vector getChildren ();
  public String resolveIndex (String input);
  public String getDescription ();
  public String getType ();
  public String getAccess ();
}
