/*
 * Drives casting to a UPnP renderer with the Cling library. The constructor binds
 * ClingUpnpService; once it connects, the service's registry and control point are kept and the
 * registry listener is attached. Searches and device reports go through that registry, connect
 * picks a renderer that has an AVTransport service, and play, pause and stop send AVTransport
 * actions to it through the control point. Each command fails through its PlayCallback until the
 * service is bound and a renderer is connected, and results come back asynchronously from the
 * control point.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.xs.video.taiju.tv.service.ClingUpnpService;

import org.fourthline.cling.controlpoint.ControlPoint;
import org.fourthline.cling.model.action.ActionInvocation;
import org.fourthline.cling.model.message.UpnpResponse;
import org.fourthline.cling.model.meta.Device;
import org.fourthline.cling.model.meta.Service;
import org.fourthline.cling.registry.Registry;
import org.fourthline.cling.support.avtransport.callback.Pause;
import org.fourthline.cling.support.avtransport.callback.Play;
import org.fourthline.cling.support.avtransport.callback.SetAVTransportURI;
import org.fourthline.cling.support.avtransport.callback.Stop;

/**
 * Casting to a UPnP media renderer over Cling (MyApplication.clingTouPingManager). It binds
 * ClingUpnpService, searches the network for renderers, lists them through DeviceListener,
 * and sends play, pause and stop to the AVTransport service of the connected one.
 */
public class CastController {
    /**
     * The application context is held, so neither the binding nor this controller references an
     * activity.
     */
    private final Context context;
    private final FavoriteSyncListener registryListener = new FavoriteSyncListener();
    private Registry registry;
    private ControlPoint controlPoint;
    /**
     * Set when searchDevices runs before the binding completes; onServiceConnected clears it and
     * searches once, however many calls came in.
     */
    private boolean searchPending;
    private CastDevice<Device> connected;
    /**
     * Reset by connect and set only after SetAVTransportURI succeeds, so play can skip resending
     * the same URI.
     */
    private String heldUrl; // the URI the connected renderer holds

