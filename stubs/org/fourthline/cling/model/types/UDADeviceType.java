// Stand-in for Cling UPnP (org.fourthline.cling.model.types.UDADeviceType): a device type in the
// schemas-upnp-org namespace (e.g. MediaRenderer).
package org.fourthline.cling.model.types;

public class UDADeviceType extends DeviceType {
    public UDADeviceType(String type) {
        this(type, 1);
    }

    public UDADeviceType(String type, int version) {
        super("schemas-upnp-org", type, version);
    }
}
