/*
 * Maps image indices to paint styles for a small look, parsing each style through getPad on first
 * request and caching it.
 */
package unnamed;

public abstract class LookPadSet extends LookProperties {

   /**
    * In LookProperties the first argument becomes lookName and the second the properties file.
    */
   public LookPadSet(String propsPath, String lookName) {
      super(propsPath,lookName);
   }

   /**
    * The caches are static, so a style parsed by one instance is returned to every instance after
    * that.
    */
   public static PaintStyle dialog;
   public static PaintStyle statusPadNormal;
   public static PaintStyle statusPadError;
   public static PaintStyle commandPad;
   public static PaintStyle pad;
   public static PaintStyle workingItem;
   public static PaintStyle itemIcon;
   public static PaintStyle topicPad;
   public static PaintStyle toolTipPadItem;
   
   public PaintStyle getNode(int imageIndex) {
      switch (imageIndex) {
         case 1 :
            // If getPad returns null, the cache stays empty and the next call parses again.
            if (pad == null) pad = getPad("Pad");
            return pad;
         case 2 :
            if (commandPad == null) commandPad = getPad("CommandPad");
            return commandPad;
         case 6 :
            if (topicPad == null) topicPad = getPad("TopicPad");
            return topicPad;
         case 8 :
            if (statusPadNormal == null) statusPadNormal = getPad("StatusPadNormal");
            return statusPadNormal;
         case 9 :
            if (statusPadError == null) statusPadError = getPad("StatusPadError");
            return statusPadError;
         case 15 :
            if (workingItem == null) workingItem = getPad("WorkingItem");
            return workingItem;
         case 20 :
            if (dialog == null) dialog = getPad("Dialog");
            return dialog;
         case 26 :
            if (toolTipPadItem == null) toolTipPadItem = getPad("ToolTipPadItem");
            return toolTipPadItem;
         case 27 :
            if (itemIcon == null) itemIcon = getPad("ItemIcon");
            return itemIcon;
      }
      // Indices without a case, such as 3 or 7, give null.
      return null;
   }

}
