package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Canvas;
import java.awt.Dimension;
import java.awt.Panel;
import java.awt.Rectangle;

import org.junit.jupiter.api.Test;

/**
 * A dialog page: a group box (TitledPanel) placed on the page, its fields placed from (0,0).
 */
class AbsoluteLayoutTest {

    static class Field extends Canvas {
        public Dimension getPreferredSize() {
            return new Dimension(40, 20);
        }
    }

    @Test
    void placesFieldsAtTheirBoundsInsideTheGroupInsets() {
        Panel page = new Panel();
        AbsoluteLayout layout = new AbsoluteLayout();
        layout.setHeight(357);
        layout.setWidth(545);
        page.setLayout(layout);
        TitledPanel group = new TitledPanel("Group");
        group.setLayout(new ConstraintLayout());
        Field label = new Field();
        Field text = new Field();
        group.add(label, new Bounds(0, 0, -1, -1));
        group.add(text, new Bounds(0, 30, 150, -1));
        page.add(group, new Bounds(12, 12, 250, -1));

        page.setSize(page.getPreferredSize());
        page.doLayout();
        group.doLayout();

        assertEquals(new Dimension(545, 357), page.getPreferredSize());
        // the group's height is the extent of its fields plus its insets: 26 + 50 + 12
        assertEquals(new Rectangle(12, 12, 250, 88), group.getBounds());
        assertEquals(new Rectangle(12, 26, 40, 20), label.getBounds());
        assertEquals(new Rectangle(12, 56, 150, 20), text.getBounds());
    }
}
