package unnamed;

import java.awt.Canvas;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;

/**
 * StatusIcon is a visual component that displays one
 * of three images based on a triple state option
 * (true/false/error).  
 * 
 */
public class StatusIcon extends Canvas {
  public Image currentImage, onImage, offImage, errorImage;
  public Dimension size;

  public StatusIcon(Image onImage, Image offImage, Image errorImage, Dimension size) {
    this.onImage = onImage;
    this.offImage = offImage;
    this.errorImage = errorImage;
    this.size = size;
    this.setSize(size);
  }
  
  /**
   * Has current image point to the on state
   * 
   */  
  public void showOn() {
    currentImage = onImage;
    repaint();
  }

  /**
   * Has current image point to the off state
   * 
   */  
  public void showOff() {
    currentImage = offImage;
    repaint();
  }

  /**
   * Has current image point to the error state
   * 
   */  
  public void showError() {
    currentImage = errorImage;
    repaint();
  }

  /**
   * Clears current image
   * 
   */  
  public void clear() {
    currentImage = null;
    repaint();
  }

  /**
   * Forwards message to paint()
   * 
   */  
  public void update(Graphics gra) {
    // Skips the background clear that Component.update does before painting.
    paint(gra);
  }
  
  /**
   * Paints current image in the center of component
   * 
   */  
  public void paint(Graphics gra) {
    int x = 0, y = 0;
    
    super.paint(gra);
    
    if (currentImage != null) {
      // The offset is negative when the image is larger than the component. E.g. width
      // 40 and image 60 give x = -10.
      x = (getSize().width - currentImage.getWidth(null)) / 2;
      y = (getSize().height - currentImage.getHeight(null)) / 2;
      // Passing this as observer repaints the icon once the image has loaded.
      gra.drawImage(currentImage, x, y, this);
    }
  }
}
