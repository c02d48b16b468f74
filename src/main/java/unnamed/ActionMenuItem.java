package unnamed;

import java.awt.Component;
import java.awt.Point;

public class ActionMenuItem extends MenuCommand {

    public int actionId;

    public ActionMenuItem( String title, String name, int dialogId, Condition test) {
	super( title, name, test);
	actionId = dialogId;
    }	
    public ActionMenuItem( String title, String name, int dialogId) {
	this( title, name, dialogId, null);
    }

    public int getId() {
	return actionId;
    }

    public void activate( DeviceContext agent, 
			  Component source, 
			  Point location ) {
	activate( agent, location );
    }

    public void activate(  DeviceContext agent, Point location) {
	// Clears open dialogs before opening actionId, as TopicMenuItem does.
	agent.getSettings().removeObject(agent.getSettings().getPanel());
	agent.getSettings().execute(actionId, null, null, null );
    }
}
