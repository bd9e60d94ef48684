// Stand-in for Cling UPnP (org.fourthline.cling.UpnpServiceImpl): no network discovery; the
// registry holds the devices given to it and the control point runs actions against them.
package org.fourthline.cling;

import org.fourthline.cling.controlpoint.ControlPoint;
import org.fourthline.cling.controlpoint.ControlPointImpl;
import org.fourthline.cling.registry.Registry;
import org.fourthline.cling.registry.RegistryImpl;

public class UpnpServiceImpl implements UpnpService {
    private final RegistryImpl registry = new RegistryImpl();
    private final ControlPointImpl controlPoint = new ControlPointImpl(registry);

    @Override
    public ControlPoint getControlPoint() {
        return controlPoint;
    }

    @Override
    public Registry getRegistry() {
        return registry;
    }

    @Override
    public void shutdown() {
        controlPoint.shutdown();
        registry.removeAllRemoteDevices();
    }
}
