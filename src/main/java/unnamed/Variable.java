package unnamed;

import java.awt.Checkbox;
import java.awt.Component;
import java.awt.Label;
import java.awt.TextComponent;
import java.util.Enumeration;
import java.util.Vector;

/**
 * Class containing all the informations about a monitor parameter
 * to manage the data acquisition.
 * It contains the Oid address, the GUI Property that receives the data
 * and the Validator that checks it.
 *
 */
public class Variable
{
   public OidPath address;
   public int type;            // 2: never written, 3: never read
   public int status = 2;      // 1: always readable, 3: never read, else readable when modified
   public  Component component;
   public Property property;   // What we assign or read to/from.
   public Validator validator;
   public Binding binding;     // What we bind onto.

   public boolean assigned = false;

   /**
    * Constructor for a Variable without component, property or binding.
    */
   public Variable(OidPath oid, int type)
   {
      // validator, property and binding stay null here. read, write and the validity checks throw
      // NullPointerException until bind is called.
      this.address = oid;
      this.type = type;
      component = null;
   }

   /** Binds the actual Property object, Validator object and Binding object to
    * this Variable object, along with the Component object (that visible graphic
    * object represented on the screen).
    * The Component object is kept for error reporting.
    */
   public Variable(OidPath oid, int type, Component comp, Property property, Validator validator, Binding binding)
   {
      this(oid, type);
      component = comp;
      bind(property, validator, binding);
   }


   /**
    * Same as previous, but binds the NullValidator to the property.
    */
   public Variable(OidPath oid, int type, Component comp, Property property, Binding binding)
   {
      this(oid, type);
      component = comp;
      bind(property, NullValidator.getInstance(), binding);
   }


   public Property getProperty()
   {
      return property;
   }


   /**
    * Ascribes a property, validator and binding object with this Variable.
    * A null validator is replaced by the NullValidator.
    */
   public void bind(Property prop, Validator val, Binding bind)
   {
      property = prop;
      if (val != null)
      {
         validator = val;
      }
      else
      {
         validator = NullValidator.getInstance();
      }
      binding = bind;
      // attach runs after the property is stored, so the validator always sees the new property.
      validator.attach(property);
   }

   public void clearAddress()
   {
      address.setSuffix(null);
   }


   public void setStatus(int status)
   {
      this.status = status;
   }


   /**
    * Method used to set up request with correct instance
    * if property is successfully read from object.
    */
   public OidPath read()
   {
      // Type 3 or status 3 means the variable is not read, and the result is null. Otherwise the
      // same address object is returned with its suffix updated.
      if ((type == 3) || (status == 3))
      {
         return null;
      }
      binding.apply(address, true);
      return address;
   }


   /**
    * Method used to set up request with correct instance
    * if property is successfully written with user
    * entered data.
    */
   public VarBind2 write()
   {
      // Type 2 means the variable is never written. A null return adds no binding.
      if (type == 2)
      {
         return null;
      }
      binding.apply(address, false);
      return property.encode(address);
   }


   public boolean isReadable()
   {
      // Status 1 is always readable, status 3 never is, and any other status depends on the
      // property's modified flag.
      if (status == 3)
         return false;
      else
         if (status == 1)
            return true;
         else
            return property.isModified();
   }


   /**
    * Returns true if the Property object is ready to be
    * written over the network.
    */
   public boolean isPropertyValid()
   {
      return property.isReady();
   }


   /**
    * Returns true if the validator's attached Property object's function
    * is currently satisfied.
    */
   public boolean isValid()
   {
      return validator.isSatisfied();
   }


   /**
    * Returns true if the given path starts with this Variable
    * object's base Oid.
    */
   public boolean matches(OidPath inst)
   {
      int insta[] = inst.getFull();
      int own[] = address.getBase();
      // Only the base is compared; the suffix is ignored. Base {1,3,6} matches {1,3,6} and
      // {1,3,6,0} but not {1,3}.
      if (insta.length < own.length)
      {
         return false;
      }

      for (int i = 0; i < own.length; i++)
      {
         if (insta[i] != own[i])
         {
            return false;
         }
      }
      return true;
   }


   /**
    * Sends a given request to the proper property to process it.
    */
   public void receive(VarBind2 vb) throws VarBindException
   {
      // The suffix is taken and the binding notified before load. If load throws, the address and
      // binding have already been updated.
      address.setSuffixFrom(vb.getOid());
      binding.notifyChange(address.getSuffix());
      property.load(vb);
   }


   public void reset()
   {
      property.reset();
   }

   /**
    * Extract the label from the component. This is only refers to the
    * visual component and not the associated property.
    */
   public String getText2()
   {
      if (component != null)
      {
         if (component instanceof Label)
         {
            return ((Label) component).getText();
         }
         else
         {
            if (component instanceof TextComponent)
            {
               return ((TextComponent) component).getText();
            }
            else
            {
               if (component instanceof Checkbox)
               {
                  return ((Checkbox) component).getLabel();
               }
               else
               {
                  return component.getName();
               }
            }
         }
      }
      // A variable without a component reports an empty label.
      return new String("");
   }

   public static void validateAll(Variable[] vars) throws IllegalValueException
   {
      for (int i = 0; i < vars.length; i++)
      {
         // Variables of type 2 are never written, so they are not checked. Readiness is checked
         // before the validator, and the first failure throws with that variable's index.
         if (vars[i].type != 2)
         {
            if (!vars[i].isPropertyValid())
            {
               throw new IllegalValueException((vars[i].getText2()), i);
            }
            if (!vars[i].isValid())
            {
               throw new IllegalValueException((vars[i].getText2()), i);
            }
         }
      }
   }

   public static int resetAssigned(Variable[] vars)
   {
      int i;
      int count = 0;
      for (i = 0; i < vars.length; i++)
      {
         // Only variables filled by the last assignResponses are reset. The count returned is how
         // many were reset.
         if (vars[i].assigned)
         {
            vars[i].reset();
            count++;
         }
      }
      return count;
   }

   public static int assignResponses(Variable[] vars, Vector response) throws VarBindException
   {
      int i;
      int count = 0;
      for (i = 0; i < vars.length; i++)
      {
         // All flags are cleared first. Each binding then goes to the first unassigned variable
         // whose base matches, so a variable takes at most one binding. A binding that matches
         // none is dropped.
         vars[i].assigned = false;
      }
      Enumeration en = response.elements();
      while (en.hasMoreElements())
      {
         VarBind2 vb = (VarBind2)en.nextElement();
         for (i = 0; i < vars.length; i++)
         {
            if (vars[i].assigned)
            {
               continue;
            }
            if (vars[i].matches(vb.getOid()))
            {
               // If receive throws, this variable stays unassigned and the later bindings are not
               // processed.
               vars[i].receive(vb);
               vars[i].assigned = true;
               count++;
               break;
            }
         }
      }
      return count;
   }
   public static void clearAll(Variable[] vars)
   {
      for (int i = 0; i < vars.length; i++)
      {
         // A null suffix makes each address equal its base again.
         vars[i].clearAddress();
      }
   }
}
