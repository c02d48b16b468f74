/*
 * Maps image indices to paint styles for the full set of pads, buttons, highlights, port states,
 * panel items, screens and menus. On first request the subclass's getPad parses each style from
 * its properties key. The style is then kept in a static field, so all instances share one copy.
 * Several indices share one style, and indices with no case give null.
 */
package unnamed;

public abstract class PadSetBase extends LookProperties {

   /**
    * In LookProperties the first argument becomes lookName and the second the properties file
    * name.
    */
   public PadSetBase(String lookPath, String lookName) {
      super(lookPath,lookName);
   }

   // pads
   public static PaintStyle boxFrame;
   /**
    * These static fields are separate from LookPadSet's fields of the same names, so the two
    * classes cache their styles independently.
    */
   public static PaintStyle pad;
   public static PaintStyle workingItem;
   public static PaintStyle boxView;
   public static PaintStyle modePad;
   public static PaintStyle commandPad;
   public static PaintStyle dialog;
   public static PaintStyle wizard;
   public static PaintStyle dialogTitlePad;
   public static PaintStyle featurePad;
   public static PaintStyle featurePadReleased;
   public static PaintStyle statusPadNormal;
   public static PaintStyle statusPadError;
   public static PaintStyle topicPad;
   public static PaintStyle vendorPad;

   // buttons
   public static PaintStyle modeBtn;
   public static PaintStyle consoleItem;
   public static PaintStyle normalBtn;

   // selection highlights
   public static PaintStyle compSel;
   public static PaintStyle compSel2;
   public static PaintStyle compToggle;
   public static PaintStyle toolTipPadItem;
   public static PaintStyle itemIcon;

   // port states
   public static PaintStyle statusPortUp;
   public static PaintStyle statusPortDown;
   public static PaintStyle statusPortAdminDisabled;
   public static PaintStyle statusPortDefault;
   
   // global view panel items
   public static PaintStyle globalViewPad;
   public static PaintStyle globalViewPadItem;
   public static PaintStyle globalViewPadItemSel;
   public static PaintStyle globalViewPadItemArrow;
   
   // screens
   public static PaintStyle splashScreen;
   public static PaintStyle aboutScreen;
   
   // popup menu
   public static PaintStyle popupMenu;
   public static PaintStyle popupMenuItemSelected;
   public static PaintStyle popupMenuItemDisabled;
   public static PaintStyle popupMenuItemIcon;
   
   // global menu
   public static PaintStyle toolbar;

