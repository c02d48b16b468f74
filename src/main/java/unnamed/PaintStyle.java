package unnamed;

import java.awt.Color;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.SystemColor;

/**
 *<p>Description: It is not related to the key paint standard,
 *it is for the back, front and image colors
 *</p>
 */

public class PaintStyle {
    public Color foregroundPaint;
    public Color backgroundPaint;
    public Rectangle bounds;
    public Image image;
    public boolean enabled;

    /**
     * The Rectangle is stored, not copied, so later changes the caller makes to it show through
     * getBounds.
     */
    public PaintStyle(Color foregroundPaint,
                      Color backgroundPaint,
                      Rectangle bounds,
                      Image image,
                      boolean isEnabled)
    {
        // A null foreground or background falls back to the platform's control text and control
        // colors, so the color getters never return null.
        this.foregroundPaint = (foregroundPaint == null)
            ? SystemColor.controlText
            : foregroundPaint;
        this.backgroundPaint = (backgroundPaint == null)
            ? SystemColor.control
            : backgroundPaint;
        // bounds and image are kept as given and may be null.
        this.bounds = bounds;
        this.image = image;
        this.enabled = isEnabled;
    }
    /**
     *
     * @return Color
     */
    public Color getForegroundPaint()
    {
        return foregroundPaint;
    }
    /**
     *
     * @return Color
     */
    public Color getBackgroundPaint()
    {
        return backgroundPaint;
    }
    /**
     *
     * @return Rectangle
     */
    public Rectangle getBounds()
    {
        return bounds;
    }

    /**
     *
     * @return Image
     */
    public Image getImage() {
        return image;
    }

    /**
     *
     * @return boolean
     */
    public boolean isEnabled() {
        return enabled;
    }
}
