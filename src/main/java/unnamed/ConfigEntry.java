/*
 * A property host that also exposes a title, label, integer bounds and type.
 */
package unnamed;

public interface ConfigEntry extends PropertyHost {
    public String getTitle();
    public String getLabel();
    public int getMinValue();
    public int getMaxValue();
    public int getType();
}
