/*
 * Holds one global switch, enabled, which starts true and which any code may read or change.
 */
package unnamed;

public class FeatureFlags
{

    public FeatureFlags()
    {
    }

    public static boolean enabled = true;
}
