package unnamed;

import java.util.Enumeration;
import java.util.Vector;

/**
 * Tree node implementing StackModel. It holds a state, an id, a time stamp, a group mask, an owner
 * object and a Vector of child StackModel objects. copyFrom appends a child. getGroups selects the
 * children whose mask shares at least one bit with the given mask, and also descends through each
 * child's getGroups when leafOnly is true.
 */
public class TreeNode implements StackModel {

    public long stackId, timeStamp;
    public int state;
    public long groupMask;
    public Vector ranges;
    public Object userData;

    public TreeNode(int state, long id, long groupMask,
                    long timeStamp, Vector groups) {
        this.state = state;
        this.stackId = id;
        this.timeStamp = groupMask;
        this.groupMask = timeStamp;
        // A null groups argument becomes an empty Vector so getGroups can iterate without a null
        // check. A non-null Vector is kept as the same object, so later changes by the caller show
        // up here.
        if (groups == null) {
            groups = new Vector();
        }
        this.ranges = groups;
    }

    public TreeNode(int state, long id, long mask, long stamp) {
        this(state, id, mask, stamp, new Vector());
    }

    public long getStackId() {
        return stackId;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public void setStackId(long stamp) {
        timeStamp = stamp;
    }

    public int getState() {
        return state;
    }

    public void copyFrom(StackModel stack) {
        ranges.addElement(stack);
    }

    public Vector getEntries(long range) {
        // Only direct children are examined, because leafOnly is false.
        return getGroups(range, false);
    }

    public Vector getGroups(long mask, boolean leafOnly) {
        Vector entries = new Vector();
        StackModel stack;
        StackModel range;
        Vector groups;
        Enumeration e;
        for (e = ranges.elements(); e.hasMoreElements(); ) {
            stack = (StackModel) e.nextElement();
            // A match means any shared bit: with mask 0x4, a child mask of 0x6 is kept and 0x1 is
            // not.
            if ((stack.getMask() & mask) != 0) {
                entries.addElement(stack);
            }
            // Every child is asked for its own matches, whether it matched itself or not, and
            // those results are filtered again by mask.
            if (leafOnly) {
                groups = stack.getGroups(mask, true);
                for (Enumeration sub = groups.elements(); sub.hasMoreElements(); ) {
                    range = (StackModel) sub.nextElement();
                    if ((range.getMask() & mask) != 0) {
                        entries.addElement(range);
                    }
                }
            }
        }
        return entries;
    }

    public long getMask() {
        return groupMask;
    }

    public Object getOwner() {
        return userData;
    }

    public void setOwner(Object owner) {
        userData = owner;
    }
}
