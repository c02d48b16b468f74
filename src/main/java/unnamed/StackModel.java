package unnamed;

import java.util.Vector;

/**
* A general model for groups and devices in the stack.
*/
public interface StackModel {
    
    
    public long getStackId();
    public long getMask();
    public long getTimeStamp();
    public Object getOwner();
    
    public void setOwner(Object pOwner);
    public void setStackId(long pStackId);
    
    public int getState();
    public void copyFrom(StackModel pOther);
    /**
     * Both lookups take a mask selecting what is returned. getGroups can further restrict the
     * result to groups only.
     */
    public Vector getEntries(long pMask);
    public Vector getGroups(long pMask, boolean pGroupsOnly);
}
