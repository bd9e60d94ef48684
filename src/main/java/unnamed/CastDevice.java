package unnamed;

/**
 * A device found for casting, wrapping the discovery library's device of type T.
 */
public interface CastDevice<T> {
    T getDevice();
}
