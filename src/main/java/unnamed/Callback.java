package unnamed;

/**
 * What a ModelStore entry calls back; no member is called through this type.
 */
public interface Callback {
}
