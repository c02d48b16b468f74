package unnamed;

import java.awt.Component;
import java.awt.Point;

public class PressAction extends MenuCommand {

	public String commandName;
	
	public PressAction(String text, String display, String commandName, Condition eval) {
		super(text, display, eval);
		this.commandName = commandName;
	}
	
	public PressAction(String text, String display, String commandName) {
		// Omits the condition by passing null.
		this(text, display, commandName, null);
	}
	
	/**
	 * Shows the help topic named commandName. The overload that takes a component ignores it.
	 */
	public void activate(DeviceContext r, Point p) {
		r.getImageCache().showHelp(commandName);
	}
	
	public void activate(DeviceContext r, Component c, Point p) {
		activate(r,p);
	}

}
