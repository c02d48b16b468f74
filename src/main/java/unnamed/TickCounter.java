/*
 * Property that stores a long read from a variable binding of type 6. encode returns null, isReady
 * and isModified always return false, and reset does nothing, so only load and getValue carry
 * data.
 */
package unnamed;

public class TickCounter implements Property
{     public long value;
      public boolean pending = false;

      public TickCounter ()
     {
        value = 0;
     }

     public void load (VarBind2 vb) throws VarBindException
     { if (vb.getType () == 6)
          value = vb.getLongValue ();
       else
        { value = 0;
          // The exception is thrown before pending is cleared, so a failed load leaves pending
          // unchanged but value at 0.
          throw new VarBindException (vb);
        }
        pending = false;
     }

     public VarBind2 encode (OidPath prefix)
     {
        return null;
     }

     public long getValue ()
     {
        return value;
     }

     public boolean isReady ()
     {
        return false;
     }

     public void reset ()
     {
     }

     public boolean isModified ()
     {
        return false;
     }
}
