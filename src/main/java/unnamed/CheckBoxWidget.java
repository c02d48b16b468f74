package unnamed;

/**
 * The check box provider that ComponentFactory2.createCheckBoxWidget returns.
 */
public interface CheckBoxWidget {
}
