/*
 * A button canvas that draws a border, an optional image and a tab-aware text label, and changes
 * its look for hover, press and selection. Mouse events drive these states: a press sets pressed,
 * and a release over the button fires the action listeners. When the button belongs to a
 * CheckboxGroup2, that release also selects it, so it works as a radio button. Each paint picks
 * the image and the border from the current state.
 */
package unnamed;

import java.awt.AWTEventMulticaster;
import java.awt.Canvas;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.SystemColor;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

public class ImageButton2 extends Canvas implements MouseListener, FocusListener {
    public Image image;
    public Image disabledImage;
    /**
     * Optional variants; when one is null the plain image is used in its place.
     */
    public Image pressedImage;
    public Image hoverImage;
    public boolean hovered = false;
    public boolean pressed = false;
    public boolean hoverEffect = true;
    public boolean selected = false;
    /**
     * The constructor sets normalBorder's highlight and shadow to its background so the resting
     * frame blends in; the other two borders appear when hovered, pressed or selected.
     */
    public Border normalBorder = new BevelBorder3();
    public Border pressedBorder = new BevelBorder3();
    public Border selectedBorder = new BevelBorder2();
    public String text = "";
    public int gap = 2;
    public TabbedTextPainter textLayout = new TabbedTextPainter(4, 4);
    /**
     * Stay -1 until getPreferredSize sees an image; from then on they hold its size plus the gap
     * on each side.
     */
    public int imageWidth = -1;
    public int imageHeight = -1;
    public CheckboxGroup2 group;
    public ActionListener actionListener;

    public ImageButton2() {
        this("", null);
    }

    public ImageButton2(String label, CheckboxGroup2 group) {
        this.text = label;
        this.group = group;
        setBackground(SystemColor.control);
        this.normalBorder.setShadow(this.normalBorder.getBackground());
        this.normalBorder.setHighlight(this.normalBorder.getBackground());
        addMouseListener(this);
        addFocusListener(this);
    }

    /**
     * Only grouped buttons change state. Selecting tells the group first, and the group calls back
     * here. Deselecting the group's current button keeps it selected, so a radio button cannot
     * clear itself.
     */
    public void updateSelection(boolean value) {
        if (this.group != null) {
            if (value) {
                this.group.setSelectedCheckbox(this);
            } else if (this.group.getSelectedCheckbox() == this) {
                value = true;
            }
            setSelected(value);
        }
    }

    /**
     * Ungrouped buttons ignore this, so they never show as selected.
     */
    public synchronized void setSelected(boolean value) {
        if (this.group != null) {
            this.selected = value;
            repaint();
        }
    }

    public boolean isSelected() {
        return this.selected;
    }

    public void setImage(Image img) {
        this.image = img;
        // disabledImage is derived again each time the image is set.
        this.disabledImage = GrayscaleFilter.toGrayscale(img);
    }

    public void setHoverEffect(boolean flag) {
        this.hoverEffect = flag;
    }

    public void paint(Graphics g) {
        super.paint(g);
        Border border = getCurrentBorder();
        if (border != null) {
            paintBorder(g, border);
        }
        Image img = getCurrentImage();
        if (img != null) {
            paintImage(g, img);
        }
        if (this.text != null) {
            paintLabel(g);
        }
    }

    private void paintLabel(Graphics g) {
        Rectangle bounds = getBounds();
        Image image = getCurrentImage();
        Border border = getCurrentBorder();
        Insets borderInsets = border.getInsets();
        int imageAreaWidth = 0;
        if (image != null) {
            // The text starts after the image width plus the gap, and a pressed or selected button
            // moves text and image one pixel right and down.
            imageAreaWidth = image.getWidth(this) + this.gap;
        }
        int bump = (this.pressed || this.selected) ? 1 : 0;
        int x = borderInsets.left + imageAreaWidth + bump;
        int y = borderInsets.top + bump;
        int width = bounds.width - borderInsets.left;
        // For example, a width of 100, insets of 1 and a 16-pixel image with gap 2 leave 100 - 1 -
        // 18 - 1 = 80 for the label.
        int labelWidth = (width - imageAreaWidth) - borderInsets.right;
        int height = bounds.height;
        g.setColor(getForeground());
        this.textLayout.drawString(g, g.getFontMetrics(getFont()), this.text, x, y, labelWidth, height - borderInsets.top - borderInsets.bottom);
    }

    public Image getCurrentImage() {
        if (this.image == null) {
            return null;
        }
        // A disabled button shows disabledImage when there is one. Otherwise pressedImage,
        // hoverImage and image are tried in that order, each used only when its state holds and it
        // is set.
        if (isEnabled() || this.disabledImage == null) {
            return (!this.pressed || this.pressedImage == null) ? (!this.hovered || this.hoverImage == null) ? this.image : this.hoverImage : this.pressedImage;
        }
        return this.disabledImage;
    }

