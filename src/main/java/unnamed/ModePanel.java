/*
 * Shows a coloured text tag for the current mode, with texts taken from theme properties and
 * colours from theme nodes 17 to 19. The constructor sizes and colours the panel from theme node
 * 12, and then loadStyle caches the texts, colours, a vertically centred baseline and the font.
 * setMode stores the mode and repaints, and paint picks the cached values for that mode or fills
 * the panel blank.
 */
package unnamed;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Panel;
import java.awt.Toolkit;

public class ModePanel extends Panel implements ModeProvider {

    public DeviceContext application;

    /**
     * This is the current mode to visualize:
     * 1 -- the CompSel.text with the colours of theme node 17
     * 2 -- the CompToggle.text with the colours of theme node 19
     * 3 -- the CompSel2.text with the colours of theme node 18
     *
     * Any other value leaves the panel blank in its default background.
     * The filled area is sized to accomodate the text.
     */
    public int mode = 4;

    /**
     * Settings source, read in the constructor, loadStyle and setVisible.
     */
    public AppContext2 theme;

    public Color mode1Foreground;
    public Color mode3Foreground;
    public Color mode2Foreground;

    public Color mode1Background;
    public Color mode3Background;
    public Color mode2Background;

    public String mode1Text;
    public String mode3Text;
    public String mode2Text;

    /**
     * Recomputed on every paint; null for any mode other than 1, 2 and 3.
     */
    public Color currentForeground;
    public Color currentBackground;
    /**
     * Captured once in the constructor from node 12; the blank case in paint fills with it.
     */
    public Color defaultBackground;

    public String currentText;

    /**
     * Computed once in loadStyle from the panel height and font at that time.
     */
    public int textBaseline;
    public int textWidth;
    

    public ModePanel(DeviceContext dev) {
        super();
        this.application = dev;

        theme = dev.getSettings2();
        // Bounds must be set before loadStyle, which derives the baseline from this height.
        setBounds(theme.getNode(12).getBounds());
        setBackground(defaultBackground = theme.getNode(12).getBackgroundPaint());
        setFont(DialogFonts.getSansFont());
        loadStyle();
    }

    public void setMode(int set) {
        this.mode = set;
        repaint();
    }

    public long getStyle() {
        return 0x1000000000L;
    }

    public void update(Graphics g){
      // Calls paint directly instead of the default update, which would clear the whole panel
      // first.
      paint(g);
    }

    public void paint(Graphics g) {
        switch (mode) {

        case 1:
            currentForeground = mode1Foreground;
            currentBackground = mode1Background;
            currentText = mode1Text;
            break;
        case 3:
            currentForeground = mode3Foreground;
            currentBackground = mode3Background;
            currentText = mode3Text;
            break;
        case 2:
            currentForeground = mode2Foreground;
            currentBackground = mode2Background;
            currentText = mode2Text;
            break;
        default:
            currentForeground = null;
            currentBackground = null;
            currentText = null;
        }

        // Text is drawn only when the text and both colours were found; a missing theme property
        // gives the blank fill.
        if (currentText != null && currentForeground != null && currentBackground != null) {

            textWidth = DialogFonts.getSansTextWidth(currentText);

            g.setColor(currentBackground);
            // Fills the text width plus 10 pixels, leaving 5 on each side of the text; the rest of
            // the panel is not repainted in this branch.
            g.fillRect(0, 0, textWidth + 10, this.getBounds().height);
            g.setColor(currentForeground);
            g.drawString(currentText, 5, textBaseline);
        } else {
            g.setColor(defaultBackground);
            g.fillRect(0, 0, this.getBounds().width, this.getBounds().height);
        }

    }

    public void loadStyle() {
        try {
            mode1Text = theme.getProperty("CompSel.text", null);
            mode3Text = theme.getProperty("CompSel2.text", null);
            mode2Text = theme.getProperty("CompToggle.text", null);

            mode1Foreground = theme.getNode(17).getForegroundPaint();
            mode3Foreground = theme.getNode(18).getForegroundPaint();
            mode2Foreground = theme.getNode(19).getForegroundPaint();

            mode1Background = theme.getNode(17).getBackgroundPaint();
            mode3Background = theme.getNode(18).getBackgroundPaint();
            mode2Background = theme.getNode(19).getBackgroundPaint();

			// These metrics come from the sans font set in the constructor, before this method
			// replaces the font.
			int stringHeight = Toolkit.getDefaultToolkit().getFontMetrics(this.getFont()).getHeight();
            int baseline = Toolkit.getDefaultToolkit().getFontMetrics(this.getFont()).getAscent();
            // Centres the text vertically: for example, height 20, font height 14 and ascent 11
            // give (20-14)/2+11 = 14.
            textBaseline = (this.getBounds().height - stringHeight) / 2 + baseline;

            // additional styles
            String fontName;
            String fontStyle;
            Font font = null;

            // A custom font needs both the name and the style properties; otherwise the bold
            // dialog font is used.
            if ((fontName = theme.getProperty("ModePad.font")) != null
             && (fontStyle = theme.getProperty("ModePad.font_style")) != null) {

               String tmp = theme.getProperty("ModePad.font_size", "9");
               int fontSize = Integer.parseInt(tmp);  //  Will throw NumberFormatException
               int type = 0;
               // An unrecognised style name keeps type 0, a plain font.
               if (fontStyle.equals ("ITALIC"))
                type = Font.ITALIC;
               else if (fontStyle.equals ("PLAIN_BOLD"))
                type = Font.BOLD;
               else if (fontStyle.equals ("ITALIC_BOLD"))
                type = Font.ITALIC | Font.BOLD;

               font = new Font (fontName, type, fontSize);
            }
            else
              font = DialogFonts.getBoldFont();
            setFont(font);
        } catch (Exception e) {
            // Any failure, such as a non-numeric size, falls back to the bold font; texts and
            // colours loaded before the failure stay set.
            setFont(DialogFonts.getBoldFont());
        }
    }


		/**
		 * show or hide the ModePanel
		 * 
		 * @param b
		 * 		whether visible
		 */
    public void setVisible( boolean b ){
    	if( b ){
    		// Refreshes the background from node 12 each time the panel is shown;
    		// defaultBackground keeps its constructor value.
    		setBackground(theme.getNode(12).getBackgroundPaint());
    	}
    	super.setVisible( b );
    }

}
