/*
 * Listens to registry device events and keeps DeviceRegistry in step. An added remote device whose
 * type equals CastManager.MEDIA_RENDERER is wrapped and stored, and removed or failed devices are
 * looked up and dropped. Each change is reported to the FavoriteCallback. Events are ignored while
 * ChannelUtils.isReady(callback) is false, so setCallback must be called before events arrive.
 */
package unnamed;

import org.fourthline.cling.model.meta.Device;
import org.fourthline.cling.model.meta.LocalDevice;
import org.fourthline.cling.model.meta.RemoteDevice;
import org.fourthline.cling.registry.DefaultRegistryListener;
import org.fourthline.cling.registry.Registry;

public class FavoriteSyncListener extends DefaultRegistryListener {
    private static final String TAG = "adt";
    private FavoriteCallback callback;

    @Override
    public void remoteDeviceDiscoveryStarted(Registry controller, RemoteDevice info) {
    }

    @Override
    public void localDeviceAdded(Registry controller, LocalDevice paramPlayInfo) {
    }

    @Override
    public void remoteDeviceDiscoveryFailed(Registry controller, RemoteDevice info, Exception excep) {
        // A failed discovery counts as a removal, so a stored device that fails is dropped.
        onRecordRemove(info);
    }

    @Override
    public void remoteDeviceAdded(Registry controller, RemoteDevice info) {
        onRecordAdd(info);

    }

    @Override
    public void remoteDeviceRemoved(Registry controller, RemoteDevice info) {
        onRecordRemove(info);
    }

    public void onRecordAdd(Device record) {
        // Devices of any other type are skipped before the callback is checked.
        if (!record.getType().equals(CastManager.MEDIA_RENDERER)) {
            return;
        }
        if (!ChannelUtils.isReady(callback)) {
            return;
        }
        ClingDevice device = new ClingDevice(record);
        DeviceRegistry.getInstance().add(device);
        callback.onAdded(device);
    }

    public void onRecordRemove(Device record) {

        if (!ChannelUtils.isReady(callback)) {
            return;
        }
        ClingDevice device = DeviceRegistry.getInstance().find(record);
        // A device that was never stored, such as a non-renderer, gives null, and nothing is
        // reported.
        if (device != null) {
            DeviceRegistry.getInstance().remove(device);
            callback.onRemoved(device);
        }
    }

    public void setCallback(FavoriteCallback callback) {
        this.callback = callback;
    }
}
