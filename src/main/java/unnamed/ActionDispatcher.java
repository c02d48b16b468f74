package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * ActionDispatcher dispatches the actionPerformed() message.
 * 
 */	
public class ActionDispatcher implements ActionListener {
  /** Target controller to dispatch messages */
  public DeviceContext target;
  public MenuEntry handler;

  /** Constructor */
  public ActionDispatcher(DeviceContext target, MenuEntry handler) {
	  this.target = target;
	  this.handler = handler;
  }
  
  /**
   * Dispatches message to the target controller
   * 
   */	
  public void actionPerformed(ActionEvent e) {
    // The event is ignored; every action runs the same handler on the target, with null as the
    // second argument.
    handler.activate(target, null);
  }
}
