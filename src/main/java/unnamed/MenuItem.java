package unnamed;

import java.awt.Point;

/**
 * A sub-menu entry. When children is set, activating it opens dialog id with those children.
 */
public class MenuItem implements MenuEntry {

    public MenuItem[] children;
    public MenuItem defaultChild;
    public Condition rule;
    public String label;
    public int id;
    public String helpKey;
    public String helpPage;


    public MenuItem( String entryTitle, String helpId, int dialogID,
		     MenuItem[] subItems, Condition accessRule, MenuItem defMode) {
	label =   entryTitle;
        helpKey = helpId;
	id		=   dialogID;
	children  =   subItems;
	rule	  =   accessRule;
	defaultChild	 =   defMode;
    }

    public MenuItem( String entryTitle,
		     int dialogID,
		     MenuItem[] subItems, Condition accessRule, MenuItem defMode) {
        this( entryTitle, null, dialogID, subItems, accessRule, defMode );
    }

    public MenuItem( String entryTitle,
		     int dialogID,
		     MenuItem[] subItems, Condition accessRule) {
	this( entryTitle, dialogID, subItems, accessRule, null);
    }
    public MenuItem( String entryTitle, int id, 
		     Condition accessRule) {
	this ( entryTitle, id, null, accessRule);
    }
    public MenuItem( String entryTitle, int   id) {
	this ( entryTitle, id, null);
    }

    public String getName() {
	return label;
    }


    public int getId() {
	return id;
    }

    public String getLabel () {
        return helpKey;
    }

    public void activate( DeviceContext handlerCtx, Point tip ) {
	System.out.println("invoke topics/dlgID: " + children + "/" + id );
	if ( children != null ) {
	    // children take precedence over helpPage. Without a default child, children[0] is used, so
	    // children must not be empty.
	    handlerCtx.getSettings().execute( id, null, children,
				  defaultChild != null ? defaultChild : children [ 0 ] );
	} else if ( helpPage != null ) {
	    handlerCtx.getImageCache().showHelp( helpPage );
	} else {
	     handlerCtx.getSettings().execute( id, null, null, null );
	}
    }

    public boolean isEnabled( DeviceContext env ) {
	// No rule means enabled, yet isAvailable reports false for every graphic item.
	return rule != null ? rule.accepts( env  ) : true;
    }
    public boolean isAvailable( GraphicItem node ) {
	if ( rule != null ) {
	    return rule.accepts( node );
	}
	return false;
    }
}
