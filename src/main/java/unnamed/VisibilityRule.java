package unnamed;

import java.util.Enumeration;
import java.util.Vector;

/**
 * Decides whether a menu entry is shown, either for a device context or for a graphic item.
 * matchResult and matchedExtra are overwritten during evaluation, so they reflect this instance's
 * last call.
 */
public class VisibilityRule implements Condition,
					       Repaintable {
    public long requiredTypeMask;
    public long excludedTypeMask;
    public long requiredPortMask;
    /**
     * 4294967296 is 0x100000000, the bit accepts(GraphicItem) tests when the item is null.
     */
    public long platformMask =  4294967296L;
    public boolean alwaysVisible;
    public int flags = 0;
    public boolean allowsAdmin = false;
    public boolean dynamic = false;
    public boolean matchResult;
    public int mode = 0;
    public boolean matchedExtra = false;
    public int portBits = 0; 

    public VisibilityRule (long setTypeMask, long setPortMask,
			    long setExcludedMask,
			    boolean allowsAll, long setPlatform, 
			    int setFlags, int portBits ) {
	requiredTypeMask = setTypeMask ;
	requiredPortMask = setPortMask ;
	excludedTypeMask = setExcludedMask;
	alwaysVisible = allowsAll;
	platformMask = setPlatform;
	flags = setFlags;
	this.portBits = portBits;
    }

    /**
     * An int argument selects this constructor over the boolean one; mode 2 switches accepts to
     * the read-access check.
     */
    public VisibilityRule (int setMode) {
	this( false,  4294967296L );
	mode = setMode;
    }
    public VisibilityRule (boolean isAlwaysVisible, long setPlatform) {
	this( 0, 0 , 0,
	      isAlwaysVisible, setPlatform, 0, 0);
    }
    public VisibilityRule (int setModes, long setPlatform) {
	this( 0, 0 , 0,
	      false, setPlatform, 0, 0);
	mode = setModes;
    }

 
    public VisibilityRule (boolean isAlwaysVisible, long setPlatform, int setFlags) {
	this( 0, 0 , 0,
	      isAlwaysVisible, setPlatform, setFlags, 0 );
    }

    public VisibilityRule ( long setTypeMask,
			    boolean allowsAll, long platform ) {
	this( setTypeMask, 0, 0, allowsAll,  platform, 0,0 );
    }

    /**
     * Dynamic rules look only at monitor state, access type and unit count; masks and flags are
     * ignored.
     */
    public VisibilityRule( boolean isAllowed ) {
	this( false, 4294967296L );
	dynamic = true;
	allowsAdmin = isAllowed;
    }
    
    public boolean accepts(DeviceContext context) {
	ItemHandler model = context.getMonitor();
        boolean portsExist = portBits != 0 ? true : false;

	if ( dynamic ) {
	    int uType =((ChannelView)context.getDevices()).findActiveIndex();
	    boolean mgrScope = uType == 1 || uType == 3;
	    return model != null &&
		   model.getIndex() == 2 &&
		   ( mgrScope  || 
		     allowsAdmin && isMultiUnit(context) );
        } else {
		if ( mode == 2 ) {
		    return readAccessFlag( context ) && isActiveFor( context );
		} else {
		    // With flag 0x1, alwaysVisible is ignored. Bit 0x10 then demands more than one unit
		    // when set and at most one when clear.
		    if ( ( flags & 0x1 ) != 0 ) {
			return isActiveFor( context ) && ( portsExist == false || checkPortMask( context ) )  && 
			    ( ( flags & 0x10 ) != 0 ? isMultiUnit( context ) : ! isMultiUnit( context ) );
		    } else {
			// && binds tighter than ||, so alwaysVisible alone is enough.
			if ( portsExist )
			    return alwaysVisible || isActiveFor( context ) &&
			    checkPortMask(context);
			else 
			    return alwaysVisible || isActiveFor( context );
		    }
		} 
	}
    }

    public boolean isActiveFor( DeviceContext context ) {
        ItemHandler model =context.getMonitor();
	return  ( model != null && model.getIndex() ==
		  2 && matchesFeatures( context ) );
    }

    private boolean checkPortMask( DeviceContext context ) {
	boolean ports = false; 

	try {
	    // A port mask of -1, or a null channel, counts as no ports and the check fails.
	    ports = ((ChannelView)context.getDevices()).getStatusFlags() != -1;
	} catch ( NullPointerException e) {
	}

	return ports? ( ((ChannelView)context.getDevices()).getStatusFlags() & portBits ) != 0 : ports;
    }

    public boolean accepts(GraphicItem item) {
	if ( item == null ){
            // With no item, the answer is true only when bit 32 is clear in platformMask.
            return ( platformMask & 0x100000000L ) == 0L;
            
	} else {
	    return   ( item.getMask() & platformMask ) != 0L && 
		( item. getLimit() &  platformMask ) != 0L && 
		checkCapability( item );
	}
       
    }
  
    private boolean matchesFeatures( DeviceContext source ) {
	if ( requiredTypeMask == 0 )
	    return true;
	else {
	    if ( source.getFilter() ==   null )
		return false;

	    Vector assignedPorts = source.getFilter().getItems();
	    boolean portMatched = false;
	    int portIndex = 0;
	    boolean typeInFilter = false;
	    SelectableItem entry;
	    for ( int size = assignedPorts.size(); portIndex < size; 
		  portIndex++ ){
		entry =(SelectableItem)assignedPorts.elementAt( portIndex );
		StackModel descriptor = entry.getSwitchInfo();
		typeInFilter = ( descriptor.getStackId() & requiredTypeMask ) !=
		    0 ;
		// Without port or excluded masks, the first unit of a wanted type decides.
		if ( typeInFilter && requiredPortMask == 0 && excludedTypeMask  == 0
		) {
		    return true;
		} else if ( typeInFilter )  {
		    // Entries under 34359738368 are scanned before those under 1, and the first hit
		    // decides. matchResult then tells whether the hit was the required or the excluded
		    // mask.
		    if (  scanEntries( descriptor.getEntries(
				       34359738368L ).elements() ) || scanEntries( descriptor.getEntries(
				       1L
					 ).elements() ) ) {
			return matchResult;
		    }
		    portMatched =  true;
		}    
	    }

	    // No unit hit either mask. This passes only when an excluded mask is set, so a rule with
	    // just a required port mask fails.
	    return portMatched && excludedTypeMask != 0;
	}
    }
 
    /**
     * Finds the first entry that hits the required or the excluded mask;
     * matchResult tells which one it was.
     */
    private boolean scanEntries( Enumeration addressRange ) {
	matchResult = false;
	StackModel address;

	while ( addressRange.hasMoreElements() ) {
	    address= (StackModel)addressRange.nextElement();
	    // Required bits are tested first, so an entry hitting both masks counts as required.
	    if ( ( address.getStackId() & requiredPortMask ) != 0L ){
		matchResult = true;
		return true;
	    } else if ( ( address.getStackId() &
			  excludedTypeMask ) != 0L) {
		matchResult = false;
		return true;
	    }
	}
	return false;
    }
    
    private boolean isMultiUnit( DeviceContext source ) {
	try {
	    // Any exception, such as a channel of another type, reads as a single unit.
	    return ((ChannelView)source.getDevices()).countChannels() > 1;
	} catch ( Exception e) {
	    return false;
	}
    }

    private boolean readAccessFlag( DeviceContext context ) {
	try {
	    if (  context != null && mode == 2 )
		 return  matchedExtra = ((ChannelView)context.getDevices()).hasHdChannel( );
	} catch ( Exception e ) {
	    matchedExtra = false;
	}
	return false;
    }

    private boolean checkCapability ( GraphicItem item ) {

        if ( ( item.getLimit() & 0x400000000000L ) != 0) {
            return ! PortUtil.isStackInterface( item.getKind() );
        } else if ( ( item.getLimit() & 0x1000L ) != 0 && mode == 2 ) {
            
            // Item kind 2 is accepted only if the last readAccessFlag call found read access.
            return matchedExtra && item.getKind() == 2;
        } else
            return true;
    }
   
}
