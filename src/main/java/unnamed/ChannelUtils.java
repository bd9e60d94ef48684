package unnamed;

/**
 * Null checks of the DLNA code: a channel, hub or callback is ready when it is set.
 */
public class ChannelUtils {
    public static boolean isNull(Object obj) {
        return obj == null;
    }

    public static boolean isNotNull(Object obj) {
        return obj != null;
    }

    public static boolean isReady(Object obj) {
        return obj != null;
    }
}
