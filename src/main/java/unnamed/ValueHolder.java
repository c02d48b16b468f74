/*
 * Holds an IpAddress property and a changed flag, and loads it from or encodes it into a VarBind2
 * of type 4. setValue marks it changed only for a differing address, load clears the flag, and
 * getValue returns a new IpAddress built from the held one.
 */
package unnamed;

/**
 * ValueHolder is a generic property which contains a simple IPAddress value.
 */
public class ValueHolder implements Property
{
    public IpAddress value;
    public boolean changed;
    
    public ValueHolder() {
        this.changed = false;
        this.value = new IpAddress();
    }
    
    public void load(final VarBind2 varBind) throws VarBindException {
        if (varBind.getType() == 4) {
            try {
                this.value = new IpAddress(varBind.getBytes());
            }
            catch (NumberFormatException ex) {}
            // A NumberFormatException leaves the previous address in place, and the flag is still
            // cleared.
            this.changed = false;
        }
        else {
            // Any other type zeroes the held address and throws.
            this.value.setZero();
            throw new VarBindException(varBind);
        }
    }
    
    public VarBind2 encode(final OidPath oidPath) {
        return new VarBind2(oidPath, 4, this.value.toBytes());
    }
    
    public boolean isReady() {
        return true;
    }
    
    public void reset() {
    }
    
    public boolean isModified() {
        return this.changed;
    }
    
    public IpAddress getValue() {
        return new IpAddress(this.value.toIntArray());
    }
    
    public void setValue(final IpAddress ipAddress) {
        if (!ipAddress.matches(this.value)) {
            this.value.setFromInts(ipAddress.toIntArray());
            this.changed = true;
        }
    }
}
