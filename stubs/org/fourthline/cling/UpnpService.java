// Stand-in for Cling UPnP (org.fourthline.cling.UpnpService): the UPnP stack, here a registry of
// devices a test or run puts in, and a control point that talks to them in process.
package org.fourthline.cling;

import org.fourthline.cling.controlpoint.ControlPoint;
import org.fourthline.cling.registry.Registry;

public interface UpnpService {
    ControlPoint getControlPoint();

    Registry getRegistry();

    void shutdown();
}