    public void paintImage(Graphics g, Image image) {
        Rectangle bounds = getBounds();
        image.getWidth(this);
        int imgHeight = image.getHeight(this);
        int left = 3;
        // The image sits 3 pixels in from the left, centred vertically; a height of 24 and an
        // image of 16 give a top of 4.
        int top = (bounds.height / 2) - (imgHeight / 2);
        if (this.pressed || this.selected) {
            left = 3 + 1;
            top++;
        }
        g.drawImage(image, left, top, this);
    }

    public Border getCurrentBorder() {
        // Pressed or selected uses selectedBorder; hovered, or hover effect off, uses
        // pressedBorder; otherwise normalBorder is used.
        return (this.pressed || this.selected) ? this.selectedBorder : this.hovered ? this.pressedBorder : !this.hoverEffect ? this.pressedBorder : this.normalBorder;
    }

    public void paintBorder(Graphics g, Border border) {
        Rectangle bounds = getBounds();
        border.drawBorder(g, 0, 0, bounds.width, bounds.height);
    }

    public Dimension getPreferredSize() {
        Font font = getFont();
        if (font == null) {
            // Without a font the text cannot be measured, and null is returned.
            return null;
        }
        Graphics g = getGraphics();
        FontMetrics metrics = null;
        if (g != null) {
            metrics = g.getFontMetrics(font);
            g.dispose();
        } else {
            metrics = Toolkit.getDefaultToolkit().getFontMetrics(font);
        }
        // The text is laid out with no Graphics in a very large box only to measure it; width gets
        // 8 and height 6 of padding, and an empty label adds no width.
        this.textLayout.drawString(null, metrics, this.text, 0, 0, 32767, 32767);
        int textWidth = this.textLayout.getTextWidth();
        int textHeight = this.textLayout.getLineHeight() + 6;
        if (textWidth != 0) {
            textWidth += 8;
        }
        Insets borderInsets = this.normalBorder.getInsets();
        if (this.image != null) {
            this.imageWidth = this.image.getWidth(this) + (2 * this.gap);
            this.imageHeight = this.image.getHeight(this) + (2 * this.gap);
        }
        // For example, insets of 1, a 16-pixel image with gap 2 (imageWidth 20) and text 40 wide
        // (48 padded) give 1 + 20 + 48 + 1 = 70.
        int preferredWidth = (borderInsets.left + this.imageWidth) + textWidth + borderInsets.right;
        int preferredHeight = borderInsets.top + Math.max(this.imageHeight, textHeight) + borderInsets.bottom;
        return new Dimension(preferredWidth, preferredHeight);
    }

    public boolean isFocusTraversable() {
        return true;
    }

    public void fireAction(MouseEvent e) {
        if (this.group != null) {
            updateSelection(true);
        }
        if (this.actionListener != null) {
            // 1001 is ActionEvent.ACTION_PERFORMED, and the command string is the label text.
            this.actionListener.actionPerformed(new ActionEvent(this, 1001, this.text, e.getModifiers()));
        }
    }

    @Override // java.awt.event.MouseListener
    public void mouseClicked(MouseEvent e) {
    }

    @Override // java.awt.event.MouseListener
    public void mousePressed(MouseEvent e) {
        this.pressed = true;
        requestFocus();
        repaint();
    }

    @Override // java.awt.event.MouseListener
    public void mouseReleased(MouseEvent e) {
        // The event point is in button coordinates, so it is moved by the button's location before
        // being tested against its bounds in the parent; a release outside clears hovered and
        // fires nothing.
        if (this.hovered) {
            Rectangle bounds = getBounds();
            Point p = e.getPoint();
            p.translate(bounds.x, bounds.y);
            if (!bounds.contains(p)) {
                this.hovered = false;
            }
        }
        // A selected button does not fire again, so clicking the current choice of a group does
        // nothing.
        if (this.hovered && this.pressed && !this.selected) {
            fireAction(e);
        }
        this.pressed = false;
        repaint();
    }

    @Override // java.awt.event.MouseListener
    public void mouseEntered(MouseEvent e) {
        this.hovered = true;
        if (this.hoverEffect) {
            // Only the border is redrawn on entering, not the whole button.
            Graphics g = getGraphics();
            paintBorder(g, getCurrentBorder());
            g.dispose();
        }
    }

    @Override // java.awt.event.MouseListener
    public void mouseExited(MouseEvent e) {
        this.hovered = false;
        // Leaving while pressed cancels the press, so a later release fires nothing.
        if (this.pressed) {
            this.pressed = false;
            repaint();
        } else if (this.hoverEffect) {
            Graphics g = getGraphics();
            paintBorder(g, getCurrentBorder());
            g.dispose();
        }
    }

    @Override // java.awt.event.FocusListener
    public void focusGained(FocusEvent e) {
    }

    @Override // java.awt.event.FocusListener
    public void focusLost(FocusEvent e) {
    }

    public synchronized void addActionListener(ActionListener listener) {
        // AWTEventMulticaster chains the listeners so that each added one is called.
        this.actionListener = AWTEventMulticaster.add(this.actionListener, listener);
    }
}
