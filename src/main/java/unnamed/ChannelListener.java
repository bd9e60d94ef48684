package unnamed;

/**
 * Listener for values of type T that a ListenerRegistry hands on.
 */
public interface ChannelListener<T> {
}
