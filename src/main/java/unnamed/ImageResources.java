/*
 * Maps numeric pad ids to PaintStyle objects for the look resources, asking the base class first.
 * For ids 50 through 85 it parses a named style on first use and keeps it in a static field.
 * getPad hands each key to StyleParser with this object, and any id that neither the base nor the
 * switch resolves gets the shared empty style.
 */
package unnamed;

/**
 *   Loads the look images from the look properties file on demand
 *   and caches them by id.
 */     
public class ImageResources extends PadSetBase implements ImageSource
{
/**
 * These are static caches, one per id handled in getNode. Because they are static, a style parsed
 * once is shared by every ImageResources instance, and each field stays null until its id is first
 * requested.
 */
public static PaintStyle ledNotLit = null;
public static PaintStyle ledGreen  = null;
public static PaintStyle ledYellow = null;
public static PaintStyle ledBlue   = null;
public static PaintStyle ledRed    = null;
/**
 * Ids 55 to 62 come in pairs: each odd id gives the plain item and the following even id its
 * selected form, as 55 and 56 do for 510T.
 */
public static PaintStyle viewPadItem510T    = null;
public static PaintStyle viewPadItemSel510T = null;
public static PaintStyle viewPadItem520T    = null;
public static PaintStyle viewPadItemSel520T = null;
public static PaintStyle viewPadItem550T    = null;
public static PaintStyle viewPadItemSel550T = null;
public static PaintStyle viewPadItem550F    = null;
public static PaintStyle viewPadItemSel550F = null;
public static PaintStyle diagnosticsButton  = null;
public static PaintStyle syncWizardItem     = null;
public static PaintStyle syncWizardArrowItem     = null;
public static PaintStyle syncWizardCheckItem     = null;
public static PaintStyle syncWizardFailMarkItem     = null;
public static PaintStyle emptyImage     = null;
public static PaintStyle upArrowButton     = null;
public static PaintStyle downArrowButton     = null;

/**
 * Port, switch and uplink styles are served by ids 70 to 85, in the order declared here.
 */
public static PaintStyle utpPort    = null;
public static PaintStyle stackPort  = null;
public static PaintStyle fiberPort 	 = null;
public static PaintStyle switch510T = null;
public static PaintStyle switch520T = null;
public static PaintStyle switch550T = null;
public static PaintStyle switch550F = null;
public static PaintStyle genericUplink = null;
public static PaintStyle uplink4tx	 = null;
public static PaintStyle uplink2fx   = null;
public static PaintStyle uplinkSim   = null;
public static PaintStyle uplinkSx    = null;
public static PaintStyle uplinkLx    = null;
public static PaintStyle uplinkMatrix = null;
public static PaintStyle uplinkAtmFiber = null;
public static PaintStyle uplinkAtmUtp    = null;

/*------------------------------------------------------------------------------
 * Default open constructor.
 */
public ImageResources()
{
   // The base class gets the look name and its properties file. Its getNode is tried first for
   // every id, so ids it resolves never reach the cached fields here.
   super( "look", "look.properties" );
  }

/**
 *  Return the required pad for the requested pad id.
 */
public PaintStyle getNode(int id)
{
   PaintStyle tmp;
   // A non-null answer from the base wins, even for ids 50 to 85, so the switch runs only when the
   // base has nothing for the id.
   tmp = super.getNode(id);
   if( tmp != null )
   {
      return tmp;
   }
   else if( id >= 50  )
   {
      // Each case calls getPad only while its field is null. For example, getNode(51) parses
      // LED_GREEN on the first call and returns the same object on later calls. If parsing yields
      // null, nothing is cached and the next call parses again.
      switch(id)
      {
      // Ids 50 to 54 are the LED states, in order: not lit, green, yellow, blue and red.
      case 50:
         if (ledNotLit == null)
         {
            ledNotLit = getPad("LED_NOTLIT");
         }
         return ledNotLit;
      case 51:
         if (ledGreen == null)
         {
            ledGreen = getPad ("LED_GREEN");
         }
         return ledGreen;
      case 52:
         if (ledYellow == null)
         {
            ledYellow = getPad ("LED_YELLOW");
         }
         return ledYellow;
      case 53:
         if (ledBlue == null)
         {
            ledBlue = getPad("LED_BLUE");
         }
         return ledBlue;
      case 54:
         if (ledRed == null)
         {
            ledRed = getPad("LED_RED");
         }
         return ledRed;
      case 55:
         if (viewPadItem510T == null)
         {
            viewPadItem510T = getPad ("GlobalViewPadItem_510T");
         }
         return viewPadItem510T;
      case 56:
         if (viewPadItemSel510T == null)
         {
            viewPadItemSel510T = getPad ("GlobalViewPadItemSel_510T");
         }
         return viewPadItemSel510T;
      case 57:
         if (viewPadItem520T == null)
         {
            viewPadItem520T = getPad ("GlobalViewPadItem_520T");
         }
         return viewPadItem520T;
      case 58:
         if (viewPadItemSel520T == null)
         {
            viewPadItemSel520T = getPad ("GlobalViewPadItemSel_520T");
         }
         return viewPadItemSel520T;
      case 59:
         if (viewPadItem550T == null)
         {
            viewPadItem550T = getPad ("GlobalViewPadItem_550T");
         }
         return viewPadItem550T;
      case 60:
         if (viewPadItemSel550T == null)
         {
            viewPadItemSel550T = getPad ("GlobalViewPadItemSel_550T");
         }
         return viewPadItemSel550T;
      case 61:
         if (viewPadItem550F == null)
         {
            viewPadItem550F = getPad ("GlobalViewPadItem_550F");
         }
         return viewPadItem550F;
      case 62:
         if (viewPadItemSel550F == null)
         {
            viewPadItemSel550F = getPad ("GlobalViewPadItemSel_550F");
         }
         return viewPadItemSel550F;
      // Ids 63 to 69 cover the diagnostics button, the synchronization wizard items and the up and
      // down arrow buttons.
      case 63:
         if (diagnosticsButton == null)
         {
            diagnosticsButton = getPad ("DiagnosticsButton");
         }
         return diagnosticsButton;
      case 64:
         if (syncWizardItem == null)
         {
            syncWizardItem = getPad ("SynchronizationWizardItem");
         }
         return syncWizardItem;
      case 65:
         if (syncWizardArrowItem == null)
         {
            syncWizardArrowItem = getPad ("SynchronizationWizardArrowItem");
         }
         return syncWizardArrowItem;
      case 66:
         if (syncWizardCheckItem == null)
         {
            syncWizardCheckItem = getPad ("SynchronizationWizardCheckItem");
         }
         return syncWizardCheckItem;
      case 67:
         if (syncWizardFailMarkItem == null)
         {
            syncWizardFailMarkItem = getPad ("SynchronizationWizardFailMarkItem");
         }
         return syncWizardFailMarkItem;
      case 68:
         if (upArrowButton == null)
         {
            upArrowButton = getPad ("UpArrowButton");
         }
         return upArrowButton;
      case 69:
         if (downArrowButton == null)
         {
            downArrowButton = getPad ("DownArrowButton");
         }
         return downArrowButton;
      case 70:
         if (utpPort == null)
         {
            utpPort = getPad ("UtpPort");
         }
         return utpPort;
      case 71:
         if (stackPort == null)
         {
            stackPort = getPad ("StackPort");
         }
         return stackPort;
      case 72:
         if (fiberPort == null)
         {
            fiberPort = getPad ("FiberPort");
         }
         return fiberPort;
      case 73:
         if (switch510T == null)
         {
            switch510T = getPad ("Switch510T");
         }
         return switch510T;
      case 74:
         if (switch520T == null)
         {
            switch520T = getPad ("Switch520T");
         }
         return switch520T;
      case 75:
         if (switch550T == null)
         {
            switch550T = getPad ("Switch550T");
         }
         return switch550T;
      case 76:
         if (switch550F == null)
         {
            switch550F = getPad ("Switch550F");
         }
         return switch550F;
      case 77:
         if (genericUplink == null)
         {
            genericUplink = getPad ("GenericUplink");
         }
         return genericUplink;
      case 78:
         if (uplink4tx == null)
         {
            uplink4tx = getPad ("Uplink4tx");
         }
         return uplink4tx;
      case 79:
         if (uplink2fx == null)
         {
            uplink2fx = getPad ("Uplink2fx");
         }
         return uplink2fx;
      case 80:
         if (uplinkSim == null)
         {
            uplinkSim = getPad ("UplinkSim");
         }
         return uplinkSim;
      case 81:
         if (uplinkSx == null)
         {
            uplinkSx = getPad ("UplinkSx");
         }
         return uplinkSx;
      case 82:
         if (uplinkLx == null)
         {
            uplinkLx = getPad ("UplinkLx");
         }
         return uplinkLx;
      case 83:
         if (uplinkMatrix == null)
         {
            uplinkMatrix = getPad ("UplinkMatrix");
         }
         return uplinkMatrix;
      case 84:
         if (uplinkAtmFiber == null)
         {
            uplinkAtmFiber = getPad ("UplinkAtmFiber");
         }
         return uplinkAtmFiber;
      case 85:
         if (uplinkAtmUtp == null)
         {
            uplinkAtmUtp = getPad ("UplinkAtmUtp");
         }
         return uplinkAtmUtp;
      }
   }
   // This is reached for ids below 50 that the base does not resolve, for ids above 85, and for
   // any id in between with no case; getNode(86), for example, falls out of the switch and lands
   // here. The empty style is cached like the others but has no id of its own.
   if (emptyImage == null)
   {
      emptyImage = getPad ("");
   }
   return emptyImage;
}

/**
 * Return the particular PaintStyle whose key is str.
 */
public PaintStyle getPad (String str)
{
   PaintStyle temp = null;
   // Every lookup goes through StyleParser, with this instance passed along with the key. getPad
   // itself caches nothing, so callers outside getNode parse afresh on each call.
   temp = StyleParser.parseStyle( this, str );
   return temp;
}


}
