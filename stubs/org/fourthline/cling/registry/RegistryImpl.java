// Stand-in for Cling UPnP (org.fourthline.cling.registry.RegistryImpl): devices are added by a
// test or run instead of found on the network; each add/remove is reported to the listeners, and
// a new listener hears of the devices already known.
package org.fourthline.cling.registry;

import org.fourthline.cling.model.meta.Device;
import org.fourthline.cling.model.meta.RemoteDevice;
import org.fourthline.cling.model.types.DeviceType;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class RegistryImpl implements Registry {
    private final List<RegistryListener> listeners = new CopyOnWriteArrayList<>();
    private final List<RemoteDevice> devices = new CopyOnWriteArrayList<>();

    @Override
    public void addListener(RegistryListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
            for (RemoteDevice device : devices) {
                listener.remoteDeviceAdded(this, device);
            }
        }
    }

    @Override
    public void removeListener(RegistryListener listener) {
        listeners.remove(listener);
    }

    @Override
    public Collection<Device> getDevices() {
        return new ArrayList<Device>(devices);
    }

    @Override
    public Collection<Device> getDevices(DeviceType type) {
        List<Device> result = new ArrayList<>();
        for (RemoteDevice device : devices) {
            if (device.getType().equals(type)) {
                result.add(device);
            }
        }
        return result;
    }

    @Override
    public void addDevice(RemoteDevice device) {
        for (RegistryListener listener : listeners) {
            listener.remoteDeviceDiscoveryStarted(this, device);
        }
        if (devices.contains(device)) {
            return;
        }
        devices.add(device);
        for (RegistryListener listener : listeners) {
            listener.remoteDeviceAdded(this, device);
        }
    }

    @Override
    public boolean removeDevice(RemoteDevice device) {
        if (!devices.remove(device)) {
            return false;
        }
        for (RegistryListener listener : listeners) {
            listener.remoteDeviceRemoved(this, device);
        }
        return true;
    }

    @Override
    public void removeAllRemoteDevices() {
        for (RemoteDevice device : devices) {
            removeDevice(device);
        }
    }
}