   // lazily parses and caches the style for the given image index
   public PaintStyle getNode(int index) {
      // After the first lookup, a request is only a null check and a field read; parsing happens
      // only while a field is still null.
      switch (index) {
         case 1 :
            
            // A null result from getPad leaves the field null, so the key is parsed again on the
            // next request.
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
         // Indices 7 and 10 both give the BoxFrame style.
         case 7 :
         case 10 :
            if (boxFrame == null) boxFrame = getPad("BoxFrame");
            return boxFrame;
         case 11 :
            if (dialogTitlePad == null) dialogTitlePad = getPad("DialogTitlePad");
            return dialogTitlePad;
         case 12 :
            if (modePad == null) modePad = getPad("ModePad");
            return modePad;
         case 13 :
            if (vendorPad == null) vendorPad = getPad("VendorPad");
            return vendorPad;
         case 14 :
            // 14 is the normal button, 22 the mode button and 23 the console item.
            if (normalBtn == null) normalBtn = getPad("NormalBtn");
            return normalBtn;
         case 15 :
            if (workingItem == null) workingItem = getPad("WorkingItem");
            return workingItem;
         case 16 :
            if (boxView == null) boxView = getPad("BoxView");
            return boxView;
         case 17 :
            // Selection highlights 17, 18 and 19 each have their own style.
            if (compSel == null) compSel = getPad("CompSel");
            return compSel;
         case 18 :
            if (compSel2 == null) compSel2 = getPad("CompSel2");
            return compSel2;
         case 19 :
            if (compToggle == null) compToggle = getPad("CompToggle");
            return compToggle;
         case 20 :
            if (dialog == null) dialog = getPad("Dialog");
            return dialog;
         case 21 :
            // 21 gives the Wizard style, which is separate from Dialog at 20.
            if (wizard == null) wizard = getPad("Wizard");
            return wizard;
         case 22 :
            if (modeBtn == null) modeBtn = getPad("ModeBtn");
            return modeBtn;
         case 23 :
            if (consoleItem == null) consoleItem = getPad("ConsoleItem");
            return consoleItem;
         // Indices 3 and 4 share FeaturePad, and 5 uses FeaturePadReleased.
         case 3 :
         case 4 :
            if (featurePad == null) featurePad = getPad("FeaturePad");
            return featurePad;
         case 5 :
            if (featurePadReleased == null) featurePadReleased = getPad("FeaturePadReleased");
            return featurePadReleased;
            // port icon images
         case 37 :
            // Property keys spell the port state in upper case, so the key is StatusPortUP while
            // the field is statusPortUp.
            if (statusPortUp == null) statusPortUp = getPad("StatusPortUP");
            return statusPortUp;
         case 38 :
         // Indices 38, 39 and 40 all use the StatusPortDOWN style.
         case 39 :
         case 40 :
            if (statusPortDown == null) statusPortDown = getPad("StatusPortDOWN");
            return statusPortDown;
            case 41 :     
            if (statusPortAdminDisabled == null) statusPortAdminDisabled = getPad("StatusPortADMINDISABLED");
            return statusPortAdminDisabled;
         case 42 :
            if (statusPortDefault == null) statusPortDefault = getPad("StatusPortDEFAULT");
            return statusPortDefault;
         // 26 and 27 come after the port cases, but a switch matches by value, so the order of
         // cases does not matter.
         case 26 :
            if (toolTipPadItem == null) toolTipPadItem = getPad("ToolTipPadItem");
            return toolTipPadItem;
         case 27 :
            if (itemIcon == null) itemIcon = getPad("ItemIcon");
            return itemIcon;
            // global view panel items
         case 28 :
            // The global view panel uses 28, 29, 30 and 33; 31 and 32 have no case and give null.
            if (globalViewPad == null) globalViewPad = getPad("GlobalViewPad");
            return globalViewPad;
         case 29 :
            if (globalViewPadItem == null) globalViewPadItem = getPad("GlobalViewPadItem");
            return globalViewPadItem;
         case 30 :
            if (globalViewPadItemSel == null) globalViewPadItemSel = getPad("GlobalViewPadItemSel");
            return globalViewPadItemSel;
         case 33 :
            if (globalViewPadItemArrow == null) globalViewPadItemArrow = getPad("GlobalViewPadItemArrow");
            return globalViewPadItemArrow;
            // screens
         case 43 :
            // Screens use 43 and 44, the popup menu uses 45 to 48, and the toolbar uses 49.
            if (splashScreen == null) splashScreen = getPad("SplashScreen");
            return splashScreen;
         case 44 :
            if (aboutScreen == null) aboutScreen = getPad("AboutScreen");
            return aboutScreen;
         case 45 :
            if (popupMenu == null) popupMenu = getPad("PopupMenu");
            return popupMenu;
         case 46 :
            if (popupMenuItemSelected == null) popupMenuItemSelected = getPad("PopupMenuItemSelected");
            return popupMenuItemSelected;
         case 47 :
            if (popupMenuItemDisabled == null) popupMenuItemDisabled = getPad("PopupMenuItemDisabled");
            return popupMenuItemDisabled;
          case 48 :
            if (popupMenuItemIcon == null) popupMenuItemIcon = getPad("PopupMenuItemIcon");
            return popupMenuItemIcon;
            
          case 49 :      
            if (toolbar == null) toolbar = getPad("Toolbar");
            return toolbar;
      }
      // Indices 0, 24, 25, 31, 32 and 34 to 36, negatives, and anything above 49 give null.
      return null;
   }

}
