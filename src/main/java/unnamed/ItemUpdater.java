/*
 * Callback applied to a StackModel item together with its index.
 */
package unnamed;

public interface ItemUpdater
{
    void apply(StackModel item, int index);
}
