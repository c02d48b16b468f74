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
	 * Presses the named command through the context's command handler. The overload that takes a
	 * component ignores it.
	 */
	public void execute(DeviceContext r, Point p) {
		r.getCommandHandler().press(commandName);
	}
	
	public void execute(DeviceContext r, Component c, Point p) {
		execute(r,p);
	}

}
