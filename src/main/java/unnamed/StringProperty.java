/*
 * A settable title plus an enabled flag.
 */
package unnamed;

public interface StringProperty {
    public void setTitle (String title_);
    public String getTitle ();
    public void setEnabled (boolean enable);
}
