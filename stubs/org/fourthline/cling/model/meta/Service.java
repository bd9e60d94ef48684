// Stand-in for Cling UPnP (org.fourthline.cling.model.meta.Service): a service of a device. For a
// media renderer it also stands in for the renderer itself: AVTransport actions (SetAVTransportURI,
// Play, Pause, Stop, Seek) and RenderingControl actions (SetVolume, GetVolume) change its state,
// and each change is sent to the subscriptions on it as an event.
package org.fourthline.cling.model.meta;

import org.fourthline.cling.model.action.ActionInvocation;
import org.fourthline.cling.model.types.ServiceType;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class Service {
    /** Receives the state changes of this service. */
    public interface EventListener {
        void onEvent(String name, Object value);
    }

    private final ServiceType serviceType;
    private Device device;
    private final List<EventListener> listeners = new CopyOnWriteArrayList<>();

    private String currentUri;
    private String transportState = "NO_MEDIA_PRESENT";
    private String position = "00:00:00";
    private int volume = 50;

    public Service(ServiceType serviceType) {
        this.serviceType = serviceType;
    }

    void setDevice(Device device) {
        this.device = device;
    }

    public Device getDevice() {
        return device;
    }

    public ServiceType getServiceType() {
        return serviceType;
    }

    public void addEventListener(EventListener listener) {
        listeners.add(listener);
    }

    public void removeEventListener(EventListener listener) {
        listeners.remove(listener);
    }

    public synchronized String getTransportState() {
        return transportState;
    }

    /** Runs an action; returns null on success, else the error message. */
    public synchronized String invoke(ActionInvocation invocation) {
        // Cling services only describe actions, while here AVTransport and RenderingControl
        // actions change this object's state directly, and the InstanceID and Channel inputs a
        // real renderer requires are never read.
        String action = invocation.getActionName();
        boolean transport = "AVTransport".equals(serviceType.getType());
        boolean rendering = "RenderingControl".equals(serviceType.getType());
        if (transport && "SetAVTransportURI".equals(action)) {
            Object uri = invocation.getInput("CurrentURI");
            if (uri == null || String.valueOf(uri).isEmpty()) {
                return "no URI given";
            }
            currentUri = String.valueOf(uri);
            position = "00:00:00";
            return changeTransport("STOPPED");
        } else if (transport && "Play".equals(action)) {
            return currentUri == null ? "no media set" : changeTransport("PLAYING");
        } else if (transport && "Pause".equals(action)) {
            return "PLAYING".equals(transportState) ? changeTransport("PAUSED_PLAYBACK") : "not playing";
        } else if (transport && "Stop".equals(action)) {
            if (currentUri == null) {
                return "no media set";
            }
            position = "00:00:00";
            return changeTransport("STOPPED");
        } else if (transport && "Seek".equals(action)) {
            if (currentUri == null) {
                return "no media set";
            }
            position = String.valueOf(invocation.getInput("Target"));
            fire("RelativeTimePosition", position);
            return null;
        } else if (rendering && "SetVolume".equals(action)) {
            long value = ((Number) invocation.getInput("DesiredVolume")).longValue();
            if (value < 0 || value > 100) {
                return "volume out of range";
            }
            volume = (int) value;
            fire("Volume", volume);
            return null;
        } else if (rendering && "GetVolume".equals(action)) {
            invocation.setOutput("CurrentVolume", volume);
            return null;
        }
        return "invalid action " + action + " on " + serviceType;
    }

    private String changeTransport(String state) {
        transportState = state;
        fire("TransportState", state);
        return null;
    }

    private void fire(String name, Object value) {
        for (EventListener listener : listeners) {
            listener.onEvent(name, value);
        }
    }
}
