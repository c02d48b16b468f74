package unnamed;

import java.awt.BorderLayout;
import java.awt.Canvas;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.Label;
import java.awt.Panel;

/**
 * About (id 4): the look's AboutScreen image, with the product's name, version and vendor from
 * the product data.
 */
public class AboutPanel extends ConfigBase {

    public Label productLabel;
    public Label versionLabel;
    public Label vendorLabel;
    public Image image;

    public AboutPanel(AppContext host) {
        super(host);
        MibNode2 product = host.getPageFactory();
        setTitle("About " + product.getDescription());
        productLabel = new Label(product.getDescription(), Label.CENTER);
        versionLabel = new Label("Version " + product.getAccess(), Label.CENTER);
        vendorLabel = new Label(product.getName(), Label.CENTER);
        image = host.getColors().getNode(44).getImage();
        setFont(DialogFonts.getSansFont());
        setLayout(new BorderLayout());
        if (image != null) {
            add(new Canvas() {
                public Dimension getPreferredSize() {
                    return new Dimension(Math.max(image.getWidth(this), 1), Math.max(image.getHeight(this), 1));
                }

                public void paint(Graphics g) {
                    g.drawImage(image, (getSize().width - image.getWidth(this)) / 2, 0, this);
                }
            }, BorderLayout.CENTER);
        }
        Panel text = new Panel(new GridLayout(0, 1));
        text.add(productLabel);
        text.add(versionLabel);
        text.add(vendorLabel);
        add(text, BorderLayout.SOUTH);
    }
}
