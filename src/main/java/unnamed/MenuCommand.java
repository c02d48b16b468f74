/*
 * A menu entry holding a name, an optional label and an optional Condition; activating it does
 * nothing, and enablement and availability are delegated to the condition.
 */
package unnamed;

import java.awt.Component;
import java.awt.Point;

public class MenuCommand implements MenuEntry
{
    public java.lang.String name, label;

    public Condition condition;


    public MenuCommand(java.lang.String name, java.lang.String label, Condition condition){
      this.name = name;
      this.label = label;
      this.condition = condition;
    }

    public MenuCommand(java.lang.String name, Condition condition){
      // The label stays null here.
      this(name, null, condition);
    }

    public void activate(DeviceContext appl, Point loc){
    }

    public void activate( final DeviceContext appl, final Component comp, final Point loc )
    {
    }

    public java.lang.String getName(){
  	  return name;
    }

    /**
     * Always -1; ItemSelectPanel's id lookup never runs for -1, so a command is never matched by
     * id there.
     */
    public int getId(){
      return -1;
    }

    public String getLabel(){
      return label;
    }

    public boolean isEnabled(DeviceContext dev){
      if(condition != null){
       return condition.accepts(dev);
      }
      return true;
    }

    public boolean isAvailable(GraphicItem obj){
      if(condition != null){
       return condition.accepts(obj);
      }
      // Without a condition a command counts as enabled but not available.
      return false;

    }

}
