/*
 * Holds the UPnP type constants CastController uses to filter renderers and find their transport
 * service.
 */
package unnamed;

import org.fourthline.cling.model.types.DeviceType;
import org.fourthline.cling.model.types.ServiceType;
import org.fourthline.cling.model.types.UDADeviceType;
import org.fourthline.cling.model.types.UDAServiceType;

/**
 * The UPnP device and service types casting works with.
 */
public class CastManager {
    public static final DeviceType MEDIA_RENDERER = new UDADeviceType("MediaRenderer");
    public static final ServiceType AV_TRANSPORT = new UDAServiceType("AVTransport");
    /**
     * RenderingControl is the standard UPnP service for volume and mute.
     */
    public static final ServiceType RENDERING_CONTROL = new UDAServiceType("RenderingControl");
}
