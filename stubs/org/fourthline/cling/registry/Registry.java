// Stand-in for Cling UPnP (org.fourthline.cling.registry.Registry): the known devices and the
// listeners told about them.
package org.fourthline.cling.registry;

import org.fourthline.cling.model.meta.Device;
import org.fourthline.cling.model.meta.RemoteDevice;
import org.fourthline.cling.model.types.DeviceType;

import java.util.Collection;

public interface Registry {
    void addListener(RegistryListener listener);

    void removeListener(RegistryListener listener);

    Collection<Device> getDevices();

    Collection<Device> getDevices(DeviceType type);

    void addDevice(RemoteDevice device);

    boolean removeDevice(RemoteDevice device);

    void removeAllRemoteDevices();
}
