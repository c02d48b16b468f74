/*
 * A toolbar panel of six controls whose enabled state follows the flags passed to apply. The
 * constructor registers the bar with the context's monitor. build fills the button fields after
 * the base panel is styled. apply stores the flags and calls setEnabled(true), which chooses the
 * controls that are live.
 */
package unnamed;

import java.awt.Component;

/**
 * The default application control bar.
 */

public class ControlBar extends BasePanel2 implements ItemUpdater {

  public Component playButton;
  public Component pauseButton;
  public Component rewindButton;
  public Component forwardButton;
  public Component stopButton;
  public Component recordButton;
  
  public int flags;

  public ControlBar( DeviceContext context ) {
    super( context );
    
    context.getMonitor().accept( this );
  }

  public void build() {
    super.build();

    // instantiate & add all the buttons in the toolbar
    //
    playButton = new LoginButton( context );
    pauseButton = new RefreshButton( context );
    rewindButton = new DeviceHomeAction( context );
    forwardButton = ( (DiagnosticsController)
      context.getLogger2() ).getStatusView();
    stopButton = ((DiagnosticsController) context.getLogger2()).getPortView();
    recordButton = new HelpIndexAction( context );

    add( playButton );
    add( pauseButton );
    add( new Separator( 20 ) );

    add( rewindButton );
    add( forwardButton );
    add( stopButton );
    add( new Separator( 20 ) );

    add( recordButton );
  }

  public void setEnabled( boolean b ) {

    super.setEnabled( b );
    Component[] comps = getComponents();

    if ( !b ) {

      for ( int i = 0; i < comps.length; i++ ) {
        comps[i].setEnabled( false );
      }

    } else if ( flags == 0
      || ( flags & 0x20 ) != 0
      || ( flags & 8 ) != 0
      || ( flags & 0x40 ) != 0 ) {
      // When enabling, zero flags or any of bits 0x20, 8 or 0x40 turn on only play, pause and
      // record. For example, apply(null, x) sets flags to 32, which matches 0x20, so rewind,
      // forward and stop stay off. build must run before this, since the button fields are set
      // only there.
      playButton.setEnabled( true );
      pauseButton.setEnabled( true );
      rewindButton.setEnabled( false );
      forwardButton.setEnabled( false );
      stopButton.setEnabled( false );
      recordButton.setEnabled( true ); // always enable help

    } else {

      for ( int i = 0; i < comps.length; i++ ) {
        comps[i].setEnabled( true );
      }
    }
    // Every child is repainted whichever branch ran, so the new states show at once.
    for ( int i = 0; i < comps.length; i++ ) {
      comps[i].repaint();
    }
  }

  public void apply( StackModel model, int flags ) {

    if ( model == null ) {
      this.flags = 32;
    } else {
      this.flags = flags;
    }
    setEnabled( true );
  }

} // ControlBar
