/*
 * Pairs an address string with a name and formats both for display.
 */
package unnamed;

public class StackFrameInfo
{   public String address;
    public String name;

    public StackFrameInfo (String address, String name)
   { this.address = address;
     this.name    = name;
   }

   public StackFrameInfo ()
   { this ("0.0.0.0", "") ;
   }

  //... inquiry methods
  public String getAddress () { return address; }
  public String getName    () { return name;    }

  /**
   * Joins both fields after fixed labels. A null field is appended as the text null.
   */
  public String toString ()
  {
    StringBuffer buf = new StringBuffer("StackInfo, address: ");
    buf.append (address);
    buf.append (", name: ");
    buf.append (name);
    return buf.toString();
  }
}