    private final ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            ClingUpnpService upnpService = ((ClingUpnpService.ClingUpnpBinder) service).getService();
            registry = upnpService.getUpnpRegistry();
            controlPoint = upnpService.getUpnpControlPoint();
            ChannelHubProvider.setHub(controlPoint);
            registry.addListener(registryListener);
            // A search asked for before binding is sent now that a control point exists.
            if (searchPending) {
                searchPending = false;
                controlPoint.search();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Nulling these makes searchDevices queue a search again and makes transport report
            // that nothing is connected until the service is back.
            registry = null;
            controlPoint = null;
            ChannelHubProvider.setHub(null);
        }
    };

    public CastController(Context context) {
        this.context = context.getApplicationContext();
        this.context.bindService(new Intent(this.context, ClingUpnpService.class), connection, Context.BIND_AUTO_CREATE);
    }

    /**
     * Sends a search for devices; before the service is bound it runs once the binding completes.
     */
    public void searchDevices() {
        if (controlPoint != null) {
            controlPoint.search();
        } else {
            searchPending = true;
        }
    }

    public void clearDevices() {
        DeviceRegistry.getInstance().clear();
    }

    /**
     * Reports the renderers already found and every one found or lost from now on.
     */
    public void addDevices(final DeviceListener listener) {
        registryListener.setCallback(new FavoriteCallback() {
            @Override
            public void onAdded(CastDevice device) {
                listener.onDeviceAdded(device);
            }

            @Override
            public void onRemoved(CastDevice device) {
                listener.onDeviceRemoved(device);
            }
        });
        if (registry != null) {
            // Renderers the registry already knows are passed to the registry listener as if just
            // added. Before binding the registry is null, and only renderers found after binding
            // reach the listener.
            for (Device device : registry.getDevices(CastManager.MEDIA_RENDERER)) {
                registryListener.onRecordAdd(device);
            }
        }
    }

    /**
     * Stops reporting devices to the listener given to addDevices.
     */
    public void removeDevices() {
        registryListener.setCallback(null);
    }

    /**
     * Chooses the renderer that play, pause and stop go to. A device without AVTransport fails.
     */
    public void connect(CastDevice<Device> device, PlayCallback callback) {
        // Checking for AVTransport here lets transport rely on findService returning the service
        // for the connected device.
        if (device == null || device.getDevice() == null || device.getDevice().findService(CastManager.AV_TRANSPORT) == null) {
            callback.onError(new IllegalArgumentException("device has no AVTransport service"));
            return;
        }
        connected = device;
        // A newly chosen renderer holds none of our URIs yet, so the next play always sends
        // SetAVTransportURI.
        heldUrl = null;
        callback.onSuccess();
    }

    /**
     * Hands url to the renderer and starts it; a renderer that already holds url resumes it.
     */
    public void play(final String url, String title, final PlayCallback callback) {
        final Service service = transport(callback);
        if (service == null) {
            return;
        }
        // Same URI as last set on this renderer: only Play is sent, so the media is not handed
        // over again.
        if (url != null && url.equals(heldUrl)) {
            start(service, callback);
            return;
        }
        // DIDL-Lite metadata describing one video item; title and url are escaped because they sit
        // inside XML text.
        String metadata = "<DIDL-Lite xmlns=\"urn:schemas-upnp-org:metadata-1-0/DIDL-Lite/\""
                + " xmlns:dc=\"http://purl.org/dc/elements/1.1/\" xmlns:upnp=\"urn:schemas-upnp-org:metadata-1-0/upnp/\">"
                + "<item id=\"1\" parentID=\"0\" restricted=\"1\"><dc:title>" + escape(title) + "</dc:title>"
                + "<upnp:class>object.item.videoItem</upnp:class>"
                + "<res protocolInfo=\"http-get:*:video/*:*\">" + escape(url) + "</res></item></DIDL-Lite>";
        // Play is sent only after the renderer accepts the URI; on failure heldUrl keeps its old
        // value.
        controlPoint.execute(new SetAVTransportURI(service, url, metadata) {
            @Override
            public void success(ActionInvocation invocation) {
                heldUrl = url;
                start(service, callback);
            }

            @Override
            public void failure(ActionInvocation invocation, UpnpResponse operation, String defaultMsg) {
                callback.onError(new Exception(defaultMsg));
            }
        });
    }

    /**
     * Sends the AVTransport Play action, shared by both paths of play.
     */
    private void start(Service service, final PlayCallback callback) {
        controlPoint.execute(new Play(service) {
            @Override
            public void success(ActionInvocation invocation) {
                callback.onSuccess();
            }

            @Override
            public void failure(ActionInvocation invocation, UpnpResponse operation, String defaultMsg) {
                callback.onError(new Exception(defaultMsg));
            }
        });
    }

    public void pause(final PlayCallback callback) {
        Service service = transport(callback);
        if (service != null) {
            controlPoint.execute(new Pause(service) {
                @Override
                public void success(ActionInvocation invocation) {
                    callback.onSuccess();
                }

                @Override
                public void failure(ActionInvocation invocation, UpnpResponse operation, String defaultMsg) {
                    callback.onError(new Exception(defaultMsg));
                }
            });
        }
    }

    /**
     * heldUrl is kept after Stop, so a later play of the same URI sends only Play.
     */
    public void stop(final PlayCallback callback) {
        Service service = transport(callback);
        if (service != null) {
            controlPoint.execute(new Stop(service) {
                @Override
                public void success(ActionInvocation invocation) {
                    callback.onSuccess();
                }

                @Override
                public void failure(ActionInvocation invocation, UpnpResponse operation, String defaultMsg) {
                    callback.onError(new Exception(defaultMsg));
                }
            });
        }
    }

    /**
     * Forgets the connected renderer and stops listening for devices.
     */
    public void destroy() {
        // After this, play, pause and stop fail in transport until connect is called again.
        connected = null;
        registryListener.setCallback(null);
    }

    private Service transport(PlayCallback callback) {
        // Reports the error itself and returns null, so callers only check for null before
        // executing.
        if (controlPoint == null || connected == null) {
            callback.onError(new IllegalStateException("no renderer connected"));
            return null;
        }
        return connected.getDevice().findService(CastManager.AV_TRANSPORT);
    }

    /**
     * & is replaced first so the entities added by the later replacements are not escaped twice,
     * e.g. "A&B<1>" becomes "A&amp;B&lt;1&gt;"; null gives "".
     */
    private static String escape(String text) {
        if (text == null) {
            return "";
        }
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    /**
     * Result of connect, play, pause or stop; each call ends in one of these two methods.
     */
    public interface PlayCallback {
        void onSuccess();

        void onError(Exception e);
    }

    public interface DeviceListener {
        void onDeviceAdded(CastDevice device);

        void onDeviceRemoved(CastDevice device);
    }
}
