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
	
	public void execute(DeviceContext r, Component c, Point p) {
		execute(r,p);
	}
	
	/**
	 * Releases the named command, the counterpart of PressAction. The overload that takes a
	 * component ignores it.
	 */
	public void execute(DeviceContext r, Point p) {
		r.getCommandHandler().release(commandName);
	}

}
