package unnamed;

import java.awt.Component;
import java.awt.Point;
import java.awt.Rectangle;

public class PopupMenuItem extends MenuCommand {

    public MenuCommand[] subItems;

    public PopupMenuItem( String title, String name, 
			     MenuCommand[] items,
			  Condition test ) {
	super ( title, name ,test );
	subItems = items;
    }

    public AppContext2 layout;
    
    public void activate( DeviceContext agent, 
			   Component source, 
			   Point location ) {
	// Without a location the popup has no place to go, so nothing changes, not even layout.
	if ( location == null )
	    return;
	// populate reads layout, so it must be set before populate runs.
	layout = agent.getResources();
        ToolBarBuilder popup = agent.getTaskRunner();
        popup.removeAll();
        populate( agent, popup );
	Rectangle corner = agent.getResources().getNode( 3 ).getBounds();
        popup.selectIndex( 2 );
        // The popup opens to the right of location.x by the width of resource node 3. With no
        // source component, agent.getAgent() acts as invoker.
        popup.insert (
	   source == null ? (Component)agent.getAgent() : source,
	   location.x + corner.width,  location.y );
    }

    public void activate( DeviceContext agent, Point location ) {
	activate( agent, null, location );
    }

    public void populate( DeviceContext agent, ToolBarBuilder menu ) {
	for(int index =0; index < subItems.length; index++) {
	    // An entry is listed only if enabled and its isAvailable(null) is false.
	    if ( subItems[ index ].isEnabled(
		    agent ) && ! subItems[ index ].isAvailable( (GraphicItem)null )  ) {
		if ( subItems[ index ] instanceof PopupMenuItem ) {
		    // create new menu for processing sub-items
		    ToolBarBuilder sub = menu.createChild(agent, menu, 2);
		    menu.addItem( 
				      subItems[ index ].getName(), 
				      layout.getImage( layout.getName(), 
					      subItems[ index ].getLabel() )
				    ); 
		    // our menu becomes parent for the new one

		    ((PopupMenuItem)subItems[index]).populate(agent, sub);
		    // size() - 1 is the row just added, so addItem must come before attachTo.
		    menu.attachTo( menu.size() - 1, sub  );
		} else {
		    // simple cell
		    menu.addItem( 
				      subItems[ index ].getName(), 
				      layout.getImage( layout.getName(), 
					      subItems[ index ].getLabel() )
				    );
		    menu.setActionListener( menu.size() - 1, 
				      new ActionDispatcher( agent, subItems[ index ] )
				);
			
		}    
	    }
	}
    }
    public MenuCommand[] getSubItems( ) {
	return subItems;
    }
}
