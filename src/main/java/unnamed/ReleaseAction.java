package unnamed;

import java.awt.Component;
import java.awt.Point;

public class ReleaseAction extends MenuCommand {

	public String commandName;
	
	public ReleaseAction(String text, String display, String commandName, Condition eval) {
		super(text, display, eval);
		this.commandName = commandName;
	}
	
	public ReleaseAction(String text, String display, String commandName) {
		// Omits the condition by passing null.
		this(text, display, commandName, null);
	}
	
	public void activate(DeviceContext r, Component c, Point p) {
		activate(r,p);
	}
	
	/**
	 * Shows the web page whose address is commandName. The overload that takes a component
	 * ignores it.
	 */
	public void activate(DeviceContext r, Point p) {
		r.getImageCache().showWebPage(commandName);
	}

}
