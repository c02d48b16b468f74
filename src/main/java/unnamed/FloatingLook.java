/*
 * Look named "look" that reads floatinglook.properties and parses each pad style with StyleParser.
 */
package unnamed;

public class FloatingLook extends LookPadSet {

   public FloatingLook() {
      super("look","floatinglook.properties");
   }

   public PaintStyle getNode(int imageIndex) {
      return super.getNode(imageIndex);
   }
   
   public PaintStyle getPad(String parseKey) {
      return StyleParser.parseStyle(this, parseKey);
   }

}
