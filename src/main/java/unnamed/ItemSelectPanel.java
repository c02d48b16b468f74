package unnamed;

import java.awt.Panel;
import java.awt.Point;
import java.util.Enumeration;
import java.util.Vector;

public class ItemSelectPanel extends Panel {

   public DeviceContext application;

   public ItemSelectPanel(DeviceContext dev){
       super();
       application = dev;
   }


   /**
    * -1 means no id, so nothing is selected.
    */
   public void selectById(int id){
     if(id == -1){
       return;
     }
     selectItem(id, null);

   }

   /**
    * Finds the entry with the given id (or name) among the agent's entries and activates it.
    */
   private void selectItem(int id, String title){
         // With no agent there is nothing to select. The cast below needs the agent to be a
         // DefaultLabelWidget.
         if (application.getAgent() == null)
             return;

         DefaultLabelWidget metrics = ((DefaultLabelWidget)application.getAgent());

         Vector v = metrics.getEntries();

         Point p = getLocation();

         MenuEntry topLevel = null;

         Enumeration en = v.elements();

         while (en.hasMoreElements()) {
             MenuEntry me = (MenuEntry)en.nextElement();
             // Topic entries are never invoked themselves. They only record the group that the
             // entries after them belong to.
             if (me instanceof TopicMenuItem) {
                 topLevel = me;

                 continue;
             }

             if (id != -1 && me.getId() == id) {
                 invoke(me, topLevel, p);

                 return;
             }

             // selectById passes a null title, and equals(null) is false, so that path matches by
             // id only.
             if (me.getName().equals(title)) {
                 invoke(me, topLevel, p);

                 return;
             }
         }
     }


   /**
    * Private helper method for invoking the MenuEntry of this label
    * @param me callback MenuEntry
    * @param toplevel the last topic entry seen before me; used instead of a MenuItem
    * @param p location of this panel
    */
   private void invoke(MenuEntry me, MenuEntry toplevel, Point p) {
       // A MenuItem that follows a topic entry activates that topic instead of itself.
       if (me instanceof MenuItem && toplevel != null)
           toplevel.activate(application, p);
       else
           me.activate(application, p);

       me = null;
   }


}
