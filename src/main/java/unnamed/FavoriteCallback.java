/*
 * Callback told when a cast device is added to or removed from the device list.
 */
package unnamed;

public interface FavoriteCallback {

    void onAdded(CastDevice device);

    void onRemoved(CastDevice device);
}
