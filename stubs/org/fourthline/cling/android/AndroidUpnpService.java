// Stand-in for Cling UPnP (org.fourthline.cling.android.AndroidUpnpService): what a bound
// AndroidUpnpServiceImpl offers.
package org.fourthline.cling.android;

import org.fourthline.cling.UpnpService;
import org.fourthline.cling.controlpoint.ControlPoint;
import org.fourthline.cling.registry.Registry;

public interface AndroidUpnpService {
    UpnpService get();

    Registry getRegistry();

    ControlPoint getControlPoint();
}
