/*
 * Paints a 12 by 12 check mark or an empty box, centred in a given area. Both looks are drawn once
 * into off-screen images made from the component and reused on every call. The images are created
 * in the constructor if the component can already supply a Graphics, and otherwise on the first
 * drawIcon call.
 */
package unnamed;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Image;

public class CheckboxIcon {
    public Image checkedImage;
    public Image uncheckedImage;
    public Component component;
    public boolean imagesCreated = false;
    /**
     * When true, both images get a dark grey one-pixel frame.
     */
    public boolean bordered = false;

    public CheckboxIcon(Component component, boolean bordered) {
        this.bordered = bordered;
        this.component = component;
        // getGraphics returns null while the component is not displayable, and createImage would
        // then return null as well, so creating the images is put off until drawing.
        Graphics cg = component.getGraphics();
        if (cg != null) {
            cg.dispose();
            createImages();
        }
    }

    private void createImages() {
        this.imagesCreated = true;
        this.checkedImage = this.component.createImage(12, 12);
        Graphics g = this.checkedImage.getGraphics();
        g.setColor(Color.white);
        g.fillRect(0, 0, 12, 12);
        g.setColor(Color.darkGray);
        if (this.bordered) {
            g.drawRect(0, 0, 11, 11);
        }
        g.drawLine(2, 5, 2, 5);
        g.drawLine(5, 6, 9, 2);
        g.drawLine(5, 8, 9, 4);
        g.setColor(Color.lightGray);
        g.drawLine(1, 5, 1, 6);
        g.drawLine(2, 7, 4, 9);
        g.drawLine(5, 9, 10, 4);
        g.drawLine(10, 2, 10, 3);
        g.drawLine(4, 6, 8, 2);
        g.setColor(Color.black);
        g.drawLine(2, 6, 4, 8);
        g.drawLine(5, 7, 9, 3);
        g.drawLine(3, 6, 4, 7);
        g.dispose();
        this.uncheckedImage = this.component.createImage(12, 12);
        Graphics g2 = this.uncheckedImage.getGraphics();
        g2.setColor(Color.white);
        g2.fillRect(0, 0, 12, 12);
        if (this.bordered) {
            g2.setColor(Color.darkGray);
            g2.drawRect(0, 0, 11, 11);
        }
        g2.dispose();
    }

    /**
     * A null Graphics draws nothing.
     */
    public void drawIcon(Graphics g, boolean checked, int x, int y, int width, int height) {
        if (g == null) {
            return;
        }
        if (!this.imagesCreated) {
            createImages();
        }
        // Centres the 12-pixel image; for x 0 and width 20 it starts at 4. An area narrower than
        // 12 gives a negative offset, and the image overhangs.
        int xc = x + ((width - 12) / 2);
        int yc = y + ((height - 12) / 2);
        if (checked) {
            g.drawImage(this.checkedImage, xc, yc, null);
        } else {
            g.drawImage(this.uncheckedImage, xc, yc, null);
        }
    }
}
