/*
 * A shared Binding whose apply and notifyChange ignore their arguments, usable wherever any
 * Binding is required but nothing should happen.
 */
package unnamed;

public final class NullColumnListener implements Binding {

    public static NullColumnListener INSTANCE =
	new NullColumnListener();

    private NullColumnListener() {
    }

    public static NullColumnListener getInstance() {
	return INSTANCE;
    }

    public void apply(OidPath oid, boolean bool) {
    }

    public void notifyChange(int[] values) {
    }

}
