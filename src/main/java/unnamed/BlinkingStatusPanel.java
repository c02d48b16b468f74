/*
 * Keeps a toolbar action's icon and colours in line with a diagnostics state passed to setState.
 * The colours and bounds come from style node 63 of the context. An ActionTimer built with the
 * "Blink" command calls actionPerformed, which toggles between the alert and normal colour pairs
 * while the state is unsteady. stopBlinking restores the normal pair and drops the timer.
 */
package unnamed;

import java.awt.Color;
import java.awt.Image;
import java.awt.Panel;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Toolbar button showing the diagnostics state of the device.
 *  The icon follows the severity of the state; while the state is not
 *  steady the button blinks between the normal and the alert colours.
 */
public class BlinkingStatusPanel extends ToolbarAction implements ActionListener {
   public int state = 0;
   public boolean steady = true;
   public ActionTimer blinker;
   public Color normalBackground;
   public Color alertBackground;
   public Color normalForeground;
   public Color alertForeground;
   public Rectangle bounds;
   public boolean blinkOn = false;

   public Image normalIcon = ImageLoader.loadImage("/com/intel/itp/dm/toolbar/CTB-diag-normal.gif", this.getClass());
   public Image warningIcon = ImageLoader.loadImage("/com/intel/itp/dm/toolbar/CTB-diag-warning.gif", this.getClass());
   public Image errorIcon = ImageLoader.loadImage("/com/intel/itp/dm/toolbar/CTB-diag-error.gif", this.getClass());

   public BlinkingStatusPanel(DeviceContext context) {
      super(context, "Diagnostics");
      setImage(normalIcon);

      PaintStyle style = super.context.getColors().getNode(63);

      normalBackground = style.getBackgroundPaint();
      // The style's foreground paint serves as the alert background.
      alertBackground = style.getForegroundPaint();
      normalForeground = Color.black;
      alertForeground = Color.white;
      bounds = style.getBounds();

      setBackground(normalBackground);
      setForeground(normalForeground);
      setBounds(bounds);
   }

   /**
    * Clicks do nothing in state -1 or when the current panel is an ErrorPanel or TablePanel;
    * otherwise the settings execute command 500.
    */
   public void onAction(ActionEvent event) {
      if (state == -1) return;

      Panel panel = super.context.getSettings().getPanel();

      if (panel instanceof ErrorPanel) return;

      if (panel instanceof TablePanel) return;

      super.context.getSettings().execute(500, null, null, null);
   }

   public void setEnabled(boolean enabled) {
      super.setEnabled(enabled);

      // Disabling also stops any timer and restores the normal colours.
      if (!enabled) stopBlinking();
   }

   /**
    * States -1 and 0 show the normal icon, 32 the warning icon, and any other value the error
    * icon. No extra repaint follows when the same call also made the button steady, since
    * stopBlinking already repaints.
    */
   public void setState(int newState, boolean newSteady) {
      boolean update = false;

      if (state != newState) {
         update = true;
         state = newState;

         switch (state) {
            case -1:
            case 0:
               setImage(normalIcon);
               break;
            case 32:
               setImage(warningIcon);
               break;
            default:
               setImage(errorIcon);
               break;
         }
      }

      if (steady != newSteady) {
         steady = newSteady;

         if (steady) {
            update = false;
            stopBlinking();
         }
         else
            startBlinking();
      }

      if (update) repaint();
   }

   private void stopBlinking() {
      if (blinker != null) blinker.stopTimer();

      blinker = null;
      blinkOn = false;

      setBackground(normalBackground);
      setForeground(normalForeground);
      repaint();
   }

   private void startBlinking() {
       setBackground(alertBackground);
       setForeground(alertForeground);

      // A running timer is stopped first so that only one timer sends Blink commands.
      if (blinker != null) blinker.stopTimer();

      blinker = new ActionTimer(this, "Blink", 500, true);
      blinker.start();
   }

   public void actionPerformed(ActionEvent e) {

      if (e.getActionCommand().equals("Blink")) {
         blinkOn = !blinkOn;

         // A Blink that arrives after the button became steady sets the normal colours.
         if (blinkOn && !steady) {
            setBackground(alertBackground);
            setForeground(alertForeground);
         }
         else {
            setBackground(normalBackground);
            setForeground(normalForeground);
         }

         repaint();
      }
   }
}
