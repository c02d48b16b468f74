/*
 * AWT panel that draws an etched frame with its title set into the top edge. The title follows
 * setName. Font metrics are fetched on the first paint and again on each non-null setFont. The
 * ascent sets both the height of the top frame line and the title's baseline.
 */
package unnamed;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Panel;
import java.awt.SystemColor;
import java.awt.Toolkit;

public class TitledPanel extends Panel
{

	/**
	 * The top inset is 26 to leave room for the title band; the other sides are 12.
	 */
	public Insets borderInsets = new Insets(2 * 13, 12, 12, 12);

	public FontMetrics fm;

	public boolean fmNeedsUpdate = true;

	public int ascent;

	public String title = "";


	public TitledPanel()
	{
		this("");
	}


	public TitledPanel(String s)
	{
		super();
		setName(s);
	}


	public void setName(String s)
	{
		super.setName(s);
		title = s;
	}


	public void updateMetrics()
	{
		fm = Toolkit.getDefaultToolkit().getFontMetrics(getFont());
		ascent = fm.getMaxAscent();
		fmNeedsUpdate = false;
	}


	public synchronized void setFont(Font font)
	{
		if (font != null)
		{
			super.setFont(font);
			updateMetrics();
		}
	}


	public Insets getInsets()
	{
		return borderInsets;
	}


	public void paint(Graphics g)
	{
		super.paint(g);

		if (fmNeedsUpdate)
			updateMetrics();

		int i;

		int bxe;
		int ws, x;
		int voff = ascent / 2;

		int dx = getSize().width - 1;
		int dy = getSize().height - 1;

		// Determine the width:
		ws = fm.stringWidth(title);

		// The title width is capped at the panel width minus 20. bxe is where the top line resumes
		// to the right of the title; for example, a 50-pixel title gives bxe 64. With an empty
		// title bxe is 9, so the top line runs unbroken.
		if (ws > dx - 20)
			ws = dx - 20;

		if (ws <= 0)
			bxe = 9;
		else
			bxe = ws + 12 + 2;

		// Highlight lines sit one pixel inside the shadow lines, which produces the etched look.
		i = voff + 1;


		// Hilite
		g.setColor(SystemColor.controlLtHighlight);
		g.drawLine(1, i, 9, i);

		g.drawLine(bxe, i, dx, i);

		g.drawLine(dx, i, dx, dy);

		g.drawLine(1, i, 1, dy);

		g.drawLine(dx, dy, 0, dy);


		// Shadow
		g.setColor(SystemColor.controlShadow);
		g.drawLine(0, voff, 9, voff);

		g.drawLine(bxe, voff, dx-1, voff);
		g.drawLine(dx-1, voff, dx-1, dy-1);

		g.drawLine(0, voff, 0, dy-1);

		g.drawLine(dx-1, dy-1, 0, dy-1);

		// Draw the text:
		x = 12;

		// The clip limits the title to the gap in the top line, which cuts off an over-long title.
		g.clipRect(x, 0, bxe - 12 - 2, ascent + ascent / 2);
		g.setColor(SystemColor.controlText);
		g.drawString(title, x, ascent);
	}


}
