/*
 * A panel that takes its colours, font and bounds from settings node 49 of its device context and,
 * once built, adds itself to that context's container.
 */
package unnamed;

import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Panel;

/**
 * A default generic view panel.
 */

public class BasePanel2 extends Panel implements Surface {

  public DeviceContext context;
  public FlowLayout layout = new FlowLayout( FlowLayout.LEFT, 0, 0 );
  public AppContext2 skin;

  public BasePanel2( DeviceContext context ) {
    this.context = context;
  }

  public void build() {

    skin = context.getSettings2();

    PaintStyle shape = skin.getNode( 49 );

    Color c = shape.getBackgroundPaint();
    // The one-argument Color constructor ignores the alpha bits, so both colours become fully
    // opaque copies of the style's colours.
    setBackground( new Color( c.getRGB() ) );

    c = shape.getForegroundPaint();
    setForeground( new Color( c.getRGB() ) );
    setFont(DialogFonts.getSansFont() );

    setLayout( layout );
    setBounds( shape.getBounds() );

    context.getContainer().add( this );
  }

} // BasePanel2
