/*
 * Receives the GENA callbacks for one UPnP service subscription and logs each step under the
 * "cast" tag: established, failed, ended, each event and each run of missed events. Nothing is
 * kept apart from the stored context, and release() ends the subscription.
 */
package unnamed;

import android.content.Context;

import org.fourthline.cling.controlpoint.SubscriptionCallback;
import org.fourthline.cling.model.gena.CancelReason;
import org.fourthline.cling.model.gena.GENASubscription;
import org.fourthline.cling.model.message.UpnpResponse;
import org.fourthline.cling.model.meta.Service;

/**
 * Event subscription to the AVTransport service of the casting target; events are logged.
 */
public class PrimaryChannel extends SubscriptionCallback {
    private final Context context;

    public PrimaryChannel(Service service, Context context) {
        super(service);
        this.context = context;
    }

    /**
     * Ends the subscription.
     */
    public void release() {
        // end() is the SubscriptionCallback method that ends the subscription this callback is
        // running.
        end();
    }

    @Override
    protected void failed(GENASubscription subscription, UpnpResponse responseStatus, Exception exception, String defaultMsg) {
        Logger.log("cast", "subscription failed: " + defaultMsg);
    }

    @Override
    protected void established(GENASubscription subscription) {
        Logger.log("cast", "subscription established");
    }

    @Override
    protected void ended(GENASubscription subscription, CancelReason reason, UpnpResponse responseStatus) {
        Logger.log("cast", "subscription ended");
    }

    @Override
    protected void eventReceived(GENASubscription subscription) {
        // getCurrentValues() maps each evented state variable name to its latest value; the map's
        // text form is what gets logged.
        Logger.log("cast", "event " + subscription.getCurrentValues());
    }

    @Override
    protected void eventsMissed(GENASubscription subscription, int numberOfMissedEvents) {
        // Only the count of missed events is logged; the callback does not fetch or rebuild the
        // missing state.
        Logger.log("cast", "missed events: " + numberOfMissedEvents);
    }
}
