package unnamed;

import java.awt.Point;

/**
* this is used as a common denominator for all menu entries.
*/
public interface MenuEntry {

   public String getName();

   /**
    * -1 means the entry has no id. ItemSelectPanel never matches such an entry by id.
    */
   public int getId();

   public java.lang.String getLabel();

   public void activate(DeviceContext dev, Point point);

   public boolean isEnabled(DeviceContext dev);

   public boolean isAvailable(GraphicItem obj);



}
