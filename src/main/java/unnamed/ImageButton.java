/*
 * A canvas-drawn push button that paints an image and optional text inside a raised or sunken
 * bevel, double-buffered in update. A faded copy of the image, made with DimmingFilter, is loaded
 * up front and shown while the button is disabled. The mouse handlers track a pressed flag. A
 * release that ends a press fires an action event to the listeners joined through
 * addActionListener.
 */
package unnamed;

import java.awt.AWTEventMulticaster;
import java.awt.Canvas;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.image.FilteredImageSource;

public class ImageButton extends Canvas
 implements MouseListener {

	public Image image, grayImage;
	public boolean enabled = true;
	public Image buffer;
	public Rectangle bounds;
	public Dimension preferredSize;
	public Point textPosition; // 表示時に使う
	/**
	 * Text is drawn only when non-null, at textPosition, which must then be set as well.
	 */
	public String text;
	public boolean pressed = false;
	public ActionListener actionListener;
	public String actionCommand = "None";
 
 // コンストラクタ共通の初期化
 private void init(Image image, Rectangle bounds) {

	this.bounds = bounds;
	if (bounds != null) {
	 preferredSize = new Dimension(bounds.getSize());
	 setBounds(bounds);
	}

	setBackground(SystemColor.control);

	if (image != null) {
	 FilteredImageSource source = new FilteredImageSource(image.getSource(),
	  new DimmingFilter(50));
	 this.image = image;
	 // DimmingFilter(50) moves each colour half-way to white for the disabled look.
	 grayImage = createImage(source); // 暗くしたもの

	 // 暗くした画像が読み込まれるのを待つ
	 MediaTracker tracker = new MediaTracker(this);
	 // Waiting on the tracker means the faded image is fully loaded before the first paint.
	 tracker.addImage(grayImage, 0);
	 try {
	  tracker.waitForID(0);
	  Thread.sleep(10);
	 }
	 catch (InterruptedException e)  {
	  e.printStackTrace();
	 }
	}
	
	addMouseListener(this);
}
 
 public ImageButton(Image image, Rectangle bounds) {
	init(image, bounds);
 }

 public void setEnabled(boolean b) {
	enabled = b;
	repaint();
	super.setEnabled(b);
 }
 public final synchronized void update(Graphics g) {
	Dimension d = getSize();

	// ダブルバッファリング処理
	if (buffer == null)
	 buffer = createImage(d.width, d.height);
	Graphics  backG = buffer.getGraphics();
	backG.setFont(getFont());
	paint(backG);     // paint()を呼び出し
	backG.dispose();

	g.drawImage(buffer, 0, 0, null); // 画面に転送

 }

 // Buttonの描画
 public void paint(Graphics g) {


	if (bounds == null)
	 bounds = getBounds();

	// 背景を塗りつぶす
	g.setColor(getBackground());
	g.fillRect(0, 0, bounds.width, bounds.height);

	// Raised draws the image at offset 1 with light top and left edges and dark bottom and right
	// edges; sunken swaps the shades and shifts both image and text by one more pixel.
	if (!pressed) {
		if (image != null)
		 g.drawImage(currentImage(), 1, 1, null);

		// 「浮き」の表現
		g.setColor(SystemColor.controlLtHighlight);
		g.drawLine(0, 0, bounds.width - 1, 0);
		g.drawLine(0, 0, 0, bounds.height - 1);
		g.setColor(SystemColor.controlDkShadow);
		g.drawLine(0, bounds.height - 1,
		 bounds.width - 1, bounds.height - 1);
		g.drawLine(bounds.width - 1, 0,
		 bounds.width - 1,  bounds.height - 1);
		g.setColor(SystemColor.controlShadow);
		g.drawLine(1, bounds.height - 2,
		 bounds.width - 2, bounds.height - 2);
		g.drawLine(bounds.width - 2, 1,
		 bounds.width - 2,  bounds.height - 2);

		// 表記する
		g.setColor(SystemColor.controlText);
		if (text != null) {
		 g.drawString(text, textPosition.x, textPosition.y);
		}
		
	 } else {
		if (image != null)
		 g.drawImage(currentImage(), 2, 2, null);

		// 「沈み」の表現
		g.setColor(SystemColor.controlShadow);
		g.drawLine(0, 0, bounds.width - 1, 0);
		g.drawLine(0, 0, 0, bounds.height - 1);
		g.setColor(SystemColor.controlLtHighlight);
		g.drawLine(0, bounds.height - 1,
		 bounds.width - 1, bounds.height - 1);
		g.drawLine(bounds.width - 1, 0,
		 bounds.width - 1,  bounds.height - 1);
		g.setColor(SystemColor.controlDkShadow);
		g.drawLine(1, 1, bounds.width - 2, 1);
		g.drawLine(1, 1, 1,  bounds.height - 2);

		// 表記する
		g.setColor(SystemColor.controlText);
		if (text != null) {
		 g.drawString(text, textPosition.x + 1, textPosition.y + 1);
		}
	 }
 }

	// イネーブル状態により画像を選択
	private Image currentImage() {
	 // A disabled button shows the faded image, or the normal one if no faded copy was made.
	 if (enabled) {
		return image;

	 }else if (grayImage != null) {
		return grayImage;

	 } else {
		return image;
	 }
 
	 }

	public Dimension getPreferredSize() {
		return preferredSize;
}

// Minimum and maximum sizes are always equal to preferred size:
public Dimension getMinimumSize() {
 return getPreferredSize();
}

public Dimension getMaximumSize() {
 return getPreferredSize();
}

public void mouseClicked(MouseEvent e) {
}
public void mouseEntered(MouseEvent e) {
 // Coming back in with button 1 still held shows the button pressed again.
 if ((e.getModifiers() & e.BUTTON1_MASK) != 0) {
	pressed = true;
	repaint();
 }
}
public void mouseExited(MouseEvent e) {
 // Leaving clears pressed, so a release outside the button fires nothing.
 pressed = false;
 repaint();
}
public void mousePressed(MouseEvent e) {
 pressed = true;
 repaint();
}

// イベントリスナを呼び出す
public void mouseReleased(MouseEvent e) {
 // Only a button-1 release that follows a press inside the button fires the action.
 if ((e.getModifiers() & e.BUTTON1_MASK) == 0 || !pressed)
	return;
 repaint();
 actionListener.actionPerformed(new ActionEvent
  (this, ActionEvent.ACTION_PERFORMED, actionCommand,
	e.getModifiers()));
 pressed = false;
}

// イベントリスナ群に追加
public synchronized void addActionListener(ActionListener l) {
 // The multicaster chains the listeners, so each added one receives every event.
 actionListener = AWTEventMulticaster.add(actionListener, l);
}
}
