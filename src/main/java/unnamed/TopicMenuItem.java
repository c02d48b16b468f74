package unnamed;

import java.awt.Component;
import java.awt.Point;

public class TopicMenuItem extends MenuCommand {

    public int itemId;
    public MenuItem[] items;
    public MenuItem defaultItem;

    public TopicMenuItem( String title, String name, int dialogId,
                     MenuItem[] subItems, Condition test, MenuItem defMode ) {
	super( title, name, test );
	itemId = dialogId;
	items = subItems;
	defaultItem = defMode;
    }
    public TopicMenuItem( String title, String name, int dialogId,
                     MenuItem[] subItems, Condition test ) {
	this ( title, name, dialogId, subItems, test, null );

    }
    public TopicMenuItem( String title,int dialogId, MenuItem[] Items,
			  Condition test) {
	this ( title, null, dialogId, Items, test, null );

    }
    public TopicMenuItem( String title, String helpText, int dialogId,
		     MenuItem[] subItems ) {
	this ( title, helpText, dialogId, subItems, null );

    }
    public TopicMenuItem( String title, MenuItem[] subItems, Condition test ) {
	this ( title, null, -1, subItems, test,null);
	
    }

    public int getId() {
	return itemId;
    }

    public void activate( DeviceContext agent, 
			  Component source, 
			  Point location ) {
	activate( agent, location );
    }

    /**
     *	Opens the topic with the first enabled sub-item.
     */
    public void activate(  DeviceContext agent, Point location) {
	// Dialogs are cleared even when no item is enabled; in that case nothing opens.
	agent.getSettings().removeObject(agent.getSettings().getPanel());
	for( int index =0; index < items.length; index++) {
	    if ( items[ index ].isEnabled( agent ) ) {
		// A set defaultItem wins even if it is disabled; otherwise the first enabled item becomes
		// the default.
		agent.getSettings().execute( itemId, null, items,
				  defaultItem != null ? defaultItem : items[ index ] );
		return;
	    }

	}
    }

    public MenuItem[] getItems() {
	return items;
    }
}
