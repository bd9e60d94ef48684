// Stand-in for Cling UPnP (org.fourthline.cling.model.meta.RemoteDevice): a device on the network;
// here one a test or run gives the registry (e.g. a MediaRenderer with AVTransport and
// RenderingControl services).
package org.fourthline.cling.model.meta;

import org.fourthline.cling.model.types.DeviceType;

public class RemoteDevice extends Device {
    public RemoteDevice(DeviceIdentity identity, DeviceType type, DeviceDetails details, Service... services) {
        super(identity, type, details, services);
    }
}
