/*
 * Pairs a ConfigBase target with a name; both are set in the constructor and returned by plain
 * getters.
 */
package unnamed;

public class NamedTarget {
    
    public ConfigBase target;
    
    public String name;
    
    public NamedTarget( ConfigBase target, String name ) {
        this.target = target;
        this.name = name;
    }
    
    public ConfigBase getTarget() {
        return (target);
    }
    
    public String getName() {
        return (name);
    }
}
