package unnamed;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * Named entries kept per owner object: a name for the owner, and under it texts and values.
 */
public class DefaultProgressWidget implements ModelStore {

    public DeviceContext context;
    public Hashtable owners = new Hashtable();

    public DefaultProgressWidget(DeviceContext context) {
        this.context = context;
    }

    private Hashtable entriesOf(Object owner) {
        Hashtable h = (Hashtable) owners.get(owner);
        if (h == null) {
            h = new Hashtable();
            owners.put(owner, h);
        }
        return h;
    }

    public void setName(Object owner, String name) {
        entriesOf(owner).put("", name);
    }

    public void addEntry(Object owner, String name, String text, Callback cb) {
        entriesOf(owner).put(name, text);
    }

    public void setValue(Object owner, String name, int value) {
        entriesOf(owner).put(name, new Integer(value));
    }

    public Object resolve(Object owner) {
        return owners.get(owner);
    }

    public void remove(Object owner) {
        owners.remove(owner);
    }

    public void clear() {
        owners.clear();
    }

    public void copyTo(ModelStore target, Object object) {
        Hashtable h = (Hashtable) owners.get(object);
        if (h == null) {
            return;
        }
        for (Enumeration e = h.keys(); e.hasMoreElements();) {
            String name = (String) e.nextElement();
            Object v = h.get(name);
            if (name.length() == 0) {
                target.setName(object, (String) v);
            } else if (v instanceof Integer) {
                target.setValue(object, name, ((Integer) v).intValue());
            } else {
                target.addEntry(object, name, (String) v, null);
            }
        }
    }

    public void setExpanded(MessageDialog md, boolean expand) {
        entriesOf(md).put("expanded", new Integer(expand ? 1 : 0));
    }
}
