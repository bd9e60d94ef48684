package unnamed;

import org.fourthline.cling.controlpoint.ControlPoint;

/**
 * Holds the Cling control point of the bound UPnP service; null until the service is connected.
 */
public class ChannelHubProvider {
    private static ControlPoint hub;

    public static ControlPoint getHub() {
        return hub;
    }

    static void setHub(ControlPoint controlPoint) {
        hub = controlPoint;
    }
}
