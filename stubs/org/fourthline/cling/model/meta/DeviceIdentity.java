// Stand-in for Cling UPnP (org.fourthline.cling.model.meta.DeviceIdentity): who a device is (its UDN).
package org.fourthline.cling.model.meta;

import org.fourthline.cling.model.types.UDN;

public class DeviceIdentity {
    private final UDN udn;

    public DeviceIdentity(UDN udn) {
        this.udn = udn;
    }

    public UDN getUdn() {
        return udn;
    }
}
