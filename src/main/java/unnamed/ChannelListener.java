package unnamed;

/**
 * A party that asks a ChannelSource for the entries of a mask (sendRequest) and is told when the
 * selection changes.
 */
public interface ChannelListener {
    void updateSelection();
}
