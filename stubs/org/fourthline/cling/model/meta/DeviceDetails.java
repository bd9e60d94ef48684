// Stand-in for Cling UPnP (org.fourthline.cling.model.meta.DeviceDetails): the device's
// human-readable name.
package org.fourthline.cling.model.meta;

public class DeviceDetails {
    private final String friendlyName;

    public DeviceDetails(String friendlyName) {
        this.friendlyName = friendlyName;
    }

    public String getFriendlyName() {
        return friendlyName;
    }
}
