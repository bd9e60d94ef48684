// Stand-in for Cling UPnP (org.fourthline.cling.controlpoint.SubscriptionCallback): an event
// subscription to a service, started by ControlPoint.execute (or run()) and closed by end(). Each
// state change of the service arrives in eventReceived with the new values.
package org.fourthline.cling.controlpoint;

import org.fourthline.cling.model.gena.CancelReason;
import org.fourthline.cling.model.gena.GENASubscription;
import org.fourthline.cling.model.message.UpnpResponse;
import org.fourthline.cling.model.meta.Service;
import org.fourthline.cling.model.state.StateVariableValue;

public abstract class SubscriptionCallback implements Runnable {
    protected final Service service;
    protected final int requestedDurationSeconds;
    private GENASubscription subscription;
    private final Service.EventListener listener = new Service.EventListener() {
        @Override
        public void onEvent(String name, Object value) {
            GENASubscription current = subscription;
            if (current != null) {
                current.getCurrentValues().put(name, new StateVariableValue(name, value));
                eventReceived(current);
            }
        }
    };

    protected SubscriptionCallback(Service service) {
        this(service, 1800);
    }

    protected SubscriptionCallback(Service service, int requestedDurationSeconds) {
        this.service = service;
        this.requestedDurationSeconds = requestedDurationSeconds;
    }

    public Service getService() {
        return service;
    }

    public synchronized GENASubscription getSubscription() {
        return subscription;
    }

    @Override
    public synchronized void run() {
        if (subscription != null) {
            return;
        }
        if (service == null) {
            failed(null, null, null, "service not found");
            return;
        }
        // No initial event carrying every evented value follows, as a real UPnP subscription would
        // send, and requestedDurationSeconds is never used, so nothing renews or expires.
        subscription = new GENASubscription(service);
        service.addEventListener(listener);
        established(subscription);
    }

    public synchronized void end() {
        if (subscription == null) {
            return;
        }
        GENASubscription ended = subscription;
        subscription = null;
        service.removeEventListener(listener);
        ended(ended, null, null);
    }

    protected abstract void failed(GENASubscription subscription, UpnpResponse responseStatus, Exception exception, String defaultMsg);

    protected abstract void established(GENASubscription subscription);

    protected abstract void ended(GENASubscription subscription, CancelReason reason, UpnpResponse responseStatus);

    protected abstract void eventReceived(GENASubscription subscription);

    protected abstract void eventsMissed(GENASubscription subscription, int numberOfMissedEvents);
}
